/*
 * Dialog-styled activity that shows a caller's name and number from the intent extras, with a
 * close icon that finishes it. Setup runs in a try block, so failures are logged instead of ending
 * the activity.
 */
package com.zalretix.myaccount.calls.dialogs;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class CallStartedDialog extends Activity
{
    //FIND VIEW BY ID
    @Bind(R.id.txt_caller_name)
    TextView caller_name;
    @Bind(R.id.txt_caller_number)
    TextView caller_number;
    @Bind(R.id.img_caller_close)
    ImageView caller_close;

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
            // An outside touch does not dismiss this dialog; the close icon does.
            setFinishOnTouchOutside(false);

            // The feature request comes before super.onCreate and setContentView because window
            // features cannot be added after content is set.
            super.onCreate(savedInstanceState);

            //BIND VIEWS
            setContentView(R.layout.activity_caller_info_dialog);
            ButterKnife.bind(this);

            //DIALOG SIZE SET
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // A full-width, translucent window lets the dialog span the screen over whatever lies
            // beneath.
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.format = PixelFormat.TRANSLUCENT;
            getWindow().setAttributes(lp);

            //DATA FETCH
            final String  name      = getIntent().getExtras().getString("name");
            final String  number    = getIntent().getExtras().getString("mobile");

            //ASSIGNING TEXT TO TEXTVIEW
            caller_name.setText(name);
            caller_number.setText(number);

            //FINISH IF CALL STARTED DIALOG CLOSED
            caller_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        catch(Exception e){
            Log.d("Exception", e.toString());
            e.printStackTrace();
        }
    }
}
