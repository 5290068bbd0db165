/*
 * Lets the user edit one saved report, identified by the intent's "id" extra. On start it clears
 * two shared static master lists and requests the iwono values and the daily work types in
 * parallel. Once both lists hold items, it fetches the report, fills the form, ticks the report's
 * works and fills three attachment lists by type. Picked files are uploaded one at a time, and
 * each uploaded path is registered as an attachment whose type comes from three section flags;
 * each registration reloads only the attachment lists. Update gathers the form and the ticked
 * works into JSON, sends it, and on success opens ReportsView for the same id and closes this
 * screen.
 */
package com.zalretix.myaccount.modules.wreports;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.masters.MastersService;
import com.zalretix.myaccount.util.DividerItemDecoration;
import com.zalretix.myaccount.xlibs.ClickToSelectEditText;
import com.zalretix.myaccount.xlibs.XUtils;
import com.zalretix.myaccount.xsession.SessionManager;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no saved-instance state of its own, so a recreated activity runs onCreate again and
 * reloads the masters and the report from the server.
 */
public class ReportsEdit extends AppCompatActivity {
    /**
     * The log tag is the runtime class's simple name, so a subclass would log under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set from the intent's "id" extra in onCreate. Every server call passes it through
     * Integer.parseInt, so it must be a decimal integer string or those calls throw
     * NumberFormatException.
     */
    private String report_id = "";

    private final int BROWSE_FILE_PROGRESS = 1;
    private final int BROWSE_FILE_MISS = 2;
    private final int BROWSE_FILE_SUGGESTION = 3;

    //field input holders...
    @Bind(R.id.toolbar_wreports_edit)
    Toolbar toolbar;
    /**
     * The loader card and the scroll container are shown alternately: the loader while masters or
     * the report are loading, and the container only once a report has filled the form.
     */
    @Bind(R.id.rel_edit_loader)
    CardView loader;
    @Bind(R.id.rel_edit_container)
    ScrollView container;
    @Bind(R.id.inp_edit_report_date)
    TextInputEditText report_date;
    @Bind(R.id.inp_edit_report_time_in)
    TextInputEditText report_time_in;
    @Bind(R.id.inp_edit_report_time_out)
    TextInputEditText report_time_out;
    /**
     * Its selected position indexes into B_Iwos.iwosList, the same list handed to setItems.
     * SaveReport relies on that match to read the chosen iwono.
     */
    @Bind(R.id.inp_edit_report_iwono)
    ClickToSelectEditText<B_Iwos> report_iwono;
    /**
     * Shows every daily work type. The ticked state lives on the shared B_DWorks entries, which
     * LoadReportData marks and SaveReport reads, not in this view.
     */
    @Bind(R.id.rect_edit_report_working_areas)
    RecyclerView report_working_areas;
    @Bind(R.id.inp_edit_report_progress_observation)
    TextInputEditText report_progress_observation;
    @Bind(R.id.inp_edit_report_near_miss)
    TextInputEditText report_near_miss;
    @Bind(R.id.inp_edit_report_suggestion)
    TextInputEditText report_suggestion;
    /**
     * Each attach link opens the photo picker for its own section. The file list under it shows
     * the attachments the server returns for that section's type: 1, 2 or 3 in order.
     */
    @Bind(R.id.link_edit_report_progress_observation_attach)
    TextView link_progress_observation_attach;
    @Bind(R.id.rect_edit_report_progress_observation_files)
    RecyclerView progress_observation_files_list;
    @Bind(R.id.link_edit_report_near_miss_attach)
    TextView link_near_miss_attach;
    @Bind(R.id.rect_edit_report_near_miss_files)
    RecyclerView near_miss_files_list;
    @Bind(R.id.link_edit_report_suggestion_attach)
    TextView link_suggestion_attach;
    @Bind(R.id.rect_edit_report_suggestion_files)
    RecyclerView suggestion_files_list;
    @Bind(R.id.btn_edit_report_update)
    Button btnUpdate;

    /**
     * Replaced with new adapters on every report load. They hold no value until the first
     * successful load assigns them.
     */
    private AttachmentsAdapter progAdapter, nearAdapter, suggAdapter;
    /**
     * Assigned only in ShowRegistrationForm, once both master lists have items.
     */
    private DWorksAdapter worksAdapter;

