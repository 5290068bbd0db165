/*
 * Shows the customer details of one enquiry, chosen by the static EnquireDetails.eID, and lets the
 * user edit and send them back to the server. onCreateView binds the views; onViewCreated wires
 * pull-to-refresh and the edit button, then posts the first LoadData. LoadData fills the labels
 * and caches the values in the customer_* strings, which ShowEditDialogCustomer uses to pre-fill
 * its inputs. The dialog's Update button builds a JSON body for SaveCustomerDetails, and a
 * successful save calls LoadData again so the screen shows the server's copy.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.enquiries.api.EnquiresService;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquireCustomerDetails extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Taken from the runtime class, so a subclass would log under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are only valid while the
     * view exists.
     */
    @Bind(R.id.swipe_refresh_enquiry_customer) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.txt_enquiry_customer_name) TextView name;
    @Bind(R.id.txt_enquiry_customer_mobile) TextView mobile;
    @Bind(R.id.txt_enquiry_customer_email) TextView email;
    @Bind(R.id.txt_enquiry_customer_district) TextView district;
    @Bind(R.id.txt_enquiry_customer_address) TextView address;
    @Bind(R.id.txt_enquiry_status) TextView status;
    @Bind(R.id.rel_enquiry_loader) RelativeLayout loader;
    @Bind(R.id.rel_enquiry_details) ScrollView details;
    @Bind(R.id.fab_edit_customer_details) FloatingActionButton fab_edit_customer;

    /**
     * Cache of the last successfully loaded values; they stay empty strings until a load succeeds
     * and are used only to pre-fill the edit dialog.
     */
    String customer_name = "";
    String customer_mobile = "";
    String customer_email = "";
    String customer_district = "";
    String customer_address = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enquire_customer_details, container, false);
        // Binding here, before onViewCreated, is what makes the annotated fields non-null when
        // onViewCreated wires them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The four colours cycle in the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        //Fetch data from server
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The first load runs from the posted task, after the view
                                        // is attached; the swipe spinner is switched off because
                                        // LoadData shows its own loader layout instead.
                                        swipeRefreshLayout.setRefreshing(false);
                                        LoadData();
                                    }
                                }
        );

        fab_edit_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowEditDialogCustomer();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progress is shown by LoadData hiding the details
        // and showing the loader.
        swipeRefreshLayout.setRefreshing(false);
        LoadData();
    }

    private void ShowEditDialogCustomer(){
        //Set view for alert dialog
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_customer, null, false);

        //Initialise builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Back and outside taps do not close the dialog, so it ends only through Update or Cancel.
        builder.setCancelable(false);
        builder.setView(view);

        //Inject views to butter knife
        final DialogViews edtDialog = new DialogViews();
        // A new holder is bound for each dialog, so its inputs always belong to the dialog being
        // shown.
        ButterKnife.bind(edtDialog, view);

        //set data into fields
        edtDialog.edit_customer_name.setText(customer_name);
        // Pre-filled from the cache, so the inputs hold the values of the last successful load, or
        // are empty if none has succeeded.
        edtDialog.edit_customer_mobile.setText(customer_mobile);
        edtDialog.edit_customer_email.setText(customer_email);
        edtDialog.edit_customer_district.setText(customer_district);
        edtDialog.edit_customer_address.setText(customer_address);

        // The dialog closes on the click itself, before the request finishes; the result is
        // reported by SaveCustomerDetails through a toast.
        builder.setPositiveButton(getString(R.string.string_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try{
                    JSONObject jObjectData = new JSONObject();
                    jObjectData.put("name", edtDialog.edit_customer_name.getText().toString().trim());
                    jObjectData.put("mobile", edtDialog.edit_customer_mobile.getText().toString().trim());
                    // The email goes under "mail", the same key LoadData reads back.
                    jObjectData.put("mail", edtDialog.edit_customer_email.getText().toString().trim());
                    jObjectData.put("district", edtDialog.edit_customer_district.getText().toString().trim());
                    jObjectData.put("address", edtDialog.edit_customer_address.getText().toString().trim());
                    // modified_by carries the logged-in user's id from the session.
                    jObjectData.put("modified_by", new SessionManager(getActivity().getApplicationContext()).getUserId());

                    String final_data = jObjectData.toString();
                    Log.e(TAG, final_data);

                    SaveCustomerDetails(final_data);
                }catch (JSONException e){
                    // On a JSONException nothing is sent and the user sees no message.
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel closes the dialog without sending anything; the edits are lost and the
                // cache is left as it was.
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void SaveCustomerDetails(String data){
        // Not cancellable. It is dismissed in both callbacks, and in onResponse only after the try
        // blocks, so a parse error still closes it. A reply that comes after the fragment has left
        // its activity only closes it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.string_changing));
        progressDialog.setCancelable(false);
        progressDialog.show();

        EnquiresService api = ApiClient.getApiClient().create(EnquiresService.class);
        // The update targets the static EnquireDetails.eID, the same id LoadData reads, so that id
        // must be set before this screen is used.
        Call<ResponseBody> call = api.updateEnquiry(EnquireDetails.eID, data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }
                // Failure comes as a non-2xx status, a 2xx body whose "error" is true or a body
                // that cannot be read; each shows a toast.
                if(response.isSuccessful()){ //Success response
                    try {
                        // The body can be read only once, so it is kept in result for both the log
                        // and the parser.
                        String result =response.body().string();
                        Log.e(TAG, result);

                        JSONObject jObj = new JSONObject(result);
                        // A missing or non-boolean "error" key throws JSONException, caught below.
                        boolean error = jObj.getBoolean("error");
                        if(!error){
                            Toast.makeText(getActivity().getApplicationContext(),
                                    getString(R.string.string_update_success), Toast.LENGTH_LONG).show();
                            // A successful save reloads the enquiry, which refreshes the labels
                            // and the cache from the server's copy.
                            LoadData();
                        }else{
                            Toast.makeText(getActivity().getApplicationContext(),
                                    getString(R.string.string_update_failed), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                }else{ //Unsuccessful http response
                    try {
                        // The error body is read only for the log; the user sees the generic toast
                        // whatever it holds.
                        String error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs on network failure or when the request cannot be built or its answer cannot
                // be read.
                Log.e(TAG, t.toString());
                progressDialog.dismiss();
                // getActivity returns null once the fragment is detached, so the toast is shown
                // only while it is attached.
                if (isAdded()) {
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the edit button and details while loading, so the dialog cannot open on stale values.
     * The edit button is shown again only after a response with "error" false parses fully; a
     * failed load shows the details as they were and a toast, and a pull to refresh tries again.
     */
    private void LoadData(){
        fab_edit_customer.setVisibility(View.GONE);
        details.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);

        EnquiresService api = ApiClient.getApiClient().create(EnquiresService.class);
        // The enquiry to load comes from the static EnquireDetails.eID, not from the fragment's
        // arguments.
        Call<ResponseBody> call = api.getEnquiry(EnquireDetails.eID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    // Returning here leaves the views untouched, since they may already be gone.
                    return;
                }
                if(response.isSuccessful()){
                    String res="";
                    try {
                        res=response.body().string();
                        JSONObject jObj = new JSONObject(res);
                        if(!jObj.getBoolean("error")){
                            // The expected shape is {"error": false, "data": {"inquiries":
                            // {...}}}; a missing "data" or "inquiries" throws and ends in the
                            // generic toast.
                            JSONObject inquiry = jObj.getJSONObject("data").getJSONObject("inquiries");
                            Log.e(TAG, String.valueOf(inquiry));
                            // Each value goes to its label and to the cached copy for the dialog.
                            // A missing key throws and stops here, so earlier fields keep their
                            // new values and the edit button stays hidden.
                            String c_name = inquiry.getString("name");
                            name.setText(c_name);
                            customer_name = c_name;
                            String c_mobile = inquiry.getString("mobile");
                            mobile.setText(c_mobile);
                            customer_mobile = c_mobile;
                            String c_mail = inquiry.getString("mail");
                            email.setText(c_mail);
                            customer_email = c_mail;
                            String c_district = inquiry.getString("district");
                            district.setText(c_district);
                            customer_district = c_district;
                            String c_address = inquiry.getString("address");
                            address.setText(c_address);
                            customer_address = c_address;

                            // The status is only shown; it is neither cached nor sent by the edit
                            // dialog.
                            String q_status = inquiry.getString("v_istatus");
                            status.setText(q_status);

                            // iuser and created_by are stored in static fields of EnquireDetails,
                            // shared with other code; getInt throws if either is missing or not a
                            // number, after all labels are already set, so the edit button stays
                            // hidden.
                            EnquireDetails.iUser = inquiry.getInt("iuser");
                            EnquireDetails.iCreatedBy =inquiry.getInt("created_by");

                            fab_edit_customer.setVisibility(View.VISIBLE);
                        }else{
                            // The server's "message" is shown as it is; if that key is missing,
                            // getString throws and the generic toast is shown instead.
                            Toast.makeText(getActivity().getApplicationContext(), jObj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    try {
                        String error =response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The generic toast is shown whether or not the error body could be read.
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                // Every reply, failed or not, ends the loading state, so a pull can load again.
                loader.setVisibility(View.GONE);
                details.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Log.e(TAG, t.toString());
                // On failure the details come back with whatever they held before the load
                // started.
                loader.setVisibility(View.GONE);
                details.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Non-static holder for the dialog's inputs; ShowEditDialogCustomer creates one per dialog,
     * and its fields are set only by ButterKnife.bind.
     */
    class DialogViews{
        @Bind(R.id.inp_edit_enquiry_customer_name) EditText edit_customer_name;
        @Bind(R.id.inp_edit_enquiry_customer_mobile) EditText edit_customer_mobile;
        @Bind(R.id.inp_edit_enquiry_customer_email) EditText edit_customer_email;
        @Bind(R.id.inp_edit_enquiry_customer_district) EditText edit_customer_district;
        @Bind(R.id.inp_edit_enquiry_customer_address) EditText edit_customer_address;
    }
}
