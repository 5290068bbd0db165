/*
 * Signs in against the stub server, then drives the call handling with phone-state and
 * outgoing-call broadcasts. Each test checks which dialog activity is started and what it shows. A
 * known number that rings and is answered leads to CallStartedDialog, then CallEndedDialog, which
 * opens that caller's enquiry. An unknown outgoing number's ended call offers a new enquiry with
 * the number filled in. A ring that goes idle without off-hook gives CallMissedDialog, named from
 * the local caller cache.
 */
package com.zalretix.myaccount.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;
import com.zalretix.myaccount.calls.callers.Caller;
import com.zalretix.myaccount.calls.callers.CallersHandler;
import com.zalretix.myaccount.calls.dialogs.CallEndedDialog;
import com.zalretix.myaccount.calls.dialogs.CallMissedDialog;
import com.zalretix.myaccount.calls.dialogs.CallStartedDialog;
import com.zalretix.myaccount.modules.enquiries.cnew.CreateEnquiryNew;
import com.zalretix.myaccount.modules.enquiries.details.EnquireDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CallsTest extends ServerTest {

    /**
     * The dialogs are started from the application, so both sending broadcasts and finding started
     * activities go through this context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the phone-state broadcast; the incoming-number extra is added only when a number is
     * given.
     */
    private void phone(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
    }

    /** Waits for the receiver to open a dialog, checks its class and starts it. */
    private <T extends Activity> T dialog(Class<T> expected) {
        // Peeking leaves the intent queued, so the getNextStartedActivity call below takes that
        // same intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aKnownCallerRingsAndTheEndedCallOpensTheirEnquiry() {
        signIn("ravi", "ravi123");
        // Ringing arrives once without a number and once with it; the dialog must still show the
        // caller found by the number.
        phone(TelephonyManager.EXTRA_STATE_RINGING, null);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+919812345670");
        CallStartedDialog started = dialog(CallStartedDialog.class);
        assertEquals("MOHAN LAL", text(started, R.id.txt_caller_name));
        // The country prefix is dropped for display: "+919812345670" shows as "9812345670".
        assertEquals("9812345670", text(started, R.id.txt_caller_number));

        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        CallEndedDialog ended = dialog(CallEndedDialog.class);
        // A known caller gets no add-new button; the existing-enquiry button opens their enquiry.
        assertEquals(View.GONE, ended.findViewById(R.id.btn_call_ended_add_new).getVisibility());
        click(ended, R.id.btn_call_ended_existing);
        EnquireDetails details = next(ended, EnquireDetails.class);
        // The opened enquiry has id 1, and the position extra equals
        // EnquireDetails.statusPosition.
        assertEquals(1, details.getIntent().getIntExtra("id", 0));
        assertEquals(EnquireDetails.statusPosition, details.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void anUnknownNumbersEndedCallOffersANewEnquiryWithTheNumber() {
        signIn("ravi", "ravi123");
        // The outgoing number comes from NEW_OUTGOING_CALL; OFFHOOK then IDLE mark the call as
        // answered and ended.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "9000000001"));
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        CallEndedDialog ended = dialog(CallEndedDialog.class);
        // For an unknown number, the existing-enquiry button is hidden and the name shows
        // str_call_unknown.
        assertEquals(View.GONE, ended.findViewById(R.id.btn_call_ended_existing).getVisibility());
        assertEquals(app.getString(R.string.str_call_unknown), text(ended, R.id.txt_call_ended_name));
        click(ended, R.id.btn_call_ended_add_new);
        CreateEnquiryNew create = next(ended, CreateEnquiryNew.class);
        assertEquals("9000000001", text(create, R.id.inp_new_enquiry_customer_mobile));
    }

    @Test
    public void anUnansweredCallIsMissedAndTheCacheAnswersWithoutTheServer() {
        signIn("ravi", "ravi123");
        Caller caller = new Caller();
        caller.setId(2);
        caller.setName("SITA DEVI");
        caller.setMobile("9898989898");
        // Stores the caller in the local cache before the server address is moved to a port
        // nothing answers on.
        new CallersHandler(app).addCaller(caller);
        // No server answers now: the dialogs can only get the name from the cache.
        System.setProperty("myaccount.server", "http://127.0.0.1:1");

        // IDLE follows RINGING with no OFFHOOK between, so the call counts as missed.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+919898989898");
        assertEquals("SITA DEVI", text(dialog(CallStartedDialog.class), R.id.txt_caller_name));
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        CallMissedDialog missed = dialog(CallMissedDialog.class);
        assertEquals("SITA DEVI", text(missed, R.id.txt_call_missed_name));
        // In the missed dialog the call-back button is disabled, while Close handles the click and
        // finishes the dialog.
        assertFalse(missed.findViewById(R.id.btn_call_missed_call).isEnabled());
        assertTrue(missed.findViewById(R.id.btn_call_missed_close).performClick());
        assertTrue(missed.isFinishing());
    }
}
