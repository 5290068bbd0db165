/*
 * Dialog-styled activity for a missed call. It shows the caller's name and number from the intent
 * extras and offers a call-back button plus two close controls, each of which finishes the
 * activity. All setup sits in one try block, so an exception is logged and any later steps are
 * left undone.
 */
package com.zalretix.myaccount.calls.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class CallMissedDialog extends Activity
{
    //FIND VIEW BY ID
    @Bind(R.id.txt_call_missed_name)
    TextView caller_name;
    @Bind(R.id.txt_call_missed_number)
    TextView caller_number;
    @Bind(R.id.img_call_missed_close)
    ImageView caller_close;
    @Bind(R.id.btn_call_missed_call)
    Button btn_call;
    @Bind(R.id.btn_call_missed_close)
    Button btn_close;

    /**
     * Log or request TAG
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try {
            //REMOVING TITLE BAR
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Outside touches are ignored, so the dialog ends only through its buttons or the
            // close icon.
            setFinishOnTouchOutside(false);

            // The no-title request comes before super.onCreate and setContentView, because window
            // features cannot be requested after content is added.
            super.onCreate(savedInstanceState);

            //BIND VIEWS
            setContentView(R.layout.activity_call_missed_dialog);
            // Views exist only after setContentView, so binding must come after it.
            ButterKnife.bind(this);

            //DIALOG SIZE SET
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // This stretches the dialog to full screen width over a translucent window.
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.format = PixelFormat.TRANSLUCENT;
            getWindow().setAttributes(lp);

            //DATA FETCH
            final String  name      = getIntent().getExtras().getString("name");
            final String  number    = getIntent().getExtras().getString("mobile");

            //ASSIGNING TEXT INTO TEXTVIEW
            caller_name.setText(name);
            caller_number.setText(number);

            //FINISH IF MISSED CALL DIALOG CLOSED
            caller_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //FINISH IF CLOSE CALL DIALOG
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //CALLING PERMISSION
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                btn_call.setEnabled(false);
            else
                btn_call.setEnabled(true);

            //CALL STARTED
            btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Permission is checked again at click time; without it nothing is dialed and
                    // only a log line is written.
                    if (ActivityCompat.checkSelfPermission(CallMissedDialog.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "NO PERMISSIONS");
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The number goes into the tel: URI exactly as read from the extras.
                        callIntent.setData(Uri.parse("tel:"+number));
                        startActivity(callIntent);
                    }
                    // This closes the dialog whether or not a call was started.
                    finish();
                }
            });
        }
        catch(Exception e){
            Log.d("Exception", e.toString()); e.printStackTrace();
        }
    }
}
