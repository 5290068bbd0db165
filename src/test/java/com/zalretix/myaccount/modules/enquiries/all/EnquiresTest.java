/*
 * Opens the user's enquiry list from Main's drawer against the stub server and checks the rows and
 * their status icons. It checks that tapping a row opens EnquireDetails with that enquiry's id and
 * title. It also checks that a refresh whose server data lacks a field in one row still leaves the
 * rows shown.
 */
package com.zalretix.myaccount.modules.enquiries.all;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;
import com.zalretix.myaccount.modules.auth.Main;
import com.zalretix.myaccount.modules.enquiries.details.EnquireDetails;

import org.junit.Test;

public class EnquiresTest extends ServerTest {

    /** Opens the enquiry list from the drawer and lays its rows out. */
    public static RecyclerView list(Main main) {
        drawer(main, R.id.nav_enquiries);
        // The list fills from the server, so the test waits until it exists and has an adapter.
        waitFor(() -> main.findViewById(R.id.rect_inquiries_list) != null
                && ((RecyclerView) main.findViewById(R.id.rect_inquiries_list)).getAdapter() != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rect_inquiries_list);
        // Measuring and laying out creates the row views that the tests read by index.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void theDrawerListsTheUsersEnquiriesAndARowOpensItsDetails() {
        Main main = signIn("ravi", "ravi123");
        RecyclerView list = list(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("MOHAN LAL", ((TextView) list.getChildAt(0).findViewById(R.id.txt_enquire_name)).getText().toString());
        assertEquals("9898989898", ((TextView) list.getChildAt(1).findViewById(R.id.txt_enquire_mobile)).getText().toString());
        // Enquiry 1 is a follow-up, enquiry 2 is new.
        ImageView status = (ImageView) list.getChildAt(0).findViewById(R.id.img_enquire_status);
        // The icon is checked by the resource it was created from: enquiry 1 shows the follow-ups
        // icon.
        assertEquals(R.drawable.ic_menu_followups, shadowOf(status.getDrawable()).getCreatedFromResId());

        list.getChildAt(1).performClick();
        // Peeking first keeps the intent for the id check, because next then takes that same
        // intent off the queue.
        Intent details = shadowOf(main).peekNextStartedActivity();
        EnquireDetails opened = next(main, EnquireDetails.class);
        assertEquals(2, details.getIntExtra("id", 0));
        // After starting, EnquireDetails holds the opened id 2 in its static eID, and the title is
        // formatted with that id.
        assertEquals(2, EnquireDetails.eID);
        assertEquals(opened.getString(R.string.title_enquiry_details, 2), opened.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aRefreshWithABadRowKeepsTheRowsShown() throws Exception {
        Main main = signIn("ravi", "ravi123");
        RecyclerView list = list(main);
        // The second stored enquiry loses its mail field, so the refreshed answer has a row
        // without it.
        server.db.getJSONArray("inquiries").getJSONObject(1).remove("mail");
        // The refresh is called directly on the Enquires fragment among Main's fragments, as a
        // pull-to-refresh would do.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Enquires) {
                ((Enquires) fragment).onRefresh();
            }
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_inquiries);
        // The refreshing indicator stopping marks the refresh as handled.
        waitFor(() -> !swipe.isRefreshing());
        // Laying out again rebinds the rows after the refresh, before they are read.
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("SITA DEVI", ((TextView) list.getChildAt(1).findViewById(R.id.txt_enquire_name)).getText().toString());
    }
}
