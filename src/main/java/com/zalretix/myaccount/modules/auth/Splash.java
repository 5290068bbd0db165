/*
 * Launch screen that checks connectivity and then asks the server for the latest Android version
 * code. With a network, AppVersion sends the request. A server code above 3 opens Version at once;
 * otherwise Login opens after a delay that keeps the splash up for about 2 seconds. Without a
 * network, ShowDialog offers Settings, Try Again or Exit, and the settingsOpened flag lets
 * onRestart run the check again on return from settings. The delayed move to Login is posted on
 * myHandler, and onDestroy drops it.
 */
package com.zalretix.myaccount.modules.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.xlibs.XUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Splash extends AppCompatActivity {
    private static final String TAG = Splash.class.getSimpleName();
    Runnable myRunnable;
    private String tag_string_req = "";
    /**
     * Created with the activity on the main thread, so the runnables posted to it run on the main
     * looper; it carries the delayed move to Login.
     */
    Handler myHandler = new Handler();
    /**
     * Set when the no-network dialog opens the system settings, so that coming back checks again.
     */
    boolean settingsOpened = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        /**
         * Set Status Bar Colour
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        /**
         * Log app version, then check the API version
         */
        String packageName = "com.zalretix.myaccount";
        // These values are only logged here; AppVersion compares against its own literal 3, so a
        // new release must update both places.
        int versionCode = 3;
        String versionName = "1.0.2";

        Log.d(TAG, packageName +", "+versionCode+", "+versionName);
        // Exactly one path runs: the version request, or the no-network dialog, whose buttons lead
        // back into the same choice.
        if (XUtils.isInternetAvailable(getApplicationContext())){
            AppVersion();
        }else {
            ShowDialog();
        }
    }

    /**
     * Back from the settings opened by the no-network dialog, connectivity is checked again: the
     * version check goes on, or the dialog comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after leaving through Home or another app. The flag limits the
        // recheck to returns from the settings screen, and it is cleared first so that a later
        // restart does not check twice.
        if (settingsOpened) {
            settingsOpened = false;
            if (XUtils.isInternetAvailable(getApplicationContext())){
                AppVersion();
            }else {
                ShowDialog();
            }
        }
    }

    /**
     * The pending move to Login is dropped when the screen goes, e.g. on back during the delay.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message on this handler, including the
        // delayed move to Login.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Any read or parse failure, any non-2xx reply or server error, and any network failure, shows
     * a toast and closes this screen.
     */
    private void AppVersion() {
        // Taken before the call is queued, so takenTime covers the whole network round trip up to
        // the reply.
        final long startTime = System.currentTimeMillis();
        final VersionService api = ApiClient.getHRMSApiClient().create(VersionService.class);
        Call<ResponseBody> call = api.getAppVersion();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the callbacks may start activities
        // and show toasts.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        long endTime = System.currentTimeMillis();
                        // Worked example: a reply after 500 ms gives afterTime 1500, so Login
                        // opens 2 seconds after the start; a reply after 2500 ms leaves afterTime
                        // at 1, so Login opens almost at once.
                        final int takenTime = (int) (endTime - startTime);
                        // keep the splash visible for at least 2 seconds
                        int afterTime = 1;
                        if (takenTime < 2000) {
                            afterTime = 2000 - takenTime;
                        }
                        // string() reads and closes the body, so the text is kept in result and
                        // not read again.
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject object = new JSONObject(result);
                        // getBoolean, getJSONObject and getInt throw JSONException when a key is
                        // missing or has the wrong type, and that lands in the catch below.
                        boolean error = object.getBoolean("error");
                        // When the server reports an error, its message is shown and the screen
                        // closes.
                        if (!error){
                            JSONObject data = object.getJSONObject("data");
                            JSONObject androidInfo = data.getJSONObject("android");
                            int vcode = androidInfo.getInt("vcode");
                            int versionCode = 3;
                            String versionName = "1.0.2";
                            Log.d("xplo", String.valueOf(versionCode)+", "+versionName);
                            // Example: vcode 4 opens Version right away, with no splash delay;
                            // vcode 3 or lower goes to Login after finalAfterTime.
                            if (vcode > versionCode){
                                startActivity(new Intent(Splash.this, Version.class));
                                finish();
                            }else {
                                // afterTime is reassigned above, so it is not effectively final;
                                // this copy lets the anonymous Runnable capture it.
                                final int finalAfterTime = afterTime;
                                myHandler.postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                startActivity(new Intent(Splash.this, Login.class));
                                                finish();
                                            }
                                        }, finalAfterTime);
                            }
                        }else {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }else {
                    // A non-2xx reply is logged, then the user is told and the activity closes.
                    try {
                        // For a non-2xx status, errorBody holds the server's text; it is read only
                        // for the log.
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP reply arrives at all, such as on a timeout or a refused
                // connection.
                Log.e(TAG, t.toString());
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Show Dialog for No Internet
     */
    private void ShowDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this );
        alertDialogBuilder.setTitle("Warning!");
        alertDialogBuilder
                .setMessage("No Internet Access")
                .setCancelable(false)
                .setPositiveButton(" Settings ",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Set before leaving so that onRestart knows to check again when the user
                        // comes back.
                        settingsOpened = true;
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNeutralButton(" Try Again ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The tapped button has already dismissed this dialog, so a fresh one is
                        // built if the network is still down.
                        if (XUtils.isInternetAvailable(getApplicationContext())){
                            AppVersion();
                        }else {
                            ShowDialog();
                        }
                    }
                })
                .setNegativeButton("  Exit  ",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Cancelling dismisses the dialog before the activity finishes.
                        dialog.cancel();
                        finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
