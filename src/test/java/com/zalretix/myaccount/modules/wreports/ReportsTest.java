/*
 * Covers the daily report screens against the test server: a new report of each type started from
 * My Dashboard, viewing and editing it, attaching photos through the file picker, and recovery
 * from failed loads, uploads and records. Helpers open screens and wait for their lists, fill
 * forms through the real date, time and list dialogs, and lay out RecyclerViews so rows can be
 * clicked or read. Several tests stop the server, or point the server system property at an unused
 * port partway through, so that a later request fails after an earlier one has succeeded. The
 * master lists are static and shared by the screens, so openReportsEdit clears them first.
 */
package com.zalretix.myaccount.modules.wreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;
import com.zalretix.myaccount.modules.auth.Main;
import com.zalretix.myaccount.modules.wreports.types.others.New_Report_Others;
import com.zalretix.myaccount.modules.wreports.types.projects.Edit_Report_Projects;
import com.zalretix.myaccount.modules.wreports.types.projects.New_Report_Projects;
import com.zalretix.myaccount.modules.wreports.types.projects.View_Report_Projects;
import com.zalretix.myaccount.modules.wreports.types.special.Edit_Report_Special_Team;
import com.zalretix.myaccount.modules.wreports.types.special.New_Report_Special_Team;
import com.zalretix.myaccount.modules.wreports.types.special.View_Report_Special_Team;
import com.zalretix.myaccount.xlibs.XUtils;
import com.zalretix.myaccount.xsession.SessionManager;

