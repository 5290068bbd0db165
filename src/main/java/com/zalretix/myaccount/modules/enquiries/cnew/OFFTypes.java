package com.zalretix.myaccount.modules.enquiries.cnew;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An off-grid plant type option, filled by the screens from their fixed texts. The list is static,
 * so every caller shares one list.
 */
public class OFFTypes extends ListableItem {

    public static List<OFFTypes> offTypesList = new ArrayList<>();
}
