package com.zalretix.myaccount.modules.enquiries.cnew;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An off-grid business type option, filled by the screens from their fixed texts. The list is
 * static, so every caller shares one list.
 */
public class OFFBtypes extends ListableItem {

    public static List<OFFBtypes> offBtypesList = new ArrayList<>();
}
