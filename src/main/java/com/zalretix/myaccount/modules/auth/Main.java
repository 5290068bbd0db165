/*
 * Hosts the signed-in screen: a navigation drawer whose items swap fragments into frame_container
 * or open settings and logout, with a header showing the stored user's name, employee number and
 * photo. onCreate must assign the views in initViews before the header, the menu listener and
 * setFragment use them. It loads the my-dashboard fragment only on a fresh start. The phone, call
 * log and location rights and the overlay right are requested through MainPermissionsDispatcher,
 * which calls back into the annotated methods here with each outcome. Back presses close the
 * drawer first and need a second press within three seconds to leave.
 */
package com.zalretix.myaccount.modules.auth;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalretix.myaccount.R;
import com.zalretix.myaccount.modules.dashboard.Dashboard;
import com.zalretix.myaccount.modules.dashboard.Dummy;
import com.zalretix.myaccount.modules.enquiries.all.Enquires;
import com.zalretix.myaccount.modules.myaccount.MyDashboard;
import com.zalretix.myaccount.modules.xsettings.SettingsActivity;
import com.zalretix.myaccount.xsession.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class Main extends AppCompatActivity {

    /**
     * Log tag from the runtime class's simple name, so a subclass would log under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * These views are assigned by initViews on every onCreate. initViews must run before
     * anything reads them.
     */
    private Toolbar toolbar;

    private DrawerLayout mDrawerLayout;

    /**
     * Links the toolbar's drawer icon to the drawer; its icon state is synced in onPostCreate and
     * again on configuration changes.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * ButterKnife.bind in onCreate fills this through Main$$ViewBinder, which writes the field
     * directly, so it must stay non-private; it anchors the exit Snackbar.
     */
    @Bind(R.id.main_coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    private NavigationView navigationView;

    /**
     * Holds the signed-in user's JSON data for the header and is cleared on logout; it is created
     * in onCreate before setUpHeaderView reads it.
     */
    private SessionManager session;

    /**
     * Last checkable drawer item the listener checked, kept so the next selection can uncheck it;
     * null until the first checkable selection.
     */
    private MenuItem mPreviousMenuItem = null;

    protected final Integer PERMISSION_GROUP_PHONE = 1500;
    /**
     * True for three seconds after a first back press with the drawer closed; a second press in
     * that window leaves the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView so that main_coordinatorLayout exists when it is looked up; a
        // missing view makes the binder fail.
        ButterKnife.bind(this);

        // The session must exist before setUpHeaderView, which parses the stored user from it.
        session = new SessionManager(getApplicationContext());

        // initViews assigns toolbar, drawer, navigation view and fragmentManager; the header, the
        // listener and setFragment below all use them, so this call must come first.
        initViews();
        setUpHeaderView();
        onMenuItemSelected();

        registerUserOneSignal();

        // Only on a first launch: after a recreation the fragment manager restores the previous
        // fragment, and replacing it here would reset the user's screen.
        if (savedInstanceState == null) {
            // Checks the my-dashboard item and loads its fragment with an empty bundle, as if the
            // user had picked it from the drawer.
            navigationView.setCheckedItem(R.id.nav_my_dashboard);
            MenuItem item = navigationView.getMenu().findItem(R.id.nav_my_dashboard);
            setFragment(item, new Bundle());
        }

        // Both requests run on every creation; each dispatcher call goes straight to the granted
        // method when the rights are already held.
        MainPermissionsDispatcher.askPhonePermissionWithCheck(Main.this);
        MainPermissionsDispatcher.systemAlertWindowWithCheck(Main.this);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press without arming the exit.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {

            // Second press inside the window: the default handling finishes the activity.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            doubleBackToExitPressedOnce = true;
            Snackbar.make(coordinatorLayout, " Press back again to exit the App ", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

            // Disarms after 3000 ms, so two presses further apart than that only show the Snackbar
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 3000);

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in processExtraData return this new intent rather than the one
        // that first started the activity.
        setIntent(intent);
        processExtraData();
    }

    /**
     * Reads an "ndata" extra holding a JSON object and parses its id, inqid and istatus integers;
     * a missing key or malformed text throws JSONException, which is printed and otherwise
     * ignored.
     */
    private void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without ndata, or with a null value for it, skips parsing.
            if (bundle.getString("ndata") != null) {
                String strdata = bundle.getString("ndata");

                try {

                    JSONObject ndata = new JSONObject(strdata);
                    int id = ndata.getInt("id");
                    int inqid = ndata.getInt("inqid");
                    int istatus = ndata.getInt("istatus");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //*********************************************************************************************
    // Permission-Build
    //*********************************************************************************************
    @NeedsPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
    void systemAlertWindow() {
    }

    @OnShowRationale(Manifest.permission.SYSTEM_ALERT_WINDOW)
    void systemAlertWindowOnShowRationale(PermissionRequest request) {

    }

    @OnPermissionDenied(Manifest.permission.SYSTEM_ALERT_WINDOW)
    void systemAlertWindowOnPermissionDenied() {
    }

    @OnNeverAskAgain(Manifest.permission.SYSTEM_ALERT_WINDOW)
    void systemAlertWindowOnNeverAskAgain() {
    }


    /**
     * The annotation lists the five rights the dispatcher asks for together; it calls this method
     * only when every one of them is granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission({
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
           })
    void askPhonePermission() {
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnShowRationale({
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
           })
    void showRationaleForPhonePermission(PermissionRequest request) {
        // Shows a dialog that the user must answer with either allow or deny.
        showRationaleDialog(R.string.str_permission_phone_rationale, request);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied({
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
           })
    void showDeniedForPhonePermission() {

        // Reached when a right was refused but a rationale could still be shown, or when the user
        // pressed deny in the rationale dialog.
        Log.e(TAG, "PERMISSION_GROUP_PHONE - Denied");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnNeverAskAgain({
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
           })
    void showNeverAskForPhonePermission() {

        // Reached when a refused right no longer allows a rationale, which the dispatcher reads as
        // "never ask again".
        Log.e(TAG, "PERMISSION_GROUP_PHONE - NeverAsk");
    }


    /**
     * setCancelable(false) leaves only the two buttons, so the request ends in proceed, which asks
     * the system again, or in cancel, which reports a denial.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(Main.this)
                .setPositiveButton(R.string.str_permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.str_permission_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route it by request code to the granted,
        // denied or never-ask method.
        MainPermissionsDispatcher.onRequestPermissionsResult(Main.this, requestCode, grantResults);
    }

    /**
     * The overlay right is granted on a settings screen, whose answer comes back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not passed on; the dispatcher re-checks the overlay right itself when the
        // request code matches.
        MainPermissionsDispatcher.onActivityResult(Main.this, requestCode);
    }

    //*********************************************************************************************
    // Permission-Build
    //*********************************************************************************************


    private void printLocation() {
        // Without coarse location granted, only "NO PERMISSION" is logged.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            String networkOperator = telephonyManager.getNetworkOperator();
            Log.e(TAG, "networkOperator : " + networkOperator);

            int networkType = telephonyManager.getNetworkType();
            Log.e(TAG, "networkType : " + String.valueOf(networkType));

            // The operator string holds the MCC in its first three digits and the MNC in the rest,
            // e.g. "12345" gives mcc 123 and mnc 45; an empty string skips the split.
            if (!TextUtils.isEmpty(networkOperator)) {
                int mcc = Integer.parseInt(networkOperator.substring(0, 3));
                int mnc = Integer.parseInt(networkOperator.substring(3));

                Log.e(TAG, "mcc : " + String.valueOf(mcc));
                Log.e(TAG, "mnc : " + String.valueOf(mnc));

            }

            // Cell id, location area code and primary scrambling code are read from the GSM cell
            // location and logged.
            GsmCellLocation cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();

            int nowcid = cellLocation.getCid();
            int nowlac = cellLocation.getLac();
            int nowpsc = cellLocation.getPsc();

            Log.e(TAG, "cid : " + String.valueOf(nowcid));
            Log.e(TAG, "lac : " + String.valueOf(nowlac));
            Log.e(TAG, "psc : " + String.valueOf(nowpsc));


        } else {
            Log.e(TAG, "NO PERMISSION");
        }
    }

    //*********************************************************************************************
    //*** DRAWER INIT
    //*********************************************************************************************


    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView = (NavigationView) findViewById(R.id.nav_view);


        // Set here so that setFragment, called later in onCreate, finds the manager ready.
        fragmentManager = getSupportFragmentManager();

        // The two string ids describe the open and closed drawer states for accessibility.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
            }


        };

        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after state restore so the icon matches whether the drawer was left open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update itself for a configuration change that the activity handles
        // without being recreated.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    private void setUpHeaderView() {

        // inflateHeaderView adds a fresh header each time it is called, and this runs once per
        // onCreate.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);

        CircleImageView photo = (CircleImageView) headerView.findViewById(R.id.user_photo);

        TextView name = (TextView) headerView.findViewById(R.id.user_name);

        TextView empno = (TextView) headerView.findViewById(R.id.user_empno);

        // Blank first, so when no user record can be parsed the fields stay empty.
        name.setText("");
        empno.setText("");


        try {
            // A record without name, emp_no or photo throws here. For example, a record with only
            // a missing photo gets name and number set, and then the catch blanks both.
            JSONObject user = new JSONObject(session.getUserData());
            name.setText(user.getString("name"));
            empno.setText(user.getString("emp_no"));
            // Gender "FEMALE" in any letter case picks the female default drawable; any other
            // value, or none, picks the male one; Glide then loads the photo URL into the same
            // view.
            photo.setImageResource((user.optString("gender", "MALE").equalsIgnoreCase("FEMALE") ? R.drawable.default_female : R.drawable.default_male));

            Glide.with(this)
                    .load(user.getString("photo"))
                    .centerCrop()
                    .into(photo);



        } catch (JSONException e) {
            name.setText("");
            empno.setText("");
            e.printStackTrace();
        }
    }

    private void onMenuItemSelected() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {


                // Checkable items only: the new item is checked and the previous one unchecked,
                // while reselecting the same item keeps it checked.
                if (item.isCheckable()) {
                    if (item == mPreviousMenuItem) {
                        item.setChecked(true);
                        if (mPreviousMenuItem != null) {
                            mPreviousMenuItem.setChecked(true);
                        }
                        mPreviousMenuItem = item;
                    } else {
                        item.setChecked(true);
                        if (mPreviousMenuItem != null) {
                            mPreviousMenuItem.setChecked(false);
                        }
                        mPreviousMenuItem = item;
                    }
                }

                // Close drawer
                mDrawerLayout.closeDrawers();

                // Perform action based on selection
                switch (item.getItemId()) {

                    // Settings opens a separate activity and logout asks for confirmation; neither
                    // changes the fragment or the toolbar title.
                    case R.id.nav_settings:
                        startActivity(new Intent(Main.this, SettingsActivity.class));
                        break;

                    case R.id.nav_logout:
                        confirmUserLogout();
                        break;

                    // Every other item, checkable or not, goes to setFragment with an empty
                    // bundle.
                    default:
                        setFragment(item, new Bundle());
                        break;
                }

                // False tells NavigationView not to mark the item as selected itself; the checked
                // state is handled by hand above.
                return false;
            }
        });
    }

    //*********************************************************************************************
    //*** FRAGMENT MANAGE
    //*********************************************************************************************

    private FragmentManager fragmentManager;

    /**
     * nav_my_dashboard, nav_dashboard (enquiry counts) and nav_enquiries (enquiry list) map to
     * their own fragments and receive the bundle. Every other item gets Dummy, with its title under
     * "data", and the bundle is ignored.
     */
    public void setFragment(MenuItem item, Bundle bundle) {
        // The toolbar title follows the chosen item, including items that end in Dummy.
        toolbar.setTitle(item.getTitle());
        Fragment fr = null;

        // Insert the fragment by replacing any existing fragment
        switch (item.getItemId()) {
            case R.id.nav_my_dashboard:
                fr = new MyDashboard();
                break;

            case R.id.nav_dashboard:
                fr = new Dashboard();
                break;

            case R.id.nav_enquiries:
                fr = new Enquires();
                break;

            default:

        }

        // Both branches tag the fragment with the item's title, and replace removes whatever
        // fragment was in frame_container.
        if (fr == null) {
            fr = new Dummy();
            Bundle b = new Bundle();
            b.putString("data", item.getTitle().toString());
            fr.setArguments(b);
            // commit is asynchronous; the new fragment is attached on a later pass of the main
            // thread.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fr, item.getTitle().toString()).commit();

        } else {
            fr.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frame_container, fr, item.getTitle().toString()).commit();
        }
    }


    private void registerUserOneSignal() {
        session = new SessionManager(getApplicationContext());
    }


    /**
     * Confirmation that the user must answer with a button; the negative button has no listener,
     * so it only closes the dialog.
     */
    private void confirmUserLogout() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.string_prompt_logout))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.string_logout_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        logoutUser();
                    }
                })
                .setNegativeButton(getString(R.string.string_logout_no), null)
                .show();
    }

    private void logoutUser() {
        // A non-cancelable spinner covers the one-second delay before the session is cleared.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setMessage(getString(R.string.string_logging_out));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // After 1000 ms on the main thread it marks the session logged out, wipes stored data,
        // opens Login and finishes this activity, so back cannot return here.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // on complete
                        session.setLogin(false);
                        session.clearData();

                        Intent loginActivity = new Intent(getApplicationContext(), Login.class);
                        startActivity(loginActivity);

                        finish();
                        progressDialog.dismiss();
                    }
                }, 1000);
    }




}