    /**
     * Supplies the employee id that SaveReport sends as "eid".
     */
    private SessionManager session;

    /**
     * Each attach link swaps its list for an empty one before opening the picker. onActivityResult
     * then fills progObsPaths with the returned paths, whichever section was chosen, and uploads
     * each one.
     */
    ArrayList<String> progObsPaths = new ArrayList<>();
    ArrayList<String> nearMissPaths = new ArrayList<>();
    ArrayList<String> suggPaths = new ArrayList<>();

    /**
     * After any attach click exactly one flag is true. UploadFileToApp reads them when each upload
     * reply arrives to pick the attachment type, testing progress, then near miss, then
     * suggestion. Before any click the progress flag is set, so type 1 is the starting choice.
     */
    private boolean isProgFile = true, isNearFile = false, isSuggFile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, since binding looks the ids up in the
        // inflated layout. Until bind runs, every view field is null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_edit);
        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21, hence the version check. The
        // system-bar-backgrounds flag must be on and translucent status off for the colour to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the next two
        // lines must follow this one. The up arrow it enables is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_wreports_edit));

        // A missing extra gives null, which the later Integer.parseInt calls reject with
        // NumberFormatException.
        report_id = getIntent().getStringExtra("id");

        session = new SessionManager(getApplicationContext());

        // worksAdapter and the three attachment adapters have not been assigned yet at this point,
        // so the lists start empty. ShowRegistrationForm and LoadReportData call setAdapter again
        // later with the real adapters.
        report_working_areas.setAdapter(worksAdapter);
        report_working_areas.setHasFixedSize(true);
        report_working_areas.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_working_areas.setItemAnimator(new DefaultItemAnimator());
        report_working_areas.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        // The three attachment lists get the same vertical layout, default animator and divider as
        // the works list.
        progress_observation_files_list.setAdapter(progAdapter);
        progress_observation_files_list.setHasFixedSize(true);
        progress_observation_files_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        progress_observation_files_list.setItemAnimator(new DefaultItemAnimator());
        progress_observation_files_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        near_miss_files_list.setAdapter(nearAdapter);
        near_miss_files_list.setHasFixedSize(true);
        near_miss_files_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        near_miss_files_list.setItemAnimator(new DefaultItemAnimator());
        near_miss_files_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        suggestion_files_list.setAdapter(suggAdapter);
        suggestion_files_list.setHasFixedSize(true);
        suggestion_files_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        suggestion_files_list.setItemAnimator(new DefaultItemAnimator());
        suggestion_files_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        Log.e(TAG, report_id);

