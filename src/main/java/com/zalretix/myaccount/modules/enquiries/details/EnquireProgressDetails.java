/*
 * Shows the progress history of one enquiry in a pull-to-refresh list and lets permitted users add
 * a status entry through a dialog. Loading asks the server for the progress of the enquiry id held
 * in EnquireDetails.eID, refills the shared Progress.progressList and swaps in a new adapter. The
 * last entry's status is kept in lastStatus so the dialog can preselect it. Saving turns the
 * dialog's picks into a JSON object, posts it and reloads the list when the server reports no
 * error. Location permission handling is routed through the permissions dispatcher, which calls
 * back into the annotated methods.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.masters.Musers;
import com.zalretix.myaccount.modules.masters.Statuses;
import com.zalretix.myaccount.util.DividerItemDecoration;
import com.zalretix.myaccount.xlibs.ClickToSelectEditText;
import com.zalretix.myaccount.xlibs.XUtils;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RuntimePermissions
public class EnquireProgressDetails extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag for every log line here. It is taken from the runtime class, so a subclass logs under
     * its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    @Bind(R.id.swipe_refresh_inquiry_progress)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rect_inquiry_progress_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.rel_progress_loader)
    RelativeLayout loader;
    @Bind(R.id.fab_add_query_status)
    FloatingActionButton fab_add_status;
    /**
     * The istatus of the last entry in the most recent successful load, and 0 before any load. The
     * status dialog uses it to preselect its status field.
     */
    int lastStatus;
    /**
     * Built over Progress.progressList on each successful load.
     */
    private ProgressAdapter adapter;
    /**
     * Created in onViewCreated. Its user id decides whether the add button appears after a load.
     */
    private SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, then binds the four annotated fields, which must exist
        // before onViewCreated touches them.
        View view = inflater.inflate(R.layout.fragment_enquire_progress_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EnquireProgressDetailsPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, before the first load is posted, because the load's reply reads the user id
        // from it.
        session = new SessionManager(getActivity().getApplicationContext());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        // Posting defers the first load until the view is attached. The spinner is cleared first
        // because LoadData shows its own loader instead.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                        LoadData();
                                    }
                                }
        );
        // The add button opens the status dialog; LoadData controls whether the button is visible
        // at all.
        fab_add_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogNewStatus();
            }
        });

        // Sets whatever adapter the field holds now; each successful load sets a new one on the
        // list.
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getApplicationContext(), null));

    }

    @Override
    public void onRefresh() {
        // The pull spinner stops at once, and progress is shown by the loader view that LoadData
        // brings up.
        swipeRefreshLayout.setRefreshing(false);
        // fetching list
        LoadData();
    }

    /**
     * Run by the dispatcher when both coarse and fine location are held or have just been granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void askLocationPermission() {
    }

    /**
     * Called by the dispatcher when the system says an explanation should come before asking; the
     * request carries the follow-up.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showRationaleForLocationPermission(final PermissionRequest request) {
        showRationaleDialog(R.string.str_permission_location_rationale, request);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. The user ends it only through allow,
     * which asks the system for the permissions, or deny, which cancels the request.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.str_permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.str_permission_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    private void ShowDialogNewStatus() {
        // Inflated with no parent because the dialog supplies its own container.
        View view_edit = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_query_status, null, false);
        final AlertDialog.Builder edtDialog_Builder = new AlertDialog.Builder(getActivity());
        edtDialog_Builder.setCancelable(false);
        edtDialog_Builder.setTitle(getString(R.string.string_status_update));
        edtDialog_Builder.setView(view_edit);

        // A new holder per dialog, so views from an earlier dialog are never reused.
        final DialogViews dialogViews = new DialogViews();
        ButterKnife.bind(dialogViews, view_edit);

        // populating values from cache
        dialogViews.status.setItems(Statuses.statusesList);
        // Both pickers read the cached master lists. Their selected positions later index those
        // same lists, so the lists must not change while the dialog is open.
        dialogViews.assignto.setItems(Musers.musersList);

        // Looks lastStatus up in the status list. On a result of -1 the field starts unselected.
        int index = XUtils.getIndexIfObjWithAttr(Statuses.statusesList, lastStatus);
        if (index != -1) {
            dialogViews.status.setSelectedItem(index);
        }

        // TYPE_NULL keeps the soft keyboard from editing the field, so the date arrives only
        // through the picker below.
        dialogViews.other_date.setInputType(InputType.TYPE_NULL);
        final Calendar myCalendar = Calendar.getInstance();
        // Keeps the picked date in myCalendar, so reopening the picker starts from it. The text is
        // day-month-year, with the month one-based and padded to two digits but the day unpadded:
        // dayOfMonth 5 and monthOfYear 2 give 5-03- followed by the year.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dialogViews.other_date.setText(String.valueOf(dayOfMonth) + "-" + (((monthOfYear + 1) < 10) ? "0" : "") + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
                Log.e(TAG, String.valueOf(dayOfMonth) + "-" + (((monthOfYear + 1) < 10) ? "0" : "") + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
            }
        };
        dialogViews.other_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog d = new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The minimum is a second before now, so past days are blocked while today stays
                // selectable.
                d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                d.show();
            }
        });
        // Every pick hides both optional fields first. Ids 3 to 6 then clear the date and assignee
        // text and show the date field, and the assignee field is shown only for 3, 4 and 5.
        // Example: picking id 6 shows the date field alone, while picking id 2 leaves both hidden.
        dialogViews.status.setOnItemSelectedListener(new ClickToSelectEditText.OnItemSelectedListener<Statuses>() {
            @Override
            public void onItemSelectedListener(Statuses item, int selectedIndex) {
                dialogViews.layout_other_date.setVisibility(View.GONE);
                dialogViews.layout_other_assignto.setVisibility(View.GONE);
                int status = item.getId();
                if (status == 3 || status == 4 || status == 5 || status == 6) {
                    dialogViews.other_date.setText("");
                    dialogViews.assignto.setText("");
                    dialogViews.layout_other_date.setVisibility(View.VISIBLE);
                    if (status != 6)
                        dialogViews.layout_other_assignto.setVisibility(View.VISIBLE);
                    dialogViews.other_date.requestFocus();
                }
            }
        });
        // No action on picking an assignee; the choice is read from its selected position on save.
        dialogViews.assignto.setOnItemSelectedListener(new ClickToSelectEditText.OnItemSelectedListener<Musers>() {
            @Override
            public void onItemSelectedListener(Musers item, int selectedIndex) {

            }
        });
        // The dialog closes after this handler runs whether or not it returns early, so a missing
        // status discards what was entered.
        edtDialog_Builder.setPositiveButton(getString(R.string.string_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    final JSONObject jObjectData = new JSONObject();
                    // The selected status position indexes Statuses.statusesList; with no status
                    // picked nothing is sent. An iassignto of 0 means no assignee was picked.
                    if (dialogViews.status.getSelectedPosition() == -1) {
                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.string_update_failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Positions map back to ids through the same cached lists the pickers were
                    // given.
                    int istatus = Statuses.statusesList.get(dialogViews.status.getSelectedPosition()).getId();
                    int iassignto = 0;
                    if (dialogViews.assignto.getSelectedPosition() != -1) {
                        iassignto = Musers.musersList.get(dialogViews.assignto.getSelectedPosition()).getId();
                    }
                    // s_fdate stays the literal string NULL unless the typed text passes
                    // validateDateFormat, in which case convertDateFormat rewrites it.
                    String typedDate, s_fdate = "NULL";
                    typedDate = dialogViews.other_date.getText().toString().trim();
                    if (XUtils.validateDateFormat(typedDate)) {
                        s_fdate = XUtils.convertDateFormat(typedDate);
                    }
                    String remarks = dialogViews.other_remarks.getText().toString();

                    // The enquiry id is read from the static EnquireDetails.eID at save time, not
                    // captured when the dialog opened.
                    jObjectData.put("inqid", EnquireDetails.eID);
                    jObjectData.put("istatus",istatus);
                    jObjectData.put("remarks",remarks);
                    // fdate is sent only for status ids 3 to 6, and iassignto only there and only
                    // when non-zero. Example: istatus 6 with no date typed and no assignee yields
                    // inqid, istatus 6, remarks and fdate "NULL".
                    if (istatus == 3 || istatus == 4 || istatus == 5 || istatus == 6) {
                        jObjectData.put("fdate", s_fdate);
                        if (iassignto != 0)
                            jObjectData.put("iassignto", iassignto);
                    }
                    String final_data = jObjectData.toString();
                    Log.e(TAG, final_data);
                    SaveStatusDetails(final_data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        edtDialog_Builder.setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog statusalertDialog = edtDialog_Builder.create();
        statusalertDialog.show();
    }

    /**
     * Sends the JSON to createEnquiryStatus behind a progress dialog the user cannot cancel. The
     * server "message" is toasted in both outcomes, and the list reloads only when "error" is
     * false. A failed request or an unreadable reply is toasted too; a reply after the fragment
     * has left its activity only closes the dialog.
     */
    private void SaveStatusDetails(final String final_data) {
        // Progress dialog
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        // Shown before the request is queued and dismissed in every callback path, including
        // replies that arrive after the fragment has left.
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.string_creating));
        progressDialog.setCancelable(false);
        progressDialog.show();

        ProgressService api = ApiClient.getApiClient().create(ProgressService.class);
        Call<ResponseBody> call = api.createEnquiryStatus(final_data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Without an activity the toasts below have no context to use, so the dialog is
                // closed and the reply dropped.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject o = new JSONObject(result);
                        // Both branches toast the server's message. Only a false error flag
                        // triggers LoadData, which hides the list and reloads it.
                        if (!o.getBoolean("error")) {
                            Toast.makeText(getActivity().getApplicationContext(), o.getString("message"), Toast.LENGTH_LONG).show();
                            LoadData();
                        } else { // Failed
                            Toast.makeText(getActivity().getApplicationContext(), o.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else { // api response error
                    try {
                        // The error body is logged for diagnosis; failing to read it changes
                        // nothing else.
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                // Reached after every branch above, including caught exceptions.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // Dismissed before the isAdded check, so the dialog closes even when the fragment
                // is gone; only the toast needs the activity.
                progressDialog.dismiss();
                if (isAdded()) {
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // loading the enquiry's progress list from server
    private void LoadData() {
        // The button and list stay hidden behind the loader until a load returns "error" false. On
        // an error flag, a failed response, an exception or a network failure, the loader gives way
        // to the list as it was, so a pull can retry, a toast tells the user and the button stays
        // hidden.
        fab_add_status.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        ProgressService api = ApiClient.getApiClient().create(ProgressService.class);
        // The enquiry id comes from the static EnquireDetails.eID at the moment of the call.
        Call<ResponseBody> call = api.getEnquiryProgress(EnquireDetails.eID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject o = new JSONObject(result);
                        if (!o.getBoolean("error")) {
                            // A missing data object or istatuses array throws JSONException, which
                            // is caught below with a generic toast.
                            JSONObject objTop = o.getJSONObject("data");
                            JSONArray objStatuses = objTop.getJSONArray("istatuses");
                            Log.e(TAG, String.valueOf(objStatuses));
                            // The entries are read into a list of their own and replace the shared
                            // static list only once all have parsed, so a bad entry leaves the
                            // list as it was. Entries keep the server's order.
                            List<Progress> entries = new ArrayList<>();
                            // Every field is required: any absent key or wrong type throws and
                            // abandons the whole batch.
                            for (int i = 0; i < objStatuses.length(); i++) {
                                JSONObject obj = objStatuses.getJSONObject(i);
                                Progress item = new Progress();
                                item.setId(obj.getInt("id"));
                                item.setInqid(obj.getInt("inqid"));
                                item.setStype(obj.getInt("stype"));
                                // Only the last entry in server order sets lastStatus, and an
                                // empty array leaves it at its previous value.
                                if (i == objStatuses.length() - 1)
                                    lastStatus = (obj.getInt("istatus"));
                                item.setIstatus(obj.getInt("istatus"));
                                item.setvIstatus(obj.getString("v_istatus"));
                                item.setRemarks(obj.getString("remarks"));
                                item.setFdate(obj.getString("fdate"));
                                item.setIassignto(obj.getString("iassignto"));
                                item.setvIassignto(obj.getString("v_iassignto"));
                                item.setCreatedAt(obj.getString("created_at"));
                                item.setCreatedBy(obj.getInt("created_by"));
                                item.setvCreatedBy(obj.getString("v_created_by"));
                                item.setModifiedAt(obj.getString("modified_at"));
                                item.setModifiedBy(obj.getInt("modified_by"));
                                item.setvModifiedBy(obj.getString("v_modified_by"));
                                entries.add(item);
                            }
                            // Cleared and refilled in place, so any other holder of this static
                            // list sees the new entries.
                            Progress.progressList.clear();
                            Progress.progressList.addAll(entries);
                            // Creating adapter object
                            adapter = new ProgressAdapter(Progress.progressList, new ProgressAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    Log.e(TAG, String.valueOf(Progress.progressList.get(position).getId()));
                                }
                            });

                            adapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(adapter);
                            // The button returns only when EnquireDetails.is_Resource_Loaded is
                            // true and the session user is either EnquireDetails.iUser or
                            // EnquireDetails.iCreatedBy. Otherwise it stays hidden from the start
                            // of the load.
                            if (EnquireDetails.is_Resource_Loaded)
                                if (EnquireDetails.iUser == session.getUserId() || EnquireDetails.iCreatedBy == session.getUserId())
                                    fab_add_status.setVisibility(View.VISIBLE);
                        } else {
                            // The server's message explains the refusal, and the old list and
                            // lastStatus are kept.
                            Toast.makeText(getActivity().getApplicationContext(), o.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else { // api response error
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                // Every reply, failed or not, ends the loading state, so a pull can load again.
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike the response path, the log is skipped too when the fragment is gone.
                if (!isAdded()) {
                    return;
                }
                Log.e(TAG, t.toString());
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holder for the status dialog's views, bound per dialog. Its status and assignto fields are
     * pickers over the cached Statuses and Musers lists.
     */
    class DialogViews {
        @Bind(R.id.new_enquiry_layout_other_ndate)
        TextInputLayout layout_other_date;

        @Bind(R.id.new_enquiry_layout_other_assignto)
        TextInputLayout layout_other_assignto;

        @Bind(R.id.inp_new_enquiry_other_status)
        ClickToSelectEditText<Statuses> status;

        @Bind(R.id.inp_new_enquiry_other_ndate)
        EditText other_date;

        @Bind(R.id.inp_new_enquiry_other_assignto)
        ClickToSelectEditText<Musers> assignto;

        @Bind(R.id.inp_new_enquiry_other_remarks)
        EditText other_remarks;

        DialogViews() {
        }
    }
}
