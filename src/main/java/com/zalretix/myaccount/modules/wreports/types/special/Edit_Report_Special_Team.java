/*
 * Lets the user edit a stored special-team work report. onCreate binds the views and wires the
 * date and time pickers, the three attachment links and the update button, then starts loading the
 * IWO list and the daily-work types into static lists shared through B_Iwos and B_DWorks. Once
 * both lists hold items, the stored report is fetched and fills the form. Each picked file is
 * uploaded, recorded as an attachment of the report, and the attachment lists are then reloaded.
 * Update sends the form as JSON and, on success, opens the report's view screen.
 */
package com.zalretix.myaccount.modules.wreports.types.special;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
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
import com.zalretix.myaccount.modules.wreports.AttachmentsAdapter;
import com.zalretix.myaccount.modules.wreports.B_Attachment;
import com.zalretix.myaccount.modules.wreports.B_DWorks;
import com.zalretix.myaccount.modules.wreports.B_File;
import com.zalretix.myaccount.modules.wreports.B_Iwos;
import com.zalretix.myaccount.modules.wreports.DWorksAdapter;
import com.zalretix.myaccount.modules.wreports.FileUploadService;
import com.zalretix.myaccount.modules.wreports.WReportService;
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
import java.util.HashMap;
import java.util.List;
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

/**
 * The report id arrives as the "id" string extra. Every request below parses it with
 * Integer.parseInt, so it must hold a whole number.
 */
public class Edit_Report_Special_Team extends AppCompatActivity {
    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Replaced in onCreate by the intent extra. It is parsed to an int for each request and is
     * passed unchanged to the view screen after a save.
     */
    private String report_id = "";

    @Bind(R.id.toolbar_wreports_edit)
    Toolbar toolbar;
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
     * Its items are B_Iwos.iwosList, so a selected position is an index into that static list;
     * SaveReport reads the IWO number back through the same index.
     */
    @Bind(R.id.inp_edit_report_iwono)
    ClickToSelectEditText<B_Iwos> report_iwono;
    /**
     * Lists B_DWorks.dWorksList. SaveReport sends the selected flags stored on those shared items,
     * not anything read from this view.
     */
    @Bind(R.id.rect_edit_report_working_areas)
    RecyclerView report_working_areas;
    @Bind(R.id.inp_edit_report_progress_observation)
    TextInputEditText report_progress_observation;
    @Bind(R.id.rect_edit_report_progress_observation_files)
    RecyclerView progress_observation_files_list;
    @Bind(R.id.link_edit_report_progress_observation_attach)
    TextView link_progress_observation_attach;
    @Bind(R.id.inp_edit_report_near_miss)
    TextInputEditText report_near_miss;
    @Bind(R.id.rect_edit_report_near_miss_files)
    RecyclerView near_miss_files_list;
    @Bind(R.id.link_edit_report_near_miss_attach)
    TextView link_near_miss_attach;
    @Bind(R.id.inp_edit_report_suggestion)
    TextInputEditText report_suggestion;
    @Bind(R.id.rect_edit_report_suggestion_files)
    RecyclerView suggestion_files_list;
    @Bind(R.id.link_edit_report_suggestion_attach)
    TextView link_suggestion_attach;

    @Bind(R.id.btn_edit_report_update)
    Button btnUpdate;

    /**
     * Supplies the employee id sent as eid in the update body.
     */
    private SessionManager session;

    /**
     * Stays null until ShowRegistrationForm builds it over the shared work-type list.
     */
    private DWorksAdapter worksAdapter;
    /**
     * All three are rebuilt on every LoadReportData reply, one for each attachment type value: 1,
     * 2 and 3.
     */
    private AttachmentsAdapter progAdapter;
    private AttachmentsAdapter nearAdapter;
    private AttachmentsAdapter suggAdapter;

    private final int BROWSE_FILE_PROGRESS = 1;
    private final int BROWSE_FILE_MISS = 2;
    private final int BROWSE_FILE_SUGGESTION = 3;

