package com.zalretix.myaccount.modules.masters;

import com.zalretix.myaccount.xlibs.Listable;

import java.util.ArrayList;
import java.util.List;

/**
 * An enquiry source from "isources". The list is static, so every caller shares one list.
 */
public class Resources implements Listable {

    private int id;
    private String name;

    public static List<Resources> resourcesList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
