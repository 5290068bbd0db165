package com.zalretix.myaccount.modules.enquiries.cnew;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A water pumping structure option, filled by the screens from their fixed texts. The list is
 * static, so every caller shares one list.
 */
public class WPStructure extends ListableItem {

    public static List<WPStructure> wpStructureList = new ArrayList<>();
}