        report_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the date already in the field. If the text does not parse as
                // dd-MM-yyyy, for example when the field is empty, the exception is only printed
                // and the calendar keeps today's date.
                final Calendar myCalendar = Calendar.getInstance();
                //Get day value from input...
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                try {
                    Date date = sdf.parse(report_date.getText().toString().trim());
                    myCalendar.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog dialog = new DatePickerDialog(ReportsEdit.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // DatePicker months start at 0, so monthOfYear + 1 is written, zero-padded
                        // to two digits; the day is not padded. Month index 2 and day 5 give
                        // "5-03-" followed by the year, which the dd-MM-yyyy parse above still
                        // reads on the next open.
                        report_date.setText(dayOfMonth + "-" + (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1) + "-" + year);
                        Log.e(TAG, dayOfMonth + "-" + (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1) + "-" + year);
                    }
                }, year, month, day);
                dialog.show();
            }
        });

        report_time_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeds the picker the same way as the date field. Text such as "2:30 PM" parses
                // in hh:mm a form and opens the picker at hour 14, minute 30. Text that does not
                // parse leaves the current time.
                final Calendar mcurrentTime = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                try {
                    Date date = sdf.parse(report_time_in.getText().toString().trim());
                    mcurrentTime.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker;
                // false asks for a 12-hour dial, matching the AM/PM text that the listener writes
                // back.
                mTimePicker = new TimePickerDialog(ReportsEdit.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Converts the picker's 24-hour value to 12-hour text: 0 becomes 12 AM, 12
                        // stays 12 PM, and 14:30 becomes "2:30 PM". The minute keeps two digits,
                        // so 9:05 gives "9:05 AM".
                        String APM = "";
                        if (selectedHour == 0) {
                            selectedHour += 12;
                            APM = "AM";
                        } else if (selectedHour == 12) {
                            APM = "PM";
                        } else if (selectedHour > 12) {
                            selectedHour -= 12;
                            APM = "PM";
                        } else {
                            APM = "AM";
                        }
                        report_time_in.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + APM);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select In - Time");
                mTimePicker.show();

            }
        });

        report_time_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the in-time handler: it seeds from the out-time field, applies the same
                // 12-hour conversion, and writes back to the out-time field.
                final Calendar mcurrentTime = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                try {
                    Date date = sdf.parse(report_time_out.getText().toString().trim());
                    mcurrentTime.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(ReportsEdit.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String APM = "";
                        if (selectedHour == 0) {
                            selectedHour += 12;
                            APM = "AM";
                        } else if (selectedHour == 12) {
                            APM = "PM";
                        } else if (selectedHour > 12) {
                            selectedHour -= 12;
                            APM = "PM";
                        } else {
                            APM = "AM";
                        }
                        report_time_out.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + APM);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Out - Time");
                mTimePicker.show();

            }
        });

        // Sets the progress flag alone, so files uploaded from this pick are stored with type 1.
        // The fresh empty list means the picker opens with nothing preselected, and at most five
        // photos can be chosen.
        link_progress_observation_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progObsPaths = new ArrayList<>();
                isProgFile = true;
                isNearFile = false;
                isSuggFile = false;
                FilePickerBuilder.getInstance()
                        .setMaxCount(5)
                        .setSelectedFiles(progObsPaths)
                        .setActivityTheme(R.style.AppTheme)
                        .pickPhoto(ReportsEdit.this);
            }
        });

        // Sets the near-miss flag alone, so uploads from this pick are registered with type 2. The
        // same five-photo limit applies.
        link_near_miss_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nearMissPaths = new ArrayList<>();
                isProgFile = false;
                isNearFile = true;
                isSuggFile = false;
                FilePickerBuilder.getInstance()
                        .setMaxCount(5)
                        .setSelectedFiles(nearMissPaths)
                        .setActivityTheme(R.style.AppTheme)
                        .pickPhoto(ReportsEdit.this);
            }
        });

        // Sets the suggestion flag alone, so uploads from this pick are registered with type 3.
        // The same five-photo limit applies.
        link_suggestion_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suggPaths = new ArrayList<>();
                isProgFile = false;
                isNearFile = false;
                isSuggFile = true;
                FilePickerBuilder.getInstance()
                        .setMaxCount(5)
                        .setSelectedFiles(suggPaths)
                        .setActivityTheme(R.style.AppTheme)
                        .pickPhoto(ReportsEdit.this);
            }
        });

        // Hides the keyboard, then builds and sends the update. The non-cancelable dialog in
        // SaveReport blocks the screen while the request is out.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                SaveReport();
            }
        });

        // Loading starts only after every listener is in place. The form stays hidden until the
        // report arrives.
        LoadRequiredMasters();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and acts like Back, ending this
        // screen. The call still falls through to the superclass for every item.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles picker results under two request codes. Both store the returned paths in
        // progObsPaths and upload each one, whichever section's link opened the picker. Other
        // codes and cancelled picks do nothing.
        switch (requestCode) {
            // photo picker result
            case 233:
                if (resultCode == RESULT_OK && data != null) {
                    progObsPaths = new ArrayList<>();
                    progObsPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (progObsPaths.size() > 0) {
                        // This dialog covers only the loop that queues the uploads. Each upload
                        // runs asynchronously with its own dialog, so this one is dismissed once
                        // all are queued, not when they finish.
                        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(getString(R.string.str_w_report_uploading));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        ArrayList<B_File> b_files = new ArrayList<>();
                        try {
                            for (String path : progObsPaths) {
                                Log.e("path", path);
                                // The name is the text after the last '/': "/storage/x/a.jpg"
                                // gives "a.jpg". A path with no slash gives lastIndexOf -1, so
                                // substring(0) keeps the whole path.
                                Log.e("name", path.substring(path.lastIndexOf("/") + 1));
                                B_File att=new B_File();
                                att.setName(path.substring(path.lastIndexOf("/") + 1));
                                Uri tempFileUri = Uri.fromFile(new File(path));
                                att.setUri(tempFileUri);
                                b_files.add(att);
                                // Starts one upload per path. Five photos mean five uploads, and
                                // later five attachment saves, running side by side.
                                UploadFileToApp(path);
                            }
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }
                break;
            // document picker result
            case 234:
                if (resultCode == RESULT_OK && data != null) {
                    progObsPaths = new ArrayList<>();
                    progObsPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (progObsPaths.size() > 0) {
                        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(getString(R.string.str_w_report_uploading));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        ArrayList<B_File> b_files = new ArrayList<>();
                        try {
                            for (String path : progObsPaths) {
                                B_File att=new B_File();
                                att.setName(path.substring(path.lastIndexOf("/") + 1));
                                Uri tempFileUri = Uri.fromFile(new File(path));
                                att.setUri(tempFileUri);
                                b_files.add(att);
                                UploadFileToApp(path);
                            }
                            progressDialog.dismiss();
                            // Shows how many paths were queued; three documents give "Total = 3".
                            Toast.makeText(this, "Total = "+String.valueOf(b_files.size()), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Hides the form behind the loader and sends both master requests at once. Their replies may
     * arrive in either order, and ShowRegistrationForm handles that.
     */
    private void LoadRequiredMasters() {
        container.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        // Clearing before the requests stops data from an earlier load from passing the non-empty
        // check early.
        B_Iwos.iwosList.clear();
        B_DWorks.dWorksList.clear();
        LoadIwos();
        LoadDailyWorkTypes();
    }

    private void ShowRegistrationForm() {
        // This runs after each master response, but proceeds only once both static lists hold
        // items, so the later of the two responses loads the report. If either list ends up empty,
        // the loader stays on screen. A request that fails does not call this method: its
        // onFailure hides the loader and tells the user.
        if (B_Iwos.iwosList.size() > 0 && B_DWorks.dWorksList.size() > 0) {
            // setItems is given the shared list itself, so picker positions match list indexes.
            report_iwono.setItems(B_Iwos.iwosList);

            // The adapter is built over the shared work list, and LoadReportData ticks entries of
            // that same list afterwards.
            worksAdapter = new DWorksAdapter(B_DWorks.dWorksList);
            worksAdapter.notifyDataSetChanged();
            report_working_areas.setAdapter(worksAdapter);

            // Called only once both masters are in, so the iwono lookup and the work ticks in
            // LoadReportData find their entries.
            LoadReportData(true);

        }
    }

    private void LoadIwos() {
        // Iwo numbers are requested through the client from getPayTrackApiClient, while the work
        // types use getHRMSApiClient.
        MastersService api = ApiClient.getPayTrackApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getIwos();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Expects {"error": false, "data": {"iwos": [...]}} with each entry holding id and
                // iwono. A missing id becomes 0 and a missing iwono an empty string. A read or
                // parse failure is only printed.
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // When the server reports error:true, the list stays empty.
                        if (!object.getBoolean("error")) {
                            JSONArray list = object.getJSONObject("data").getJSONArray("iwos");
                            // Clearing again just before filling means a repeated load replaces
                            // the entries instead of adding to them.
                            B_Iwos.iwosList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                B_Iwos item = new B_Iwos();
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
                // Runs whether the reply succeeded, carried error:true or failed to parse. Only
                // onFailure skips it.
                ShowRegistrationForm();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // On a network failure the loader is hidden while the form stays hidden as well,
                // so the screen is left blank apart from the toast.
                loader.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void LoadDailyWorkTypes() {
        // Same flow as LoadIwos, but it reads data.drwtypes entries with id and name. Each entry
        // starts unticked; ticks come later from the report.
        MastersService api = ApiClient.getHRMSApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getDailyWorkTypes();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        if (!object.getBoolean("error")) {
                            JSONArray list = object.getJSONObject("data").getJSONArray("drwtypes");
                            B_DWorks.dWorksList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                B_DWorks item = new B_DWorks();
                                item.setId(obj.optInt("id", 0));
                                item.setName(obj.optString("name", ""));
                                item.setSelected(false);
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
                // As in LoadIwos, this runs after any reply, so whichever master arrives second
                // triggers the report load.
                ShowRegistrationForm();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                loader.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Scans in order and returns the first entry whose iwono equals value, after trimming both and
     * ignoring case; returns -1 if none does. For iwonos "A1" and " b2 ", value "B2" gives 1.
     */
    public static Integer getIndexOfIwoNoWithValue(List<B_Iwos> items, String value) {
        Integer index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIwono().trim().equalsIgnoreCase(value.trim())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the index of the first entry with the given id, or -1 when no entry has it. With
     * duplicate ids only the first is found.
     */
    public static Integer getIndexOfWorkWithId(List<B_DWorks> items, int id) {
        Integer index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * When userLoader is true, the form is hidden behind the loader while loading and is filled
     * from the report. When it is false, the form stays visible and keeps what the user typed, and
     * only the attachment lists are refreshed, as after an attachment is saved.
     */
    private void LoadReportData(boolean userLoader) {

        if (userLoader) {
            container.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
        }

        // parseInt runs before the request is sent, so a non-numeric report_id throws here on the
        // calling thread.
        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        Call<ResponseBody> call = api.getReport(Integer.parseInt(report_id));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Expects data.dreports to hold itime, otime, rdate, iwono, works,
                        // pobservation, nmiss, suggestion and attachments. A missing works or
                        // attachments array throws JSONException and lands in the catch below.
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject object = new JSONObject(result);
                        if (!object.getBoolean("error")) {
                            JSONObject data = object.getJSONObject("data");
                            JSONObject obj = data.getJSONObject("dreports");

                            // The form fields are filled on the first load only. The reload after
                            // an attachment is saved refreshes just the attachment lists, so the
                            // user's unsaved edits stay in the form.
                            if (userLoader) {
                                // The server's itime, otime and rdate values pass through XUtils
                                // display converters before they are shown.
                                String r_time_in = XUtils.convertTimeFormatDisplayable(obj.optString("itime", ""));
                                report_time_in.setText(r_time_in.trim());

                                String r_time_out = XUtils.convertTimeFormatDisplayable(obj.optString("otime", ""));
                                report_time_out.setText(r_time_out.trim());

                                String r_date = XUtils.convertDateFormatDisplayable(obj.optString("rdate", ""));
                                report_date.setText(r_date);

                                // An iwono that is not in the master list leaves the picker's
                                // selection as it was.
                                String r_iwono = obj.optString("iwono", "").trim();
                                int selected_index = ReportsEdit.getIndexOfIwoNoWithValue(B_Iwos.iwosList, r_iwono);
                                if (selected_index != -1) {
                                    report_iwono.setSelectedItem(selected_index);
                                }

                                // This marks entries on the shared static list: the same objects the
                                // works adapter shows and SaveReport reads. Every entry is unticked
                                // first, so only the report's works stay ticked. Work ids that are
                                // not in the master list are ignored.
                                JSONArray works = obj.getJSONArray("works");
                                for (B_DWorks work : B_DWorks.dWorksList) {
                                    work.setSelected(false);
                                }
                                for (int i = 0; i < works.length(); i++) {
                                    // A work without wid is looked up as -1, so it matches only a
                                    // master entry whose id is -1.
                                    int wid = works.getJSONObject(i).optInt("wid", -1);
                                    int w_index = ReportsEdit.getIndexOfWorkWithId(B_DWorks.dWorksList, wid);
                                    if (w_index != -1) {
                                        B_DWorks.dWorksList.get(w_index).setSelected(true);
                                    }
                                }

                                String r_progress_observation = obj.optString("pobservation", "").trim();
                                report_progress_observation.setText(r_progress_observation);

                                String r_near_miss = obj.optString("nmiss", "").trim();
                                report_near_miss.setText(r_near_miss);

                                String r_suggestion = obj.optString("suggestion", "").trim();
                                report_suggestion.setText(r_suggestion);
                            }

                            // Each attachment goes to one list by atype: 1 progress observation, 2
                            // near miss, 3 suggestion. Other values, including a missing atype
                            // read as 0, are dropped. The lists are rebuilt from scratch, so a
                            // reload replaces them rather than adding to them.
                            JSONArray attachments = obj.getJSONArray("attachments");
                            List<B_Attachment> progAttachmentList = new ArrayList<>();
                            List<B_Attachment> nearAttachmentList = new ArrayList<>();
                            List<B_Attachment> suggAttachmentList = new ArrayList<>();
                            for (int i = 0; i < attachments.length(); i++) {
                                JSONObject attObj = attachments.getJSONObject(i);
                                B_Attachment att = new B_Attachment();
                                att.setName(attObj.optString("aname", ""));
                                att.setUrl(attObj.optString("apath", ""));
                                int atype = attObj.optInt("atype", 0);
                                if (atype == 1) {
                                    progAttachmentList.add(att);
                                } else if (atype == 2) {
                                    nearAttachmentList.add(att);
                                } else if (atype == 3) {
                                    suggAttachmentList.add(att);
                                }
                            }

                            // New adapters replace the previous ones on every load, and the
                            // setAdapter calls below swap them in.
                            progAdapter = new AttachmentsAdapter(progAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {

                                }
                            });
                            progAdapter.notifyDataSetChanged();
                            nearAdapter = new AttachmentsAdapter(nearAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {

                                }
                            });
                            nearAdapter.notifyDataSetChanged();
                            suggAdapter = new AttachmentsAdapter(suggAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {

                                }
                            });
                            suggAdapter.notifyDataSetChanged();
                            progress_observation_files_list.setAdapter(progAdapter);
                            near_miss_files_list.setAdapter(nearAdapter);
                            suggestion_files_list.setAdapter(suggAdapter);

                            // Reached on every successful load, including the attachment-only
                            // reload, where the container is already visible.
                            loader.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                        } else {
                            // A failed load hides the loader and tells the user, but the form is
                            // shown only once a report has filled it, so Update cannot send an
                            // empty form over the saved report.
                            loader.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        // A read or JSON error, including a missing key, hides the loader without
                        // showing the form.
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply logs its error body and is then handled like a failure.
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    loader.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                loader.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void SaveReport() {

        // Date and times are checked with XUtils and converted for the server. A value that fails
        // the check, such as an empty field, is sent as the text "NULL" instead of being left out.
        String r_date = "";
        String u_r_date = report_date.getText().toString().trim();
        if (XUtils.validateDateFormat(u_r_date)) {
            r_date = XUtils.convertDateFormat(u_r_date);
        } else {
            r_date = "NULL";
        }

        String r_time_in = "";
        String u_r_i_time = report_time_in.getText().toString().trim();
        if (XUtils.validateTimeFormat(u_r_i_time)) {
            r_time_in = XUtils.convertTimeFormat(u_r_i_time);
        } else {
            r_time_in = "NULL";
        }

        String r_time_out = "";
        String u_r_o_time = report_time_out.getText().toString().trim();
        if (XUtils.validateTimeFormat(u_r_o_time)) {
            r_time_out = XUtils.convertTimeFormat(u_r_o_time);
        } else {
            r_time_out = "NULL";
        }

        String r_iwono = "";
        // -1 means nothing is picked, so an empty iwono is sent.
        if (report_iwono.getSelectedPosition() != -1) {
            r_iwono = B_Iwos.iwosList.get(report_iwono.getSelectedPosition()).getIwono();
        }

        // The three texts are sent untrimmed, whereas on load the server values are trimmed before
        // they are shown.
        String r_progress_observation = report_progress_observation.getText().toString();
        String r_near_miss = report_near_miss.getText().toString();
        String r_suggestion = report_suggestion.getText().toString();

        // Only ticked works are sent, each as an object with its id. Entries 3, 5 and 8 with 5 and
        // 8 ticked give [{"id":5},{"id":8}].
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

        // The body uses the keys LoadReportData reads, plus eid from the session. Here the work
        // entries carry "id", while the loaded report names them "wid".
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

        // Non-cancelable, so the user waits for the reply. Both onResponse and onFailure dismiss
        // it first.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.str_w_report_creating));
        progressDialog.setCancelable(false);
        progressDialog.show();

        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        // The JSON travels as a string in the update call for this report id.
        Call<ResponseBody> call = api.updateReport(Integer.parseInt(report_id), qData.toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // On success the report view opens for the same id, and finish removes
                        // this screen so Back does not return to the edit form. A success reply
                        // that lacks data.dreports throws JSONException here and skips the
                        // navigation.
                        if (!object.getBoolean("error")) {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            JSONObject data = object.getJSONObject("data");
                            JSONObject dreport = data.getJSONObject("dreports");

                            Intent i = new Intent(getApplicationContext(), ReportsView.class);
                            i.putExtra("id", report_id);
                            startActivity(i);
                            finish();
                        } else {
                            // With error:true the server's message is shown and the form stays
                            // open for correction.
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP error only logs its body; the user sees the dialog close with no
                    // message.
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Asks the input method to hide the keyboard for the focused view's window. With no focused
     * view there is no window token to use, so nothing happens.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uploads one file as the multipart field "attachment", along with a form-encoded description
     * part. The "photopath" it returns is then registered against this report through
     * SaveAttachment. Every call shows its own non-cancelable dialog, which is dismissed on
     * response or failure.
     */
    private void UploadFileToApp(String path) {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.str_w_report_uploading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        FileUploadService api = ApiClient.getAppClient().create(FileUploadService.class);

        // name is captured for the callback, which registers the attachment under the local file's
        // name, not a name from the server.
        final String name = path.substring(path.lastIndexOf("/") + 1);
        Log.e("name", name);
        File file = new File(path);
        Uri tempFileUri = Uri.fromFile(file);
        String type = null;
        // The MIME type is looked up from the file extension only, not from the file's contents.
        // The extension is read from the file's URI, where spaces are escaped; a file with no or
        // an unknown extension is sent without a type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(tempFileUri.toString());
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        // For "photo.jpg" the extension "jpg" maps to "image/jpeg", which becomes the part's media
        // type.
        RequestBody requestFile = RequestBody.create(
                type == null ? null : MediaType.parse(type),
                file
        );
        // file.getName() becomes the part's filename, the same text as name above.
        MultipartBody.Part body = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);
        String descriptionString = "hello, this is description speaking";
        RequestBody description =
                RequestBody.create(
                        MultipartBody.FORM, descriptionString);
        Call<ResponseBody> call = api.upload(description, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // The dialog closes and "success" is logged for any reply, even a non-2xx one,
                // which then only logs its error body.
                progressDialog.dismiss();
                Log.e("Upload", "success");
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject jsonObject = new JSONObject(result);
                        // This local path shadows the method's parameter and holds the server's
                        // "photopath". A missing value defaults to an empty string, which is still
                        // registered.
                        String path = jsonObject.optString("photopath", "");
                        Log.e("path", path);

                        // The flags are read now, when the reply arrives, not when the upload
                        // started. After a near-miss attach click atype is 2, and with no flag set
                        // it stays 1.
                        int atype = 1;
                        if (isProgFile) {
                            atype = 1;
                        } else if (isNearFile) {
                            atype = 2;
                        } else if (isSuggFile) {
                            atype = 3;
                        }
                        SaveAttachment(Integer.parseInt(report_id), atype, name, path);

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
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Upload error:", t.getMessage());
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers one uploaded file with report rid as {"rid", "atype", "aname", "apath"}. atype
     * decides which of the three lists the file appears in on the next load.
     */
    private void SaveAttachment(int rid, int atype, String name, String path) {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.str_w_report_saving));
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject qData = new JSONObject();
        try {
            qData.put("rid", rid);
            qData.put("atype", atype);
            qData.put("aname", name);
            qData.put("apath", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        Call<ResponseBody> call = api.createAttachment(qData.toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // Both branches show the server's message, so a rejected attachment is
                        // reported the same way as an accepted one.
                        if (!object.getBoolean("error")) {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // Reloads without the loader, so the form keeps unsaved edits and only the
                        // attachment lists refresh. Each saved file triggers its own reload, so
                        // five uploads mean five reloads.
                        LoadReportData(false);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply is only logged and triggers no reload.
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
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

}
