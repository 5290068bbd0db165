package com.zalretix.myaccount.modules.masters;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An enquiry source from "isources". The list is static, so every caller shares one list.
 */
public class Resources extends ListableItem {

    public static List<Resources> resourcesList = new ArrayList<>();
}
