package com.zalretix.myaccount.uutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalretix.myaccount.app.AppConfig;

import java.util.UUID;

/**
 * A random id made on first use and kept in the preference file PREF_UNIQUE_ID, which
 * MyBackUpPlace backs up.
 */
public class Uutils {

    public static synchronized String id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppConfig.PREF_UNIQUE_ID, Context.MODE_PRIVATE);
        String uniqueID = prefs.getString(AppConfig.PREF_UNIQUE_ID, null);
        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            prefs.edit().putString(AppConfig.PREF_UNIQUE_ID, uniqueID).commit();
        }
        return uniqueID;
    }
}
