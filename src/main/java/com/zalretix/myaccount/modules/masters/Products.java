package com.zalretix.myaccount.modules.masters;

import com.zalretix.myaccount.xlibs.Listable;

import java.util.ArrayList;
import java.util.List;

/**
 * A product from "iproducts". The list is static, so every caller shares one list.
 */
public class Products implements Listable {

    private int id;
    private String name;

    public static List<Products> productsList = new ArrayList<>();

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
