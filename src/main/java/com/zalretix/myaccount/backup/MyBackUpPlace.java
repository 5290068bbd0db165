package com.zalretix.myaccount.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.zalretix.myaccount.app.AppConfig;

import java.io.IOException;

public class MyBackUpPlace extends BackupAgentHelper {
    static final String PREFS = "myprefs";

    // A key to uniquely identify the set of backup data
    static final String PREFS_BACKUP_KEY = "myprefs";

    // Allocate a helper and add it to the backup agent
    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
        // Backs up the auth, unique-id and last-sync preference files together under one key, so
        // they are also restored together.
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, AppConfig.PREF_AUTH, AppConfig.PREF_UNIQUE_ID, AppConfig.PREF_LAST_SYNC_CALL);
        addHelper(PREFS_BACKUP_KEY, helper);
    }

    /**
     * Log or request TAG
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
        // The helper does the actual writing. This line only logs that a backup pass ran.
        super.onBackup(oldState, data, newState);
        Log.e(TAG, "onBackup");
    }

}
