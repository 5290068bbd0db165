/*
 * Drives a form for creating a work report. It loads two master lists, fills the report_iwono
 * picker and the work-area list from them, collects a date, two times and notes through dialogs,
 * and posts the whole form as one JSON string. onCreate binds the views, wires every click handler
 * and only then starts LoadRequiredMasters. Both load callbacks end in ShowRegistrationForm. The
 * static lists B_Iwos.iwosList and B_DWorks.dWorksList are the shared state: the picker, the
 * defaults dialog, the adapter and SaveReport all index into them by position. A created report
 * passes its id to ReportsEdit or ReportsView and closes this screen. Paths returned through
 * onActivityResult are uploaded one file at a time.
 */
package com.zalretix.myaccount.modules.wreports;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.LinearLayout;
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

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class ReportsNew extends AppCompatActivity {

    /**
     * getClass() runs on the live object, so a subclass logs under its own simple name rather than
     * ReportsNew.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Built in onCreate. Read for the employee id and the saved default work areas, and written by
     * the defaults dialog.
     */
    private SessionManager session;

    @Bind(R.id.toolbar_wreports_new)
    Toolbar toolbar;
    @Bind(R.id.rel_new_loader) CardView loader;
    @Bind(R.id.rel_new_form) ScrollView container;
    @Bind(R.id.reveal_items)
    LinearLayout mRevealView;
    /**
     * Mirrors mRevealView: true while that view is GONE, as it is after onCreate, and set back to
     * true whenever hideRevealView hides it.
     */
    private boolean hidden = true;

    @Bind(R.id.inp_new_report_date)
    TextInputEditText report_date;
    @Bind(R.id.inp_new_report_time_in)
    TextInputEditText report_time_in;
    @Bind(R.id.inp_new_report_time_out)
    TextInputEditText report_time_out;
    /**
     * Its items come from B_Iwos.iwosList in ShowRegistrationForm, and SaveReport maps the
     * selected position back into that same list, so the two must keep the same order.
     */
    @Bind(R.id.inp_new_report_iwono)
    ClickToSelectEditText<B_Iwos> report_iwono;
    @Bind(R.id.rect_new_report_working_areas)
    RecyclerView report_working_areas;
    @Bind(R.id.inp_new_report_progress_observation)
    TextInputEditText report_progress_observation;
    @Bind(R.id.inp_new_report_near_miss)
    TextInputEditText report_near_miss;
    @Bind(R.id.inp_new_report_suggestion)
    TextInputEditText report_suggestion;

    @Bind(R.id.link_new_report_progress_observation_attach)
    TextView link_progress_observation_attach;
    @Bind(R.id.link_new_report_near_miss_attach)
    TextView link_near_miss_attach;
    @Bind(R.id.link_new_report_suggestion_attach)
    TextView link_suggestion_attach;
    @Bind(R.id.link_new_report_working_areas_defaults)
    TextView link_working_areas_defaults;
    @Bind(R.id.btn_new_report_save) Button btnSave;

    /**
     * Null until ShowRegistrationForm builds it over B_DWorks.dWorksList. The defaults dialog
     * calls notifyDataSetChanged on it after changing that list.
     */
    private DWorksAdapter worksAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_new);
        // Has to follow setContentView, because each id is looked up in the inflated layout and a
        // missing required view makes binding fail.
        ButterKnife.bind(this);

        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, hence the two flag changes first. The call exists from
        // Lollipop on, so older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setSupportActionBar(toolbar);
        // getSupportActionBar is only available after setSupportActionBar. The up arrow enabled
        // here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_wreports_new));

        // session manager
        session = new SessionManager(getApplicationContext());

        // Starts hidden, which matches the initial value of hidden.
        mRevealView.setVisibility(View.GONE);

        // worksAdapter is still null here, so the list shows nothing until ShowRegistrationForm
        // attaches a real adapter. The layout manager, animator and divider set below apply from
        // the start.
        report_working_areas.setAdapter(worksAdapter);
        report_working_areas.setHasFixedSize(true);
        report_working_areas.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_working_areas.setItemAnimator(new DefaultItemAnimator());
        report_working_areas.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        report_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date already in the field when that text parses as
                // dd-MM-yyyy. Empty or differently shaped text throws ParseException, which is
                // only logged, so the calendar keeps today.
                final Calendar myCalendar = Calendar.getInstance();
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

                DatePickerDialog mDatePicker = new DatePickerDialog(ReportsNew.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                        myCalendar.set(Calendar.YEAR, selectedYear);
                        myCalendar.set(Calendar.MONTH, selectedMonth);
                        myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                        // DatePicker months are 0-based, hence the +1. The month is zero-padded
                        // but the day is not, so day 5 of month index 2 gives "5-03-" followed by
                        // the year. SimpleDateFormat still reads that one-digit day on the next
                        // open.
                        report_date.setText(selectedDay + "-" + ((selectedMonth + 1) < 10 ? "0" : "") + (selectedMonth + 1) + "-" + selectedYear);
                        Log.e(TAG, selectedDay + "-" + ((selectedMonth + 1) < 10 ? "0" : "") + (selectedMonth + 1) + "-" + selectedYear);
                    }
                }, year, month, day);
                mDatePicker.setTitle("Select Report Date");
                mDatePicker.show();
            }
        });

        report_time_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fallback as the date field: the picker starts at the time in the field when
                // it parses as hh:mm a, and at the current time otherwise. Only hour of day and
                // minute are read from the result.
                Calendar mcurrentTime = Calendar.getInstance();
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
                // The final false argument asks for a 12-hour clock view, which matches the AM/PM
                // text written back to the field.
                mTimePicker = new TimePickerDialog(ReportsNew.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String time_period_string;
                        // Converts the picker's 0-23 hour to 12-hour text: 0 becomes 12 AM, 12
                        // stays 12 PM, and 13 becomes 1 PM. The minute keeps two digits, so 9:05
                        // gives "9:05 AM".
                        if(selectedHour == 0) {
                            selectedHour += 12;
                            time_period_string = "AM";
                        } else if(selectedHour == 12) {
                            time_period_string = "PM";
                        } else if(selectedHour > 12) {
                            selectedHour -= 12;
                            time_period_string = "PM";
                        } else {
                            time_period_string = "AM";
                        }
                        report_time_in.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + time_period_string);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select In - Time");
                mTimePicker.show();
            }
        });

        report_time_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same parse-or-now start as the in-time picker, but reading the out-time field.
                Calendar mcurrentTime = Calendar.getInstance();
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
                mTimePicker = new TimePickerDialog(ReportsNew.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String time_period_string;
                        // Same 12-hour conversion as the in-time field. For example, 23:30 becomes
                        // "11:30 PM" and 0:45 becomes "12:45 AM".
                        if(selectedHour == 0) {
                            selectedHour += 12;
                            time_period_string = "AM";
                        } else if(selectedHour == 12) {
                            time_period_string = "PM";
                        } else if(selectedHour > 12) {
                            selectedHour -= 12;
                            time_period_string = "PM";
                        } else {
                            time_period_string = "AM";
                        }
                        report_time_out.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + time_period_string);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Out - Time");
                mTimePicker.show();
            }
        });

        link_working_areas_defaults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ReportsNew.this);
                // Both arrays are filled index for index from B_DWorks.dWorksList, so dialog row i
                // is work i. The initial ticks come from each work's default flag, not its current
                // selected flag.
                final String[] workAreas = new String[B_DWorks.dWorksList.size()];
                final boolean[] checkedWorkAreas = new boolean[B_DWorks.dWorksList.size()];
                for(int i=0; i<B_DWorks.dWorksList.size(); i++) {
                    workAreas[i] = B_DWorks.dWorksList.get(i).getName();
                    checkedWorkAreas[i] = B_DWorks.dWorksList.get(i).isDefault();
                }
                // Each toggle only changes the local checkedWorkAreas array. Nothing reaches the
                // list or the session until the save button runs.
                builder.setMultiChoiceItems(workAreas, checkedWorkAreas, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checkedWorkAreas[which] = isChecked;
                    }
                });
                // Not cancelable, so the dialog closes only through its save or cancel button. The
                // cancel handler is empty, leaving the list and the session unchanged.
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.string_working_areas_defaults_prompt));
                builder.setPositiveButton(getString(R.string.string_working_areas_defaults_save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilds the defaults from scratch. Ticked ids are joined with a
                        // trailing comma, so ids 3 and 7 give "3,7,". Both the default and the
                        // selected flag of every work are reset to match, so saving also replaces
                        // the current selection. LoadDailyWorkTypes splits this string on commas
                        // to restore the ticks.
                        StringBuilder works = new StringBuilder();
                        for(int i=0; i<checkedWorkAreas.length; i++) {
                            boolean checked = checkedWorkAreas[i];
                            if (checked) {
                                works.append(B_DWorks.dWorksList.get(i).getId()).append(",");
                                B_DWorks.dWorksList.get(i).setSelected(true);
                                B_DWorks.dWorksList.get(i).setDefault(true);
                            } else {
                                B_DWorks.dWorksList.get(i).setSelected(false);
                                B_DWorks.dWorksList.get(i).setDefault(false);
                            }
                        }
                        session.setUserDefaultWorkAreasData(works.toString());
                        // Redraws the list so the changed selected flags show up.
                        worksAdapter.notifyDataSetChanged();
                    }
                });
                builder.setNeutralButton(getString(R.string.string_working_areas_defaults_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard first, then SaveReport reads the form and posts it.
                hideKeyboard();
                SaveReport();
            }
        });

        // Runs last, once every view and listener is in place, because its callbacks fill these
        // views and reveal the form.
        LoadRequiredMasters();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow is treated as back. The call still falls through to super
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 234 is handled, and its returned paths replace progObsPaths.
            // Results for any other code fall to the empty default.
            case 234:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        progObsPaths = new ArrayList<>();
                        // The paths arrive as the "SELECTED_DOCS" string list extra. An empty list
                        // skips the progress dialog and all uploads.
                        progObsPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                        if (progObsPaths.size() > 0) {
                            ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage(getString(R.string.str_w_report_uploading));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            ArrayList<WAttachment> wAttachments = new ArrayList<>();
                            try {
                                // Each path yields an attachment named after the part after its
                                // last "/", so "/docs/plan.pdf" gives "plan.pdf". Each path also
                                // starts its own upload.
                                for (String path : progObsPaths) {
                                    Log.e("path", path);
                                    Log.e("name", path.substring(path.lastIndexOf("/") + 1));
                                    WAttachment att = new WAttachment();
                                    att.setName(path.substring(path.lastIndexOf("/") + 1));
                                    att.setUri(Uri.fromFile(new File(path)));
                                    wAttachments.add(att);
                                    uploadFile(path);
                                }
                                // uploadFile only enqueues its request, so the dialog closes once
                                // every upload is queued, not when they finish. The toast shows
                                // how many were queued. An exception part way through still leaves
                                // the earlier uploads running.
                                progressDialog.dismiss();
                                Toast.makeText(this, "Total = " + String.valueOf(wAttachments.size()), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }
                }
                break;

            default:

                break;
        }
    }

    /**
     * The two requests run in parallel, and each calls ShowRegistrationForm when it gets a
     * response, so whichever answers second reveals the form. If either yields an empty list, the
     * loader stays visible; a request that fails shows the form and tells the user.
     */
    private void LoadRequiredMasters() {
        container.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        LoadIwos();
        LoadDailyWorkTypes();
    }

    private void ShowRegistrationForm() {
        // Both lists are static fields, so this check sees whatever they currently hold. Each
        // qualifying call hands the picker its items again and builds a fresh adapter over the
        // current work list before swapping the loader for the form.
        if(B_Iwos.iwosList.size() > 0 && B_DWorks.dWorksList.size() > 0) {
            report_iwono.setItems(B_Iwos.iwosList);
            worksAdapter = new DWorksAdapter(B_DWorks.dWorksList);
            worksAdapter.notifyDataSetChanged();
            report_working_areas.setAdapter(worksAdapter);
            loader.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }

    }

    private void LoadIwos() {
        // Uses the PayTrack client factory, while LoadDailyWorkTypes uses the HRMS one. Each
        // request is built and enqueued on its own.
        MastersService api = ApiClient.getPayTrackApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getIwos();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        // The body must be an object with a boolean "error". When it is false,
                        // data.iwos replaces iwosList entry by entry, and a missing id or iwono
                        // becomes 0 or an empty string. When it is true, the list keeps its
                        // earlier contents, and malformed JSON is only logged.
                        boolean error = object.getBoolean("error");
                        if (!error) {
                            JSONObject data = object.getJSONObject("data");
                            JSONArray list = data.getJSONArray("iwos");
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
                // Reached after every HTTP reply, successful or not. A rejected request still
                // gives the form a chance to appear if both lists already hold entries.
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

    private void LoadDailyWorkTypes() {
        MastersService api = ApiClient.getHRMSApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getDailyWorkTypes();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        boolean error = object.getBoolean("error");
                        if (!error) {
                            JSONObject data = object.getJSONObject("data");
                            JSONArray list = data.getJSONArray("drwtypes");
                            // Restores the saved defaults. The string written by the defaults
                            // dialog, such as "3,7,", splits into "3" and "7" because split drops
                            // trailing empty strings. An entry that does not parse as an integer
                            // is logged and leaves 0 in its slot.
                            String[] defaultWorkAreasString = session.getUserDefaultWorkAreasData().split(",");
                            int[] defaultWorkAreas = new int[defaultWorkAreasString.length];
                            for(int j=0; j<defaultWorkAreasString.length; j++) {
                                try {
                                    defaultWorkAreas[j] = Integer.parseInt(defaultWorkAreasString[j]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The old list is cleared only once the drwtypes array has been read.
                            // A true error flag or a body that fails to parse earlier leaves the
                            // previous list in place.
                            B_DWorks.dWorksList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                B_DWorks item = new B_DWorks();
                                item.setId(obj.optInt("id", 0));
                                item.setName(obj.optString("name", ""));
                                // The user's saved default work areas start ticked and marked
                                // default; every other work type starts unticked.
                                boolean isDefault = contains(defaultWorkAreas, item.getId());
                                item.setSelected(isDefault);
                                item.setDefault(isDefault);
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
                // Same hand-off as in LoadIwos: every reply, successful or not, ends in
                // ShowRegistrationForm.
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

    /**
     * A linear scan that stops at the first equal element. An empty array returns false. Used here
     * to match work ids against the saved defaults.
     */
    public static boolean contains(final int[] arr, final int item) {
        boolean result = false;
        for (int i : arr) {
            if (item == i) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void SaveReport() {
        String r_date, r_time_in, r_time_out;
        // The date and both times are trimmed, checked and converted by XUtils. A value that fails
        // its check is sent as the literal text "NULL" rather than left out.
        String u_r_date = report_date.getText().toString().trim();
        if(XUtils.validateDateFormat(u_r_date)) {
            r_date = XUtils.convertDateFormat(u_r_date);
        } else {
            r_date = "NULL";
        }
        String u_r_i_time = report_time_in.getText().toString().trim();
        if(XUtils.validateTimeFormat(u_r_i_time)) {
            r_time_in = XUtils.convertTimeFormat(u_r_i_time);
        } else {
            r_time_in = "NULL";
        }
        String u_r_o_time = report_time_out.getText().toString().trim();
        if(XUtils.validateTimeFormat(u_r_o_time)) {
            r_time_out = XUtils.convertTimeFormat(u_r_o_time);
        } else {
            r_time_out = "NULL";
        }
        String r_iwono = "";
        // -1 means nothing was picked, so iwono stays empty. Otherwise the position indexes
        // B_Iwos.iwosList, the same list given to the picker in ShowRegistrationForm.
        if(report_iwono.getSelectedPosition() != -1) {
            r_iwono = B_Iwos.iwosList.get(report_iwono.getSelectedPosition()).getIwono();
        }
        // The three note fields are sent untrimmed, unlike the date and the times.
        String r_progress_observation = report_progress_observation.getText().toString();
        String r_near_miss = report_near_miss.getText().toString();
        String r_suggestion = report_suggestion.getText().toString();

        // Only works whose selected flag is set are sent, each as an object holding just its id,
        // for example [{"id":3},{"id":7}]. If none is selected, an empty array is sent.
        JSONArray wrkArray = new JSONArray();
        for(int i=0; i<B_DWorks.dWorksList.size(); i++) {
            B_DWorks work = B_DWorks.dWorksList.get(i);
            if(work.isSelected()) {
                JSONObject wrk = new JSONObject();
                try {
                    wrk.put("id", work.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wrkArray.put(wrk);
            }
        }

        // The report is serialized once and passed to createReport as a single string, with works
        // nested as a JSON array. A JSONException from put is only logged.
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

        // Not cancelable, so the user waits until one of the two callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.str_w_report_creating));
        progressDialog.setCancelable(false);
        progressDialog.show();
        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        Call<ResponseBody> call = api.createReport(qData.toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismissed before anything else, so the dialog closes whatever the reply turns
                // out to be.
                progressDialog.dismiss();
                if(response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);

                        JSONObject object = new JSONObject(result);
                        boolean error = object.getBoolean("error");
                        if (!error) {
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            JSONObject data = object.getJSONObject("data");
                            JSONObject report = data.getJSONObject("dreports");

                            // The new report's id is read from data.dreports. If that field is
                            // missing, a JSONException is logged after the success toast, and no
                            // follow-up dialog appears.
                            int reportId = report.getInt("id");
                            final String report_id = String.valueOf(reportId);
                            // The id travels as a String extra named "id". Yes opens ReportsEdit
                            // and no opens ReportsView, and either way this screen finishes so
                            // that back does not return to the filled form.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReportsNew.this);
                            builder.setMessage(getString(R.string.str_w_report_attachments))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.str_w_report_attachment_yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent i = new Intent(getApplicationContext(), ReportsEdit.class);
                                            i.putExtra("id", report_id);
                                            startActivity(i);
                                            ReportsNew.this.finish();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.str_w_report_attachment_no), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent i = new Intent(getApplicationContext(), ReportsView.class);
                                            i.putExtra("id", report_id);
                                            startActivity(i);
                                            ReportsNew.this.finish();
                                        }
                                    }).show();
                        } else {
                            // A reply with error set only shows the server's message, so the
                            // filled form stays for another try.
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
                // A network failure only logs and closes the dialog, so the user sees no message.
                Log.e(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Replaced on each result for request code 234 in onActivityResult.
     */
    ArrayList<String> progObsPaths = new ArrayList<>();
    ArrayList<String> nearMisPaths = new ArrayList<>();
    ArrayList<String> suggPaths = new ArrayList<>();
    ArrayList<String> docPaths = new ArrayList<>();

    /**
     * Posts one file as the multipart part "attachment" under its own file name, together with a
     * fixed description part. The MIME type is looked up from the extension of the file's URI,
     * where spaces are escaped; with no known type the file is sent without one. Responses are
     * only logged.
     */
    private void uploadFile(String path) {
        FileUploadService api = ApiClient.getAppClient().create(FileUploadService.class);

        File file = new File(path);

        // Uri.fromFile escapes characters such as spaces, so the extension is taken from the
        // encoded text; "/docs/site plan.pdf" still gives "pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = null;
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        // The file is streamed when the request is sent, not read here. A null MediaType leaves
        // the part without a Content-Type.
        RequestBody requestFile = RequestBody.create(type == null ? null : MediaType.parse(type), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);
        String descriptionString = "hello, this is description speaking";
        RequestBody description = RequestBody.create(MultipartBody.FORM, descriptionString);

        Call<ResponseBody> call = api.upload(description, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Runs for any HTTP reply, error statuses included. The branch below tells success
                // from failure.
                Log.e("Upload", "success");
                if(response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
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
            }
        });
    }

    /**
     * Does nothing when the view is already hidden. Otherwise it hides the view and sets hidden
     * back to true.
     */
    private void hideRevealView() {
        if(mRevealView.getVisibility() == View.VISIBLE) {
            mRevealView.setVisibility(View.GONE);
            hidden = true;
        }
    }
    private void hideKeyboard() {
        // Uses the focused view's window token. With no focused view nothing is done.
        View view = this.getCurrentFocus();
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
