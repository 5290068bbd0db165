package com.zalretix.myaccount.modules.masters;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A product from "iproducts". The list is static, so every caller shares one list.
 */
public class Products extends ListableItem {

    public static List<Products> productsList = new ArrayList<>();
}
