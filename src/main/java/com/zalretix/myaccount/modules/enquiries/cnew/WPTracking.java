package com.zalretix.myaccount.modules.enquiries.cnew;

import com.zalretix.myaccount.xlibs.Listable;

import java.util.ArrayList;
import java.util.List;

/**
 * A water pumping tracking option, filled by the screens from their fixed texts. The list is
 * static, so every caller shares one list.
 */
public class WPTracking implements Listable {

    private int id;
    private String name;

    public static List<WPTracking> wpTrackingList = new ArrayList<>();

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
