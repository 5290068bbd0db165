/*
 * Lets the user edit an existing project-type daily work report whose id arrives in the "id"
 * intent extra. On create it binds views, wires the date, time and attachment pickers, and fetches
 * two master lists into shared static lists. Only once both lists are non-empty does it load the
 * report and fill the form, the works list and three attachment lists. Each picked file is
 * uploaded, then recorded as an attachment whose type depends on which attach link was tapped
 * last, and then only the attachment lists are refreshed. The update button sends the form as JSON
 * and, on success, opens the view screen for the same report and closes this one.
 */
package com.zalretix.myaccount.modules.wreports.types.projects;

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
import retrofit2.Callback;
import retrofit2.Response;

public class Edit_Report_Projects extends AppCompatActivity {
  protected final String TAG = getClass().getSimpleName();
  /**
   * These fields stay package-private because the view binder in this package assigns them
   * directly; each id here must match the one the binder looks up.
   */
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
  @Bind(R.id.inp_edit_report_iwono)
  ClickToSelectEditText<B_Iwos> report_iwono;
  @Bind(R.id.rect_edit_report_working_areas)
  RecyclerView report_working_areas;
  @Bind(R.id.inp_edit_report_progress_observation)
  TextInputEditText report_progress_observation;
  @Bind(R.id.inp_edit_report_near_miss)
  TextInputEditText report_near_miss;
  @Bind(R.id.inp_edit_report_suggestion)
  TextInputEditText report_suggestion;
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
  private DWorksAdapter worksAdapter;
  private AttachmentsAdapter progAdapter;
  private AttachmentsAdapter nearAdapter;
  private AttachmentsAdapter suggAdapter;
  private SessionManager session;
  /**
   * Filled from the "id" intent extra and run through Integer.parseInt for the load, update and
   * attachment calls, so it must hold a decimal integer.
   */
  private String report_id = "";
  private final int BROWSE_FILE_PROGRESS = 1;
  private final int BROWSE_FILE_MISS = 2;
  private final int BROWSE_FILE_SUGGESTION = 3;
  /**
   * Each attach link gives its own list a fresh instance before opening the picker;
   * onActivityResult collects every returned path into progObsPaths.
   */
  ArrayList<String> progObsPaths = new ArrayList<>();
  ArrayList<String> nearMissPaths = new ArrayList<>();
  ArrayList<String> suggPaths = new ArrayList<>();
  /**
   * Exactly one of these three flags is true at any time, starting with progress observation. The
   * upload response reads them to choose atype 1, 2 or 3, the same codes LoadReportData uses to
   * split attachments.
   */
  private boolean isProgFile = true;
  private boolean isNearFile = false;
  private boolean isSuggFile = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_report_projects);
    // Must come after setContentView, because binding looks the views up in the inflated layout.
    ButterKnife.bind(this);

    // setStatusBarColor only exists from Lollipop on, and the color shows only with system bar
    // backgrounds drawn and translucency cleared.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The title is the edit title followed by the project type name in parentheses and a trailing
    // space, so titles T and P give "T (P) ".
    getSupportActionBar().setTitle(getString(R.string.title_wreports_edit)
        .concat(" (").concat(getString(R.string.report_type_projects_title)).concat(") "));

    report_id = getIntent().getStringExtra("id");

    // The session supplies the employee id sent as eid when saving.
    session = new SessionManager(getApplicationContext());

    //Initialize Works Room
    report_working_areas.setAdapter(worksAdapter);
    // Fixed size tells the RecyclerView its own size does not change with its contents; the same
    // setup is repeated for each of the three attachment lists below.
    report_working_areas.setHasFixedSize(true);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
    report_working_areas.setLayoutManager(mLayoutManager);
    report_working_areas.setItemAnimator(new DefaultItemAnimator());
    report_working_areas.addItemDecoration(
        new DividerItemDecoration(getApplicationContext(), null));

    // Like the works list, the attachment adapter fields are still null here; LoadReportData
    // creates the adapters and sets them on these lists once the report arrives.
    progress_observation_files_list.setAdapter(progAdapter);
    progress_observation_files_list.setHasFixedSize(true);
    RecyclerView.LayoutManager mLayoutManagerPro = new LinearLayoutManager(getApplicationContext());
    progress_observation_files_list.setLayoutManager(mLayoutManagerPro);
    progress_observation_files_list.setItemAnimator(new DefaultItemAnimator());
    progress_observation_files_list.addItemDecoration(
        new DividerItemDecoration(getApplicationContext(), null));

    near_miss_files_list.setAdapter(nearAdapter);
    near_miss_files_list.setHasFixedSize(true);
    RecyclerView.LayoutManager mLayoutManagerNear = new LinearLayoutManager(getApplicationContext());
    near_miss_files_list.setLayoutManager(mLayoutManagerNear);
    near_miss_files_list.setItemAnimator(new DefaultItemAnimator());
    near_miss_files_list.addItemDecoration(
        new DividerItemDecoration(getApplicationContext(), null));

    suggestion_files_list.setAdapter(suggAdapter);
    suggestion_files_list.setHasFixedSize(true);
    RecyclerView.LayoutManager mLayoutManagerSuggest =
        new LinearLayoutManager(getApplicationContext());
    suggestion_files_list.setLayoutManager(mLayoutManagerSuggest);
    suggestion_files_list.setItemAnimator(new DefaultItemAnimator());
    suggestion_files_list.addItemDecoration(
        new DividerItemDecoration(getApplicationContext(), null));

    Log.e(TAG, report_id);

    // Report Date
    report_date.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picker opens on the date already in the field. An empty or unparsable field makes
        // parse throw, and the catch leaves the calendar on today.
        final Calendar myCalendar = Calendar.getInstance();

        // This pattern matches the text onDateSet writes. Parsing ignores pattern letter counts,
        // so an unpadded day such as "5" still parses.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
          date = sdf.parse(report_date.getText().toString().trim());
          myCalendar.setTime(date);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        int year = myCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as is the month that DatePickerDialog takes and returns.
        int month = myCalendar.get(Calendar.MONTH);
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(Edit_Report_Projects.this,
            new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                // The month is shown one-based and zero-padded, but the day is not padded: day 5
                // with month index 2 gives "5-03-" followed by the year.
                report_date.setText(
                    day + "-" + ((month + 1) < 10 ? "0" : "") + (month + 1) + "-" + year);
                Log.e(TAG, day + "-" + ((month + 1) < 10 ? "0" : "") + (month + 1) + "-" + year);
              }
            }, year, month, day);
        dialog.show();
      }
    });

    // Report InTime
    report_time_in.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Calendar mcurrentTime = Calendar.getInstance();

        // Reads back the 12-hour text that onTimeSet writes; "2:05 PM" parses despite the
        // two-letter hour pattern. An empty field leaves the picker at the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Date date = null;
        try {
          date = sdf.parse(report_time_in.getText().toString().trim());
          mcurrentTime.setTime(date);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // HOUR_OF_DAY runs 0 to 23, which is what TimePickerDialog takes; the false argument asks
        // for a 12-hour picker.
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker =
            new TimePickerDialog(Edit_Report_Projects.this, new TimePickerDialog.OnTimeSetListener() {
              @Override
              public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String am_pm;

                // Turns the picker's 0-23 hour into a 12-hour clock: 0 becomes 12 AM, 12 stays 12
                // PM, 13-23 drop 12 and become PM, and 1-11 stay AM.
                if (selectedHour == 0) {
                  // it's midnight
                  selectedHour += 12;
                  am_pm = "AM";
                } else if (selectedHour == 12) {
                  // it's midday
                  am_pm = "PM";
                } else if (selectedHour > 12) {
                  // it's afternoon
                  selectedHour -= 12;
                  am_pm = "PM";
                } else {
                  // it is before noon
                  am_pm = "AM";
                }

                // The minute is zero-padded: 14:05 is written as "2:05 PM".
                report_time_in.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + am_pm);
              }
            }, hour, minute, false);
        mTimePicker.setTitle("Select In - Time");
        mTimePicker.show();
      }
    });

    // Report OutTime
    report_time_out.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Calendar mcurrentTime = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Date date = null;
        try {
          date = sdf.parse(report_time_out.getText().toString().trim());
          mcurrentTime.setTime(date);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // Same parsing and conversion as the in-time picker. SaveReport runs this text through
        // XUtils.validateTimeFormat, so a format change here must be matched there.
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker =
            new TimePickerDialog(Edit_Report_Projects.this, new TimePickerDialog.OnTimeSetListener() {
              @Override
              public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                String am_pm;

                if (selectedHour == 0) {
                  // it's midnight
                  selectedHour += 12;
                  am_pm = "AM";
                } else if (selectedHour == 12) {
                  // it's midday
                  am_pm = "PM";
                } else if (selectedHour > 12) {
                  // it's afternoon
                  selectedHour -= 12;
                  am_pm = "PM";
                } else {
                  // it is before noon
                  am_pm = "AM";
                }

                // The hour is not padded but the minute is, so 9:07 in the morning is written
                // "9:07 AM".
                report_time_out.setText(selectedHour + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + am_pm);
              }
            }, hour, minute, false);
        mTimePicker.setTitle("Select Out - Time");
        mTimePicker.show();
      }
    });

    // Progress Observation
    link_progress_observation_attach.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A fresh list means the picker opens with nothing preselected. The flags mark uploads
        // from this pick as progress observations, atype 1.
        progObsPaths = new ArrayList<>();
        isProgFile = true;
        isNearFile = false;
        isSuggFile = false;

        // Allows up to five photos per pick; the chosen paths come back through onActivityResult.
        FilePickerBuilder.getInstance()
            .setMaxCount(5)
            .setSelectedFiles(progObsPaths)
            .setActivityTheme(R.style.AppTheme)
            .pickPhoto(Edit_Report_Projects.this);
      }
    });

    // Near Miss
    link_near_miss_attach.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same as the progress link, but marks uploads as near miss, atype 2.
        nearMissPaths = new ArrayList<>();
        isProgFile = false;
        isNearFile = true;
        isSuggFile = false;

        FilePickerBuilder.getInstance()
            .setMaxCount(5)
            .setSelectedFiles(nearMissPaths)
            .setActivityTheme(R.style.AppTheme)
            .pickPhoto(Edit_Report_Projects.this);
      }
    });

    // Suggestion
    link_suggestion_attach.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same as the other links, but marks uploads as suggestions, atype 3.
        suggPaths = new ArrayList<>();
        isProgFile = false;
        isNearFile = false;
        isSuggFile = true;

        FilePickerBuilder.getInstance()
            .setMaxCount(5)
            .setSelectedFiles(suggPaths)
            .setActivityTheme(R.style.AppTheme)
            .pickPhoto(Edit_Report_Projects.this);
      }
    });

    // Saving reads each field's current text at tap time; apart from the date and time format
    // checks in SaveReport, nothing is validated before the request.
    btnUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideKeyboard();
        SaveReport();
      }
    });

    // Starts the chain of master lists and then the report; the form stays hidden until the report
    // itself has loaded.
    LoadRequiredMasters();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the toolbar's up arrow is handled, mapped to back; every item still falls through to
    // the superclass.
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
    // Request code 233 brings picked photos in the SELECTED_PHOTOS extra and 234 picked documents
    // in SELECTED_DOCS; any other code is ignored.
    switch (requestCode) {
      // picked photos
      case 233:
        // A cancelled pick or missing data leaves the lists and the server untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
          progObsPaths = new ArrayList<>();
          progObsPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
          if (progObsPaths.size() > 0) {
            final ProgressDialog progressDialog =
                new ProgressDialog(Edit_Report_Projects.this, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.str_w_report_uploading));
            progressDialog.setCancelable(false);
            progressDialog.show();

            ArrayList<B_File> b_files = new ArrayList<>();
            try {
              // UploadFileToApp only enqueues a request, so this loop finishes at once and this
              // dialog closes while uploads are still running, each behind its own dialog.
              for (String item : progObsPaths) {
                Log.e("path", item);
                // The name is the text after the last slash, so "/sdcard/DCIM/a.jpg" gives
                // "a.jpg"; a path with no slash is used whole, because lastIndexOf returns -1.
                Log.e("name", item.substring(item.lastIndexOf("/") + 1));

                B_File att = new B_File();
                att.setName(item.substring(item.lastIndexOf("/") + 1));
                att.setUri(Uri.fromFile(new File(item)));
                b_files.add(att);
                UploadFileToApp(item);
              }
              progressDialog.dismiss();
            } catch (Exception ex) {
              // An exception on any path ends the loop, so later paths of the same pick are not
              // uploaded; the dialog is dismissed either way.
              ex.printStackTrace();
              progressDialog.dismiss();
            }
          }
        }
        break;
      // picked documents
      case 234:
        if (resultCode == Activity.RESULT_OK && data != null) {
          progObsPaths = new ArrayList<>();
          progObsPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
          if (progObsPaths.size() > 0) {
            final ProgressDialog progressDialog =
                new ProgressDialog(Edit_Report_Projects.this, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.str_w_report_uploading));
            progressDialog.setCancelable(false);
            progressDialog.show();

            ArrayList<B_File> b_files = new ArrayList<>();
            try {
              for (String item : progObsPaths) {
                B_File att = new B_File();
                att.setName(item.substring(item.lastIndexOf("/") + 1));
                att.setUri(Uri.fromFile(new File(item)));
                b_files.add(att);
                UploadFileToApp(item);
              }
              progressDialog.dismiss();
              // The count is how many paths were handed to upload, not how many succeeded, since
              // the uploads finish later.
              Toast.makeText(this, "Total = " + String.valueOf(b_files.size()), Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
              ex.printStackTrace();
              progressDialog.dismiss();
            }
          }
        }
        break;
    }
  }

  private void LoadRequiredMasters() {
    // Show Loader
    container.setVisibility(View.GONE);
    // Both views are switched so the form cannot be edited or saved until its data is back.
    loader.setVisibility(View.VISIBLE);

    // Clearing before the requests stops data from an earlier load from passing the non-empty
    // check early.
    B_Iwos.iwosList.clear();
    B_DWorks.dWorksList.clear();

    // Load Masters
    LoadIwos();
    // Both requests run at the same time and each ends in ShowRegistrationForm. Whichever returns
    // second finds both lists filled and goes on, so the report is requested only after both
    // masters are in.
    LoadDailyWorkTypes();
  }

  /**
   * Called after each master response. It sees both lists in their final state because both
   * Retrofit callbacks run on the main thread.
   */
  private void ShowRegistrationForm() {
    // Both static lists must be non-empty. If either request returns an error or nothing, the
    // loader stays up; a network failure hides it and tells the user, but keeps the unfilled form
    // hidden so that it cannot be saved over the report.
    if (B_Iwos.iwosList.size() > 0 && B_DWorks.dWorksList.size() > 0) {
      // Load IWOs
      report_iwono.setItems(B_Iwos.iwosList);

      // Load Work Room
      worksAdapter = new DWorksAdapter(B_DWorks.dWorksList);
      // The adapter is built from the shared static list, which also holds the selection flags
      // that LoadReportData sets and SaveReport reads.
      worksAdapter.notifyDataSetChanged();
      report_working_areas.setAdapter(worksAdapter);

      // Load Report Data
      LoadReportData(true);
    }
  }

  private void LoadIwos() {
    // Request IWOs
    MastersService api = ApiClient.getPayTrackApiClient().create(MastersService.class);
    // IWO masters come from a different ApiClient than the report calls, and the response must
    // have the form {error, data:{iwos:[...]}}.
    Call<ResponseBody> call = api.getIwos();
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A success or an HTTP error both end in ShowRegistrationForm; only onFailure skips it and
        // tells the user.
        if (response.isSuccessful()) {
          try {
            String result = response.body().string();
            JSONObject object = new JSONObject(result);
            // The list is filled only when "error" is false and data.iwos exists. Otherwise it
            // stays empty.
            if (!object.getBoolean("error")) {
              JSONArray list = object.getJSONObject("data").getJSONArray("iwos");
              // Cleared again before filling, so a repeated response cannot duplicate entries.
              B_Iwos.iwosList.clear();
              for (int i = 0; i < list.length(); i++) {
                JSONObject obj = list.getJSONObject(i);
                B_Iwos item = new B_Iwos();
                // A missing id or iwono falls back to 0 or an empty string instead of failing the
                // whole list.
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
        // load registration form
        ShowRegistrationForm();
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e(TAG, t.toString());
        // Only the loader is hidden and the container stays gone, so the screen shows neither form
        // nor spinner until the user leaves.
        loader.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void LoadDailyWorkTypes() {
    // Asks for the full, unpaged list of daily works, limited to the project report type.
    Map<String, String> filters = new HashMap<>();
    filters.put("pagination", "false");
    filters.put("wtype", getString(R.string.report_type_projects_value));

    // Request daily work types
    MastersService api = ApiClient.getHRMSApiClient().create(MastersService.class);
    Call<ResponseBody> call = api.getDailyWorks(filters);
    call.enqueue(new Callback<ResponseBody>() {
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
                // Every item starts unselected; LoadReportData marks the report's own works
                // afterwards.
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
        // load registration form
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
   * Returns the first index whose IWO number equals value once both are trimmed, ignoring case, so
   * " iw-7 " matches "IW-7"; -1 means no match. value must not be null.
   */
  public static Integer getIndexOfIwoNoWithValue(List<B_Iwos> items, String value) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getIwono().trim().equalsIgnoreCase(value.trim())) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Linear search for the first work with this id; LoadReportData skips the -1 returned when there
   * is none.
   */
  public static Integer getIndexOfWorkWithId(List<B_DWorks> items, int id) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getId() == id) {
        return i;
      }
    }
    return -1;
  }

  /**
   * userLoader false refreshes the report without hiding the form; this is used after an
   * attachment is saved, and fills only the attachment lists so that unsaved edits stay.
   */
  private void LoadReportData(boolean userLoader) {
    // Show Loader
    if(userLoader) {
      container.setVisibility(View.GONE);
      loader.setVisibility(View.VISIBLE);
    }

    //Request for Data
    WReportService api = ApiClient.getApiClient().create(WReportService.class);
    // parseInt throws NumberFormatException if the id extra is not numeric, before any request is
    // made.
    Call<ResponseBody> call = api.getReport(Integer.parseInt(report_id));
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
          try {
            String result = response.body().string();
            Log.e(TAG, result);

            JSONObject object = new JSONObject(result);
            // When error is true the loader stays up and nothing is filled, as it does after an
            // HTTP error or onFailure, which only logs.
            if (!object.getBoolean("error")) {
              JSONObject data = object.getJSONObject("data");
              JSONObject obj = data.getJSONObject("dreports");

              if (userLoader) {
                // Report In Time
                String in_time = XUtils.convertTimeFormatDisplayable(obj.optString("itime", ""));
                // XUtils converts the server time for display, and the time pickers later parse
                // this text with hh:mm a.
                report_time_in.setText(in_time.trim());

                // Report out Time
                String out_time = XUtils.convertTimeFormatDisplayable(obj.optString("otime", ""));
                report_time_out.setText(out_time.trim());

                // Report Date
                String date = XUtils.convertDateFormatDisplayable(obj.optString("rdate", ""));
                // The date pickers later parse this text as dd-MM-yyyy.
                report_date.setText(date);

                // Report IWOs
                String iwono = obj.optString("iwono", "").trim();
                // The server sends an IWO number, not an index, so it is matched against the
                // loaded master list. An unknown number leaves the selector unset, and SaveReport
                // then sends an empty iwono.
                int selected_index = getIndexOfIwoNoWithValue(B_Iwos.iwosList, iwono);
                if(selected_index != -1){
                  report_iwono.setSelectedItem(selected_index);
                }

                // Report Works
                JSONArray works = obj.getJSONArray("works");
                // Flags are only ever set to true here, on the first load. The "works" and
                // "attachments" arrays are required: if either is missing, a JSONException leaves
                // the loader showing.
                for (int i = 0; i < works.length(); i++) {
                  // A missing wid gives -1, and works not in the master list are skipped.
                  int id = works.getJSONObject(i).optInt("wid", -1);
                  int w_index = getIndexOfWorkWithId(B_DWorks.dWorksList, id);
                  if(w_index != -1){
                    B_DWorks.dWorksList.get(w_index).setSelected(true);
                  }
                }

                // Report Progress_Observation
                String progress_observation = obj.optString("pobservation", "").trim();
                report_progress_observation.setText(progress_observation);

                // Report Near_Miss
                String near_miss = obj.optString("nmiss", "").trim();
                report_near_miss.setText(near_miss);

                // Report Suggestion
                String suggestion = obj.optString("suggestion", "").trim();
                report_suggestion.setText(suggestion);
              }

              // Report Attachments
              JSONArray attachments = obj.getJSONArray("attachments");
              List<B_Attachment> progAttachmentList = new ArrayList<>();
              List<B_Attachment> nearAttachmentList = new ArrayList<>();
              List<B_Attachment> suggAttachmentList = new ArrayList<>();
              for (int i = 0; i < attachments.length(); i++) {
                JSONObject attObj = attachments.getJSONObject(i);
                B_Attachment att = new B_Attachment();
                att.setName(attObj.optString("aname", ""));
                att.setUrl(attObj.optString("apath", ""));

                // Segregate Attachments
                int atype = attObj.optInt("atype", 0);
                // atype 1, 2 and 3 go to the progress, near-miss and suggestion lists, matching
                // what UploadFileToApp sends; any other atype, including a missing one, is not
                // shown.
                if(atype == 1){
                  progAttachmentList.add(att);
                }
                else if(atype == 2){
                  nearAttachmentList.add(att);
                }
                else if(atype == 3){
                  suggAttachmentList.add(att);
                }
              }

              // Progress Adapter
              progAdapter = new AttachmentsAdapter(progAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                }
              });
              // New adapters replace the old ones on every load, so a refresh after an attachment
              // is saved shows the server's full list; taps on items do nothing.
              progAdapter.notifyDataSetChanged();

              // Near Adapter
              nearAdapter = new AttachmentsAdapter(nearAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                }
              });
              nearAdapter.notifyDataSetChanged();

              // Suggestion Adapter
              suggAdapter = new AttachmentsAdapter(suggAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                }
              });
              suggAdapter.notifyDataSetChanged();

              // Load Adapters
              progress_observation_files_list.setAdapter(progAdapter);
              near_miss_files_list.setAdapter(nearAdapter);
              suggestion_files_list.setAdapter(suggAdapter);

              // Show Content
              loader.setVisibility(View.GONE);
              // Content is shown only once the attachment lists are set, on both the first load
              // and a refresh.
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

  private void SaveReport() {
    // In Date
    String u_r_date = report_date.getText().toString().trim();
    // The date and both times are checked with XUtils before conversion to the server format; text
    // that fails the check is sent as the string "NULL", not as a JSON null.
    String r_date;
    if (XUtils.validateDateFormat(u_r_date)) {
      r_date = XUtils.convertDateFormat(u_r_date);
    } else {
      r_date = "NULL";
    }

    // In Time
    String u_r_i_time = report_time_in.getText().toString().trim();
    String r_time_in;
    if (XUtils.validateTimeFormat(u_r_i_time)) {
      r_time_in = XUtils.convertTimeFormat(u_r_i_time);
    } else {
      r_time_in = "NULL";
    }

    // Out Time
    String u_r_o_time = report_time_out.getText().toString().trim();
    String r_time_out;
    if (XUtils.validateTimeFormat(u_r_o_time)) {
      r_time_out = XUtils.convertTimeFormat(u_r_o_time);
    } else {
      r_time_out = "NULL";
    }

    // Iwo No
    String r_iwono = "";
    // The position indexes B_Iwos.iwosList directly, which works because ShowRegistrationForm gave
    // the selector that same list; -1 means nothing chosen and sends an empty string.
    if (report_iwono.getSelectedPosition() != -1) {
      r_iwono = B_Iwos.iwosList.get(report_iwono.getSelectedPosition()).getIwono();
    }

    // Progress Observation
    String r_progress_observation = report_progress_observation.getText().toString();

    // Near Miss
    String r_near_miss = report_near_miss.getText().toString();

    // Suggestion
    String r_suggestion = report_suggestion.getText().toString();

    // Daily Works
    JSONArray wrkArray = new JSONArray();
    // Only works whose selected flag is set are sent, each as an object holding just its id, for
    // example [{"id":4},{"id":9}].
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

    // Send Post Data
    JSONObject qData = new JSONObject();
    try {
      // The session's employee id goes with every update.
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

    //show progress
    final ProgressDialog progressDialog = new ProgressDialog(Edit_Report_Projects.this, R.style.AppTheme_Dark_Dialog);
    // The dialog cannot be cancelled, so Update cannot be tapped again while this request runs.
    progressDialog.setIndeterminate(true);
    progressDialog.setMessage(getString(R.string.str_w_report_creating));
    progressDialog.setCancelable(false);
    progressDialog.show();

    // Save Data
    WReportService api = ApiClient.getApiClient().create(WReportService.class);
    Call<ResponseBody> call = api.updateReport(Integer.parseInt(report_id), qData.toString());
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressDialog.dismiss();
        if (response.isSuccessful()) {
          try {
            String result = response.body().string();
            JSONObject object = new JSONObject(result);
            if (!object.getBoolean("error")) {
              Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT)
                  .show();
              // data.dreports must be present; without it the JSONException skips the navigation
              // and the user stays here after the success toast.
              JSONObject data = object.getJSONObject("data");
              JSONObject obj = data.getJSONObject("dreports");

              // Opens the view screen for the same id and finishes this one, so back does not
              // return to the edit form.
              Intent i = new Intent(getApplicationContext(), View_Report_Projects.class);
              i.putExtra("id", report_id);
              startActivity(i);
              finish();
            } else {
              // A server-side error keeps the user on the form and shows its message; an HTTP
              // error below is only logged.
              Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT)
                  .show();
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
   * Hides soft keyboard if available
   */
  private void hideKeyboard() {
    // With nothing focused there is no keyboard to close.
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  private void UploadFileToApp(String path) {
    final ProgressDialog progressDialog = new ProgressDialog(Edit_Report_Projects.this, R.style.AppTheme_Dark_Dialog);
    progressDialog.setIndeterminate(true);
    progressDialog.setMessage(getString(R.string.str_w_report_uploading));
    progressDialog.setCancelable(false);
    progressDialog.show();

    FileUploadService api = ApiClient.getAppClient().create(FileUploadService.class);

    // Final so the upload callback can pass it to SaveAttachment as aname.
    final String name = path.substring(path.lastIndexOf("/") + 1);
    Log.e("name", name);

    File file = new File(path);
    Uri file_uri = Uri.fromFile(file);

    String file_type = null;
    // The MIME type is looked up from the file extension, so "a.jpg" gives "image/jpeg"; an
    // unknown or missing extension leaves file_type null.
    final String extension = MimeTypeMap.getFileExtensionFromUrl(file_uri.toString());
    if (extension != null) {
      file_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    // create RequestBody instance from file; with no known type the part goes without one
    RequestBody requestFile = RequestBody.create(file_type == null ? null : MediaType.parse(file_type), file);

    // MultipartBody.Part is used to send also the actual file name
    MultipartBody.Part body = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);

    // add another part within the multipart request
    String descriptionString = "hello, this is description speaking";
    RequestBody description = RequestBody.create(MultipartBody.FORM, descriptionString);

    // Sends the file as the "attachment" part under its own file name, along with a fixed
    // description part.
    Call<ResponseBody> call = api.upload(description, body);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressDialog.dismiss();

        Log.e("Upload", "success");
        if (response.isSuccessful()) {
          try {
            String result = response.body().string();
            Log.e(TAG, result);
            JSONObject obj = new JSONObject(result);
            // The stored location comes back as photopath; if the key is absent the empty string
            // is still saved as apath.
            String path = obj.optString("photopath", "");
            Log.e("path", path);

            // The flags are read when the response arrives, so tapping another attach link while
            // uploads are pending changes the type those uploads are saved under.
            int type = 1;
            if (isProgFile) {
              type = 1;
            } else if (isNearFile) {
              type = 2;
            } else if (isSuggFile) {
              type = 3;
            }
            // Only a successful upload leads to an attachment record; after an HTTP error the
            // chain stops at the log.
            SaveAttachment(Integer.parseInt(report_id), type, name, path);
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
   * Second step after an upload: records the uploaded path against the report with its type, then
   * refreshes the attachment lists without touching the form fields.
   */
  private void SaveAttachment(int rid, int type, String name, String path) {
    //show progress
    final ProgressDialog progressDialog = new ProgressDialog(Edit_Report_Projects.this, R.style.AppTheme_Dark_Dialog);
    progressDialog.setIndeterminate(true);
    progressDialog.setMessage(getString(R.string.str_w_report_saving));
    progressDialog.setCancelable(false);
    progressDialog.show();

    //Save to Server
    JSONObject qData = new JSONObject();
    try {
      qData.put("rid", rid);
      qData.put("atype", type);
      qData.put("aname", name);
      qData.put("apath", path);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Create the attachment record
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
            // Both branches show the server message, and the refresh below runs either way so the
            // lists match the server.
            if (!object.getBoolean("error")) {
              Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT)
                  .show();
            } else {
              Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT)
                  .show();
            }

            // load report data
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
        // A network failure neither refreshes the lists nor retries.
        Log.e(TAG, t.toString());
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
      }
    });
  }
}
