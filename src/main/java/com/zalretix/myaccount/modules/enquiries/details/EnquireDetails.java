package com.zalretix.myaccount.modules.enquiries.details;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.masters.MastersService;
import com.zalretix.myaccount.modules.masters.Musers;
import com.zalretix.myaccount.modules.masters.Statuses;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One enquiry in three tabs: customer, product and status history. It is started with the extras
 * "id" (the enquiry) and "position" (the tab to open, customerPosition by default). The tab
 * fragments read the enquiry from eID and fill iUser and iCreatedBy; the status tab offers a new
 * status only once is_Resource_Loaded is true, i.e. once this screen has loaded the statuses and
 * users its dialog picks from.
 */
public class EnquireDetails extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    public static final int customerPosition = 0;
    public static final int statusPosition = 2;

    public static int eID;
    public static int iUser;
    public static int iCreatedBy;
    public static boolean is_Resource_Loaded = false;

    /**
     * How many of the two lists (statuses, users) have loaded.
     */
    private int loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquire_details);

        Bundle bundle = getIntent().getExtras();
        eID = bundle.getInt("id");
        int position = bundle.getInt("position", customerPosition);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_enquire_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_enquiry_details, eID));

        LoadResources();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_enquire_details);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == customerPosition) {
                    return new EnquireCustomerDetails();
                } else if (position == statusPosition) {
                    return new EnquireProgressDetails();
                }
                return new EnquireProductDetails();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == customerPosition ? R.string.tab_enquiry_customer
                        : position == statusPosition ? R.string.tab_enquiry_status
                        : R.string.tab_enquiry_product);
            }
        });
        ((TabLayout) findViewById(R.id.tabs_enquire_details)).setupWithViewPager(viewPager);
        viewPager.setCurrentItem(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads every status (the history may take any of them) and the users into the shared lists
     * that the new-status dialog uses, then sets is_Resource_Loaded.
     */
    private void LoadResources() {
        is_Resource_Loaded = false;
        loaded = 0;
        MastersService api = ApiClient.getApiClient().create(MastersService.class);
        api.getStatuses().enqueue(new MasterCallback("istypes") {
            @Override
            void fill(JSONArray list) throws JSONException {
                Statuses.statusesList.clear();
                for (int i = 0; i < list.length(); i++) {
                    Statuses status = new Statuses();
                    status.setId(list.getJSONObject(i).getInt("id"));
                    status.setName(list.getJSONObject(i).getString("name"));
                    Statuses.statusesList.add(status);
                }
            }
        });
        api.getMusers().enqueue(new MasterCallback("musers") {
            @Override
            void fill(JSONArray list) throws JSONException {
                Musers.musersList.clear();
                for (int i = 0; i < list.length(); i++) {
                    Musers muser = new Musers();
                    muser.setId(list.getJSONObject(i).getInt("uuid"));
                    muser.setName(list.getJSONObject(i).getString("v_user"));
                    Musers.musersList.add(muser);
                }
            }
        });
    }

    /**
     * Reads data.{key} of a master list; once both lists are in, the resources count as loaded.
     */
    private abstract class MasterCallback implements Callback<ResponseBody> {
        private final String key;

        MasterCallback(String key) {
            this.key = key;
        }

        abstract void fill(JSONArray list) throws JSONException;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                if (response.isSuccessful()) {
                    JSONObject responseObj = new JSONObject(response.body().string());
                    if (!responseObj.getBoolean("error")) {
                        fill(responseObj.getJSONObject("data").getJSONArray(key));
                        is_Resource_Loaded = ++loaded == 2;
                    }
                } else {
                    Log.e(TAG, response.errorBody().string());
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.e(TAG, t.toString());
        }
    }
}
