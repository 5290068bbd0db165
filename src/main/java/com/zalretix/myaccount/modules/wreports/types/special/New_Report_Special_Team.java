/*
 * Activity that collects one daily work report for a report type given by two resource ids, then
 * submits it as JSON. onCreate binds the views and wires the date picker, the two time pickers and
 * the save button, then calls LoadRequiredMasters. That method hides the form and starts two
 * requests at once. Each request refills a static list (B_Iwos.iwosList or B_DWorks.dWorksList)
 * and then calls ShowRegistrationForm. SaveReport reads the fields, indexes the same static lists
 * to pick the selected IWO and the checked work types, posts the payload, and on success sends the
 * user on to ReportsEdit or ReportsView with the new report id. Separately, a result for request
 * code 234 uploads each returned file path through uploadFile.
 */
package com.zalretix.myaccount.modules.wreports.types.special;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.masters.MastersService;
import com.zalretix.myaccount.modules.wreports.B_DWorks;
import com.zalretix.myaccount.modules.wreports.B_Iwos;
import com.zalretix.myaccount.modules.wreports.DWorksAdapter;
import com.zalretix.myaccount.modules.wreports.FileUploadService;
import com.zalretix.myaccount.modules.wreports.ReportsEdit;
import com.zalretix.myaccount.modules.wreports.ReportsView;
import com.zalretix.myaccount.modules.wreports.WAttachment;
import com.zalretix.myaccount.modules.wreports.WReportService;
import com.zalretix.myaccount.util.DividerItemDecoration;
import com.zalretix.myaccount.xlibs.ClickToSelectEditText;
import com.zalretix.myaccount.xlibs.XUtils;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class New_Report_Special_Team extends AppCompatActivity {

    /**
     * These fields stay null until ButterKnife.bind in onCreate runs the generated binder. That
     * binder also clears them on unbind.
     */
    @Bind(R.id.toolbar_wreports_new)
    Toolbar toolbar;
    @Bind(R.id.rel_new_loader)
    CardView loader;
    @Bind(R.id.rel_new_form)
    ScrollView container;

    /**
     * Holds the date as dd-MM-yyyy text written by the picker. The same text is parsed back to
     * seed the picker and validated by XUtils in SaveReport.
     */
    @Bind(R.id.inp_new_report_date)
    TextInputEditText report_date;
    @Bind(R.id.inp_new_report_time_in)
    TextInputEditText report_time_in;
    @Bind(R.id.inp_new_report_time_out)
    TextInputEditText report_time_out;
    /**
     * Its selected position is used as an index into B_Iwos.iwosList. It is -1 when nothing has
     * been chosen.
     */
    @Bind(R.id.inp_new_report_iwono)
    ClickToSelectEditText<B_Iwos> report_iwono;
    /**
     * Shows the work types of the report type. Its adapter is only usable after
     * ShowRegistrationForm builds one around B_DWorks.dWorksList.
     */
    @Bind(R.id.rect_new_report_working_areas)
    RecyclerView report_working_areas;
    @Bind(R.id.inp_new_report_progress_observation)
    TextInputEditText report_progress_observation;
    @Bind(R.id.inp_new_report_near_miss)
    TextInputEditText report_near_miss;
    @Bind(R.id.inp_new_report_suggestion)
    TextInputEditText report_suggestion;

    @Bind(R.id.btn_new_report_save)
    Button btnSave;

    private SessionManager session;
    /**
     * Null when onCreate first hands it to the RecyclerView. It is replaced by a new adapter each
     * time ShowRegistrationForm passes its check.
     */
    private DWorksAdapter worksAdapter;

    /**
     * Computed at runtime, so a subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    // The report type's title and work-type value. New_Report_Projects sets its own.
    protected int reportTypeTitle = R.string.report_type_special_team_title;
    protected int reportTypeValue = R.string.report_type_special_team_value;

    /**
     * Replaced with a fresh list on every request-code-234 result, so it holds only the latest
     * selection.
     */
    ArrayList<String> progObsPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder looks up the views
        // in the content just set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_report_special_team);
        ButterKnife.bind(this);
        // The status bar color API exists only from Lollipop on, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setSupportActionBar(toolbar);
        // The home arrow raises android.R.id.home, which onOptionsItemSelected turns into a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.title_wreports_new) +
                " (" + getString(reportTypeTitle) + ") ");

        // Source of the employee id placed under "eid" in SaveReport.
        session = new SessionManager(getApplicationContext());

        // worksAdapter is still null at this point; the real adapter is attached later in
        // ShowRegistrationForm.
        report_working_areas.setAdapter(worksAdapter);
        report_working_areas.setHasFixedSize(true);
        report_working_areas.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_working_areas.setItemAnimator(new DefaultItemAnimator());
        report_working_areas.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        report_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker from the field's current text. Empty or unparseable text throws
                // ParseException, which is only printed, so the calendar keeps the current date.
                final Calendar myCalendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                Date date = null;
                try {
                    date = sdf.parse(report_date.getText().toString().trim());
                    myCalendar.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(New_Report_Special_Team.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // myCalendar is updated, but only the text built below is kept.
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                // monthOfYear is zero-based, hence the +1. Only the month is
                                // padded, not the day: day 5 with month index 2 gives "5-03-"
                                // followed by the year.
                                report_date.setText(new StringBuilder().append(dayOfMonth).append("-")
                                        .append((monthOfYear + 1) < 10 ? "0" : "")
                                        .append((monthOfYear + 1)).append("-").append(year).toString());

                                Log.e(TAG, new StringBuilder().append(dayOfMonth).append("-")
                                        .append((monthOfYear + 1) < 10 ? "0" : "")
                                        .append((monthOfYear + 1)).append("-").append(year).toString());
                            }
                        }, year, month, day);
                dialog.setTitle("Select Report Date");
                dialog.show();
            }
        });

        report_time_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the field's "hh:mm a" text to reopen the picker at the last chosen time.
                // If parsing fails, the current time is used.
                Calendar mcurrentTime = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                Date date = null;
                try {
                    date = sdf.parse(report_time_in.getText().toString().trim());
                    mcurrentTime.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // HOUR_OF_DAY gives the picker a 0-23 value, for example 15 for a parsed "03:00
                // PM".
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;

                // The false argument opens the picker in 12-hour mode. The listener still receives
                // the hour as 0-23.
                mTimePicker = new TimePickerDialog(New_Report_Special_Team.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String am_pm;
                        // Converts the 24-hour picker values to 12-hour text. 0 becomes 12 AM, 12
                        // stays 12 PM, and 13 to 23 drop by 12 and become PM. Only the minute is
                        // padded, so 0:05 gives "12:05 AM" and 15:30 gives "3:30 PM".
                        if (selectedHour == 00) {
                            selectedHour += 12;
                            am_pm = "AM";
                        } else if (selectedHour == 12) {
                            am_pm = "PM";
                        } else if (selectedHour > 12) {
                            selectedHour -= 12;
                            am_pm = "PM";
                        } else {
                            am_pm = "AM";
                        }
                        report_time_in.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + am_pm);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select In - Time");
                mTimePicker.show();
            }
        });

        // Works like the in-time picker, but reads and writes report_time_out.
        report_time_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                Date date = null;
                try {
                    date = sdf.parse(report_time_out.getText().toString().trim());
                    mcurrentTime.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;

                mTimePicker = new TimePickerDialog(New_Report_Special_Team.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        String am_pm;
                        // Uses the same 24-to-12-hour conversion as the in-time listener, for
                        // example 12:07 gives "12:07 PM".
                        if (selectedHour == 00) {
                            selectedHour += 12;
                            am_pm = "AM";
                        } else if (selectedHour == 12) {
                            am_pm = "PM";
                        } else if (selectedHour > 12) {
                            selectedHour -= 12;
                            am_pm = "PM";
                        } else {
                            am_pm = "AM";
                        }

                        report_time_out.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + am_pm);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Out - Time");
                mTimePicker.show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before the progress dialog appears.
                hideKeyboard();
                SaveReport();
            }
        });

        // Runs after every listener is wired, so the form is already interactive once the loader
        // is replaced.
        LoadRequiredMasters();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home arrow is handled here. Every item, including home, still passes to super,
        // and the method returns its result.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The result carries the chosen file paths under the "SELECTED_DOCS" extra. Any other
            // request code or a cancelled result is ignored.
            case 234:
                if (resultCode == RESULT_OK && null != data) {
                    progObsPaths = new ArrayList<>();
                    progObsPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (progObsPaths.size() > 0) {
                        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(getString(R.string.str_w_report_uploading));
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Built only to count the files for the toast below. Nothing else in this
                        // activity reads it.
                        ArrayList<WAttachment> wAttachments = new ArrayList<>();

                        try {
                            for (String path : progObsPaths) {
                                Log.e("path", path);
                                // The name is the text after the last '/', so "/a/b/photo.jpg"
                                // gives "photo.jpg". A path with no '/' gives index -1 + 1 = 0,
                                // which keeps the whole path.
                                Log.e("name", path.substring(path.lastIndexOf("/") + 1));
                                WAttachment att = new WAttachment();
                                att.setName(path.substring(path.lastIndexOf("/") + 1));
                                att.setUri(Uri.fromFile(new File(path)));
                                wAttachments.add(att);
                                // uploadFile only queues the request, so the loop finishes before
                                // any upload completes.
                                uploadFile(path);
                            }
                            // The dialog closes and the toast shows the number of files queued,
                            // for example "Total = 3", while the uploads may still be running.
                            progressDialog.dismiss();
                            Toast.makeText(this, "Total = " + String.valueOf(wAttachments.size()), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    private void LoadRequiredMasters() {
        // Hides the form until the masters have loaded; ShowRegistrationForm or an onFailure
        // callback makes it visible again.
        container.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);


        // Both calls are asynchronous and may finish in either order. Each completion runs the
        // same readiness check.
        LoadIwos();
        LoadDailyWorkTypes();
    }

    private void ShowRegistrationForm() {
        // Both master loaders call this after their responses, so the form appears only once the
        // second list has arrived and both are non-empty. If a call returns an error or an empty
        // list, the loader stays on screen; a network failure shows the form without it. The
        // lists are static, so entries left by an earlier load also satisfy this check.
        if (B_Iwos.iwosList.size() > 0 && B_DWorks.dWorksList.size() > 0) {

            // The spinner items and the adapter wrap the static lists themselves, so SaveReport's
            // positions line up with what the user saw.
            report_iwono.setItems(B_Iwos.iwosList);
            worksAdapter = new DWorksAdapter(B_DWorks.dWorksList);
            worksAdapter.notifyDataSetChanged();
            report_working_areas.setAdapter(worksAdapter);

            loader.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }

    private void LoadIwos() {
        // IWOs come from the PayTrack API client. Work types come from the HRMS client, and
        // reports are saved through getApiClient.
        MastersService api = ApiClient.getPayTrackApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getIwos();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // The list is cleared only after "data.iwos" has been found. An "error":
                        // true reply, or a parse failure before that point, leaves earlier entries
                        // in place.
                        if (!object.getBoolean("error")) {
                            JSONArray list = object.getJSONObject("data").getJSONArray("iwos");
                            B_Iwos.iwosList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                B_Iwos item = new B_Iwos();
                                // A missing "id" becomes 0 and a missing "iwono" becomes an empty
                                // string.
                                item.setId(obj.optInt("id", 0));
                                item.setIwono(obj.optString("iwono", ""));
                                B_Iwos.iwosList.add(item);
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after both successful and unsuccessful HTTP replies, so each finished
                // response re-checks readiness.
                ShowRegistrationForm();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure reveals the form directly, whatever the lists hold.
                Log.e(TAG, t.toString());
                loader.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void LoadDailyWorkTypes() {
        // "pagination" set to "false" and the report type's "wtype" value are passed to
        // getDailyWorks, so the list is fetched for this type only.
        Map<String, String> filters = new HashMap<>();
        filters.put("pagination", "false");
        filters.put("wtype", getString(reportTypeValue));

        MastersService api = ApiClient.getHRMSApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getDailyWorks(filters);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        if (!object.getBoolean("error")) {
                            JSONArray list = object.getJSONObject("data").getJSONArray("dworks");
                            B_DWorks.dWorksList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                B_DWorks item = new B_DWorks();
                                item.setId(obj.optInt("id", 0));
                                item.setName(obj.optString("name", ""));
                                // Each work type starts unchecked. SaveReport sends only the
                                // entries whose selected flag is true when it runs.
                                item.setSelected(false);
                                item.setDefault(false);
                                B_DWorks.dWorksList.add(item);
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                ShowRegistrationForm();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                loader.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void SaveReport() {

        String r_date;
        String u_r_date = report_date.getText().toString().trim();
        // A date that fails XUtils validation, including an empty field, is sent as the literal
        // string "NULL". The two times below are handled the same way.
        if (XUtils.validateDateFormat(u_r_date)) {
            r_date = XUtils.convertDateFormat(u_r_date);
        } else {
            r_date = "NULL"; // wrong Date Format
        }

        String r_time_in;
        String u_r_i_time = report_time_in.getText().toString().trim();
        if (XUtils.validateTimeFormat(u_r_i_time)) {
            r_time_in = XUtils.convertTimeFormat(u_r_i_time);
        } else {
            r_time_in = "NULL"; // wrong Time Format
        }

        String r_time_out;
        String u_r_o_time = report_time_out.getText().toString().trim();
        if (XUtils.validateTimeFormat(u_r_o_time)) {
            r_time_out = XUtils.convertTimeFormat(u_r_o_time);
        } else {
            r_time_out = "NULL"; // wrong Time Format
        }

        // Stays an empty string when no IWO has been chosen, because the position is -1.
        String r_iwono = "";
        if (report_iwono.getSelectedPosition() != -1) {
            r_iwono = B_Iwos.iwosList.get(report_iwono.getSelectedPosition()).getIwono();
        }
        String r_progress_observation = report_progress_observation.getText().toString();
        String r_near_miss = report_near_miss.getText().toString();
        String r_suggestion = report_suggestion.getText().toString();

        // Collects {"id": n} for each checked work type, in list order. For example, checked ids 4
        // and 9 give [{"id":4},{"id":9}].
        JSONArray wrkArray = new JSONArray();
        for (int i = 0; i < B_DWorks.dWorksList.size(); i++) {
            B_DWorks work = B_DWorks.dWorksList.get(i);
            if (work.isSelected()) {
                JSONObject wrk = new JSONObject();
                try {
                    wrk.put("id", work.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wrkArray.put(wrk);
            }
        }


        // Builds the payload the create-report call sends as a single JSON string.
        JSONObject qData = new JSONObject();
        try {
            qData.put("eid", session.getEmpId());
            qData.put("rdate", r_date);
            qData.put("itime", r_time_in);
            qData.put("otime", r_time_out);
            qData.put("iwono", r_iwono);
            qData.put("works", wrkArray);
            qData.put("pobservation", r_progress_observation);
            qData.put("nmiss", r_near_miss);
            qData.put("suggestion", r_suggestion);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, qData.toString());


        // The dialog cannot be cancelled, so it stays until one of the callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.str_w_report_creating));
        progressDialog.setCancelable(false);
        progressDialog.show();

        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        Call<ResponseBody> call = api.createReport(qData.toString());
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first so that every branch below, success or failure, leaves no dialog
                // behind.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject object = new JSONObject(result);
                        if (!object.getBoolean("error")) {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            // The new report's id is read from data.dreports.id and passed on as a
                            // String extra named "id".
                            final String report_id = String.valueOf(object.getJSONObject("data").getJSONObject("dreports").getInt("id"));

                            // This dialog cannot be cancelled, so the user must choose. Yes opens
                            // ReportsEdit and No opens ReportsView, and both close this activity.
                            new AlertDialog.Builder(New_Report_Special_Team.this)
                                    .setMessage(getString(R.string.str_w_report_attachments))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.str_w_report_attachment_yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent i = new Intent(getApplicationContext(), ReportsEdit.class);
                                            i.putExtra("id", report_id);
                                            startActivity(i);
                                            finish();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.str_w_report_attachment_no), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent i = new Intent(getApplicationContext(), ReportsView.class);
                                            i.putExtra("id", report_id);
                                            startActivity(i);
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            // With "error" set to true, the server's message is shown and the form
                            // stays open for another try.
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        // Also reached when "message" or "data.dreports.id" is missing from a
                        // reply marked as successful.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Uploads one file as multipart form data, with the file under the "attachment" part plus a
     * fixed description part. The outcome is only logged and is not reported to the caller.
     */
    private void uploadFile(String path) {
        FileUploadService api = ApiClient.getAppClient().create(FileUploadService.class);

        File file = new File(path);
        Uri fileUri = Uri.fromFile(file);

        // create RequestBody instance from file
        String type = null;
        // The MIME type comes from the file URI's extension. An unknown extension leaves the type
        // null, so the body is created with no media type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }


        RequestBody requestFile =
                RequestBody.create(
                        type != null ? MediaType.parse(type) : null, file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);

        // add another part within the multipart request
        String descriptionString = "hello, this is description speaking";
        RequestBody description =
                RequestBody.create(
                        MultipartBody.FORM, descriptionString);

        // finally, execute the request
        Call<ResponseBody> call = api.upload(description, body);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // This line logs "success" for any HTTP reply, including error codes. Only the
                // next check tells the two apart.
                Log.e("Upload", "success");
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is only logged; the user is not told.
                Log.e("Upload error:", t.getMessage());
            }
        });
    }


    private void hideKeyboard() {
        // The keyboard is only hidden when some view has focus, since its window token is needed.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
