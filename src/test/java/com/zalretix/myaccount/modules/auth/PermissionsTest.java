/*
 * Sets Main up directly and checks that it asks at once for the five phone and location
 * permissions in PHONE. It also checks that Main starts the overlay-permission settings screen for
 * this package. When Android says a rationale should be shown, Main first shows a dialog with the
 * phone rationale text and only requests the permissions after its positive button.
 */
package com.zalretix.myaccount.modules.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PermissionsTest extends ServerTest {

    /**
     * assertArrayEquals compares element by element, so the request must list the permissions in
     * this order.
     */
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void mainAsksForThePhonePermissionsAndTheOverlayRightAtStart() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(PHONE, request.requestedPermissions);
        // The overlay screen is started for a result, with the package given as "package:" data.
        Intent overlay = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:com.zalretix.myaccount", overlay.getDataString());
    }

    @Test
    public void theRationaleDialogShowsWhenAndroidAsksForOneAndAllowAsksAgain() {
        for (String permission : PHONE) {
            // Marks every permission in PHONE as needing a rationale before Main starts.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // Nothing is requested while the rationale dialog waits for an answer.
        assertNull(shadowOf(main).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work that follows the click finish before the request is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(main.getString(R.string.str_permission_phone_rationale),
                ((android.widget.TextView) rationale.findViewById(android.R.id.message)).getText().toString());
    }
}
