/*
 * Exercises the enquiry details screen and its customer, product and status tabs against the test
 * server. Screens are opened either from a row of the enquiry list or directly with an id extra.
 * The helpers find each tab's fragment once it has a view and wait until its content shows. Tests
 * change the server's store directly, through the live JSON objects that enquiry() returns, to set
 * up products, assignees or missing records, and several stop the server to check that failed
 * loads and saves close their loaders and dialogs.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;
import com.zalretix.myaccount.modules.auth.Main;
import com.zalretix.myaccount.modules.dashboard.DashboardTest;
import com.zalretix.myaccount.modules.enquiries.all.EnquiresTest;
import com.zalretix.myaccount.modules.masters.Statuses;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EnquireDetailsTest extends ServerTest {

    /**
     * Linear search by id that returns the live stored object, so put() on it changes what the
     * server serves next; an unknown id fails the test.
     */
    private JSONObject enquiry(int id) throws Exception {
        JSONArray all = server.db.getJSONArray("inquiries");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no enquiry " + id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // Cast to the support AlertDialog, which holds only when the latest dialog came from an
        // edit or add button, not from a date picker.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a row of the enquiry list (Ravi's: 0 is MOHAN LAL, 1 is SITA DEVI). */
    private static EnquireDetails open(Main main, int row) {
        // Clicking a row starts the details activity, which next() then builds from the started
        // intent.
        EnquiresTest.list(main).getChildAt(row).performClick();
        return next(main, EnquireDetails.class);
    }

    private static EnquireDetails open(int id) {
        // Opens the screen directly with the enquiry id as an int extra, bypassing the list.
        return Robolectric.buildActivity(EnquireDetails.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static <T extends Fragment> T tab(EnquireDetails details, Class<T> type) {
        // Returns the first fragment of the type that has a view; a fragment held without a view
        // is skipped, so null means the tab is not ready yet.
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Waits for the tab's enquiry to load and returns its view. */
    private static View loaded(EnquireDetails details, Class<? extends Fragment> type) {
        // tab() is looked up again on every check, because the fragment may be created or replaced
        // while waiting.
        waitFor(() -> tab(details, type) != null
                && tab(details, type).getView().findViewById(R.id.rel_enquiry_details).getVisibility() == View.VISIBLE);
        return tab(details, type).getView();
    }

    /** Once the enquiry's user and the statuses are known, opens the status tab and returns its add button. */
    private static View addStatusButton(EnquireDetails details) {
        waitFor(() -> EnquireDetails.is_Resource_Loaded);
        // Both other tabs must finish loading before the status tab is selected, so the add button
        // reflects this enquiry's data.
        loaded(details, EnquireCustomerDetails.class);
        loaded(details, EnquireProductDetails.class);
        ((TabLayout) details.findViewById(R.id.tabs_enquire_details)).getTabAt(EnquireDetails.statusPosition).select();
        // The status tab is ready once its swipe-refresh container is visible.
        waitFor(() -> tab(details, EnquireProgressDetails.class) != null && tab(details, EnquireProgressDetails.class)
                .getView().findViewById(R.id.swipe_refresh_inquiry_progress).getVisibility() == View.VISIBLE);
        return tab(details, EnquireProgressDetails.class).getView().findViewById(R.id.fab_add_query_status);
    }

    private static void pickDate(View field, Calendar day) {
        // Opens the picker; updateDate followed by OK passes the date through the dialog's
        // listener as a user tap would.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dismissal so the field holds the date before the caller continues.
        waitFor(() -> !picker.isShowing());
    }

    @Test
    public void theCustomerTabShowsTheCustomerAndSavesAnEdit() throws Exception {
        // Row 1 is enquiry 2, which the later assertions read from the server.
        EnquireDetails details = open(signIn("ravi", "ravi123"), 1);
        View customer = loaded(details, EnquireCustomerDetails.class);
        assertEquals("SITA DEVI", text(customer, R.id.txt_enquiry_customer_name));
        assertEquals("Farm 7, Ozar", text(customer, R.id.txt_enquiry_customer_address));
        assertEquals("NEW", text(customer, R.id.txt_enquiry_status));

        customer.findViewById(R.id.fab_edit_customer_details).performClick();
        AlertDialog edit = dialog();
        assertEquals("Nashik", text(edit.getWindow().getDecorView(), R.id.inp_edit_enquiry_customer_district));
        ((EditText) edit.findViewById(R.id.inp_edit_enquiry_customer_district)).setText(" Nagpur ");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field was given padding spaces, and the district that is shown and saved has them
        // trimmed.
        waitFor(() -> "Nagpur".equals(text(customer, R.id.txt_enquiry_customer_district)));
        assertEquals(details.getString(R.string.string_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Nagpur", enquiry(2).getString("district"));
        // 12 is the signed-in user's id.
        assertEquals(12, enquiry(2).getInt("modified_by"));
    }

    @Test
    public void theProductTabShowsAndEditsTheTableOfEachProduct() throws Exception {
        // Row 0 is enquiry 1; tab 1 is the product tab.
        EnquireDetails details = open(signIn("ravi", "ravi123"), 0);
        ((TabLayout) details.findViewById(R.id.tabs_enquire_details)).getTabAt(1).select();
        int[] tables = {R.id.tbl_product_on_grid, R.id.tbl_product_off_grid, R.id.tbl_product_pumping, R.id.tbl_product_light};
        int[] inputs = {R.id.inp_edit_enquiry_on_grid_serviceno, R.id.inp_edit_enquiry_off_grid_backup,
                R.id.inp_edit_enquiry_pumping_pumpsuggested, R.id.inp_edit_enquiry_light_battery};
        int[] shown = {R.id.txt_on_grid_serviceno, R.id.txt_off_grid_backup, R.id.txt_pumping_pumpsuggested, R.id.txt_light_battery};
        String[] keys = {"serviceno", "backup", "pumptobesubmerged", "battery"};
        for (int p = 0; p < tables.length; p++) {
            // Changes the product on the server, then refreshes the tab so it reloads; product p +
            // 1 maps to tables[p], inputs[p], shown[p] and keys[p].
            enquiry(1).put("iproduct", p + 1);
            waitFor(() -> tab(details, EnquireProductDetails.class) != null);
            tab(details, EnquireProductDetails.class).onRefresh();
            View product = loaded(details, EnquireProductDetails.class);
            for (int t = 0; t < tables.length; t++) {
                assertEquals(t == p ? View.VISIBLE : View.GONE, product.findViewById(tables[t]).getVisibility());
            }
            product.findViewById(R.id.fab_edit_product_details).performClick();
            AlertDialog edit = dialog();
            ((EditText) edit.findViewById(inputs[p])).setText("value " + p);
            if (p == 0) {
                // Only the on-grid editor has this spinner; position 1 is stored as GROUND MOUNT,
                // checked after the loop to show that the later edits kept it.
                choose(edit.findViewById(R.id.inp_edit_enquiry_on_grid_ptype), 1);
            }
            edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Copied into locals so the lambda captures effectively final values while p changes
            // on each pass.
            String value = "value " + p;
            int id = shown[p];
            waitFor(() -> value.equals(text(product, id)));
            assertEquals(value, enquiry(1).getString(keys[p]));
        }
        assertEquals("GROUND MOUNT", enquiry(1).getString("ptype"));
    }

    @Test
    public void theStatusTabAddsAFollowUpThatTopsTheHistoryAndMovesTheCounts() throws Exception {
        Main main = signIn("ravi", "ravi123");
        EnquireDetails details = open(main, 1);
        // The history already holds one entry when the add dialog opens.
        addStatusButton(details).performClick();
        RecyclerView history = (RecyclerView) details.findViewById(R.id.rect_inquiry_progress_list);
        assertEquals(1, history.getAdapter().getItemCount());

        AlertDialog add = dialog();
        // Position 2 in this dialog is FOLLOW UP, as the history title below shows.
        choose(add.findViewById(R.id.inp_new_enquiry_other_status), 2);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        pickDate(add.findViewById(R.id.inp_new_enquiry_other_ndate), day);
        ((EditText) add.findViewById(R.id.inp_new_enquiry_other_remarks)).setText("Call on Monday");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> history.getAdapter().getItemCount() == 2);
        assertEquals("Status updated", ShadowToast.getTextOfLatestToast());
        // Measure and layout make the RecyclerView create its rows, so getChildAt(0) is the top
        // item, which is the new entry.
        history.measure(0, 0);
        history.layout(0, 0, 1000, 2000);
        assertEquals("FOLLOW UP by Ravi Kumar", text(history.getChildAt(0), R.id.txt_status_title));
        // %td-%<tm-%<tY formats the same date as dd-MM-yyyy, since %< reuses the previous
        // argument.
        assertTrue(text(history.getChildAt(0), R.id.txt_status_text).contains(String.format("%td-%<tm-%<tY", day)));
        // The follow-up date is also stored on the enquiry itself, as yyyy-MM-dd.
        assertEquals(String.format("%tF", day), enquiry(2).getString("fdate"));

        // The enquiry moved from NEW to FOLLOW UP, so the dashboard counts move with it: NEW drops
        // to 0 and FOLLOW UP rises to 2.
        Map<String, String> counts = DashboardTest.counts(main);
        assertEquals("2", counts.get("FOLLOW UP"));
        assertEquals("0", counts.get("NEW"));
    }

    @Test
    public void theStatusDialogAsksForADateFor3To6AndAnAssigneeFor3To5() {
        signIn("ravi", "ravi123");
        addStatusButton(open(1)).performClick();
        AlertDialog add = dialog();
        // Each position is selected in turn, but the rule is checked on status ids, not positions:
        // for example id 6 shows the date but hides the assignee.
        assertEquals(7, Statuses.statusesList.size());
        for (int i = 0; i < Statuses.statusesList.size(); i++) {
            int status = Statuses.statusesList.get(i).getId();
            choose(add.findViewById(R.id.inp_new_enquiry_other_status), i);
            assertEquals(status >= 3 && status <= 6 ? View.VISIBLE : View.GONE,
                    add.findViewById(R.id.new_enquiry_layout_other_ndate).getVisibility());
            assertEquals(status >= 3 && status <= 5 ? View.VISIBLE : View.GONE,
                    add.findViewById(R.id.new_enquiry_layout_other_assignto).getVisibility());
        }
    }

    @Test
    public void onlyTheEnquirysUserOrCreatorMayAddAStatus() throws Exception {
        signIn("anita", "anita123");
        // Anita created enquiry 2; enquiry 1 is Ravi's alone until it is assigned to her.
        assertEquals(View.VISIBLE, addStatusButton(open(2)).getVisibility());
        assertEquals(View.GONE, addStatusButton(open(1)).getVisibility());
        // Assigns enquiry 1 to user 11 on the server; the freshly opened screen then shows the
        // button.
        enquiry(1).put("iuser", 11);
        assertEquals(View.VISIBLE, addStatusButton(open(1)).getVisibility());
    }

    @Test
    public void aFailedLoadEndsEachTabsLoaderAndSaysSo() {
        signIn("ravi", "ravi123");
        // Stopped before the screen opens, so every load fails.
        server.stop();
        EnquireDetails details = open(2);
        // loaded() still returns, because a failed load shows the content area with the edit
        // button hidden.
        View customer = loaded(details, EnquireCustomerDetails.class);
        loaded(details, EnquireProductDetails.class);
        assertEquals("Sorry some error occurred ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, customer.findViewById(R.id.fab_edit_customer_details).getVisibility());
        ((TabLayout) details.findViewById(R.id.tabs_enquire_details)).getTabAt(EnquireDetails.statusPosition).select();
        waitFor(() -> tab(details, EnquireProgressDetails.class) != null && tab(details, EnquireProgressDetails.class)
                .getView().findViewById(R.id.swipe_refresh_inquiry_progress).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRejectedEditSaysItWasNotSaved() throws Exception {
        signIn("ravi", "ravi123");
        EnquireDetails details = open(2);
        View customer = loaded(details, EnquireCustomerDetails.class);
        View product = loaded(details, EnquireProductDetails.class);
        // Removes the stored enquiry at index 1 after both tabs have loaded, so the saves that
        // follow are rejected.
        server.db.getJSONArray("inquiries").remove(1);
        for (View tab : new View[]{customer.findViewById(R.id.fab_edit_customer_details), product.findViewById(R.id.fab_edit_product_details)}) {
            // Reset so the wait sees this tab's toast rather than the one left by the previous
            // tab.
            ShadowToast.reset();
            tab.performClick();
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "Sorry some error occurred ".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aSaveAnsweredAfterTheScreenIsGoneOnlyClosesItsProgressDialog() {
        signIn("ravi", "ravi123");
        // t chooses the save: 0 the customer edit, 1 the product edit, 2 a new status.
        for (int t = 0; t < 3; t++) {
            ActivityController<EnquireDetails> screen = Robolectric.buildActivity(EnquireDetails.class, new Intent().putExtra("id", 2)).setup();
            if (t == 2) {
                addStatusButton(screen.get()).performClick();
            } else {
                loaded(screen.get(), t == 0 ? EnquireCustomerDetails.class : EnquireProductDetails.class)
                        .findViewById(t == 0 ? R.id.fab_edit_customer_details : R.id.fab_edit_product_details).performClick();
            }
            AlertDialog edit = dialog();
            if (t == 2) {
                // Position 0 picks a status; without one the dialog sends nothing, as the last
                // test shows.
                choose(edit.findViewById(R.id.inp_new_enquiry_other_status), 0);
            }
            Dialog progress;
            // The server answers only once the screen is gone.
            synchronized (server) {
                edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Idling runs the work the click posted, so the progress dialog exists before it
                // is captured.
                shadowOf(Looper.getMainLooper()).idle();
                progress = ShadowDialog.getLatestDialog();
                // The screen is torn down while the monitor is still held, before the answer can
                // arrive.
                screen.pause().stop().destroy();
            }
            // The late answer must still close the captured progress dialog.
            waitFor(() -> !progress.isShowing());
        }
    }

    @Test
    public void theStatusDialogSendsNothingWithoutAStatus() throws Exception {
        signIn("ravi", "ravi123");
        // With no history no status is preselected.
        server.db.put("istatuses", new JSONArray());
        EnquireDetails details = open(2);
        addStatusButton(details).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted work before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(details.getString(R.string.string_update_failed), ShadowToast.getTextOfLatestToast());
        // No status row was written.
        assertEquals(0, server.db.getJSONArray("istatuses").length());
    }
}
