/*
 * Shows one special-team report, fetched by ID from the report service, and lets the user reopen
 * it for editing. onCreate binds the views, sets up the toolbar and the three attachment lists,
 * then posts the first LoadReportData call. The pull-to-refresh gesture calls LoadReportData
 * again. LoadReportData hides the content, shows the loader card and sends an asynchronous
 * request. Its callback parses the JSON into the text views and three new attachment adapters,
 * then swaps the loader back for the content. report_id, read once from the intent, is shared by
 * the request and by the edit screen launch.
 */
package com.zalretix.myaccount.modules.wreports.types.special;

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
 * Implements OnRefreshListener so the swipe layout can call onRefresh on this activity directly.
 */
public class View_Report_Special_Team extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Uses the runtime simple class name as the log tag, so a subclass logs under its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * The annotated fields are package-private, so the generated binder in this package can assign
     * them during ButterKnife.bind.
     */
    @Bind(R.id.toolbar_wreports_view)
    Toolbar toolbar;


    @Bind(R.id.rel_report_view_loader)
    CardView loader;
    @Bind(R.id.swipe_refresh_wreports_view)
    SwipeRefreshLayout swipeRefreshLayout;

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
    /**
     * Each of the three adapters is null until a successful load builds it from that response's
     * attachments.
     */
    private AttachmentsAdapter progAdapter;

    @Bind(R.id.txt_report_near_miss)
    TextView report_near_miss;
    @Bind(R.id.rect_v_report_near_miss_attachments)
    RecyclerView report_near_miss_attachments;
    private AttachmentsAdapter nearAdapter;

    @Bind(R.id.txt_report_suggestion)
    TextView report_suggestion;
    @Bind(R.id.rect_v_report_suggestion_attachments)
    RecyclerView report_suggestion_attachments;
    private AttachmentsAdapter suggAdapter;

    private SessionManager session;
    /**
     * Starts as an empty string and is replaced by the "id" intent extra in onCreate.
     */
    private String report_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report_special_team);
        // Must follow setContentView, because the lookups search the view tree that call just
        // inflated.
        ButterKnife.bind(this);

        //on android LOLLIPOP and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Builds the title as the view title, then " (", then the type title, then ") ". For
        // example "View" and "Special" give "View (Special) ", with a trailing space.
        getSupportActionBar().setTitle(getString(R.string.title_wreports_view)
                .concat(" (").concat(getString(R.string.report_type_special_team_title)).concat(") "));

        // getStringExtra returns null when the extra is absent. LoadReportData passes this value
        // to Integer.parseInt, which throws on null or on any non-numeric string.
        report_id = getIntent().getStringExtra("id");

        session = new SessionManager(getApplicationContext());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        // Posting defers the first load until the swipe layout has been attached and laid out.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                LoadReportData();
            }
        });
        // At this point the adapter field is still null. The real adapters are attached in the
        // response handler once they are built.
        report_progress_observation_attachments.setAdapter(progAdapter);
        // setHasFixedSize tells the list that content changes do not alter its own size, so it
        // skips a full relayout when items change.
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

    /**
     * Returning true makes the inflated menu visible, including the edit item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Only the home arrow and the edit item are handled here. Every item, handled or not, is
        // still passed on to the superclass.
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
        // Stops the pull spinner and hides the content straight away. LoadReportData then shows
        // the loader card in its place.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        LoadReportData();
    }

    /**
     * Passes the same report ID to the edit screen. finish then removes this view, so Back from
     * the editor does not return to data that may be stale.
     */
    private void confirmReportEdit() {
        Intent i = new Intent(getApplicationContext(), Edit_Report_Special_Team.class);
        i.putExtra("id", report_id);
        startActivity(i);
        finish();
    }

    /**
     * Can run many times, once at start and on every pull, and each run rebuilds the three
     * adapters from scratch.
     */
    private void LoadReportData() {
        swipeRefreshLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);

        WReportService api = ApiClient.getApiClient().create(WReportService.class);
        // The ID is parsed as a decimal int, so an ID such as "42" becomes 42. A non-numeric ID
        // throws here, before any request is made.
        Call<ResponseBody> call = api.getReport(Integer.parseInt(report_id));
        // enqueue runs the request off the main thread. Retrofit on Android delivers both
        // callbacks on the main thread, which is why they update views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The content is filled only in the branch where "error" is false; any other
                // outcome tells the user. Either way the loader gives way to the content below.
                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so the text is kept in result for
                        // parsing.
                        String result = response.body().string();
                        Log.e(TAG, result);

                        JSONObject object = new JSONObject(result);
                        // A missing "error" key throws JSONException, which is caught below. No
                        // text views are touched in that case.
                        boolean is_error = object.getBoolean("error");

                        if (!is_error) {
                            JSONObject data = object.getJSONObject("data");

                            JSONObject obj = data.getJSONObject("dreports");

                            // Each time is formatted separately, and the two are joined with " -
                            // ". trim then removes any whitespace left at either end of the joined
                            // string.
                            String in_out_time = XUtils.convertTimeFormatDisplayable(obj.optString("itime", ""))
                                    + " - " + XUtils.convertTimeFormatDisplayable(obj.optString("otime", ""));
                            report_in_out_time.setText(in_out_time.trim());
                            String date = XUtils.convertDateFormatDisplayable(obj.optString("rdate", ""));
                            report_date.setText(date);

                            // The "-" fallback applies only when the key is absent. A present
                            // value is trimmed before display.
                            String iwono = obj.optString("iwono", "-").trim();
                            report_iwo_no.setText(iwono);

                            String working_areas = "";
                            // getJSONArray throws JSONException when "works" is missing. In that
                            // case the date, time and IWO fields set above keep their new values,
                            // while the fields below keep their old ones.
                            JSONArray works = obj.getJSONArray("works");
                            for (int i = 0; i < works.length(); i++) {
                                JSONObject wrkObj = works.getJSONObject(i);
                                // Builds a numbered HTML list. For example, works with v_wid
                                // values "A" and "B" give "1. A<br/>2. B<br/>", shown as two
                                // lines.
                                working_areas += String.valueOf(i + 1) + ". ";
                                working_areas += wrkObj.optString("v_wid", "").trim();
                                working_areas += "<br/>";

                            }
                            // SPANNABLE keeps the markup parsed by fromHtml as spans, so each
                            // <br/> shows as a line break.
                            report_working_areas.setText(Html.fromHtml(working_areas), TextView.BufferType.SPANNABLE);


                            String progress_observation = obj.optString("pobservation", "-").trim();
                            report_progress_observation.setText(progress_observation);

                            String near_miss = obj.optString("nmiss", "-").trim();
                            report_near_miss.setText(near_miss);

                            String suggestion = obj.optString("suggestion", "-").trim();
                            report_suggestion.setText(suggestion);


                            // Attachments arrive in one array and are split into lists by the
                            // atype value of each entry.
                            JSONArray attachments = obj.getJSONArray("attachments");
                            List<B_Attachment> progAttachmentList = new ArrayList<B_Attachment>();
                            List<B_Attachment> nearAttachmentList = new ArrayList<B_Attachment>();
                            List<B_Attachment> suggAttachmentList = new ArrayList<B_Attachment>();
                            List<B_Attachment> attachmentList = new ArrayList<B_Attachment>();
                            for (int i = 0; i < attachments.length(); i++) {
                                JSONObject attObj = attachments.getJSONObject(i);

                                B_Attachment att = new B_Attachment();
                                att.setName(attObj.optString("aname", ""));
                                att.setUrl(attObj.optString("apath", ""));

                                // atype 1 goes to progress observation, 2 to near miss and 3 to
                                // suggestion. Any other value, including a missing atype read as
                                // 0, goes to the fourth list.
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

                            // The click listener has an empty body, so tapping an attachment row
                            // does nothing here.
                            progAdapter = new AttachmentsAdapter(progAttachmentList, new AttachmentsAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            });
                            // The adapter is not yet attached to any list when this runs. The rows
                            // appear through the setAdapter calls further down.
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

                            //assigning reports items to adapter
                            report_progress_observation_attachments.setAdapter(progAdapter);
                            report_near_miss_attachments.setAdapter(nearAdapter);
                            report_suggestion_attachments.setAdapter(suggAdapter);
                        } else {
                            // getString throws JSONException when "message" is absent, which sends
                            // control to the generic error toast below.
                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException e) {
                        // Covers a failure while reading the body stream. The user sees the same
                        // generic toast as for a parse failure.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        // Covers malformed JSON and any missing required key, whichever comes
                        // first.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For a non-2xx status, the error body is only logged. The user always gets
                    // the generic toast, whether or not the log read succeeds.
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                // After every response, whether it succeeded or failed, the loader is hidden, the
                // content shown and the spinner reset, so a pull can load again.
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }

            // Called for network or conversion failures with no HTTP response. It resets the views
            // just as onResponse does and shows the generic toast.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
