package com.zalretix.myaccount.modules.xsettings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zalretix.myaccount.R;

/**
 * App settings, kept in the default shared preferences: the daily report type.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_settings);
    }
}