import droidninja.filepicker.FilePickerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportsTest extends ServerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int listId, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // The width is exactly 1000 and the height unspecified (a 0 spec), so the list measures
        // the full height of its rows; layout then binds every row, so any position can be found.
        // A position outside the list yields null here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        // The adapter is set only once the list's data arrives, and until then the count is 0.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void setReportType(Activity a, int value) {
        // commit writes synchronously, so screens opened next already read the new type.
        PreferenceManager.getDefaultSharedPreferences(a).edit()
                .putString(a.getString(R.string.key_daily_report_type), a.getString(value)).commit();
    }

    /** Opens the new report screen from My Dashboard and waits for its form. */
    private static Activity openNewReport(Main main, Class<? extends Activity> screen) {
        // The dashboard chooses the report screen when resumed, so it is resumed here to follow
        // any change of type.
        main.getSupportFragmentManager().findFragmentById(R.id.frame_container).onResume();
        click(main, R.id.link_new_employee_report);
        Activity form = next(main, screen);
        // The form is ready once its content shows and the works list has rows to tick.
        waitFor(() -> form.findViewById(R.id.rel_new_form).getVisibility() == View.VISIBLE && rows(form, R.id.rect_new_report_working_areas) > 0);
        return form;
    }

    /** Fills the form through its pickers, ticks the works at the positions and saves. */
    private static void fillAndSave(Activity form, int... works) {
        click(form, R.id.inp_new_report_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: 10 is November, so the saved date is 2016-11-05.
        date.updateDate(2016, 10, 5);
        press(date, DialogInterface.BUTTON_POSITIVE);
        click(form, R.id.inp_new_report_time_in);
        TimePickerDialog in = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:30 and 18:15 are saved as 09:30:00 and 18:15:00 and shown as 09:30 AM - 06:15 PM.
        in.updateTime(9, 30);
        press(in, DialogInterface.BUTTON_POSITIVE);
        click(form, R.id.inp_new_report_time_out);
        TimePickerDialog out = (TimePickerDialog) ShadowDialog.getLatestDialog();
        out.updateTime(18, 15);
        press(out, DialogInterface.BUTTON_POSITIVE);
        // Opens the work-order list; the item at position 1 is picked and saved as IWO-2016-002.
        click(form, R.id.inp_new_report_iwono);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        for (int w : works) {
            // Each click toggles one work, so each position is clicked once.
            row(form, R.id.rect_new_report_working_areas, w).performClick();
        }
        ((TextView) form.findViewById(R.id.inp_new_report_progress_observation)).setText("Panels fixed");
        click(form, R.id.btn_new_report_save);
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    private static void press(android.app.Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastReport() throws Exception {
        JSONArray reports = server.db.getJSONArray("dreports");
        // Relies on the server appending reports, so the last one is the one just saved.
        return reports.getJSONObject(reports.length() - 1);
    }

    private static AlertDialog attachQuestion(Activity form) {
        String question = form.getString(R.string.str_w_report_attachments);
        // Saving asks whether to add attachments; the wait matches that question by its message,
        // not just any alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && question.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewReportOfEachTypeIsSavedWithItsWorksAndTimes() throws Exception {
        Main main = signIn("anita", "anita123");
        Object[][] types = {
                {R.string.report_type_special_team_value, New_Report_Special_Team.class, Arrays.asList(1, 2, 3)},
                {R.string.report_type_projects_value, New_Report_Projects.class, Arrays.asList(4, 5, 6)},
                {0, New_Report_Others.class, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8)}};
        for (Object[] type : types) {
            // A type of 0 clears all preferences, so no report type is set and the Others screen
            // opens.
            if ((int) type[0] != 0) {
                setReportType(main, (int) type[0]);
            } else {
                PreferenceManager.getDefaultSharedPreferences(main).edit().clear().commit();
            }
            @SuppressWarnings("unchecked")
            Activity form = openNewReport(main, (Class<? extends Activity>) type[1]);
            List<Integer> shown = new ArrayList<>();
            // dWorksList is filled by the opened form, and its ids show the works each type
            // offers: special team 1 to 3, projects 4 to 6, others 1 to 8.
            for (B_DWorks work : B_DWorks.dWorksList) {
                shown.add(work.getId());
            }
            assertEquals(type[2], shown);
            // Ticks positions 0 and 2, so for projects the saved works are 4 and 6.
            fillAndSave(form, 0, 2);
            // Declining attachments leads to the report's view screen.
            press(attachQuestion(form), DialogInterface.BUTTON_NEGATIVE);
            Activity view = next(form, ReportsView.class);

            JSONObject saved = lastReport();
            // 101 is the signed-in employee's id.
            assertEquals(101, saved.getInt("eid"));
            assertEquals("2016-11-05", saved.getString("rdate"));
            assertEquals("09:30:00", saved.getString("itime"));
            assertEquals("18:15:00", saved.getString("otime"));
            assertEquals("IWO-2016-002", saved.getString("iwono"));
            List<Integer> expected = (List<Integer>) type[2];
            assertEquals(new JSONArray(Arrays.asList(expected.get(0), expected.get(2))).toString(), saved.getJSONArray("works").toString());
            // The view screen receives the new report's id as a string extra.
            assertEquals(String.valueOf(saved.getInt("id")), view.getIntent().getStringExtra("id"));
            // Once loaded, the view shows the date as dd-MM-yyyy.
            waitFor(() -> text(view, R.id.txt_report_date).equals("05-11-2016"));
            assertEquals("09:30 AM - 06:15 PM", text(view, R.id.txt_report_in_out_time));
        }
    }

    @Test
    public void aReportWithoutDateOrTimesIsSavedWithNullsAndYesOpensTheEditScreen() throws Exception {
        Main main = signIn("anita", "anita123");
        setReportType(main, R.string.report_type_special_team_value);
        Activity form = openNewReport(main, New_Report_Special_Team.class);
        // Saved with nothing filled in.
        click(form, R.id.btn_new_report_save);
        // Accepting attachments opens the edit screen instead of the view.
        press(attachQuestion(form), DialogInterface.BUTTON_POSITIVE);
        Activity edit = next(form, ReportsEdit.class);
        JSONObject saved = lastReport();
        // A missing date or time is stored as a JSON null, not as an empty string.
        assertTrue(saved.isNull("rdate"));
        assertTrue(saved.isNull("itime"));
        assertTrue(saved.isNull("otime"));
        assertEquals(0, saved.getJSONArray("works").length());
        assertEquals(String.valueOf(saved.getInt("id")), edit.getIntent().getStringExtra("id"));
    }

    @Test
    public void defaultWorkAreasSavedOnceAreTickedOnTheNextReport() {
        Main main = signIn("anita", "anita123");
        Activity form = openNewReport(main, New_Report_Others.class);
        // Opens the dialog for choosing default work areas.
        click(form, R.id.link_new_report_working_areas_defaults);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        // Positions 6 and 7 are works 7 and 8; each click is given a freshly made row view.
        choices.performItemClick(choices.getAdapter().getView(6, null, choices), 6, 6);
        choices.performItemClick(choices.getAdapter().getView(7, null, choices), 7, 7);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Defaults are stored as ids each followed by a comma, so works 7 and 8 give 7,8,
        assertEquals("7,8,", new SessionManager(main).getUserDefaultWorkAreasData());
        // Finishing this form lets the next click open a fresh one that reads the saved defaults.
        form.finish();

        Activity again = openNewReport(main, New_Report_Others.class);
        // Position 0 is not a default, so it stays unticked.
        assertFalse(((CheckBox) row(again, R.id.rect_new_report_working_areas, 0)).isChecked());
        assertTrue(((CheckBox) row(again, R.id.rect_new_report_working_areas, 6)).isChecked());
        assertTrue(((CheckBox) row(again, R.id.rect_new_report_working_areas, 7)).isChecked());
    }

    @Test
    public void aReportOpensFromMyDashboardIsEditedAndGetsPhotosBySection() throws Exception {
        Main main = signIn("anita", "anita123");
        setReportType(main, R.string.report_type_special_team_value);
        // Resumed so the dashboard reads the special-team type and opens that view screen.
        main.getSupportFragmentManager().findFragmentById(R.id.frame_container).onResume();
        waitFor(() -> main.findViewById(R.id.lin_my_dashboard_employee_reports_container).getVisibility() == View.VISIBLE);
        // The newest report comes first: report 2 of 3 Nov.
        row(main, R.id.rect_my_dashboard_employee_reports, 0).performClick();
        Activity view = next(main, View_Report_Special_Team.class);
        waitFor(() -> text(view, R.id.txt_report_date).equals("03-11-2016"));
        assertEquals("IWO-2016-002", text(view, R.id.txt_report_iwo_no));
        assertEquals("1. Inverter wiring", text(view, R.id.txt_report_working_areas).trim());
        assertEquals("Use harness", text(view, R.id.txt_report_suggestion));
        // Report 2 has no progress-observation attachment and one near-miss attachment.
        assertEquals(0, rows(view, R.id.rect_v_report_progress_observation_attachments));
        assertEquals(1, rows(view, R.id.rect_v_report_near_miss_attachments));

        // The edit item in the options menu opens the edit screen of the same type.
        shadowOf(view).clickMenuItem(R.id.menu_view_report_edit);
        Activity edit = next(view, Edit_Report_Special_Team.class);
        waitFor(() -> text(edit, R.id.inp_edit_report_suggestion).equals("Use harness"));

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Four files in Pictures, but the picker lists only the three images, so positions 0 to 2
        // are a.jpg, b.png and c.jpg.
        for (String name : new String[]{"a.jpg", "b.png", "c.jpg", "notes.txt"}) {
            Files.write(new File(pictures, name).toPath(), name.getBytes());
        }
        attach(edit, R.id.link_edit_report_progress_observation_attach, 0, 1);
        waitFor(() -> rows(edit, R.id.rect_edit_report_progress_observation_files) == 2);
        attach(edit, R.id.link_edit_report_suggestion_attach, 2);
        waitFor(() -> rows(edit, R.id.rect_edit_report_suggestion_files) == 1);
        // Each picked image is uploaded once: two, then one.
        assertEquals(3, server.uploads.size());
        // Attachments of other sections are left as they were.
        assertEquals(1, rows(edit, R.id.rect_edit_report_near_miss_files));

        ((TextView) edit.findViewById(R.id.inp_edit_report_suggestion)).setText("Use a harness always");
        // Updating opens a fresh view screen of the same type.
        click(edit, R.id.btn_edit_report_update);
        Activity viewAgain = next(edit, View_Report_Special_Team.class);
        waitFor(() -> text(viewAgain, R.id.txt_report_suggestion).equals("Use a harness always"));
        assertEquals(2, rows(viewAgain, R.id.rect_v_report_progress_observation_attachments));
        // Position 1 of the observation attachments is b.png, the second image picked.
        assertEquals("b.png", ((TextView) row(viewAgain, R.id.rect_v_report_progress_observation_attachments, 1).findViewById(R.id.txt_attachment_name)).getText().toString());
        assertEquals(1, rows(viewAgain, R.id.rect_v_report_suggestion_attachments));
    }

    /** Picks the images at the positions in the photo picker the link opens, and hands them back. */
    private static void attach(Activity edit, int link, int... images) {
        click(edit, link);
        // getNextStartedActivity consumes the picker's intent, which is then used both to build
        // the picker and to deliver its result.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        ListView list = (ListView) picker.findViewById(android.R.id.list);
        for (int i : images) {
            list.performItemClick(null, i, i);
        }
        // Wherever this helper is used, three files are listed.
        assertEquals(3, list.getCount());
        // button1 confirms the picker's selection and finishes it with a result.
        click(picker, android.R.id.button1);
        // The picker's result is handed to the edit screen as if returning from the picker.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void attachingAPhotoKeepsTheUnsavedEditsAndTakesANameWithASpace() throws Exception {
        Main main = signIn("anita", "anita123");
        // Report 1, opened with its master lists cleared.
        Activity edit = openReportsEdit(main, "1");
        // Report 1 has works 1 and 2: untick work 1 and change the observation, then attach before updating.
        assertTrue(B_DWorks.dWorksList.get(0).isSelected());
        row(edit, R.id.rect_edit_report_working_areas, 0).performClick();
        ((TextView) edit.findViewById(R.id.inp_edit_report_progress_observation)).setText("Roof survey and photos");
        // The path contains a space, which must survive into the uploaded name.
        returnFromPhotoPicker(edit, R.id.link_edit_report_progress_observation_attach, pictureFile("site photo.jpg"));
        waitFor(() -> rows(edit, R.id.rect_edit_report_progress_observation_files) == 1);
        assertEquals("Roof survey and photos", text(edit, R.id.inp_edit_report_progress_observation));
        // The untick made before the photo was picked survives the return from the picker.
        assertFalse(B_DWorks.dWorksList.get(0).isSelected());

        click(edit, R.id.btn_edit_report_update);
        next(edit, ReportsView.class);
        JSONObject saved = server.db.getJSONArray("dreports").getJSONObject(0);
        assertEquals("Roof survey and photos", saved.getString("pobservation"));
        // Only work 2 remains.
        assertEquals("[2]", saved.getJSONArray("works").toString());
        // Uploads are stored under the report id, an underscore and the file name, with the space
        // kept.
        assertTrue(server.uploads.containsKey("uploads/dr_attachments/1_site photo.jpg"));
    }

    @Test
    public void aFailedUploadOrAttachmentRecordClosesItsDialogAndSaysSo() throws Exception {
        Main main = signIn("anita", "anita123");
        Activity edit = openReportsEdit(main, "2");
        // The photo is uploaded, but the server cannot be reached when the app records it.
        returnFromPhotoPicker(edit, R.id.link_edit_report_suggestion_attach, pictureFile("a.jpg"));
        // The dialog shown during the upload; the wait below looks for a different, later dialog.
        android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        // Port 1 on localhost has no listener, so requests made from here on cannot connect; the
        // upload itself still lands, as the wait shows.
        System.setProperty("myaccount.server", "http://127.0.0.1:1");
        waitFor(() -> server.uploads.size() == 1 && ShadowDialog.getLatestDialog() != uploading
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sorry some error occurred ", ShadowToast.getTextOfLatestToast());
        // The failed record adds no row.
        assertEquals(0, rows(edit, R.id.rect_edit_report_suggestion_files));

        // Offline, the upload itself fails.
        System.setProperty("myaccount.server", server.url());
        server.stop();
        returnFromPhotoPicker(edit, R.id.link_edit_report_suggestion_attach, pictureFile("b.png"));
        android.app.Dialog offline = ShadowDialog.getLatestDialog();
        // A dialog is already showing when the picker result has been handled, and it must close
        // even though the upload fails.
        assertTrue(offline.isShowing());
        waitFor(() -> !offline.isShowing());
        // Still one upload, since the offline attempt added none.
        assertEquals(1, server.uploads.size());
    }

    @Test
    public void aReportThatFailsToLoadSaysSoAndCanBePulledAgain() throws Exception {
        Main main = signIn("anita", "anita123");
        // There is no report 9 yet: the server answers 404.
        Activity view = Robolectric.buildActivity(ReportsView.class, new Intent(main, ReportsView.class).putExtra("id", "9")).setup().get();
        waitFor(() -> "Sorry some error occurred ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view.findViewById(R.id.rel_report_view_loader).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.swipe_refresh_wreports_view).getVisibility());

        // Adds report 9 as a copy of the stored report at index 1, dated 3 Nov, under the new id.
        server.db.getJSONArray("dreports").put(new JSONObject(server.db.getJSONArray("dreports").getJSONObject(1).toString()).put("id", 9));
        ((SwipeRefreshLayout.OnRefreshListener) view).onRefresh();
        waitFor(() -> text(view, R.id.txt_report_date).equals("03-11-2016"));

        // Offline, a pull fails the same way and leaves the report there to pull again.
        server.stop();
        // Counted first, because the new toast has the same text as the old one and only the count
        // shows it appeared.
        int toasts = ShadowToast.shownToastCount();
        ((SwipeRefreshLayout.OnRefreshListener) view).onRefresh();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(View.GONE, view.findViewById(R.id.rel_report_view_loader).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.swipe_refresh_wreports_view).getVisibility());
        // The previously loaded report stays on screen after the failed pull.
        assertEquals("03-11-2016", text(view, R.id.txt_report_date));
    }

    @Test
    public void theNewReportScreenUploadsEveryPickedFileEvenANameWithASpace() throws Exception {
        Main main = signIn("anita", "anita123");
        Activity form = openNewReport(main, New_Report_Others.class);
        ArrayList<String> docs = new ArrayList<>(Arrays.asList(pictureFile("site photo.jpg"), pictureFile("b.png")));
        ((ReportsNew) form).onActivityResult(234, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_DOCS", docs));
        // Calling onActivityResult with request code 234 and a SELECTED_DOCS extra skips the
        // picker; both files must be uploaded.
        waitFor(() -> server.uploads.size() == 2);
        assertTrue(server.uploads.keySet().toString().contains("_site photo.jpg"));
    }

    /** Opens the ReportsEdit screen for the report and waits for its form; its master lists start empty. */
    private static Activity openReportsEdit(Main main, String id) {
        // These lists are static, so entries from earlier screens or tests would otherwise remain.
        B_Iwos.iwosList.clear();
        B_DWorks.dWorksList.clear();
        Activity edit = Robolectric.buildActivity(ReportsEdit.class, new Intent(main, ReportsEdit.class).putExtra("id", id)).setup().get();
        // rel_edit_container shows once the report has loaded.
        waitFor(() -> edit.findViewById(R.id.rel_edit_container).getVisibility() == View.VISIBLE);
        return edit;
    }

    /** Writes a small file of that name to the shared Pictures folder and returns its path. */
    private static String pictureFile(String name) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, name);
        // The content is the name's bytes; only the name and the path matter.
        Files.write(file.toPath(), name.getBytes());
        return file.getPath();
    }

    /** Taps the attach link and hands back the paths as the photo picker would. */
    private static void returnFromPhotoPicker(Activity edit, int link, String... paths) {
        click(edit, link);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // Skips the picker activity and returns the paths under SELECTED_PHOTOS.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(paths))));
    }

    @Test
    public void aReportThatFailsToLoadLeavesTheViewReadyToPullAgain() {
        signIn("anita", "anita123");
        List<Activity> views = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(View_Report_Special_Team.class, View_Report_Projects.class)) {
            // Both view screens open report 99 through the string id extra.
            views.add(Robolectric.buildActivity(screen, new Intent().putExtra("id", "99")).setup().get());
        }
        // There is no report 99, so the server answers 404; then a pull finds no server at all.
        for (int pass = 0; pass < 2; pass++) {
            for (Activity view : views) {
                // In the second pass each screen is pulled again after the server has been
                // stopped.
                if (pass == 1) {
                    ((SwipeRefreshLayout.OnRefreshListener) view).onRefresh();
                }
                // A failed load leaves the pull-to-refresh container visible and the loader gone,
                // so the user can pull again.
                waitFor(() -> view.findViewById(R.id.swipe_refresh_wreports_view).getVisibility() == View.VISIBLE);
                assertEquals(View.GONE, view.findViewById(R.id.rel_report_view_loader).getVisibility());
            }
            // One toast per screen on each pass; the reset below makes the count start from 0 for
            // the second pass.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Sorry some error occurred ", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // Stopping the server after pass 0 makes every pull in pass 1 fail to connect.
            server.stop();
        }
    }

    @Test
    public void onlyAWholeRealDateIsTakenAsTheReportDate() {
        // A one-digit day is accepted; day 32 and trailing text are rejected.
        assertTrue(XUtils.validateDateFormat("5-03-2016"));
        assertFalse(XUtils.validateDateFormat("32-01-2016"));
        assertFalse(XUtils.validateDateFormat("01-01-2016xyz"));
    }

    @Test
    public void aNewReportFormOpensWithAMessageWhenItsListsCannotLoad() {
        signIn("anita", "anita123");
        // Stopped before the form is built, so its list requests fail.
        server.stop();
        Activity form = Robolectric.buildActivity(New_Report_Special_Team.class).setup().get();
        waitFor(() -> form.findViewById(R.id.rel_new_form).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.rel_new_loader).getVisibility());
        assertEquals("Sorry some error occurred ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoAttachedWhileEditingKeepsTheUnsavedEditsAndTheTimeReadsWithTwoDigitMinutes() throws Exception {
        signIn("anita", "anita123");
        // The '#' in the folder name cuts the path short for the extension lookup.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trip #2");
        folder.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            Files.write(new File(folder, name).toPath(), name.getBytes());
        }
        List<Activity> edits = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(Edit_Report_Special_Team.class, Edit_Report_Projects.class)) {
            // Edit screens of both types for report 2, whose suggestion is Use harness.
            Activity edit = Robolectric.buildActivity(screen, new Intent().putExtra("id", "2")).setup().get();
            edits.add(edit);
            waitFor(() -> text(edit, R.id.inp_edit_report_suggestion).equals("Use harness"));
            click(edit, R.id.inp_edit_report_time_in);
            TimePickerDialog in = (TimePickerDialog) ShadowDialog.getLatestDialog();
            in.updateTime(9, 5);
            press(in, DialogInterface.BUTTON_POSITIVE);
            // 9:05 is shown with two-digit minutes and an hour without a leading zero.
            assertEquals("9:05 AM", text(edit, R.id.inp_edit_report_time_in));
            type(edit, R.id.inp_edit_report_suggestion, "Use a harness always");

            // Counted before attaching, so the wait checks for exactly one new row.
            int before = rows(edit, R.id.rect_edit_report_progress_observation_files);
            attach(edit, R.id.link_edit_report_progress_observation_attach, 0);
            waitFor(() -> rows(edit, R.id.rect_edit_report_progress_observation_files) == before + 1);
            // The upload's dialog is closed by the time the row appears.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Typed text and the picked time survive the round trip to the picker.
            assertEquals("Use a harness always", text(edit, R.id.inp_edit_report_suggestion));
            assertEquals("9:05 AM", text(edit, R.id.inp_edit_report_time_in));
        }
        // A photo that is uploaded but cannot be recorded closes the saving dialog.
        attach(edits.get(1), R.id.link_edit_report_progress_observation_attach, 2);
        // The second screen's upload dialog, captured before later requests are made to fail.
        android.app.Dialog uploading = ShadowDialog.getLatestDialog();
        // Points later requests at a port with no listener, so recording the uploaded photo fails.
        System.setProperty("myaccount.server", "http://127.0.0.1:1");
        waitFor(() -> ShadowDialog.getLatestDialog() != uploading && !ShadowDialog.getLatestDialog().isShowing());
        // An upload that finds no server closes its dialog.
        server.stop();
        for (Activity edit : edits) {
            attach(edit, R.id.link_edit_report_progress_observation_attach, 1);
            // Each screen's dialog closes after its failed upload.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
