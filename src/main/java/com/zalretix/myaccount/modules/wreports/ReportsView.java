/*
 * Displays one work report, looked up by the id passed in the launching intent. onCreate binds
 * views, styles the status bar and toolbar, prepares three attachment lists and posts the first
 * call to LoadReportData; pull-to-refresh calls the same method. Each load hides the content
 * behind a loader card and requests the report through WReportService. It then fills the text
 * views from the JSON reply, builds fresh attachment adapters sorted by atype, and shows the
 * content again whatever the outcome. The edit menu item hands the same id to ReportsEdit and
 * closes this screen.
 */
package com.zalretix.myaccount.modules.wreports;

import android.content.Intent;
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

public class ReportsView extends AppCompatActivity  implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set from the "id" extra in onCreate and sent as an integer by LoadReportData, so it must
     * hold a decimal number.
     */
    private String report_id = "";
    private SessionManager session;

    @Bind(R.id.toolbar_wreports_view) Toolbar toolbar;
    @Bind(R.id.rel_report_view_loader) CardView loader;
    @Bind(R.id.swipe_refresh_wreports_view) SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.txt_report_date) TextView report_date;
    @Bind(R.id.txt_report_in_out_time) TextView report_in_out_time;
    @Bind(R.id.txt_report_iwo_no) TextView report_iwo_no;

    @Bind(R.id.txt_report_working_areas) TextView report_working_areas;

    @Bind(R.id.txt_report_progress_observation) TextView report_progress_observation;
    @Bind(R.id.rect_v_report_progress_observation_attachments) RecyclerView report_progress_observation_attachments;

    @Bind(R.id.txt_report_near_miss) TextView report_near_miss;
    @Bind(R.id.rect_v_report_near_miss_attachments) RecyclerView report_near_miss_attachments;

    @Bind(R.id.txt_report_suggestion) TextView report_suggestion;
    @Bind(R.id.rect_v_report_suggestion_attachments) RecyclerView report_suggestion_attachments;
    /**
     * Null until a load succeeds; the lists get them then, replacing whatever was shown before.
     */
    private AttachmentsAdapter progAdapter, nearAdapter, suggAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_view);

        // Must follow setContentView, since binding looks the ids up in the inflated layout; until
        // then every bound field is null.
        ButterKnife.bind(this);

        // ---------------------------------------------------------------------------------------- Status bar color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            // Drawing system bar backgrounds must be on, and translucency off, for
            // setStatusBarColor to take effect. These calls exist only from Lollipop, hence the
            // guard.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_wreports_view));

        // Read as a string extra; without it report_id becomes null and the parse in
        // LoadReportData throws.
        report_id = getIntent().getStringExtra("id");

        session = new SessionManager(getApplicationContext());

        // -------------------------------------------------------------------- swipe_refresh_layout
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner cycles through the four colours in turn.
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // Posting defers the first load until the layout is attached and onCreate has returned.
        // The spinner is kept off because the loader card shows progress instead.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        swipeRefreshLayout.setRefreshing(false);
                                        LoadReportData();
                                    }
                                }
        );

        // The adapters are still null here, so the lists start empty. Layout manager, animator and
        // divider are set once and kept when LoadReportData later swaps in new adapters.
        report_progress_observation_attachments.setAdapter(progAdapter);
        // Tells the list that its own size does not change with adapter contents.
        report_progress_observation_attachments.setHasFixedSize(true);
        report_progress_observation_attachments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_progress_observation_attachments.setItemAnimator(new DefaultItemAnimator());
        report_progress_observation_attachments.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        report_near_miss_attachments.setAdapter(nearAdapter);
        report_near_miss_attachments.setHasFixedSize(true);
        report_near_miss_attachments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_near_miss_attachments.setItemAnimator(new DefaultItemAnimator());
        report_near_miss_attachments.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));

        report_suggestion_attachments.setAdapter(suggAdapter);
        report_suggestion_attachments.setHasFixedSize(true);
        report_suggestion_attachments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        report_suggestion_attachments.setItemAnimator(new DefaultItemAnimator());
        report_suggestion_attachments.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_report_view, menu);
        // Returning true shows the menu with its edit item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                // Home acts like the back key; both cases fall through to the superclass result.
                onBackPressed();                                                                    break;
            case R.id.menu_view_report_edit:
                confirmReportEdit();                                                                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {

        // The spinner is dropped at once because the loader card takes its place while the request
        // runs.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);

        LoadReportData();
    }

    private void confirmReportEdit() {

        // Finishing after the start means back from the edit screen does not return to this stale
        // view.
        Intent i = new Intent(getApplicationContext(), ReportsEdit.class);
        i.putExtra("id", report_id);
        startActivity(i);
        finish();
    }

    private void LoadReportData() {

        // These two are switched back when the response has been parsed, or when the load fails,
        // so that pull-to-refresh can try again.
        swipeRefreshLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);

        // A new service proxy is created on each load.
        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        // Integer.parseInt throws on a null or non-numeric report_id before any request is made.
        Call<ResponseBody> call = api.getReport(Integer.parseInt(report_id));

        // Retrofit on Android delivers both callbacks on the main thread, so the views can be
        // updated directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {
                        // The body stream can be read only once; a read failure lands in the
                        // IOException handler below.
                        String result = response.body().string();
                        // Logs the whole reply at error level under TAG.
                        Log.e(TAG, result);

                        JSONObject object = new JSONObject(result);
                        // A missing or non-boolean error field throws JSONException, which is
                        // caught below and shown as the generic toast.
                        if(!object.getBoolean("error")) {

                            JSONObject data = object.getJSONObject("data");
                            // The report sits at data.dreports; if either key is missing, the
                            // parse aborts the same way.
                            JSONObject report = data.getJSONObject("dreports");

                            // --------------------------------------------------------------------------------------------- In | Out time
                            String in_out_time = XUtils.convertTimeFormatDisplayable(report.optString("itime", ""));
                                   in_out_time += " - ";
                                   in_out_time += XUtils.convertTimeFormatDisplayable(report.optString("otime", ""));
                            // trim only strips whitespace at the two ends; the " - " in the middle
                            // always stays.
                            report_in_out_time.setText(in_out_time.trim());

                            // --------------------------------------------------------------------------------------------- Date
                            String date = XUtils.convertDateFormatDisplayable(report.optString("rdate", ""));
                            report_date.setText(date);

                            // --------------------------------------------------------------------------------------------- IWO
                            String iwono = report.optString("iwono", "-").trim();
                            // The "-" fallback applies when the key is absent from the report.
                            report_iwo_no.setText(iwono);

                            // --------------------------------------------------------------------------------------------- Working Areas
                            String working_areas = "";
                            // works is required; if it is absent, getJSONArray throws after date,
                            // time and IWO are already filled, leaving a partly updated screen.
                            JSONArray jsonArr_works = report.getJSONArray("works");
                            for (int i = 0; i < jsonArr_works.length(); i++)
                            {
                                JSONObject job = jsonArr_works.getJSONObject(i);

                                // Builds numbered HTML lines: works A then B give "1. A<br/>2.
                                // B<br/>".
                                working_areas = working_areas + String.valueOf(i+1) + ". ";
                                working_areas = working_areas + job.optString("v_wid", "").trim();
                                working_areas = working_areas + "<br/>";
                            }
                            // Html.fromHtml turns each <br/> into a line break; an empty works
                            // array leaves the field blank.
                            report_working_areas.setText(Html.fromHtml(working_areas), TextView.BufferType.SPANNABLE);

                            // --------------------------------------------------------------------------------------------- Observations
                            String progress_observation = report.optString("pobservation", "-").trim();
                            // The same "-" fallback rule as the IWO number applies to the three
                            // observation texts.
                            report_progress_observation.setText(progress_observation);

                            String near_miss = report.optString("nmiss", "-").trim();
                            report_near_miss.setText(near_miss);

                            String suggestion = report.optString("suggestion", "-").trim();
                            report_suggestion.setText(suggestion);

                            // --------------------------------------------------------------------------------------------- Attachments
                            JSONArray jsonArr_attachments = report.getJSONArray("attachments");

                            // One new list per type on every load, so a refresh never appends to a
                            // previous result.
                            List<B_Attachment> progAttachmentList = new ArrayList<B_Attachment>(); // 1
                            List<B_Attachment> nearAttachmentList = new ArrayList<B_Attachment>(); // 2
                            List<B_Attachment> suggAttachmentList = new ArrayList<B_Attachment>(); // 3

                            List<B_Attachment> attachmentList = new ArrayList<B_Attachment>(); // other types

                            for (int i = 0; i < jsonArr_attachments.length(); i++)
                            {
                                JSONObject jobAtt = jsonArr_attachments.getJSONObject(i);

                                B_Attachment att = new B_Attachment();
                                att.setName(jobAtt.optString("aname", ""));
                                att.setUrl(jobAtt.optString("apath", ""));

                                // A missing or non-numeric atype reads as 0.
                                int atype = jobAtt.optInt("atype", 0);

                                // Types 1, 2 and 3 feed the progress, near-miss and suggestion
                                // lists; any other value, 0 included, goes to attachmentList.
                                if(atype == 1)
                                    progAttachmentList.add(att);
                                else if(atype == 2)
                                    nearAttachmentList.add(att);
                                else if(atype == 3)
                                        suggAttachmentList.add(att);
                                else
                                    attachmentList.add(att);
                            }

                            // ---------------------------------------------------------------- attachments (prog | near | sugg)
                            progAdapter =  new AttachmentsAdapter(progAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                // Row taps are ignored, but a listener is still needed because the
                                // adapter calls it on every tap.
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            });
                            progAdapter.notifyDataSetChanged();

                            nearAdapter =  new AttachmentsAdapter(nearAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            });
                            nearAdapter.notifyDataSetChanged();

                            suggAdapter =  new AttachmentsAdapter(suggAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            });
                            suggAdapter.notifyDataSetChanged();

                            // Setting new adapters replaces the lists shown before, which is how a
                            // refresh redraws them.
                            report_progress_observation_attachments.setAdapter(progAdapter);
                            report_near_miss_attachments.setAdapter(nearAdapter);
                            report_suggestion_attachments.setAdapter(suggAdapter);
                        } else {
                            // With error true, the server's message is shown; a missing message
                            // throws JSONException and falls to the generic toast.
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        // Parse and read failures are printed, and the user is told.
                        e.printStackTrace();
                        // Both handlers end in the same toast. The exceptions are caught here, so
                        // the view-restoring steps after the if/else still run.
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    try {
                        // A non-2xx reply carries its text in the error body, which is only
                        // logged.
                        String result = response.errorBody().string();
                        Log.e(TAG, result);

                    } catch (IOException e) {
                        // A failed read of the error body is only printed; the toast below still
                        // shows.
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                // On every response path, whether the call succeeded or not, the loader gives way
                // to the content, so a pull can load again, and the refresh indicator is cleared.
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure is logged and the user is told; the content shows again so
                // that pull-to-refresh can retry.
                Log.e(TAG, t.toString());
                swipeRefreshLayout.setRefreshing(false);
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
