/*
 * Shows one enquiry: the customer's contact details, its status and product name, and a table of
 * fields for one of four product kinds. Views are bound right after inflation. Once the view
 * exists a first load is posted, and each pull to refresh loads again. Each load hides the content
 * behind a loader and fetches the enquiry whose id is held in EnquireDetails.eID. It then fills
 * every text view from the reply and shows only the table that matches the reply's product code,
 * dropping replies that arrive after the fragment is detached.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.enquiries.api.EnquiresService;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquireCustomerProductDetails extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Codes compared with the reply's "iproduct" value to pick the table to show. A value outside
     * 1 to 4 leaves all four tables hidden.
     */
    protected int PRODUCT_ON_GRID = 1, PRODUCT_OFF_GRID = 2, PRODUCT_PUMPING = 3, PRODUCT_LIGHT = 4;

    /**
     * The generated binder fills these package-private fields by id. Each id and view type here
     * must match the layout, or binding throws in onCreateView.
     */
    @Bind(R.id.swipe_refresh_enquiry_customer)        SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.txt_enquiry_customer_name)             TextView           name;
    @Bind(R.id.txt_enquiry_customer_mobile)           TextView           mobile;
    @Bind(R.id.txt_enquiry_customer_email)            TextView           email;
    @Bind(R.id.txt_enquiry_customer_district)         TextView           district;
    @Bind(R.id.txt_enquiry_customer_address)          TextView           address;
    @Bind(R.id.txt_enquiry_status)                    TextView           status;
    @Bind(R.id.rel_enquiry_loader)                    RelativeLayout     loader;
    /**
     * Outer scroll area that holds all the content; it stays hidden while the loader shows.
     */
    @Bind(R.id.rel_enquiry_details)                   ScrollView         details;
    @Bind(R.id.txt_product_name)                      TextView           product_name;
    /**
     * One table per product kind. LoadData hides all four and then shows at most one.
     */
    @Bind(R.id.tbl_product_on_grid)                   TableLayout        on_grid;
    @Bind(R.id.txt_on_grid_serviceno)                 TextView           on_grid_serviceno;
    @Bind(R.id.txt_on_grid_energyconsumed)            TextView           on_grid_energyconsumed;
    @Bind(R.id.txt_on_grid_capacity)                  TextView           on_grid_capacity;
    @Bind(R.id.txt_on_grid_tariff)                    TextView           on_grid_tariff;
    @Bind(R.id.txt_on_grid_netmetering)               TextView           on_grid_netmetering;
    @Bind(R.id.txt_on_grid_ptype)                     TextView           on_grid_ptype;
    @Bind(R.id.txt_on_grid_businesstype)              TextView           on_grid_businesstype;
    @Bind(R.id.txt_on_grid_phase)                     TextView           on_grid_phase;
    @Bind(R.id.tbl_product_off_grid)                  TableLayout        off_grid;
    @Bind(R.id.txt_off_grid_loaddetails)              TextView           off_grid_loaddetails;
    @Bind(R.id.txt_off_grid_backup)                   TextView           off_grid_backup;
    @Bind(R.id.txt_off_grid_capacity)                 TextView           off_grid_capacity;
    @Bind(R.id.txt_off_grid_ptype)                    TextView           off_grid_ptype;
    @Bind(R.id.txt_off_grid_businesstype)             TextView           off_grid_businesstype;
    @Bind(R.id.txt_off_grid_phase)                    TextView           off_grid_phase;
    @Bind(R.id.tbl_product_pumping)                   TableLayout        pumping;
    @Bind(R.id.txt_pumping_landacres)                 TextView           pumping_landacres;
    @Bind(R.id.txt_pumping_tracking)                  TextView           pumping_tracking;
    @Bind(R.id.txt_pumping_pstructure)                TextView           pumping_pstructure;
    @Bind(R.id.txt_pumping_well)                      TextView           pumping_well;
    @Bind(R.id.txt_pumping_waterlevel)                TextView           pumping_waterlevel;
    @Bind(R.id.txt_pumping_pumpsuggested)             TextView           pumping_pumpsuggested;
    @Bind(R.id.txt_pumping_scheme)                    TextView           pumping_scheme;
    @Bind(R.id.tbl_product_light)                     TableLayout        light;
    @Bind(R.id.txt_light_lighttype)                   TextView           light_lighttype;
    @Bind(R.id.txt_light_pollheight)                  TextView           light_pollheight;
    @Bind(R.id.txt_light_ledwatts)                    TextView           light_ledwatts;
    @Bind(R.id.txt_light_battery)                     TextView           light_battery;
    @Bind(R.id.txt_light_autonamy)                    TextView           light_autonamy;


    /**
     * Empty public constructor, because the framework needs one to recreate the fragment.
     */
    public EnquireCustomerProductDetails() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_enquire_customer_product_details, container, false);
        // Fills every @Bind field from rootView. It must come before any field is used, as
        // onViewCreated does next.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pulls are sent to onRefresh in this class.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

        // Deferred with post, so the first load runs on a later pass of the UI thread, after the
        // current setup has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The pull spinner is switched off straight away, because progress is shown by the
                // loader view instead.
                swipeRefreshLayout.setRefreshing(false);
                LoadData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Same as the first load: the spinner stops at once and the loader layout takes its place
        // while LoadData runs.
        swipeRefreshLayout.setRefreshing(false);
        LoadData();
    }


    /**
     * Resets to the loading state before each fetch. A successful response with "error" false
     * fills and shows the details. An error flag, an HTTP error, a network failure or a parse
     * exception hides the loader, shows the details as they are and a toast; a pull to refresh
     * tries again.
     */
    private void LoadData() {
        // All four product tables are hidden first, so a table from an earlier load doesn't stay
        // on screen. If this load then fails, no table comes back, but the text views keep their
        // old values when details is shown again.
        details.setVisibility(View.GONE);
        on_grid.setVisibility(View.GONE);
        off_grid.setVisibility(View.GONE);
        pumping.setVisibility(View.GONE);
        light.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);

        // A new service is built from the shared client on each load.
        EnquiresService api = ApiClient.getApiClient().create(EnquiresService.class);
        // Reads the static enquiry id at call time, so whatever value EnquireDetails stored last
        // decides which enquiry is fetched.
        Call<ResponseBody> call = api.getEnquiry(EnquireDetails.eID);
        // Asynchronous: LoadData returns at once, and one of the two callbacks below runs later on
        // the main thread, where views can be changed.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    return;
                }

                // True for HTTP 2xx codes only.
                if (response.isSuccessful()) {

                    try {

                        // string() reads the whole body into memory and can be called only once.
                        // An I/O failure goes to the catch below.
                        String result = response.body().string();

                        // Malformed JSON throws JSONException here, which the catch below handles.
                        JSONObject res = new JSONObject(result);
                        // Throws JSONException if "error" is absent. A true value shows the
                        // server's message.
                        if (!res.getBoolean("error")) {
                             // Expects {"error": false, "data": {"inquiries": {...}}}. A missing
                             // level throws JSONException.
                             JSONObject inquiry = res.getJSONObject("data").getJSONObject("inquiries");
                             // Logs the whole enquiry object at error level.
                             Log.e(TAG, String.valueOf(inquiry));

                             // All four product groups are filled whatever the product is. Any
                             // missing key throws and stops the remaining assignments, and the
                             // catch below tells the user. A JSON null is shown as the text "null".
                             name.setText(inquiry.getString("name"));
                             mobile.setText(inquiry.getString("mobile"));
                             email.setText(inquiry.getString("mail"));
                             district.setText(inquiry.getString("district"));
                             address.setText(inquiry.getString("address"));
                             status.setText(inquiry.getString("v_istatus"));
                             product_name.setText(inquiry.getString("v_iproduct"));

                             // On Grid :-
                             on_grid_serviceno.setText(inquiry.getString("serviceno"));
                             on_grid_energyconsumed.setText(inquiry.getString("energyconsumed"));
                             // The on-grid and off-grid tables read the same keys for capacity,
                             // ptype, businesstype and phase, so both hold the same values. Only
                             // one of the two tables is ever made visible.
                             on_grid_capacity.setText(inquiry.getString("capacity"));
                             on_grid_tariff.setText(inquiry.getString("tariff"));
                             on_grid_netmetering.setText(inquiry.getString("netmetering"));
                             on_grid_ptype.setText(inquiry.getString("ptype"));
                             on_grid_businesstype.setText(inquiry.getString("businesstype"));
                             on_grid_phase.setText(inquiry.getString("phase"));

                             // Off Grid :-
                             off_grid_loaddetails.setText(inquiry.getString("loaddetails"));
                             off_grid_backup.setText(inquiry.getString("backup"));
                             off_grid_capacity.setText(inquiry.getString("capacity"));
                             off_grid_ptype.setText(inquiry.getString("ptype"));
                             off_grid_businesstype.setText(inquiry.getString("businesstype"));
                             off_grid_phase.setText(inquiry.getString("phase"));

                             // Pumping :-
                             pumping_landacres.setText(inquiry.getString("landacres"));
                             pumping_tracking.setText(inquiry.getString("tracking"));
                             pumping_pstructure.setText(inquiry.getString("pstructure"));
                             pumping_well.setText(inquiry.getString("well"));
                             pumping_waterlevel.setText(inquiry.getString("waterlevel"));
                             pumping_pumpsuggested.setText(inquiry.getString("pumptobesubmerged"));
                             // The key "pumb" fills pumping_scheme, and "pumptobesubmerged" fills
                             // pumping_pumpsuggested. The key names don't match the field names.
                             pumping_scheme.setText(inquiry.getString("pumb"));

                             // Light :-
                             light_lighttype.setText(inquiry.getString("lighttype"));
                             light_pollheight.setText(inquiry.getString("pollheight"));
                             light_ledwatts.setText(inquiry.getString("ledwatts"));
                             light_battery.setText(inquiry.getString("battery"));
                             light_autonamy.setText(inquiry.getString("autonamy"));

                             // getInt also accepts a numeric string, so "3" gives 3 and shows the
                             // pumping table. A non-numeric value throws, and after the catch all
                             // four tables stay hidden.
                             int product = inquiry.getInt("iproduct");
                             if(product == PRODUCT_ON_GRID)
                                 on_grid.setVisibility(View.VISIBLE);
                             else if(product == PRODUCT_OFF_GRID)
                                 off_grid.setVisibility(View.VISIBLE);
                             else if(product == PRODUCT_PUMPING)
                                 pumping.setVisibility(View.VISIBLE);
                             else if(product == PRODUCT_LIGHT)
                                 light.setVisibility(View.VISIBLE);

                        } else {
                             // getString throws if "message" is absent, and the catch then shows
                             // the generic toast instead.
                             Toast.makeText(getActivity().getApplicationContext(), res.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException | JSONException e) {
                        // This can be reached after some fields are already set, so details is
                        // then shown with part new and part old text.
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }

                }else{

                    try {
                        // Non-2xx responses are logged, and the user is told.
                        String result = response.errorBody().string();
                        Log.e(TAG, result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                // Every reply, failed or not, ends the loading state, so a pull can load again.
                loader.setVisibility(View.GONE);
                details.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same guard as in onResponse: once the fragment is detached, getActivity() can
                // return null and the toast below would fail.
                if (!isAdded()) {
                    return;
                }
                // Network or conversion failures are logged, and the user is told.
                Log.e(TAG, t.toString());
                // Ends in the same state as onResponse, so a pull can try again while the details
                // stay as they were left.
                loader.setVisibility(View.GONE);
                details.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity().getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });


    }

}
