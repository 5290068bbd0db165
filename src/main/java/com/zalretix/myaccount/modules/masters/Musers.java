package com.zalretix.myaccount.modules.masters;

import com.zalretix.myaccount.xlibs.ListableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A user to assign an enquiry to, from "musers" (id from "uuid", name from "v_user"). The list is
 * static, so every caller shares one list.
 */
public class Musers extends ListableItem {

    public static List<Musers> musersList = new ArrayList<>();
}
