/*
 * Shows the current user's enquiries in a pull-to-refresh list and opens a create screen from a
 * floating button. onViewCreated wires the views that ButterKnife bound and posts a first load.
 * Each load asks the enquiries service for the rows of the session's user id, parses them into
 * Enquire objects, swaps them into the shared Enquire.enquireList and installs a fresh adapter
 * over that list. The response and failure callbacks each end by turning the refresh spinner off.
 * When the create screen returns OK with an inqid extra, the fragment reloads and opens that
 * enquiry's details.
 */
package com.zalretix.myaccount.modules.enquiries.all;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.enquiries.api.EnquiresService;
import com.zalretix.myaccount.modules.enquiries.cnew.CreateEnquiryNew;
import com.zalretix.myaccount.modules.enquiries.details.EnquireDetails;
import com.zalretix.myaccount.util.DividerItemDecoration;
import com.zalretix.myaccount.xsession.SessionManager;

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

public class Enquires extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Uses the runtime simple name, so a subclass would log under its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * These three fields are filled by the generated view binder during onCreateView. They are
     * null before then.
     */
    @Bind(R.id.swipe_refresh_inquiries)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rect_inquiries_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.fab_inquiries)
    FloatingActionButton fab;

    /**
     * When the view is first created this is still null, so the setAdapter call in onViewCreated
     * attaches nothing until a load succeeds and installs a new adapter.
     */
    private EnquiresAdapter adapter;
    private SessionManager session;

    /**
     * Request code that routes the create screen's result back into onActivityResult.
     */
    private final int ADD_NEW_ENQUIRY = 1001;

    public Enquires() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_enquires, container, false);
        // Must run before onViewCreated touches fab, swipeRefreshLayout or mRecyclerView, because
        // binding is what fills those fields.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Initialize the recyclerView and swipeRefresh()
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here because getActivity returns null before the fragment is attached. LoadData
        // reads the user id from this session, so the session must exist before the posted load
        // runs.
        session = new SessionManager(getActivity().getApplicationContext());

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the fragment rather than the activity, so the result comes back
                // to this fragment's onActivityResult with ADD_NEW_ENQUIRY.
                startActivityForResult(new Intent(getActivity().getApplicationContext(), CreateEnquiryNew.class), ADD_NEW_ENQUIRY);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // Posting defers setRefreshing(true) until the layout has been attached and laid out.
        // Calling it directly here may not show the spinner. The first load starts from the same
        // posted run.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        LoadData();
                                    }
                                }
        );

        mRecyclerView.setAdapter(adapter);
        // Tells the recycler that item changes do not alter its own size, which lets it skip
        // laying out its parent again.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getApplicationContext(), null));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case (ADD_NEW_ENQUIRY):
                if (resultCode == getActivity().RESULT_OK) {
                    swipeRefreshLayout.setRefreshing(true);
                    // The reload runs asynchronously while the details screen below starts, so the
                    // list refreshes behind that screen.
                    LoadData();

                    Bundle b = intent.getExtras();
                    Log.e(TAG, String.valueOf(b));
                    // Details open only when an inqid string is present. The value is parsed with
                    // Integer.parseInt, so "42" opens id 42, while a non-numeric value throws
                    // NumberFormatException here.
                    if (b != null && b.getString("inqid", null) != null) {
                        Intent details = new Intent(getActivity().getApplicationContext(), EnquireDetails.class);
                        details.putExtra("id", Integer.parseInt(b.getString("inqid")));
                        // Passes the static customerPosition of EnquireDetails as it stands at the
                        // moment of this call.
                        details.putExtra("position", EnquireDetails.customerPosition);
                        startActivity(details);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        LoadData();
    }


    /**
     * To load the inquiries data from the server
     */

    private void LoadData() {

        // Both values are sent as strings. The user id goes through String.valueOf, so an id of 7
        // is sent as "7".
        Map<String, String> inquiriesMap = new HashMap<>();
        inquiriesMap.put("pagination", "false");
        inquiriesMap.put("iusers", String.valueOf(session.getUserId()));

        // A new service proxy is created on every load from the client that getApiClient returns.
        EnquiresService api = ApiClient.getApiClient().create(EnquiresService.class);
        Call<ResponseBody> call = api.getEnquires(inquiriesMap);

        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callback on the main thread by default, so the callback changes views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // An OkHttp ResponseBody can be consumed only once, so it is read a single
                        // time into a string.
                        String responseString = response.body().string();
                        JSONObject resObj = new JSONObject(responseString);
                        // The payload must carry a boolean error. When it is true, no rows change
                        // and only the spinner is reset.
                        Boolean error = resObj.getBoolean("error");
                        if (!error) {
                            JSONObject data_obj = resObj.getJSONObject("data");
                            JSONArray inquiries = data_obj.getJSONArray("inquiries");

                            // The rows are read into a list of their own and replace the shared
                            // list only once all have parsed. A server error or a bad row
                            // therefore keeps the old rows.
                            List<Enquire> rows = new ArrayList<>();
                            // Each key below must be present. A missing key throws and stops the
                            // loop before the shared list is touched.
                            for (int i = 0; i < inquiries.length(); i++) {
                                JSONObject inquiry = inquiries.getJSONObject(i);
                                Enquire enquire = new Enquire();
                                enquire.setId(inquiry.getInt("id"));
                                enquire.setIdate(inquiry.getString("idate"));
                                enquire.setIsource(inquiry.getInt("isource"));
                                enquire.setVIsource(inquiry.getString("v_isource"));
                                enquire.setName(inquiry.getString("name"));
                                enquire.setMobile(inquiry.getString("mobile"));
                                enquire.setMail(inquiry.getString("mail"));
                                enquire.setIproduct(inquiry.getInt("iproduct"));
                                enquire.setVIproduct(inquiry.getString("v_iproduct"));
                                enquire.setIstatus(inquiry.getInt("istatus"));
                                enquire.setVIstatus(inquiry.getString("v_istatus"));
                                // Only these twelve fields are filled, and the rest of each
                                // Enquire stays null.
                                enquire.setFdate(inquiry.getString("fdate"));

                                rows.add(enquire);

                            }
                            // Cleared and refilled rather than replaced, so the adapter and the
                            // click handler keep working on the same list object.
                            Enquire.enquireList.clear();
                            Enquire.enquireList.addAll(rows);

                            // A new adapter is built after each successful load. Handing it to
                            // setAdapter makes the recycler rebind every row from scratch.
                            adapter = new EnquiresAdapter(Enquire.enquireList, new EnquiresAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The position is looked up in the shared list at click time,
                                    // so the id comes from the list's current contents.
                                    startActivity(new Intent(getActivity().getApplicationContext(), EnquireDetails.class).putExtra("id", Enquire.enquireList.get(position).getId()));
                                }
                            }, new EnquiresAdapter.CustomItemLongClickListener() {
                                @Override
                                public boolean onItemLongClicked(View v, int position) {
                                    // Returning false leaves the long click unconsumed, and
                                    // nothing else is done with it.
                                    return false;
                                }
                            });
                            adapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(adapter);
                        }
                    } catch (IOException | JSONException e) {
                        // A read or parse error is only printed. The spinner is still reset after
                        // the try block.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A non-2xx response carries its payload in errorBody, which is logged as
                        // text.
                        String error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after both the success and the error-status branches, so the spinner stops
                // either way.
                swipeRefreshLayout.setRefreshing(false);


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The request could not complete, so the error is logged, the spinner stops and
                // the list keeps its old rows.
                Log.e(TAG, t.toString());
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }
}
