package com.zalretix.myaccount.modules.masters;

import com.zalretix.myaccount.xlibs.Listable;

import java.util.ArrayList;
import java.util.List;

/**
 * An enquiry status from "istypes". The list is static, so every caller shares one list.
 */
public class Statuses implements Listable {

    private int id;
    private String name;

    public static List<Statuses> statusesList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public Integer getIID() {
        return id;
    }
}
