package com.zalretix.myaccount.modules.wreports.types.others;

import com.zalretix.myaccount.modules.wreports.ReportsNew;

/**
 * The report screen for every other report type: ReportsNew under the name MyDashboard starts.
 */
public class New_Report_Others extends ReportsNew {
}
