/*
 * Application subclass that starts Stetho and Crashlytics, records the package name, and stores
 * itself in a static field so getInstance and getContext can reach it from anywhere.
 */
package com.zalretix.myaccount.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.zalretix.myaccount.calls.utils.CallUtils;
import com.zalretix.myaccount.uutils.Uutils;

import io.fabric.sdk.android.Fabric;

public class AppController extends Application {
    /**
     * Log or request TAG
     */
    protected final String TAG = getClass().getSimpleName();
    public static String PACKAGE_NAME;

    @Override
    public void onCreate() {
        super.onCreate();

        //PACKAGE_NAME
        PACKAGE_NAME = getApplicationContext().getPackageName();

        //Stetho
        Stetho.initializeWithDefaults(this);

        //Fabric
        Fabric.with(this, new Crashlytics());

        // This is set before the two reads below, so any code they reach that calls getContext
        // already finds an instance.
        mInstance = this;
        // READ STORED UNIQUE ID
        String uuid = Uutils.id(getApplicationContext());
        // Both read values are only logged here.
        Log.d(TAG, "uuid : " + uuid);
        // READ STORED LAST CALL ID
        Integer lastCallId = CallUtils.getLastCallId(getApplicationContext());
        Log.d(TAG, "lastCallId : " + lastCallId);
    }

    //Singleton class
    private static AppController mInstance;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    //APPLICATION CONTEXT GETTER
    public static Context getContext(){
        // This works only after onCreate has run; before that mInstance is null and this line
        // throws NullPointerException.
        return mInstance.getApplicationContext();
    }


}
