package com.zalretix.myaccount.modules.enquiries.cnew;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An on-grid plant type option, filled by the screens from their fixed texts. The list is static,
 * so every caller shares one list.
 */
public class ONTypes extends ListableItem {

    public static List<ONTypes> onTypesList = new ArrayList<>();
}
