package com.zalretix.myaccount.modules.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the enquiry counts from "iabstract": a status and how many enquiries have it. The
 * list is static, so every caller shares one list.
 */
public class Abstatus {

    private int id;
    private String name;
    private int count;

    public static List<Abstatus> abstatusList = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
