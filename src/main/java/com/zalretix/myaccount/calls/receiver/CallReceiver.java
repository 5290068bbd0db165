/*
 * Tracks the phone's call state across broadcasts in two static fields, lastState and number.
 * onReceive picks a dialog from the change of state. showCaller turns the stored number into the
 * form the enquiries use and resolves the caller. It tries CallersHandler first, or else asks the
 * server asynchronously and caches what it finds. open builds the activity intent for the chosen
 * dialog, so the dialog appears either at once or only when the server's answer or failure
 * arrives.
 */
package com.zalretix.myaccount.calls.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.calls.api.CallService;
import com.zalretix.myaccount.calls.callers.Caller;
import com.zalretix.myaccount.calls.callers.CallersHandler;
import com.zalretix.myaccount.calls.config.CallConfig;
import com.zalretix.myaccount.calls.dialogs.CallEndedDialog;
import com.zalretix.myaccount.calls.dialogs.CallMissedDialog;
import com.zalretix.myaccount.calls.dialogs.CallStartedDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follows the phone's calls and shows the call dialogs: the caller's details while a call rings,
 * the missed-call dialog when a ringing call ends unanswered, and the call-ended dialog when an
 * answered or outgoing call ends. A caller is looked up in CallersHandler first, then on the
 * server, whose answer is kept in CallersHandler.
 */
public class CallReceiver extends BroadcastReceiver {
    private static final String TAG = CallReceiver.class.getSimpleName();

    // A receiver lives for one broadcast, so the call's state is kept here between broadcasts.
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    /**
     * Set by the outgoing-call broadcast or by the ringing broadcast, and read again when the call
     * goes idle, so the idle dialog shows the number saved earlier.
     */
    private static String number;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An outgoing call only records the number. lastState stays as it is, and the OFFHOOK and
        // IDLE broadcasts that follow choose the dialog.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Android sends each state twice, once without the number; the repeat changes nothing.
        if (state == null || state.equals(lastState)
                || (state.equals(TelephonyManager.EXTRA_STATE_RINGING) && !intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER))) {
            return;
        }
        // Ringing stores the incoming number first, because showCaller reads it from the static
        // field rather than from a parameter.
        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            showCaller(context, CallStartedDialog.class);
        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // The dialog depends on the state before IDLE. RINGING then IDLE is missed. RINGING,
            // OFFHOOK, IDLE, or an outgoing IDLE, OFFHOOK, IDLE, ends as call-ended. OFFHOOK
            // itself shows nothing and is only recorded below.
            showCaller(context, lastState.equals(TelephonyManager.EXTRA_STATE_RINGING) ? CallMissedDialog.class : CallEndedDialog.class);
        }
        // Updated after the dialog is chosen, since the IDLE branch above must still see the
        // previous state.
        lastState = state;
    }

    private static void showCaller(final Context context, final Class<?> dialog) {
        // Numbers are kept without the country code, as the enquiries hold them.
        final String mobile = number.startsWith(CallConfig.CALL_LOCALE) ? number.substring(CallConfig.CALL_LOCALE.length()) : number;
        final CallersHandler callers = new CallersHandler(context);
        // A cached caller opens the dialog at once with no network request.
        Caller caller = callers.getCaller(mobile);
        if (caller != null) {
            open(context, dialog, caller, mobile);
            return;
        }
        // On a cache miss the lookup is asynchronous, and the dialog opens from one of the
        // callbacks below.
        CallService api = ApiClient.getApiClient().create(CallService.class);
        api.getCallerInfo(mobile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Caller found = null;
                try {
                    // The error body is parsed too, so a failed status whose JSON has "error" set
                    // to true yields no caller rather than an exception.
                    JSONObject object = new JSONObject(response.isSuccessful() ? response.body().string() : response.errorBody().string());
                    if (!object.getBoolean("error")) {
                        JSONObject obj = object.getJSONObject("data").getJSONObject("callers");
                        found = new Caller();
                        found.setId(obj.getInt("id"));
                        found.setName(obj.optString("name", ""));
                        // Without a "mobile" field, the stripped number that was looked up is
                        // kept.
                        found.setMobile(obj.optString("mobile", mobile));
                        found.setMail(obj.optString("mail", ""));
                        found.setDistrict(obj.optString("district", ""));
                        found.setAddress(obj.optString("address", ""));
                        // Cached so the next call from this number is found without asking the
                        // server.
                        callers.addCaller(found);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not a caller was found, so an unknown number still gets its
                // dialog.
                open(context, dialog, found, mobile);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // A network failure still opens the dialog, showing the number as unknown.
                open(context, dialog, null, mobile);
            }
        });
    }

    private static void open(Context context, Class<?> dialog, Caller caller, String mobile) {
        Intent intent = new Intent(context, dialog);
        // Needed because a receiver's context is not an activity, and starting an activity from it
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("exist", caller != null);
        intent.putExtra("name", caller != null ? caller.getName() : context.getString(R.string.str_call_unknown));
        intent.putExtra("mobile", mobile);
        // An id of 0 stands for "no enquiry" together with exist set to false.
        intent.putExtra("id", caller != null ? caller.getId() : 0);
        context.startActivity(intent);
    }
}
