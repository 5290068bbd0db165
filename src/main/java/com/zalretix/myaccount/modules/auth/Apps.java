package com.zalretix.myaccount.modules.auth;

import java.util.ArrayList;
import java.util.List;

/**
 * An app the signed-in user may use, as the login answer lists it. The list is static, so every
 * caller shares one list.
 */
public class Apps {

    private Integer id;
    private String name;

    public static List<Apps> appsList = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
