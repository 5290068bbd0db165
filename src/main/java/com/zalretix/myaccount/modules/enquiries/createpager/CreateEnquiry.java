/*
 * Builds the new-enquiry screen: a toolbar, a six-page ViewPager whose pages are views already in
 * the activity layout, step buttons, and pickers for products, resources and statuses. onCreate
 * wires the views, then starts three independent requests whose callbacks fill the shared static
 * master lists. Each handled response calls ShowRegistrationForm, which reveals the form only once
 * all three lists are non-empty, while failures go to ShowLoadError. Page changes record the
 * selected page's layout id in currentPage, which the step helpers map to a next or previous page.
 */
package com.zalretix.myaccount.modules.enquiries.createpager;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.masters.MastersService;
import com.zalretix.myaccount.modules.masters.Products;
import com.zalretix.myaccount.modules.masters.Resources;
import com.zalretix.myaccount.modules.masters.Statuses;
import com.zalretix.myaccount.xlibs.ClickToSelectEditText;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a new enquiry, laid out as pages in a ViewPager. The form stays hidden behind a
 * loader until the product, resource and status lists are all non-empty, or until one of them
 * fails to load, which a toast tells.
 */
public class CreateEnquiry extends AppCompatActivity {

    @Bind(R.id.toolbar_enquire_new)
    Toolbar toolbar;
    @Bind(R.id.create_enquiry_viewpager)
    XploViewPager viewPager;
    @Bind(R.id.rel_new_loader)
    RelativeLayout loader;
    @Bind(R.id.rel_new_form)
    RelativeLayout form;
    @Bind(R.id.inp_new_enquiry_product)
    ClickToSelectEditText<Products> product;
    @Bind(R.id.inp_new_enquiry_resouce)
    ClickToSelectEditText<Resources> resouce;
    @Bind(R.id.inp_new_enquiry_status)
    ClickToSelectEditText<Statuses> status;

    @Bind(R.id.btn_step_prev)
    TextView btn_pre;
    @Bind(R.id.btn_step_next)
    TextView btn_next;
    @Bind(R.id.btn_step_end)
    TextView btn_end;

    XploViewPagerAdapter adapter;

    protected final String TAG = getClass().getSimpleName();
    /**
     * Layout id of the selected page, set by onPageSelected. It stays 0 until a page is selected;
     * 0 matches no case in the step helpers, which then return 0.
     */
    private int currentPage;
    private int nextPage;
    private int previousPage;

