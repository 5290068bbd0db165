/*
 * Checks the home screen after sign-in: the navigation header and toolbar, the double back press
 * to exit, the My Dashboard fragment's employee details and latest reports, and its behaviour when
 * loads fail or replies arrive after the user has moved on. The last test changes the daily report
 * type in settings and shows that the dashboard's new-report link opens the matching form.
 */
package com.zalretix.myaccount.modules.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;
import com.zalretix.myaccount.modules.auth.Main;
import com.zalretix.myaccount.modules.wreports.types.others.New_Report_Others;
import com.zalretix.myaccount.modules.wreports.types.projects.New_Report_Projects;
import com.zalretix.myaccount.modules.wreports.types.special.New_Report_Special_Team;
import com.zalretix.myaccount.modules.xsettings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ServerTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheUserAndMyDashboardAndExitsOnASecondBack() {
        Main main = signIn("anita", "anita123");
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Anita Rao", text(header, R.id.user_name));
        assertEquals("EMP101", text(header, R.id.user_empno));
        assertEquals(main.getString(R.string.nav_my_dashboard), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        // The dashboard fragment is the start screen after sign-in.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MyDashboard);

        // The first back press leaves the activity running; only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void myDashboardShowsTheEmployeeAndTheirLatestReports() {
        Main main = signIn("anita", "anita123");
        // Employee info and reports load separately, so both containers must be visible.
        waitFor(() -> main.findViewById(R.id.lin_my_dashboard_employee_info_container).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.lin_my_dashboard_employee_reports_container).getVisibility() == View.VISIBLE);
        assertEquals("Ms K Anita Rao", text(main.getWindow().getDecorView(), R.id.my_dashboard_employee_info_name));
        assertEquals("Site Engineer", text(main.getWindow().getDecorView(), R.id.my_dashboard_employee_info_designation));
        assertEquals("01-06-2015", text(main.getWindow().getDecorView(), R.id.my_dashboard_employee_info_joined_date));
        assertEquals("₹ 480000", text(main.getWindow().getDecorView(), R.id.my_dashboard_employee_info_ctc));

        RecyclerView reports = (RecyclerView) main.findViewById(R.id.rect_my_dashboard_employee_reports);
        assertEquals(2, reports.getAdapter().getItemCount());
        // Measure and layout create the row views, so getChildAt(0) is the first report.
        reports.measure(0, 0);
        reports.layout(0, 0, 1000, 1000);
        // Newest first: 3 Nov before 2 Nov.
        assertEquals("03", text(reports.getChildAt(0), R.id.txt_report_date));
        assertEquals("10:00 AM - 05:30 PM", text(reports.getChildAt(0), R.id.txt_report_time));
    }

    @Test
    public void myDashboardSaysSoWhenItCannotLoad() {
        Main main = signIn("anita", "anita123");
        waitFor(() -> main.findViewById(R.id.lin_my_dashboard_employee_info_container).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.lin_my_dashboard_employee_reports_container).getVisibility() == View.VISIBLE);
        // Stopped after a good load, so the refresh that follows fails.
        server.stop();
        ((MyDashboard) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)).onRefresh();
        // A failed refresh still leaves both containers visible, with their loaders hidden.
        waitFor(() -> main.findViewById(R.id.lin_my_dashboard_employee_info_container).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.lin_my_dashboard_employee_reports_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rel_my_dashboard_employee_info_loader).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rel_my_dashboard_employee_reports_loader).getVisibility());
        assertEquals("Sorry some error occurred ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingMyDashboardBeforeItsAnswersComeIsSafe() {
        Main main = signIn("anita", "anita123");
        ((MyDashboard) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)).onRefresh();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
        // Switches away from My Dashboard while the refresh is still in flight;
        // executePendingTransactions applies the switch now, so the replies reach a fragment that
        // has already gone.
        main.getSupportFragmentManager().executePendingTransactions();
        // The other dashboard's status list gets its adapter despite the late replies.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rect_status_list)).getAdapter() != null);
    }

    @Test
    public void theReportTypeSetInSettingsChoosesTheNewReportScreen() {
        Main main = signIn("ravi", "ravi123");
        // With no report type set, the link opens the Others form.
        click(main, R.id.link_new_employee_report);
        next(main, New_Report_Others.class);

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        SettingsActivity settings = next(main, SettingsActivity.class);
        ListPreference type = (ListPreference) settings.findPreference(main.getString(R.string.key_daily_report_type));
        // Settings offer two report types; Others is what applies when none is set.
        assertEquals(2, type.getEntryValues().length);
        type.setValue(main.getString(R.string.report_type_special_team_value));
        // onResume is called so the fragment picks up the changed setting before the link is
        // clicked.
        main.getSupportFragmentManager().findFragmentById(R.id.frame_container).onResume();
        click(main, R.id.link_new_employee_report);
        next(main, New_Report_Special_Team.class);

        type.setValue(main.getString(R.string.report_type_projects_value));
        // setValue writes the preference at once, and the projects value is stored as the string
        // 2.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(main).getString(main.getString(R.string.key_daily_report_type), ""));
        main.getSupportFragmentManager().findFragmentById(R.id.frame_container).onResume();
        click(main, R.id.link_new_employee_report);
        next(main, New_Report_Projects.class);
    }
}
