package com.zalretix.myaccount.modules.enquiries.cnew;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A street light type option, filled by the screens from their fixed texts. The list is static, so
 * every caller shares one list.
 */
public class LITypes extends ListableItem {

    public static List<LITypes> liTypesList = new ArrayList<>();
}