    /**
     * One listener serves all three step buttons; whichever is tapped, it ends by calling
     * updateUI, which only logs currentPage.
     */
    private View.OnClickListener stepsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_step_prev:
                    break;
                case R.id.btn_step_next:
                    break;
                case R.id.btn_step_end:
                    break;
            }
            updateUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_enquiry);
        // Views exist only after setContentView, so binding must come second; a missing required
        // id throws here.
        ButterKnife.bind(this);

        // setStatusBarColor exists from Lollipop on, and the window must draw system bar
        // backgrounds and not be translucent for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order
        // matters; the Up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_new_enquiry));

        adapter = new XploViewPagerAdapter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each position selects the layout that the adapter shows there.
                if (position == 0) currentPage = R.id.layout_create_enquiry_customer;
                else if (position == 1) currentPage = R.id.layout_create_enquiry_on_grid;
                else if (position == 2) currentPage = R.id.layout_create_enquiry_off_grid;
                else if (position == 3) currentPage = R.id.layout_create_enquiry_pumping;
                else if (position == 4) currentPage = R.id.layout_create_enquiry_light;
                else if (position == 5) currentPage = R.id.layout_create_enquiry_other;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        btn_pre.setOnClickListener(stepsListener);
        btn_next.setOnClickListener(stepsListener);
        btn_end.setOnClickListener(stepsListener);

        // Loading starts last, once the form, loader and pickers are bound, because its callbacks
        // touch them.
        LoadRequiredMasters();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // getPrevStep returns 0 on the customer page, on any product page and before any
                // page is selected, so Up leaves the screen there. Only on the other page does it
                // return 1, and then updateUI just logs without moving the pager.
                if (getPrevStep() == 0) {
                    onBackPressed();
                } else {
                    updateUI();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the current layout id to the next layout id: customer leads to on-grid, every product
     * page leads to other, and other or an unset page yields 0. For example, currentPage on the
     * pumping layout returns the other layout's id.
     */
    public int getNextPage() {
        switch (currentPage) {
            case R.id.layout_create_enquiry_customer:
                return R.id.layout_create_enquiry_on_grid;

            case R.id.layout_create_enquiry_on_grid:
            case R.id.layout_create_enquiry_off_grid:
            case R.id.layout_create_enquiry_pumping:
            case R.id.layout_create_enquiry_light:
                return R.id.layout_create_enquiry_other;

            case R.id.layout_create_enquiry_other:
                break;
        }
        return 0;
    }

    /**
     * Gives the same mapping as getNextPage, but as pager positions: customer gives 1, each
     * product page gives 5 (the other page), and anything else gives 0.
     */
    public int getNextStep() {

        switch (currentPage) {
            case R.id.layout_create_enquiry_customer:
                return 1;
            case R.id.layout_create_enquiry_on_grid:
            case R.id.layout_create_enquiry_off_grid:
            case R.id.layout_create_enquiry_pumping:
            case R.id.layout_create_enquiry_light:
                return 5;
            case R.id.layout_create_enquiry_other:
            default:
                break;
        }
        return 0;
    }

    /**
     * Returns a pager position to go back to: 1 from the other page and 0 from everywhere else, so
     * a product page leads back to position 0, the customer page. The home handler treats 0 as
     * leaving the screen.
     */
    public int getPrevStep() {
        switch (currentPage) {
            case R.id.layout_create_enquiry_customer:
                return 0;
            case R.id.layout_create_enquiry_on_grid:
            case R.id.layout_create_enquiry_off_grid:
            case R.id.layout_create_enquiry_pumping:
            case R.id.layout_create_enquiry_light:
                return 0;
            case R.id.layout_create_enquiry_other:
                return 1;
        }
        return 0;
    }

    /**
     * Only writes the current page's layout id to the error log; it changes no view.
     */
    private void updateUI() {

        Log.e(TAG, String.valueOf(currentPage));
    }

    /**
     * Serves six fixed pages by handing back views that already exist in the activity layout,
     * looked up by id, instead of inflating views or adding them to the container.
     */
    private class XploViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

        /**
         * The empty override keeps the base PagerAdapter from throwing here and leaves the page
         * views where they are in the layout.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int id = 0;
            switch (position) {
                case 0:
                    id = R.id.layout_create_enquiry_customer;
                    break;
                case 1:
                    id = R.id.layout_create_enquiry_on_grid;
                    break;
                case 2:
                    id = R.id.layout_create_enquiry_off_grid;
                    break;
                case 3:
                    id = R.id.layout_create_enquiry_pumping;
                    break;
                case 4:
                    id = R.id.layout_create_enquiry_light;
                    break;
                case 5:
                    id = R.id.layout_create_enquiry_other;
                    break;
            }
            // findViewById searches the activity's content, so each page is a view declared in
            // create_enquiry, and the same object comes back every time a position is
            // instantiated.
            return findViewById(id);
        }
    }

    // ************ ASYNC TASKS ************

    private void LoadRequiredMasters() {

        // The form is hidden and the loader shown before the requests go out. ShowRegistrationForm
        // and ShowLoadError reverse this, and ShowLoadError reads the loader's visibility to tell
        // whether loading is still pending.
        form.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        // The three requests run concurrently and may complete in any order, and each completion
        // rechecks all three lists, so whichever lands last reveals the form. Example: products
        // arrives with 3 items, then statuses with 2, and the form stays hidden while resources is
        // empty; resources then arrives with 4, and that callback shows the form.
        LoadProducts();
        LoadResources();
        LoadStatuses();
    }

    private void ShowRegistrationForm() {

        // If any list stays empty, the loader stays visible; an error flag, bad JSON, an HTTP
        // error or a network failure goes to ShowLoadError instead. Nothing here retries.
        if (Products.productsList.size() > 0
                && Resources.resourcesList.size() > 0
                && Statuses.statusesList.size() > 0) {
            Log.e(TAG,"ShowRegistrationForm");
            // Items are set only here, once all three lists are ready, so the pickers are filled
            // together.
            product.setItems(Products.productsList);
            resouce.setItems(Resources.resourcesList);
            status.setItems(Statuses.statusesList);

            updateUI();
            loader.setVisibility(View.GONE);
            form.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A master list could not be loaded: the first failure shows the form and tells the user.
     */
    private void ShowLoadError(String message) {
        // The loader's visibility is the only state consulted: ShowRegistrationForm and the first
        // failure both hide the loader, so any failure after that returns without a toast.
        if (loader.getVisibility() == View.VISIBLE) {
            loader.setVisibility(View.GONE);
            form.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void LoadProducts() {
        // Clearing first keeps an earlier load's items from satisfying ShowRegistrationForm's
        // readiness check while this request is pending.
        Products.productsList.clear();
        MastersService api = ApiClient.getApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getProducts();
        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread,
        // which is why they can touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body into memory and can be consumed only once;
                        // an IOException while reading lands in the catch below.
                        String ResponseString = response.body().string();

                        JSONObject jObjectResponse = new JSONObject(ResponseString);
                        // A true "error" flag, even in a successful response, leaves the list
                        // empty and shows the server's message. A missing key throws and is
                        // caught below.
                        if (!jObjectResponse.getBoolean("error")) {
                            // Every element must carry an int "id" and a string "name"; if one
                            // lacks them, getInt or getString throws, the loop stops, and the list
                            // keeps only the items read before it.
                            JSONArray list = jObjectResponse.getJSONObject("data").getJSONArray("iproducts");
                            // Cleared again so the list holds exactly this response's items.
                            Products.productsList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                Products item = new Products();
                                item.setId(obj.getInt("id"));
                                item.setName(obj.getString("name"));
                                Products.productsList.add(item);
                            }
                        } else {
                            ShowLoadError(jObjectResponse.getString("message"));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        ShowLoadError("Sorry some error occurred ");
                    }
                } else {
                    try {
                        // The error body is only logged; the user sees the generic message.
                        String error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ShowLoadError("Sorry some error occurred ");
                }
                // Runs after every response, including one that just reported an error. After an
                // error flag or an HTTP error this list is still empty, so the check fails and the
                // form stays as ShowLoadError left it.
                ShowRegistrationForm();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the form and tells the user; ShowRegistrationForm is not
                // called.
                Log.e(TAG, t.toString());
                ShowLoadError("Sorry some error occurred ");
            }
        });
    }

    private void LoadResources() {
        // Follows the same sequence as LoadProducts, reading the "isources" array into
        // Resources.resourcesList.
        Resources.resourcesList.clear();
        MastersService api = ApiClient.getApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getResources();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String ResponseString = response.body().string();
                        JSONObject jObjectResponse = new JSONObject(ResponseString);
                        if (!jObjectResponse.getBoolean("error")) {
                            JSONArray list = jObjectResponse.getJSONObject("data").getJSONArray("isources");
                            Resources.resourcesList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                Resources item = new Resources();
                                item.setId(obj.getInt("id"));
                                item.setName(obj.getString("name"));
                                Resources.resourcesList.add(item);
                            }
                        } else {
                            ShowLoadError(jObjectResponse.getString("message"));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        ShowLoadError("Sorry some error occurred ");
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ShowLoadError("Sorry some error occurred ");
                }
                ShowRegistrationForm();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                ShowLoadError("Sorry some error occurred ");
            }
        });
    }

    private void LoadStatuses() {
        // Follows the same sequence as LoadProducts, reading the "istypes" array into
        // Statuses.statusesList.
        Statuses.statusesList.clear();
        MastersService api = ApiClient.getApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getStatuses();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String ResponseString = response.body().string();
                        JSONObject jObjectResponse = new JSONObject(ResponseString);
                        if (!jObjectResponse.getBoolean("error")) {
                            JSONArray list = jObjectResponse.getJSONObject("data").getJSONArray("istypes");
                            Statuses.statusesList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject obj = list.getJSONObject(i);
                                Statuses item = new Statuses();
                                item.setId(obj.getInt("id"));
                                item.setName(obj.getString("name"));
                                Statuses.statusesList.add(item);
                            }
                        } else {
                            ShowLoadError(jObjectResponse.getString("message"));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        ShowLoadError("Sorry some error occurred ");
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ShowLoadError("Sorry some error occurred ");
                }
                ShowRegistrationForm();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As with the other masters, a network failure shows the form and a toast.
                Log.e(TAG, t.toString());
                ShowLoadError("Sorry some error occurred ");
            }
        });
    }

}
