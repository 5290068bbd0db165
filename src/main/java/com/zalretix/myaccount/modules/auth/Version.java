package com.zalretix.myaccount.modules.auth;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalretix.myaccount.R;

/**
 * Shown when the server has a newer app version: it asks the user to update.
 */
public class Version extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
    }
}
