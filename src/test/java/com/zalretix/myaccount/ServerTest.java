package com.zalretix.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.zalretix.myaccount.modules.auth.Login;
import com.zalretix.myaccount.modules.auth.Main;

import hrms.HrmsServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against a fresh stub server, which the app finds through "myaccount.server".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected HrmsServer server;

    @Before
    public void startServer() throws Exception {
        server = new HrmsServer(0);
        System.setProperty("myaccount.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, with its clock, until the condition holds (calls answer on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another, checks its class and starts it as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Opens a ClickToSelectEditText's list and picks the item at index. */
    public static void choose(View picker, int index) {
        picker.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, 0);
    }

    /** Chooses a drawer item of Main, once My Dashboard (shown first) has its answers. */
    public static void drawer(Main main, int id) {
        waitFor(() -> main.findViewById(R.id.lin_my_dashboard_employee_reports_container) == null
                || main.findViewById(R.id.lin_my_dashboard_employee_reports_container).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.lin_my_dashboard_employee_info_container).getVisibility() == View.VISIBLE);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /** Signs in through the Login screen and returns the Main screen it opens. */
    public static Main signIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.inp_login_username, user);
        type(login, R.id.inp_login_password, password);
        click(login, R.id.btn_login);
        Main main = next(login, Main.class);
        // Main asks for the overlay right on the system's settings screen; the tests go on without it.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }
}
