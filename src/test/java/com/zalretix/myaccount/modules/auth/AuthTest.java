/*
 * Covers the launch path from Splash to Login or Version, the no-network dialog, sign-in, refused
 * sign-in and sign-out. Each case runs against the stub server, whose db the tests edit to set it
 * up. Session state is read back through a new SessionManager on the application after each step.
 */
package com.zalretix.myaccount.modules.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.ServerTest;
import com.zalretix.myaccount.xsession.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends ServerTest {

    /**
     * A new manager on each call, reading the application's stored session.
     */
    private SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchReachesLoginWhenTheAppIsCurrent() {
        // With the stub server's stock data, Splash starts Login and finishes itself.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        next(splash, Login.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchAsksForAnUpdateWhenTheServerHasANewerVersion() throws Exception {
        // Raising the server's android vcode makes it newer than the app, so Splash starts Version
        // instead of Login.
        server.db.getJSONObject("android").put("vcode", 4);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        next(splash, Version.class);
    }

    @Test
    public void launchWithoutNetworkOffersTryAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can give the network back after Splash has seen none.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, Splash shows a dialog and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Try Again with the network back goes on to the version check.
        shadowOf(cm).setActiveNetworkInfo(network);
        // The neutral button is Try Again; with the network back, it goes on through the version
        // check to Login.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        next(splash, Login.class);
    }

    @Test
    public void launchWithoutNetworkChecksAgainOnReturnFromTheSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the system Settings screen, so the test waits for that
        // intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Pause, stop, restart and resume stand for coming back from Settings; Splash checks again
        // and now reaches Login.
        controller.pause().stop().restart().resume();
        next(splash, Login.class);
    }

    @Test
    public void aFailedVersionCheckSaysSoAndCloses() {
        // With no android entry on the server, the version check fails: Splash shows the error
        // toast and finishes without starting anything.
        server.db.remove("android");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(splash::isFinishing);
        // The toast text must match exactly, trailing space included.
        assertEquals("Sorry some error occurred ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void signInFillsTheSessionAndOpensMain() throws Exception {
        Main main = signIn("anita", "anita123");
        SessionManager session = session();
        assertTrue(session.isLoggedIn());
        // After sign-in, the session holds user id 11, employee id 101 and user data with emp_no
        // EMP101, and Apps.appsList has 2 entries.
        assertEquals(11, session.getUserId());
        assertEquals(101, session.getEmpId());
        assertFalse(session.getApiKey().isEmpty());
        assertEquals("EMP101", new JSONObject(session.getUserData()).getString("emp_no"));
        assertEquals(2, Apps.appsList.size());
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        assertEquals("Anita Rao", ((TextView) nav.getHeaderView(0).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void wrongPasswordOrNoAppAccessKeepsTheUserOnLogin() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.inp_login_username, "anita");
        type(login, R.id.inp_login_password, "wrong");
        click(login, R.id.btn_login);
        // The sign-in answer comes from the server, so the test waits for the first toast before
        // reading it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());

        // suresh signs in with the right password, but is not allowed this app.
        type(login, R.id.inp_login_username, "suresh@corp.example");
        type(login, R.id.inp_login_password, "suresh123");
        click(login, R.id.btn_login);
        // The previous toast starts with "Invalid", so waiting for one that does not waits for the
        // answer to the second attempt.
        waitFor(() -> !ShadowToast.getTextOfLatestToast().startsWith("Invalid"));
        assertEquals(login.getString(R.string.string_login_no_access), ShadowToast.getTextOfLatestToast());
        // A refused sign-in stores no session and starts no activity.
        assertFalse(session().isLoggedIn());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aSignedInUserGoesStraightToMain() {
        signIn("ravi", "ravi123");
        // Once signed in, a newly started Login forwards straight to Main.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToLogin() {
        Main main = signIn("ravi", "ravi123");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the sign-out.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(main, Login.class);
        assertFalse(session().isLoggedIn());
        // After sign-out, the API key reads as empty and the employee id as 0.
        assertEquals("", session().getApiKey());
        assertEquals(0, session().getEmpId());
    }
}
