/*
 * Shows the profile and latest reports of the employee whose id the session holds, on one
 * swipe-to-refresh screen. After the layout is inflated and bound, onViewCreated creates a
 * SessionManager, picks the report screens from the saved report type and posts the first full
 * load. onResume repeats that choice and reloads only the reports, and a swipe reloads both
 * sections. Each load hides its container, shows its loader and queues an asynchronous Retrofit
 * call; the callback parses the JSON into views and then swaps loader and container back. The
 * list's click handler reads is_reporting_allowed and viewReportIntent, which initIntents keeps up
 * to date.
 */
package com.zalretix.myaccount.modules.myaccount;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.wreports.B_Report;
import com.zalretix.myaccount.modules.wreports.ReportsAdapter;
import com.zalretix.myaccount.modules.wreports.WReportService;
import com.zalretix.myaccount.modules.wreports.types.others.New_Report_Others;
import com.zalretix.myaccount.modules.wreports.types.projects.Edit_Report_Projects;
import com.zalretix.myaccount.modules.wreports.types.projects.New_Report_Projects;
import com.zalretix.myaccount.modules.wreports.types.projects.View_Report_Projects;
import com.zalretix.myaccount.modules.wreports.types.special.Edit_Report_Special_Team;
import com.zalretix.myaccount.modules.wreports.types.special.New_Report_Special_Team;
import com.zalretix.myaccount.modules.wreports.types.special.View_Report_Special_Team;
import com.zalretix.myaccount.util.DividerItemDecoration;
import com.zalretix.myaccount.xlibs.XUtils;
import com.zalretix.myaccount.xsession.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing OnRefreshListener lets the swipe gesture call onRefresh on this fragment directly.
 */
