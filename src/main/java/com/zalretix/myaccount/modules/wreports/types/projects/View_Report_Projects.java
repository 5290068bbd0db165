/*
 * Shows one project report, fetched from the server by the id passed in the starting Intent.
 * onCreate binds the views, sets up the toolbar and three attachment lists, then posts the first
 * load, and a swipe-to-refresh pull runs the same load again. Each load swaps the content for a
 * loader card and requests the report through WReportService. It fills the date, times, number,
 * working areas, text sections and three attachment adapters from the JSON reply, and swaps the
 * content back whatever the outcome. The edit menu item hands the same id to the edit screen and
 * closes this one.
 */
package com.zalretix.myaccount.modules.wreports.types.projects;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.wreports.AttachmentsAdapter;
import com.zalretix.myaccount.modules.wreports.B_Attachment;
import com.zalretix.myaccount.modules.wreports.WReportService;
import com.zalretix.myaccount.util.DividerItemDecoration;
import com.zalretix.myaccount.xlibs.XUtils;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as its own swipe-refresh listener, so a pull calls onRefresh below.
 */
public class View_Report_Projects extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the runtime class, so it names whichever class is instantiated; it is the tag for
     * every log line here.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Filled from the "id" extra in onCreate. It stays a string so it can be passed unchanged to
     * the edit screen, and it is parsed to an int on each load.
     */
    private String report_id = "";

    private SessionManager session;

    /**
     * Shown while a request is in flight; LoadReportData and its callbacks toggle it opposite to
     * swipeRefreshLayout.
     */
    @Bind(R.id.rel_report_view_loader)
    CardView loader;

    // SWIPE REFRESH LAYOUT
    @Bind(R.id.swipe_refresh_wreports_view)
    SwipeRefreshLayout swipeRefreshLayout;

    // Toolbar
    @Bind(R.id.toolbar_wreports_view)
    Toolbar toolbar;

    // View
    @Bind(R.id.txt_report_date)
    TextView report_date;
    @Bind(R.id.txt_report_in_out_time)
    TextView report_in_out_time;
    @Bind(R.id.txt_report_iwo_no)
    TextView report_iwo_no;
    @Bind(R.id.txt_report_working_areas)
    TextView report_working_areas;
    @Bind(R.id.txt_report_progress_observation)
    TextView report_progress_observation;
    @Bind(R.id.rect_v_report_progress_observation_attachments)
    RecyclerView report_progress_observation_attachments;
    @Bind(R.id.txt_report_near_miss)
    TextView report_near_miss;
    @Bind(R.id.rect_v_report_near_miss_attachments)
    RecyclerView report_near_miss_attachments;
    @Bind(R.id.txt_report_suggestion)
    TextView report_suggestion;
    @Bind(R.id.rect_v_report_suggestion_attachments)
    RecyclerView report_suggestion_attachments;

    /**
     * All three stay null until the first successful load, which builds new ones each time and
     * attaches them to their lists.
     */
    private AttachmentsAdapter progAdapter;
    private AttachmentsAdapter nearAdapter;
    private AttachmentsAdapter suggAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report_projects);

        // Must follow setContentView, since the binder looks each id up in the inflated layout,
        // and must precede every use of the bound fields below, such as
        // setSupportActionBar(toolbar).
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21, and it takes effect only when system bar
        // backgrounds are drawn and translucent status is cleared, hence the two flag changes
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setSupportActionBar(toolbar);
        // Non-null here because the toolbar was just installed as the action bar; the up arrow it
        // enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Builds the title from two string resources: with A and B it reads "A (B) ", keeping the
        // trailing space.
        getSupportActionBar().setTitle(getString(R.string.title_wreports_view)
                .concat(" (").concat(getString(R.string.report_type_projects_title)).concat(") "));

        Intent i = getIntent();
        // Read as a string; it is the only source of the report id, both for loads and for the
        // edit screen.
        report_id = i.getStringExtra("id");
        session = new SessionManager(getApplicationContext());

        swipeRefreshLayout.setOnRefreshListener(this);

        // Color Scheme
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // post defers the first load until after onCreate returns and the layout is attached, so
        // the three lists are configured before any reply can replace their adapters.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Keeps the pull spinner off for this first load, so the loader card is the only
                // progress shown.
                swipeRefreshLayout.setRefreshing(false);
                LoadReportData();
            }
        });

        // Attachments - Progress Observation
        report_progress_observation_attachments.setAdapter(progAdapter);
        // progAdapter is still null at this point, so the list has no items until a successful
        // load attaches a built adapter.
        report_progress_observation_attachments.setHasFixedSize(true);
        // Each of the three lists gets the same setup: a vertical linear layout, default
        // animations and a divider between rows.
        report_progress_observation_attachments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_progress_observation_attachments.setItemAnimator(new DefaultItemAnimator());
        report_progress_observation_attachments.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        // Attachments - Near Miss
        report_near_miss_attachments.setAdapter(nearAdapter);
        report_near_miss_attachments.setHasFixedSize(true);
        report_near_miss_attachments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_near_miss_attachments.setItemAnimator(new DefaultItemAnimator());
        report_near_miss_attachments.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        // Attachments - Suggestion
        report_suggestion_attachments.setAdapter(suggAdapter);
        report_suggestion_attachments.setHasFixedSize(true);
        report_suggestion_attachments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_suggestion_attachments.setItemAnimator(new DefaultItemAnimator());
        report_suggestion_attachments.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled cases fall through to the superclass call, whose result is returned.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_view_report_edit:
                confirmReportEdit();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // The pull spinner is turned off at once and the content hidden; LoadReportData then shows
        // the loader card instead, so progress appears in one place.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        LoadReportData();
    }

    /**
     * Passes the same id string to the edit screen and finishes this activity, so pressing back
     * there does not return to this screen.
     */
    private void confirmReportEdit() {
        Intent i = new Intent(getApplicationContext(), Edit_Report_Projects.class);
        i.putExtra("id", report_id);
        startActivity(i);
        finish();
    }

    /**
     * Hides the content, shows the loader and fetches the report. The content is filled only when
     * the body parses with "error" false; it is shown again, with a message on failure, either way.
     */
    private void LoadReportData() {
        swipeRefreshLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);

        // create builds a WReportService implementation from the Retrofit instance that ApiClient
        // returns; enqueue sends the request asynchronously.
        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        // Throws NumberFormatException before any request is sent if report_id is null or not a
        // decimal integer.
        Call<ResponseBody> call = api.getReport(Integer.parseInt(report_id));
        call.enqueue(new Callback<ResponseBody>() {
            // Retrofit on Android delivers this callback on the main thread, which is why it can
            // update views directly.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful covers HTTP codes 200 to 299; other codes go to the else branch,
                // which reads errorBody instead of body.
                if (response.isSuccessful()) {
                    try {
                        // string reads the whole body and closes it, so it can be read only once;
                        // an IOException here lands in the first catch.
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject object = new JSONObject(result);
                        // getBoolean throws JSONException if "error" is absent. That exception,
                        // like a missing "data", "dreports", "works" or "attachments", is caught
                        // below and shown as an error.
                        if (!object.getBoolean("error")) {
                            JSONObject data = object.getJSONObject("data");
                            JSONObject obj = data.getJSONObject("dreports");

                            // Joins the converted in and out times with " - ". If both convert to
                            // empty text the string is " - ", which trim reduces to "-".
                            String in_out_time = XUtils.convertTimeFormatDisplayable(obj.optString("itime", "")) +
                                    " - " + XUtils.convertTimeFormatDisplayable(obj.optString("otime", ""));
                            report_in_out_time.setText(in_out_time.trim());
                            String date = XUtils.convertDateFormatDisplayable(obj.optString("rdate", ""));
                            report_date.setText(date);
                            // The "-" fallback applies only when the key is missing; a present
                            // empty value stays empty after trim, as for the three text sections
                            // below.
                            String iwono = obj.optString("iwono", "-").trim();
                            report_iwo_no.setText(iwono);

                            // Working Areas
                            String working_areas = "";
                            JSONArray works = obj.getJSONArray("works");
                            for (int i = 0; i < works.length(); i++) {
                                JSONObject wrkObj = works.getJSONObject(i);
                                // Numbers rows from 1 and ends each with a line break: works
                                // holding "A" and "B" gives "1. A<br/>2. B<br/>", shown as two
                                // lines.
                                working_areas += String.valueOf(i + 1) + ". ";
                                working_areas += wrkObj.optString("v_wid", "").trim();
                                working_areas += "<br/>";
                            }
                            // fromHtml turns the <br/> tags into line breaks, so the text of each
                            // v_wid is read as HTML too; an empty works array leaves the field
                            // blank.
                            report_working_areas.setText(Html.fromHtml(working_areas), TextView.BufferType.SPANNABLE);

                            String progress_observation = obj.optString("pobservation", "-").trim();
                            report_progress_observation.setText(progress_observation);
                            String near_miss = obj.optString("nmiss", "-").trim();
                            report_near_miss.setText(near_miss);
                            String suggestion = obj.optString("suggestion", "-").trim();
                            report_suggestion.setText(suggestion);

                            // Attachments
                            JSONArray attachments = obj.getJSONArray("attachments");
                            List<B_Attachment> progAttachmentList = new ArrayList<>();
                            List<B_Attachment> nearAttachmentList = new ArrayList<>();
                            List<B_Attachment> suggAttachmentList = new ArrayList<>();
                            List<B_Attachment> attachmentList = new ArrayList<>();

                            for (int i = 0; i < attachments.length(); i++) {
                                JSONObject attObj = attachments.getJSONObject(i);
                                B_Attachment att = new B_Attachment();
                                att.setName(attObj.optString("aname", ""));
                                att.setUrl(attObj.optString("apath", ""));
                                // A missing atype reads as 0. Types 1, 2 and 3 send the attachment
                                // to the progress observation, near miss and suggestion lists, so
                                // an item with atype 2 shows only under near miss.
                                int atype = attObj.optInt("atype", 0);
                                if (atype == 1)
                                    progAttachmentList.add(att);
                                else if (atype == 2)
                                    nearAttachmentList.add(att);
                                else if (atype == 3)
                                    suggAttachmentList.add(att);
                                else
                                    attachmentList.add(att);
                            }

                            // Progress Observation Attachment List
                            progAdapter = new AttachmentsAdapter(progAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            });
                            progAdapter.notifyDataSetChanged();

                            // Near Miss Attachment List
                            nearAdapter = new AttachmentsAdapter(nearAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            });
                            nearAdapter.notifyDataSetChanged();

                            // Suggestion Attachment List
                            suggAdapter = new AttachmentsAdapter(suggAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            });
                            suggAdapter.notifyDataSetChanged();

                            // Bind pre built adapter with View
                            report_progress_observation_attachments.setAdapter(progAdapter);
                            report_near_miss_attachments.setAdapter(nearAdapter);
                            report_suggestion_attachments.setAdapter(suggAdapter);
                        } else {
                            // getString throws JSONException if "message" is absent, and the catch
                            // below turns that into the generic toast.
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // The error body is read only for the log; a failure to read it is
                        // printed, and the same generic toast still follows.
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                // Runs on every response outcome, so the loader never stays up and the spinner
                // never stays on after a reply, and a pull can load again.
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure the loader card is hidden and the content shown again, so a
                // pull can retry.
                Log.e(TAG, t.toString());
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
