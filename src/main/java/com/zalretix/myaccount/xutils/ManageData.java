/*
 * Activity that, on creation, only runs the base setup and shows the activity_manage_data layout.
 */
package com.zalretix.myaccount.xutils;

import android.app.Activity;
import android.os.Bundle;

import com.zalretix.myaccount.R;

public class ManageData extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_data);
    }
}
