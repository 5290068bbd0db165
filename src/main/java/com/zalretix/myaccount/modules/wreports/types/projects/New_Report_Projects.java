package com.zalretix.myaccount.modules.wreports.types.projects;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.modules.wreports.types.special.New_Report_Special_Team;

/**
 * The special-team form for a projects report: its title and the works of the projects type.
 */
public class New_Report_Projects extends New_Report_Special_Team {

    public New_Report_Projects() {
        reportTypeTitle = R.string.report_type_projects_title;
        reportTypeValue = R.string.report_type_projects_value;
    }
}
