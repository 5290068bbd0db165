package com.zalretix.myaccount.modules.enquiries.cnew;

import com.zalretix.myaccount.xlibs.Listable;

import java.util.ArrayList;
import java.util.List;

/**
 * An off-grid plant type option, filled by the screens from their fixed texts. The list is static,
 * so every caller shares one list.
 */
public class OFFTypes implements Listable {

    private int id;
    private String name;

    public static List<OFFTypes> offTypesList = new ArrayList<>();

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
