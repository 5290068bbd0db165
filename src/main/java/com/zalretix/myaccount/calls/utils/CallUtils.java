package com.zalretix.myaccount.calls.utils;

import android.content.Context;

import com.zalretix.myaccount.app.AppConfig;

public class CallUtils {

    // Returns the id of the last synced call, kept in the preference file PREF_LAST_SYNC_CALL, or 0.
    public static Integer getLastCallId(Context context) {
        return context.getSharedPreferences(AppConfig.PREF_LAST_SYNC_CALL, Context.MODE_PRIVATE)
                .getInt(AppConfig.PREF_LAST_SYNC_CALL, 0);
    }
}