    /**
     * Each attach link replaces its list with a new empty one before opening the picker, so files
     * picked earlier do not start out selected.
     */
    ArrayList<String> progObsPaths = new ArrayList<>();
    ArrayList<String> nearMissPaths = new ArrayList<>();
    ArrayList<String> suggPaths = new ArrayList<>();

    /**
     * The flags start with only isProgFile true, and each attach click sets exactly one of them.
     * UploadFileToApp reads them when its reply arrives, so they give the section of the most
     * recent attach click.
     */
    private boolean isProgFile = true;
    private boolean isNearFile = false;
    private boolean isSuggFile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_report_special_team);
        // Must follow setContentView: the binder looks the ids up in the inflated layout, and
        // every later use of a bound field depends on this order.
        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21. The window must draw system bar backgrounds
        // and drop translucency for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // getSupportActionBar on the next lines returns the bound toolbar only after this call has
        // installed it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is built from two string resources: for titles A and B it reads "A (B) ",
        // trailing space included.
        getSupportActionBar().setTitle(getString(R.string.title_wreports_edit).concat(" ").concat("(").concat(getString(R.string.report_type_special_team_title)).concat(") "));

        // Each request parses this value as an int, and after a save the view screen receives it
        // back under the same "id" key.
        report_id = getIntent().getStringExtra("id");

        session = new SessionManager(getApplicationContext());

        // Set adapter on RecyclerView
        report_working_areas.setAdapter(worksAdapter);
        // RecyclerView size does not change with its content
        report_working_areas.setHasFixedSize(true);
        // Setting the LayoutManager
        report_working_areas.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter fields are still null at this point. When ShowRegistrationForm and
        // LoadReportData later call setAdapter, the layout manager, animator and divider set here
        // stay in place.
        report_working_areas.setItemAnimator(new DefaultItemAnimator());
        // Adding item decoration
        report_working_areas.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        // Set adapter on RecyclerView
        progress_observation_files_list.setAdapter(progAdapter);
        // RecyclerView size does not change with its content
        progress_observation_files_list.setHasFixedSize(true);
        // Setting the LayoutManager
        progress_observation_files_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        progress_observation_files_list.setItemAnimator(new DefaultItemAnimator());
        // Adding item decoration
        progress_observation_files_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        // Set adapter on RecyclerView
        near_miss_files_list.setAdapter(nearAdapter);
        // RecyclerView size does not change with its content
        near_miss_files_list.setHasFixedSize(true);
        // Setting the LayoutManager
        near_miss_files_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        near_miss_files_list.setItemAnimator(new DefaultItemAnimator());
        // Adding item decoration
        near_miss_files_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        // Set adapter on RecyclerView
        suggestion_files_list.setAdapter(suggAdapter);
        // RecyclerView size does not change with its content
        suggestion_files_list.setHasFixedSize(true);
        // Setting the LayoutManager
        suggestion_files_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        suggestion_files_list.setItemAnimator(new DefaultItemAnimator());
        // Adding item decoration
        suggestion_files_list.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        Log.e(TAG, report_id);

        // Opens a date picker seeded from the field. Text in dd-MM-yyyy form sets the starting
        // date. Anything else, an empty field included, logs the ParseException and starts from
        // today.
        report_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar myCalendar = Calendar.getInstance();
                // This pattern reads back the text that onDateSet writes, because parsing accepts
                // a one-digit day.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                Date date = null;
                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range value rolls over
                    // instead of failing: day 32 in month 01 becomes day 1 of month 02.
                    date = sdf.parse(report_date.getText().toString().trim());
                    myCalendar.setTime(date);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                // Calendar counts months from 0 to 11, the same base that DatePickerDialog takes,
                // so mMonth passes through without adjustment.
                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(Edit_Report_Special_Team.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Only the month is zero-padded and shifted back to count from 1; the day
                        // is written as it is. For example, dayOfMonth 9 with monthOfYear 2 gives
                        // "9-03-" followed by the year.
                        report_date.setText((dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" : "") + (monthOfYear + 1) + "-" + year);
                        Log.e(TAG, (dayOfMonth) + "-" + ((monthOfYear + 1) < 10 ? "0" : "") + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);

                dpd.show();
            }
        });

        // Seeds a 12-hour time picker from the field's text and falls back to the current time
        // when parsing fails. A parsed time fills only the clock fields of a default day, which is
        // enough because only the hour and minute are read.
        report_time_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                Calendar mcurrentTime = Calendar.getInstance();
                // Parsing succeeds only when the AM/PM text in the field matches the markers of
                // the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                Date date = null;
                try {
                    date = sdf.parse(report_time_in.getText().toString().trim());
                    mcurrentTime.setTime(date);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                // HOUR_OF_DAY gives 0 to 23, the range TimePickerDialog takes. The false argument
                // below shows the picker in 12-hour mode.
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(Edit_Report_Special_Team.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Turns the picker's 24-hour value into 12-hour display: 0 becomes 12 AM,
                        // 12 stays 12 PM, and 13 to 23 lose 12 and become PM. The minute is
                        // zero-padded. For example, 14:30 gives "2:30 PM" and 9:05 "9:05 AM".
                        String AM_PM ;
                        if (selectedHour == 0) {
                            selectedHour += 12;
                            AM_PM = "AM";
                        } else if (selectedHour == 12) {
                            AM_PM = "PM";
                        } else if (selectedHour > 12) {
                            selectedHour -= 12;
                            AM_PM = "PM";
                        } else {
                            AM_PM = "AM";
                        }
                        // This text has the same shape the hh:mm a parser above reads, since
                        // parsing ignores the single hour digit. As long as the locale uses AM and
                        // PM, reopening the picker starts at the chosen time.
                        report_time_in.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + AM_PM);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select In - Time");
                mTimePicker.show();
            }
        });

        // Follows the same steps as the in-time picker but reads and writes the out-time field and
        // uses its own dialog title.
        report_time_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                Calendar mcurrentTime = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a",  Locale.getDefault());
                Date date = null;
                try {
                    date = sdf.parse(report_time_out.getText().toString().trim());
                    mcurrentTime.setTime(date);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(Edit_Report_Special_Team.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String AM_PM ;
                        // The 24-hour to 12-hour mapping matches the in-time listener: 0:07
                        // becomes "12:07 AM" and 23:45 becomes "11:45 PM".
                        if (selectedHour == 0) {
                            selectedHour += 12;
                            AM_PM = "AM";
                        } else if (selectedHour == 12) {
                            AM_PM = "PM";
                        } else if (selectedHour > 12) {
                            selectedHour -= 12;
                            AM_PM = "PM";
                        } else {
                            AM_PM = "AM";
                        }
                        report_time_out.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + AM_PM);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Out - Time");
                mTimePicker.show();
            }
        });

        // Each attach link clears its own path list, raises only its own section flag, and opens
        // the picker in photo mode. The chosen paths come back through onActivityResult.
        link_progress_observation_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progObsPaths = new ArrayList<>();
                isProgFile = true;
                isNearFile = false;
                isSuggFile = false;
                // At most five files can be picked at once, and the new empty list passed as the
                // selection means none start out checked.
                FilePickerBuilder.getInstance().setMaxCount(5)
                        .setSelectedFiles(progObsPaths)
                        .setActivityTheme(R.style.AppTheme)
                        .pickPhoto(Edit_Report_Special_Team.this);
            }
        });

        // Marks the near-miss section, so uploads answered after this click are saved with type 2.
        link_near_miss_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nearMissPaths = new ArrayList<>();
                isProgFile = false;
                isNearFile = true;
                isSuggFile = false;
                FilePickerBuilder.getInstance().setMaxCount(5)
                        .setSelectedFiles(nearMissPaths)
                        .setActivityTheme(R.style.AppTheme)
                        .pickPhoto(Edit_Report_Special_Team.this);
            }
        });

        // Marks the suggestion section, so uploads answered after this click are saved with type
        // 3.
        link_suggestion_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suggPaths = new ArrayList<>();
                isProgFile = false;
                isNearFile = false;
                isSuggFile = true;
                FilePickerBuilder.getInstance().setMaxCount(5)
                        .setSelectedFiles(suggPaths)
                        .setActivityTheme(R.style.AppTheme)
                        .pickPhoto(Edit_Report_Special_Team.this);
            }
        });

        // Saving reads the fields as they are at the moment of the click. No check stops the
        // request: a date or time that cannot be parsed is sent as the text "NULL".
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                SaveReport();
            }
        });

        // Starts last, after every listener is set. The form stays hidden behind the loader until
        // both master lists and the report have arrived.
        LoadRequiredMasters();
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and is handled like Back. In
     * every case the superclass result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both handled request codes read the returned paths into progObsPaths and start one upload
     * for each path. The section each upload is filed under comes from the flags at reply time,
     * not from which list held the paths.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // photos picked with the file picker
            case 233:
                // A cancelled pick, or a result that carries no intent, changes nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    progObsPaths = new ArrayList<>();
                    progObsPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (progObsPaths.size() > 0) {
                        // This dialog covers only the loop that starts the uploads. Each upload is
                        // queued and shows its own dialog, so this one closes right after the
                        // loop, long before any upload finishes.
                        ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(getString(R.string.str_w_report_uploading));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        ArrayList<B_File> b_files = new ArrayList<>();
                        try {
                            for (String path : progObsPaths) {
                                Log.e("path", path );
                                // The name is everything after the last slash, so "/a/b/c.jpg"
                                // gives "c.jpg". A path with no slash keeps the whole string,
                                // because lastIndexOf returns -1 and substring then starts at 0.
                                Log.e("name", path.substring(path.lastIndexOf("/") + 1));
                                B_File att = new B_File();
                                att.setName(path.substring(path.lastIndexOf("/") + 1));
                                att.setUri(Uri.fromFile(new File(path)));
                                b_files.add(att);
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
            // documents picked with the file picker
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    progObsPaths = new ArrayList<>();
                    progObsPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (progObsPaths.size() > 0) {
                        ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(getString(R.string.str_w_report_uploading));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        ArrayList<B_File> b_files = new ArrayList<>();
                        try {
                            for (String path : progObsPaths) {
                                B_File att = new B_File();
                                att.setName(path.substring(path.lastIndexOf("/") + 1));
                                att.setUri(Uri.fromFile(new File(path)));
                                b_files.add(att);
                                UploadFileToApp(path);
                            }
                            progressDialog.dismiss();
                            // The count shown is the number of uploads started in the loop, not
                            // the number that finished.
                            Toast.makeText(this, "Total = " + String.valueOf(b_files.size()), Toast.LENGTH_SHORT).show();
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

    /**
     * Hides the form, shows the loader, and starts both master requests together. Either reply may
     * come first, which is why ShowRegistrationForm checks both lists.
     */
    private void LoadRequiredMasters() {
        container.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        // Clearing before the requests stops data from an earlier load from passing the non-empty
        // check early.
        B_Iwos.iwosList.clear();
        B_DWorks.dWorksList.clear();

        // The two calls only queue their requests, so their order here does not set the order of
        // the replies.
        LoadIwos();
        LoadDailyWorkTypes();
    }

    /**
     * Called from both master-list callbacks. It goes on only once both static lists hold items,
     * so whichever response arrives second loads the report. If either request returns an error or
     * an empty list, the loader stays on screen and the form is never filled. A network failure
     * hides the loader and tells the user, but keeps the unfilled form hidden so that it cannot be
     * saved over the report.
     */
    private void ShowRegistrationForm() {
        if (B_Iwos.iwosList.size() > 0 && B_DWorks.dWorksList.size() > 0) {
            report_iwono.setItems(B_Iwos.iwosList);

            // A new adapter is built over the same shared list that LoadReportData marks and
            // SaveReport scans for selected items.
            worksAdapter = new DWorksAdapter(B_DWorks.dWorksList);
            worksAdapter.notifyDataSetChanged();
            report_working_areas.setAdapter(worksAdapter);

            // Passing true hides the form again and fills every field, not only the attachment
            // lists.
            LoadReportData(true);
        }
    }

    /**
     * Fetches the IWO list through the PayTrack client, while the work types come through the HRMS
     * client. Both replies lead into the same two-list check.
     */
    private void LoadIwos() {
        MastersService api = ApiClient.getPayTrackApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getIwos();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // body().string() consumes the response body, so it can be read only this
                        // once.
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // The static list is filled only when the reply has error false;
                        // otherwise it stays empty.
                        if (!object.getBoolean("error")) {
                            // A reply without data.iwos throws JSONException before the clear on
                            // the next line, so the list keeps whatever it held and the check
                            // below still runs.
                            JSONArray list = object.getJSONObject("data").getJSONArray("iwos");
                            B_Iwos.iwosList.clear();

                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                B_Iwos item = new B_Iwos();
                                // Missing fields default to id 0 and an empty IWO number, so one
                                // incomplete entry does not fail the whole list.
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
                // Runs after success, error replies and parse failures alike. Only onFailure skips
                // the check.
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
     * Requests every work type of the special-team kind in one reply, sending pagination as
     * "false" and wtype as the special-team value.
     */
    private void LoadDailyWorkTypes() {
        Map<String, String> filters = new HashMap<>();
        filters.put("pagination", "false");
        filters.put("wtype", getString(R.string.report_type_special_team_value));

        // Uses the HRMS client, unlike the IWO request above.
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
                                // Every item starts unselected. LoadReportData then marks the
                                // report's works, and SaveReport sends whichever items are marked.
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
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares trimmed values without regard to case, so " ab12 " matches "AB12". Returns the
     * first match's position, or -1 when nothing matches or the list is empty. Neither value nor
     * any item's IWO number may be null.
     */
    public static Integer getIndexOfIwoNoWithValue(List<B_Iwos> items, String value) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getIwono().trim().equalsIgnoreCase(value.trim()))
                return i;
        return -1;
    }

    /**
     * Returns the first position whose id equals the given one, or -1. Because LoadReportData
     * passes -1 for a missing wid, only an item whose own id is -1 could match that case.
     */
    public static Integer getIndexOfWorkWithId(List<B_DWorks> items, int id) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getId().intValue() == id)
                return i;
        return -1;
    }

    /**
     * Fills the form from the stored report. It must run after both master lists have loaded,
     * because the IWO number and the work ids are resolved to positions in those shared lists.
     * userLoader false keeps the form visible, as the refresh after saving an attachment does;
     * that refresh fills only the attachment lists, so the user's unsaved edits stay.
     */
    private void LoadReportData(boolean userLoader) {
        if (userLoader) {
            container.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
        }

        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        // report_id must parse as an int; otherwise parseInt throws NumberFormatException before
        // any request is sent.
        Call<ResponseBody> call = api.getReport(Integer.parseInt(report_id));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject object = new JSONObject(result);
                        // A reply with error true, a parse failure or an error reply leaves the
                        // loader and form as they were set above. On a full load the form stays
                        // hidden.
                        if (!object.getBoolean("error")) {
                            JSONObject data = object.getJSONObject("data");
                            JSONObject obj = data.getJSONObject("dreports");

                            if (userLoader) {
                                // SaveReport turns these displayed values back for the server with
                                // XUtils, after checking them with the matching validate calls.
                                String in_time = XUtils.convertTimeFormatDisplayable(obj.optString("itime", ""));
                                report_time_in.setText(in_time.trim());

                                String out_time = XUtils.convertTimeFormatDisplayable(obj.optString("otime", ""));
                                report_time_out.setText(out_time.trim());

                                String date = XUtils.convertDateFormatDisplayable(obj.optString("rdate", ""));
                                report_date.setText(date);

                                // An IWO number missing from the master list leaves the selector
                                // untouched.
                                String iwono = obj.optString("iwono", "").trim();
                                int selected_index = getIndexOfIwoNoWithValue(B_Iwos.iwosList, iwono);
                                if (selected_index != -1) {
                                    report_iwono.setSelectedItem(selected_index);
                                }

                                // Read with getJSONArray, so a reply without works throws and
                                // everything after it is skipped, including the attachment lists.
                                JSONArray works = obj.getJSONArray("works");
                                for (int i = 0; i < works.length(); i++) {
                                    // Marks the matching shared items selected, so the report's
                                    // works are what SaveReport sends unless the user changes
                                    // them.
                                    int id = works.getJSONObject(i).optInt("wid", -1);
                                    int w_index = getIndexOfWorkWithId(B_DWorks.dWorksList, id);
                                    if (w_index != -1) {
                                        B_DWorks.dWorksList.get(w_index).setSelected(true);
                                    }
                                }

                                String progress_observation = obj.optString("pobservation", "").trim();
                                report_progress_observation.setText(progress_observation);

                                String near_miss = obj.optString("nmiss", "").trim();
                                report_near_miss.setText(near_miss);

                                String suggestion = obj.optString("suggestion", "").trim();
                                report_suggestion.setText(suggestion);
                            }

                            JSONArray attachments = obj.getJSONArray("attachments");
                            List<B_Attachment> progAttachmentList = new ArrayList<>();
                            List<B_Attachment> nearAttachmentList = new ArrayList<>();
                            List<B_Attachment> suggAttachmentList = new ArrayList<>();

                            for (int i = 0; i < attachments.length(); i++) {
                                JSONObject attObj = attachments.getJSONObject(i);
                                B_Attachment att = new B_Attachment();
                                att.setName(attObj.optString("aname", ""));
                                att.setUrl(attObj.optString("apath", ""));

                                // Splits the attachments by atype: 1 goes to progress observation,
                                // 2 to near miss, 3 to suggestion. Any other value, including a
                                // missing atype read as 0, is dropped.
                                int atype = attObj.optInt("atype", 0);
                                if (atype == 1) {
                                    progAttachmentList.add(att);
                                } else if (atype == 2) {
                                    nearAttachmentList.add(att);
                                } else if (atype == 3) {
                                    suggAttachmentList.add(att);
                                }
                            }

                            // New adapters replace the old ones on every load instead of updating
                            // them, so the lists always show exactly the server's current
                            // attachments.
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

                            // Swapping in the adapters keeps the layout managers and dividers set
                            // up in onCreate.
                            progress_observation_files_list.setAdapter(progAdapter);
                            near_miss_files_list.setAdapter(nearAdapter);
                            suggestion_files_list.setAdapter(suggAdapter);

                            // Reached only when the whole reply parsed. For a refresh the form was
                            // already visible and stays that way.
                            loader.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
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
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Gathers the form into one JSON object and sends it as the update body for this report. A
     * date or time that fails validation goes as the text "NULL" instead of stopping the save.
     */
    private void SaveReport() {
        String u_r_date = report_date.getText().toString().trim();
        String r_date;
        // Only a date that XUtils accepts is converted. Time in and time out below are handled the
        // same way, each on its own.
        if (XUtils.validateDateFormat(u_r_date)) {
            r_date = XUtils.convertDateFormat(u_r_date);
        } else {
            r_date = "NULL";
        }

        String u_r_i_time = report_time_in.getText().toString().trim();
        String r_time_in;
        if (XUtils.validateTimeFormat(u_r_i_time)) {
            r_time_in = XUtils.convertTimeFormat(u_r_i_time);
        } else {
            r_time_in = "NULL";
        }

        String u_r_o_time = report_time_out.getText().toString().trim();
        String r_time_out;
        if (XUtils.validateTimeFormat(u_r_o_time)) {
            r_time_out = XUtils.convertTimeFormat(u_r_o_time);
        } else {
            r_time_out = "NULL";
        }

        // The selected position is an index into B_Iwos.iwosList, the list the selector was given.
        // With no selection an empty string is sent.
        String r_iwono = "";
        if (report_iwono.getSelectedPosition() != -1) {
            r_iwono = B_Iwos.iwosList.get(report_iwono.getSelectedPosition()).getIwono();
        }

        // These three texts are sent untrimmed, although LoadReportData trimmed them when filling
        // the fields.
        String r_progress_observation = report_progress_observation.getText().toString();
        String r_near_miss = report_near_miss.getText().toString();
        String r_suggestion = report_suggestion.getText().toString();

        // Sends only the works whose shared flag is set, each as an object holding its id.
        // Selected ids 4 and 7 give [{"id":4},{"id":7}], and no selection gives an empty array.
        JSONArray wrkArray = new JSONArray();
        for (int i = 0; i < B_DWorks.dWorksList.size(); i++) {
            B_DWorks work = B_DWorks.dWorksList.get(i);
            if (work.isSelected()) {
                JSONObject wrk = new JSONObject();
                try {
                    wrk.put("id", work.getId());
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                wrkArray.put(wrk);
            }
        }

        // The keys match the ones LoadReportData reads, except that works entries carry id here
        // where the loaded report uses wid.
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

        // Cannot be cancelled, so the form stays blocked until a callback dismisses the dialog.
        // Both callbacks do so.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.str_w_report_creating));
        progressDialog.setCancelable(false);
        progressDialog.show();

        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        // The body is passed as JSON text, not as a JSON object.
        Call<ResponseBody> call = api.updateReport(Integer.parseInt(report_id), qData.toString());
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // On success the view screen opens for the same id and this screen
                        // finishes, so Back from the view screen does not return to the form.
                        if (!object.getBoolean("error")) {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            // The reply must contain data.dreports. Without it JSONException is
                            // thrown here, and the view screen is not opened.
                            object.getJSONObject("data").getJSONObject("dreports");
                            Intent i = new Intent(getApplicationContext(), View_Report_Special_Team.class);
                            i.putExtra("id", report_id);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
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
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void hideKeyboard() {
        // Check if a view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uploads one file as the multipart part "attachment". When the reply succeeds, the file is
     * recorded on the report through SaveAttachment with the photopath from the reply. Each call
     * shows its own dialog that cannot be cancelled, so several picked files open one dialog per
     * upload.
     */
    private void UploadFileToApp(String path) {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.str_w_report_uploading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // create upload service client
        FileUploadService api = ApiClient.getAppClient().create(FileUploadService.class);
        // Taken from the picked path, so "/x/y/photo.jpg" gives "photo.jpg". This name, not one
        // from the reply, is saved as the attachment name.
        final String name = path.substring(path.lastIndexOf("/") + 1);

        Log.e("name", name);

        final File file = new File(path);
        String type = null;
        // getFileExtensionFromUrl works on URL text, so the file is first turned into a file URI.
        // A name with no known extension leaves type null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        // create RequestBody instance from file; with no known type the part goes without one
        RequestBody requestFile = RequestBody.create(type == null ? null : MediaType.parse(type), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);

        // add another part within the multipart request
        String descriptionString = "hello, this is description speaking";
        RequestBody description = RequestBody.create(MultipartBody.FORM, descriptionString);

        // finally, execute the request
        Call<ResponseBody> call = api.upload(description, body);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closes as soon as any reply arrives, before SaveAttachment opens its own dialog.
                progressDialog.dismiss();
                Log.e("Upload", "success");
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject object = new JSONObject(result);
                        // A reply without photopath gives an empty path, and the attachment is
                        // still saved with it.
                        String path = object.optString("photopath", "");
                        Log.e("path", path);
                        // The type is chosen from the flags as they stand when the reply arrives:
                        // progress observation gives 1, near miss 2, suggestion 3, and 1 if no
                        // flag is set.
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
            }
        });
    }

    /**
     * Records an uploaded file on the report, then reloads it with the loader off. With the loader
     * off, only the attachment lists are rebuilt and the fields keep what the user typed.
     */
    private void SaveAttachment(int rid, int type, String name, String path) {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.str_w_report_saving));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // rid, atype, aname and apath are the keys LoadReportData reads back from each attachment,
        // apart from rid.
        JSONObject qData = new JSONObject();
        try {
            qData.put("rid", rid);
            qData.put("atype", type);
            qData.put("aname", name);
            qData.put("apath", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        Call<ResponseBody> call = api.createAttachment(qData.toString());
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // Success and error replies both show the server's message, and in both
                        // cases the reload below runs.
                        if (!object.getBoolean("error")) {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // With false, the reload leaves the typed text and the work selections as
                        // they are.
                        LoadReportData(false);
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
                // On a network failure nothing is reloaded, so the attachment lists keep their
                // earlier contents.
                Log.e(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
