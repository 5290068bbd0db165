package com.zalretix.myaccount.modules.wreports;

import java.util.ArrayList;
import java.util.List;

/**
 * A daily work type shown as a checkbox. The list is static, so every caller shares one list.
 */
public class B_DWorks {

    private Integer id;
    private String name;
    private boolean selected;
    private boolean isDefault;

    public static List<B_DWorks> dWorksList = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
