package com.zalretix.myaccount.modules.masters;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An enquiry status from "istypes". The list is static, so every caller shares one list.
 */
public class Statuses extends ListableItem {

    public static List<Statuses> statusesList = new ArrayList<>();
}