public class MyDashboard extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * This tag is used by the error logs of both loads.
     */
    private static final String TAG = MyDashboard.class.getSimpleName();
    @Bind(R.id.swipe_refresh_my_dashboard)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rel_my_dashboard_employee_info_loader)
    RelativeLayout employee_info_loader;
    @Bind(R.id.lin_my_dashboard_employee_info_container)
    LinearLayout employee_info_container;
    @Bind(R.id.my_dashboard_employee_info_thumbnail)
    CircleImageView employee_info_thumbnail;
    @Bind(R.id.my_dashboard_employee_info_name)
    TextView employee_info_name;
    @Bind(R.id.my_dashboard_employee_info_empno)
    TextView employee_info_emp_no;
    @Bind(R.id.my_dashboard_employee_info_designation)
    TextView employee_info_designation;
    @Bind(R.id.my_dashboard_employee_info_joined_date)
    TextView employee_info_joined_date;
    @Bind(R.id.my_dashboard_employee_info_ctc)
    TextView employee_info_ctc;
    @Bind(R.id.my_dashboard_employee_info_fixed_salary)
    TextView employee_info_fixed_salary;

    @Bind(R.id.rel_my_dashboard_employee_reports_loader)
    RelativeLayout employee_reports_loader;
    @Bind(R.id.lin_my_dashboard_employee_reports_container)
    LinearLayout employee_reports_container;
    @Bind(R.id.rel_my_dashboard_employee_reports_empty)
    RelativeLayout employee_reports_empty;
    @Bind(R.id.rect_my_dashboard_employee_reports)
    RecyclerView employee_reports_list;
    /**
     * A fresh ReportsAdapter replaces this on each successful reports answer. It is null until the
     * first such answer arrives, so the list starts with no data.
     */
    private ReportsAdapter adapter;

    @Bind(R.id.my_dashboard_quick_actions_reports_all)
    Button quick_actions_reports_all;
    @Bind(R.id.my_dashboard_quick_actions_reports_new)
    Button quick_actions_reports_new;
    @Bind(R.id.link_new_employee_report)
    TextView new_employee_report;

    /**
     * The value defaults to "0", both here and when the preference key has never been saved.
     */
    String report_type = "0";
    /**
     * Set true only for the special team and projects types. List items open a report only while
     * it is true.
     */
    boolean is_reporting_allowed = false;
    /**
     * After each initIntents call these three intents point at the screens for the current type.
     * For any other type, all three point at New_Report_Others.
     */
    Intent newReportIntent = null;
    Intent editReportIntent = null;
    Intent viewReportIntent = null;

    private ImageLoader imageLoader;
    private SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_my_dashboard, container, false);
        // Fills every @Bind field through MyDashboard$$ViewBinder. All later methods depend on
        // these fields being set.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The session supplies the employee id that both loads send.
        session = new SessionManager(getActivity().getApplicationContext());

        // This must run before the link listener below can be clicked, so that newReportIntent is
        // not null. onResume runs it again.
        initIntents();

        swipeRefreshLayout.setOnRefreshListener(this);
        new_employee_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // newReportIntent is read when the click happens, so a type picked up by a later
                // initIntents call applies without rebinding.
                startActivity(newReportIntent);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        // Posting defers the first load until the layout is attached to the view hierarchy.
        // setRefreshing(false) keeps the swipe spinner hidden, because each section shows its own
        // loader instead.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                        LoadData();
                                    }
                                }
        );

        // adapter is still null here, so the list starts empty and gets its real adapter in the
        // reports callback.
        employee_reports_list.setAdapter(adapter);
        // Tells the RecyclerView that changes to its items never change its own size, so it can
        // skip relaying out itself.
        employee_reports_list.setHasFixedSize(true);
        employee_reports_list.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        employee_reports_list.setItemAnimator(new DefaultItemAnimator());
        employee_reports_list.addItemDecoration(new DividerItemDecoration(getActivity().getApplicationContext(), null));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads any report type saved since the last call. On first display this runs after
        // onViewCreated has posted LoadData, so two reports requests go out. Each callback
        // replaces the adapter, and the answer that arrives last decides what the list shows. The
        // profile is not reloaded here.
        initIntents();
        LoadEmployeeReportsData();
    }

    @Override
    public void onRefresh() {
        // Hides the spinner at once. Both callbacks also call setRefreshing(false), so it stays
        // hidden whichever answer arrives last.
        swipeRefreshLayout.setRefreshing(false);
        LoadData();
    }

    private void initIntents() {
        // The type is read from default shared preferences on every call; it is not cached.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        report_type = prefs.getString(getString(R.string.key_daily_report_type), "0");

        // The check uses equalsIgnoreCase against the value strings in resources, so the stored
        // value must match one of them apart from letter case. Any other value falls through to
        // the last branch.
        if (report_type.equalsIgnoreCase(getString(R.string.report_type_special_team_value))) {
            is_reporting_allowed = true;
            newReportIntent = new Intent(getActivity().getApplicationContext(), New_Report_Special_Team.class);
            editReportIntent = new Intent(getActivity().getApplicationContext(), Edit_Report_Special_Team.class);
            viewReportIntent = new Intent(getActivity().getApplicationContext(), View_Report_Special_Team.class);
        } else if (report_type.equalsIgnoreCase(getString(R.string.report_type_projects_value))) {
            is_reporting_allowed = true;
            newReportIntent = new Intent(getActivity().getApplicationContext(), New_Report_Projects.class);
            editReportIntent = new Intent(getActivity().getApplicationContext(), Edit_Report_Projects.class);
            viewReportIntent = new Intent(getActivity().getApplicationContext(), View_Report_Projects.class);
        } else {
            // With this flag false, the link still opens New_Report_Others, but tapping a list
            // item does nothing.
            is_reporting_allowed = false;

            newReportIntent = new Intent(getActivity().getApplicationContext(), New_Report_Others.class);
            editReportIntent = new Intent(getActivity().getApplicationContext(), New_Report_Others.class);
            viewReportIntent = new Intent(getActivity().getApplicationContext(), New_Report_Others.class);
        }

    }

    /**
     * Both requests are queued at once and answer independently. Neither section waits for the
     * other.
     */
    private void LoadData() {
        LoadEmployeeProfileData();
        LoadEmployeeReportsData();
    }

    /**
     * Load Employee Profile Data from API
     */
    private void LoadEmployeeProfileData() {
        // Every answer, failed or not, swaps these back once it has been handled.
        employee_info_container.setVisibility(View.GONE);
        employee_info_loader.setVisibility(View.VISIBLE);

        // A new service proxy is built from ApiClient's Retrofit instance on each load.
        MyAccountService api = ApiClient.getApiClient().create(MyAccountService.class);

        Call<ResponseBody> call = api.getEmployee(session.getEmpId());

        // On Android, Retrofit runs the request off the main thread and delivers onResponse or
        // onFailure back on the main thread. That is why the callbacks can touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    return;
                }
                // isSuccessful covers HTTP 200 to 299. The body is then read as text and parsed by
                // hand.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so it can be called only
                        // once.
                        String result = response.body().string();

                        JSONObject json = new JSONObject(result);

                        // getBoolean throws JSONException when "error" is missing or not boolean.
                        // The catch below then leaves every field unchanged and tells the user.
                        if (!json.getBoolean("error")) {
                            // A missing "data" or "employees" object throws JSONException, and
                            // then no field is updated.
                            JSONObject jsonEmployee = json.getJSONObject("data").getJSONObject("employees");

                            // A missing "photo" key makes getString throw here, before any text
                            // field is set.
                            Glide
                                    .with(MyDashboard.this.getActivity())
                                    .load(jsonEmployee.getString("photo"))
                                    .fitCenter()
                                    .into(employee_info_thumbnail);

                            // Joins title, initial and name with single spaces. trim removes only
                            // the outer spaces, so title "T", no initial and name "N" give "T  N",
                            // with two spaces inside.
                            String name = jsonEmployee.optString("v_ntitle", "")
                                    + " " + jsonEmployee.optString("ninitial", "")
                                    + " " + jsonEmployee.optString("name", "");
                            employee_info_name.setText(name.trim());

                            String emp_no = jsonEmployee.optString("emp_no", "").trim();
                            employee_info_emp_no.setText(emp_no);

                            String designation = jsonEmployee.optString("v_jtitle", "").trim();
                            employee_info_designation.setText(designation);

                            String joined_date = jsonEmployee.optString("joined_date", "").trim();
                            // When the key is absent, an empty string is passed to XUtils for
                            // reformatting.
                            joined_date = XUtils.convertDateFormatDisplayable(joined_date);
                            employee_info_joined_date.setText(joined_date);

                            // A missing ctc shows "-" after the rupee string and a space.
                            String ctc = jsonEmployee.optString("ctc", "-").trim();
                            employee_info_ctc.setText(getResources()
                                    .getString(R.string.str_indian_rupee)
                                    .concat(" ")
                                    .concat(ctc));

                            String take_home = jsonEmployee.optString("take_home", "-").trim();
                            employee_info_fixed_salary.setText(getResources()
                                    .getString(R.string.str_indian_rupee)
                                    .concat(" ")
                                    .concat(take_home));
                        } else {
                            // This branch runs when error is true. The server's message is shown
                            // and the fields keep their previous text. If "message" is missing,
                            // getString throws and the catch below shows the generic toast
                            // instead.
                            Toast.makeText(getActivity().getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On a non-2xx status the error body is only logged, and the user sees the
                    // generic toast.
                    String error = "";

                    try {
                        error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }

                employee_info_loader.setVisibility(View.GONE);
                employee_info_container.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // The failure is logged before the isAdded check, so it is recorded even after the
                // fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();

                employee_info_loader.setVisibility(View.GONE);
                employee_info_container.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Load Employee Reports Data from API
     */
    private void LoadEmployeeReportsData() {
        employee_reports_container.setVisibility(View.GONE);
        employee_reports_loader.setVisibility(View.VISIBLE);

        // The query is sent as a field map: newest first by rdate, at most 10 rows, for this
        // employee's id. The limit value caps how many rows the dashboard can show.
        Map<String, String> data = new HashMap<>();
        data.put("order", "desc");
        data.put("sort", "rdate");
        data.put("limit", "10");
        data.put("eid", String.valueOf(session.getEmpId()));

        final WReportService api = ApiClient.getApiClient().create(WReportService.class);

        Call<ResponseBody> call = api.getReports(data);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();

                        JSONObject json = new JSONObject(result);

                        // As in the profile load, a missing or non-boolean "error" key throws, and
                        // the catch leaves the list unchanged.
                        if (!json.getBoolean("error")) {
                            JSONObject jsonResponse = json.getJSONObject("data");
                            JSONArray jsonReports = jsonResponse.getJSONArray("dreports");

                            final List<B_Report> reportList = new ArrayList<B_Report>();
                            // A missing key falls back to 0 or an empty string, so a sparse row
                            // still gives a report. An entry in the array that is not an object
                            // throws and drops the whole list.
                            for (int i = 0; i < jsonReports.length(); i++) {
                                JSONObject obj = jsonReports.getJSONObject(i);
                                B_Report rpt = new B_Report();
                                rpt.setId(obj.optInt("id", 0));
                                rpt.setRdate(obj.optString("rdate", ""));
                                rpt.setItime(obj.optString("itime", ""));
                                rpt.setOtime(obj.optString("otime", ""));
                                rpt.setPobservation(obj.optString("pobservation", ""));
                                rpt.setNmiss(obj.optString("nmiss", ""));
                                rpt.setSuggestion(obj.optString("suggestion", ""));
                                rpt.setStatus(obj.optInt("status", 0));
                                rpt.setvStatus(obj.optString("v_status", ""));
                                reportList.add(rpt);
                            }

                            // A new adapter is built for each answer. Its listener captures this
                            // reportList, so a position maps to a row of the answer that built it.
                            adapter = new ReportsAdapter(reportList,
                                    new ReportsAdapter.CustomItemClickListener() {
                                        @Override
                                        public void onItemClick(View v, int position) {
                                            // The flag is read at click time, so a type change
                                            // picked up by a later initIntents call also applies
                                            // to a list already on screen.
                                            if (is_reporting_allowed) {
                                                // The id travels as a String extra under "id". The
                                                // same intent object is reused, so each click
                                                // overwrites the previous extra.
                                                viewReportIntent.putExtra("id", String.valueOf(reportList.get(position).getId()));
                                                startActivity(viewReportIntent);
                                            }
                                        }
                                    });

                            adapter.notifyDataSetChanged();

                            employee_reports_list.setAdapter(adapter);

                            // An empty array shows the empty placeholder instead of the list.
                            if (reportList.size() >= 1) {
                                employee_reports_list.setVisibility(View.VISIBLE);
                                employee_reports_empty.setVisibility(View.GONE);
                            } else {
                                employee_reports_empty.setVisibility(View.VISIBLE);
                                employee_reports_list.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String error = "";

                    try {
                        error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }

                // This runs for every answer handled here, so the container reappears even when
                // the list was not replaced.
                employee_reports_loader.setVisibility(View.GONE);
                employee_reports_container.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // This failure path follows the same order as the profile load: log first, then
                // check that the fragment is still added before touching views.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();

                employee_reports_loader.setVisibility(View.GONE);
                employee_reports_container.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
