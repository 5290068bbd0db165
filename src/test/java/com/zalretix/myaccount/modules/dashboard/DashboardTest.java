/*
 * Opens the Dashboard from Main's drawer and reads its status rows into a map from status name to
 * count text. One test checks that every status has a row with the signed-in user's counts. The
 * other checks that a failed load hides the loader, keeps the list visible and shows the error
 * toast.
 */
package com.zalretix.myaccount.modules.dashboard;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;
import com.zalretix.myaccount.modules.auth.Main;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends ServerTest {

    /** The counts the Dashboard shows, by status name. */
    public static Map<String, String> counts(Main main) {
        // drawer first waits for My Dashboard to finish loading, then opens the Dashboard item.
        drawer(main, R.id.nav_dashboard);
        // The counts come from the server, so the test waits until the list exists, is visible and
        // has an adapter.
        waitFor(() -> main.findViewById(R.id.rect_status_list) != null
                && main.findViewById(R.id.rect_status_list).getVisibility() == View.VISIBLE
                && ((RecyclerView) main.findViewById(R.id.rect_status_list)).getAdapter() != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rect_status_list);
        // Measuring and laying the list out at 1000 by 2000 creates its row views, so
        // getChildCount counts the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Map<String, String> counts = new HashMap<>();
        // Rows are keyed by status name; if two rows had the same name, the later count would
        // replace the earlier one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            counts.put(((TextView) row.findViewById(R.id.txt_status_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.txt_status_count)).getText().toString());
        }
        return counts;
    }

    @Test
    public void theDrawerShowsTheUsersEnquiryCountsPerStatus() {
        Main main = signIn("ravi", "ravi123");
        Map<String, String> counts = counts(main);
        assertEquals(main.getString(R.string.nav_dashboard), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Welcome \nRavi Kumar", ((TextView) main.findViewById(R.id.dash_user_name)).getText().toString());
        // Ravi has enquiry 1 (FOLLOW UP) and enquiry 2 (NEW); every status has a row.
        assertEquals(7, counts.size());
        assertEquals("1", counts.get("FOLLOW UP"));
        assertEquals("1", counts.get("NEW"));
        assertEquals("0", counts.get("APPOINTMENT"));
    }

    @Test
    public void aFailedLoadHidesTheLoaderAndSaysSo() {
        Main main = signIn("ravi", "ravi123");
        // Without istypes on the server, the status load fails.
        server.db.remove("istypes");
        drawer(main, R.id.nav_dashboard);
        waitFor(() -> main.findViewById(R.id.rel_status_loader) != null
                && main.findViewById(R.id.rel_status_loader).getVisibility() == View.GONE);
        // After the failed load, the list stays visible while the loader is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rect_status_list).getVisibility());
        assertEquals("Sorry some error occurred ", ShadowToast.getTextOfLatestToast());
    }
}
