/*
 * Dialog-styled activity shown after a call ends. It reads the caller's name, number and an exist
 * flag from the intent extras and shows them. It offers a redial, a new enquiry for an unknown
 * number, or the details of an existing one, and every action and both close controls finish it.
 * Setup runs in one try block, so a failure partway, such as absent extras, is logged and leaves
 * the later views and listeners unset.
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
import com.zalretix.myaccount.modules.enquiries.cnew.CreateEnquiryNew;
import com.zalretix.myaccount.modules.enquiries.details.EnquireDetails;

public class CallEndedDialog extends Activity {

    //FIND VIEW BY ID
    @Bind(R.id.txt_call_ended_name)
    TextView caller_name;
    @Bind(R.id.txt_call_ended_number)
    TextView caller_number;
    @Bind(R.id.img_call_ended_close)
    ImageView call_close;
    @Bind(R.id.btn_call_ended_call)
    Button btn_call;
    @Bind(R.id.btn_call_ended_add_new)
    Button btn_new;
    @Bind(R.id.btn_call_ended_existing)
    Button btn_existing;
    @Bind(R.id.btn_call_ended_close)
    Button btn_close;

    /**
     * Log or request TAG
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            //REMOVING TITLE BAR
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Outside touches are ignored, so only the close icon, the close button or an action
            // ends the dialog.
            setFinishOnTouchOutside(false);

            // The window feature is requested before super.onCreate and setContentView because
            // Android rejects feature requests once content has been added.
            super.onCreate(savedInstanceState);

            //BIND VIEWS
            setContentView(R.layout.activity_call_ended_dialog);
            // Binding must follow setContentView, since the views are looked up in the layout it
            // inflates.
            ButterKnife.bind(this);

            //DIALOG SIZE SET
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Full width and a translucent format let the dialog span the screen over whatever
            // lies behind it.
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.format = PixelFormat.TRANSLUCENT;
            getWindow().setAttributes(lp);

            //DATA FETCH
            final Boolean exist     = getIntent().getExtras().getBoolean("exist");
            final String  name      = getIntent().getExtras().getString("name");
            final String  number    = getIntent().getExtras().getString("mobile");

            //ASSIGNING AS TEXT INTO TEXTVIEW
            caller_name.setText(name);
            caller_number.setText(number);

            //SHOWING BUTTONS BY CALLER EXISTENCE
            if(exist) {
                // Exactly one of the two enquiry buttons is visible: existing for a known caller,
                // new for an unknown one.
                btn_new.setVisibility(View.GONE);
                btn_existing.setVisibility(View.VISIBLE);
            } else {
                btn_new.setVisibility(View.VISIBLE);
                btn_existing.setVisibility(View.GONE);
            }

            //CALLING PERMISSON
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The button starts disabled without CALL_PHONE, and the click handler repeats the
                // check before dialing.
                btn_call.setEnabled(false);
            } else {
                btn_call.setEnabled(true);
            }

            // CALL STARTED
            btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ActivityCompat.checkSelfPermission(CallEndedDialog.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "NO PERMISSIONS");
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:"+number));
                        startActivity(callIntent);
                    }
                    // This runs in both branches, so the dialog closes even when no call is
                    // placed.
                    finish();
                }
            });

            // ADD NEW ENQUIRY
            btn_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cnew = new Intent(getApplicationContext(), CreateEnquiryNew.class);
                    // The new enquiry screen receives the number under the same mobile key that
                    // this dialog read it from.
                    cnew.putExtra("mobile", number);
                    startActivity(cnew);
                    finish();
                }
            });

            // OPEN EXISTING ENQUIRY
            btn_existing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent existing = new Intent(getApplicationContext(), EnquireDetails.class);
                    // getInt returns 0 when no id extra was sent.
                    Integer id = getIntent().getExtras().getInt("id");
                    existing.putExtra("id", id);
                    // This passes whatever value the static statusPosition field of EnquireDetails
                    // holds at click time.
                    existing.putExtra("position", EnquireDetails.statusPosition);
                    startActivity(existing);
                    finish();
                }
            });

            //FINISH IF CALL DIALOG CLOSED
            call_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //FINISH IF CLOSE CALL
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }catch(Exception e){
            //EXCEPTION HANDLER
            Log.d("Exception", e.toString());e.printStackTrace();
        }
    }
}
