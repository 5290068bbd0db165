/*
 * Drives the new-enquiry form against the test server. Each test signs in, waits for the form's
 * lists to load, fills fields through the widget helpers and saves. The save helper clicks save,
 * waits for the activity to finish and checks the returned id against the last enquiry in the
 * server's store, so each test reads back exactly what was stored. One test follows the result
 * through the enquiry list to the details screen. Another checks that only the chosen product's
 * section is shown and sent, and the last checks that the form still opens with the server down.
 */
package com.zalretix.myaccount.modules.enquiries.cnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;
import com.zalretix.myaccount.modules.auth.Main;
import com.zalretix.myaccount.modules.enquiries.all.EnquiresTest;
import com.zalretix.myaccount.modules.enquiries.details.EnquireDetails;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CreateEnquiryNewTest extends ServerTest {

    /**
     * Product sections in spinner order: product position p shows SECTIONS[p] and is saved as
     * iproduct p + 1.
     */
    private static final int[] SECTIONS = {R.id.product_on_grid_info, R.id.product_off_grid_info,
            R.id.product_pumping_info, R.id.product_light_info};

    private static CreateEnquiryNew open(CreateEnquiryNew form) {
        // The content becomes visible once the lists have loaded, and also when loading fails, as
        // the last test shows; callers fill fields only after this.
        waitFor(() -> form.findViewById(R.id.rel_new_form).getVisibility() == View.VISIBLE);
        return form;
    }

    /** Saves the form and returns the new enquiry as the server keeps it. */
    private JSONObject save(CreateEnquiryNew form) throws Exception {
        click(form, R.id.btn_new_enquiry_save);
        // Saving is asynchronous, and the activity finishing marks the server's answer; reading
        // the result any earlier would find no result code.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The id comes back as a string extra named inqid; a missing or non-numeric extra fails
        // the test with a parse exception.
        int id = Integer.parseInt(shadowOf(form).getResultIntent().getStringExtra("inqid"));
        JSONArray all = server.db.getJSONArray("inquiries");
        // Relies on the server appending new enquiries, so the last element is the one just
        // created.
        JSONObject saved = all.getJSONObject(all.length() - 1);
        assertEquals(id, saved.getInt("id"));
        return saved;
    }

    @Test
    public void theListsButtonCreatesAFollowUpEnquiryAndOpensIt() throws Exception {
        Main main = signIn("anita", "anita123");
        EnquiresTest.list(main);
        click(main, R.id.fab_inquiries);
        // Peeked rather than consumed, so next() can still build the form from it and the same
        // request can be answered later through receiveResult.
        Intent request = shadowOf(main).peekNextStartedActivity();
        CreateEnquiryNew form = open(next(main, CreateEnquiryNew.class));
        type(form, R.id.inp_new_enquiry_customer_name, "ramesh");
        type(form, R.id.inp_new_enquiry_customer_mobile, "9000000001");
        choose(form.findViewById(R.id.inp_new_enquiry_product), 1);
        type(form, R.id.inp_new_enquiry_off_grid_loaddetails, "2 fans");
        choose(form.findViewById(R.id.inp_new_enquiry_other_resource), 2);
        // category 1: NEW, FOLLOW UP, APPOINTMENT, QUOTATION SENT
        choose(form.findViewById(R.id.inp_new_enquiry_other_status), 1);
        click(form, R.id.inp_new_enquiry_other_ndate);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
        choose(form.findViewById(R.id.inp_new_enquiry_other_assignto), 1);

        JSONObject saved = save(form);
        // The typed name comes back in upper case.
        assertEquals("RAMESH", saved.getString("name"));
        assertEquals("OFF GRID", saved.getString("v_iproduct"));
        assertEquals("2 fans", saved.getString("loaddetails"));
        assertEquals("REFERENCE", saved.getString("v_isource"));
        assertEquals("FOLLOW UP", saved.getString("v_istatus"));
        assertEquals(String.format("%tF", day), saved.getString("fdate"));
        // iuser is the assignee picked at position 1 (user 12); created_by is the signed-in user
        // (11), the same ids the details tests use.
        assertEquals(12, saved.getInt("iuser"));
        assertEquals(11, saved.getInt("created_by"));

        // The list takes the result and opens the new enquiry on its customer tab.
        shadowOf(main).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Intent opened = shadowOf(main).peekNextStartedActivity();
        EnquireDetails details = next(main, EnquireDetails.class);
        // The details screen gets the new id as an int extra, although the form returned it as a
        // string.
        assertEquals(saved.getInt("id"), opened.getIntExtra("id", 0));
        assertEquals(EnquireDetails.customerPosition, opened.getIntExtra("position", -1));
        waitFor(() -> "RAMESH".equals(((TextView) details.findViewById(R.id.txt_enquiry_customer_name)).getText().toString()));
        // The list reloads after the result: it held one enquiry before and now holds two.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rect_inquiries_list)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void eachProductShowsItsOwnSectionAndSendsItsOwnFields() throws Exception {
        signIn("ravi", "ravi123");
        for (int p = 0; p < SECTIONS.length; p++) {
            // A fresh form for each product, so no earlier selection or typed value carries over.
            CreateEnquiryNew form = open(Robolectric.buildActivity(CreateEnquiryNew.class).setup().get());
            type(form, R.id.inp_new_enquiry_customer_name, "customer " + p);
            choose(form.findViewById(R.id.inp_new_enquiry_product), p);
            for (int s = 0; s < SECTIONS.length; s++) {
                // Exactly one section is visible, the chosen product's; the others are GONE, not
                // just INVISIBLE.
                assertEquals(s == p ? View.VISIBLE : View.GONE, form.findViewById(SECTIONS[s]).getVisibility());
            }
            // Every field of every section gets a value; only the chosen product's are sent.
            Map<String, String> sent = new HashMap<>();
            Map<String, String> all = new HashMap<>();
            for (int s = 0; s < SECTIONS.length; s++) {
                // The chosen section's values go into sent and every other section's into all.
                fill((ViewGroup) form.findViewById(SECTIONS[s]), s == p ? sent : all);
            }
            choose(form.findViewById(R.id.inp_new_enquiry_other_resource), 0);
            choose(form.findViewById(R.id.inp_new_enquiry_other_status), 0);

            JSONObject saved = save(form);
            assertEquals(p + 1, saved.getInt("iproduct"));
            // putAll gives a key shared by two sections the chosen section's value; any key found
            // only in unchosen sections must come back as an empty string.
            all.putAll(sent);
            for (String key : all.keySet()) {
                // The key is the assertion message, so a failure names the field.
                assertEquals(key, sent.containsKey(key) ? sent.get(key) : "", saved.getString(key));
            }
        }
    }

    @Test
    public void theFormShowsAndSaysSoWhenTheListsCannotLoad() {
        signIn("ravi", "ravi123");
        // Stopped before the form is built, so every list request fails.
        server.stop();
        open(Robolectric.buildActivity(CreateEnquiryNew.class).setup().get());
        assertEquals("Sorry some error occurred ", ShadowToast.getTextOfLatestToast());
    }

    /** Types its id's name into each field of a section, keyed by the field's server key. */
    private static void fill(ViewGroup section, Map<String, String> values) {
        for (int i = 0; i < section.getChildCount(); i++) {
            View child = section.getChildAt(i);
            if (child instanceof EditText) {
                // The resource entry name is used both as the typed value and, after mapping, as
                // the server key.
                String name = child.getResources().getResourceEntryName(child.getId());
                // Worked example: inp_new_enquiry_pumping_pumpsuggested loses its prefix to give
                // pumpsuggested, which then maps to pumptobesubmerged; a name containing structure
                // gains a p, and scheme becomes pumb. Only the first product prefix is stripped.
                String key = name.replaceFirst("inp_new_enquiry_(on_grid|off_grid|pumping|light)_", "")
                        .replace("structure", "pstructure").replace("pumpsuggested", "pumptobesubmerged")
                        .replace("scheme", "pumb");
                ((EditText) child).setText(name);
                values.put(key, name);
            } else if (child instanceof ViewGroup) {
                // Recurses into nested layouts so fields wrapped in rows or containers are
                // reached; leaves that are not EditText are skipped.
                fill((ViewGroup) child, values);
            }
        }
    }
}
