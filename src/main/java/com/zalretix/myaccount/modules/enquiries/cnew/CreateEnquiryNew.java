/*
 * Builds a new enquiry from a form and posts it as one JSON string. onCreate binds the views,
 * fills the fixed choice lists, wires the listeners and then starts four parallel requests that
 * fill static master lists. Each response that arrives runs ShowRegistrationForm, and the form
 * only replaces the loader once all four lists are non-empty; the first failure shows the form
 * early with a toast instead. The chosen product id picks which of four sections is shown and
 * sent, and status ids 3 and 4 add the follow-up fields. The save button shows only while product,
 * source and status each have a selection.
 */
package com.zalretix.myaccount.modules.enquiries.cnew;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalretix.myaccount.R;
import com.zalretix.myaccount.api.ApiClient;
import com.zalretix.myaccount.modules.auth.Login;
import com.zalretix.myaccount.modules.enquiries.api.EnquiresService;
import com.zalretix.myaccount.modules.masters.MastersService;
import com.zalretix.myaccount.modules.masters.Musers;
import com.zalretix.myaccount.modules.masters.Products;
import com.zalretix.myaccount.modules.masters.Resources;
import com.zalretix.myaccount.modules.masters.Statuses;
import com.zalretix.myaccount.xlibs.ClickToSelectEditText;
import com.zalretix.myaccount.xlibs.XUtils;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a new enquiry. It stays hidden behind a loader until products, sources, statuses and
 * users have all been fetched, or until one of them fails, which a toast tells. On a successful save it finishes with RESULT_OK and puts the new
 * enquiry id in the "inqid" extra.
 */
public class CreateEnquiryNew extends AppCompatActivity {
    /***
     * Common Product type Spinner
     *****/

    protected final String TAG = getClass().getSimpleName();
    /**
     * The position of each label becomes its item id in LoadDefaults, so ROOF TOP is 0, GROUND
     * MOUNT 1 and FLAT ROOF 2. SaveEnquiry sends the label text, not the id.
     */
    public final String[] onTypes = {"ROOF TOP", "GROUND MOUNT", "FLAT ROOF"};
    public final String[] onBTypes = {"COMMERCIAL", "DOMESTIC", "EDU"};
    public final String[] offTypes = {"ROOF TOP", "GROUND MOUNT", "FLAT ROOF"};
    public final String[] offBTypes = {"COMMERCIAL", "DOMESTIC", "EDU"};
    public final String[] liTypes = {"LED", "AC"};
    public final String[] wpTracking = {"MANUAL", "AUTOMATIC"};
    public final String[] wpStructure = {"STANDARD", "HEIGHT", "SHED"};
    public final String[] wpWell = {"OPEN", "BORE"};
    public final String[] wpScheme = {"AED", "NABARD", "DIRECT"};

    @Bind(R.id.toolbar_enquire_new)
    Toolbar toolbar;
    @Bind(R.id.rel_new_loader)
    CardView loader;
    @Bind(R.id.rel_new_form)
    ScrollView form;
    @Bind(R.id.inp_new_enquiry_customer_name)
    EditText customer_name;
    @Bind(R.id.inp_new_enquiry_customer_mobile)
    EditText customer_mobile;
    @Bind(R.id.inp_new_enquiry_customer_email)
    EditText customer_email;
    @Bind(R.id.inp_new_enquiry_customer_district)
    EditText customer_district;
    @Bind(R.id.inp_new_enquiry_customer_address)
    EditText customer_address;
    /**
     * Typed selector whose chosen item id, from 1 to 4, drives which product section is shown and
     * which product keys SaveEnquiry sends. Any other id shows no section and sends no product
     * keys.
     */
    @Bind(R.id.inp_new_enquiry_product)
    ClickToSelectEditText<Products> product;
    @Bind(R.id.inp_new_enquiry_other_resource)
    ClickToSelectEditText<Resources> resouce;
    @Bind(R.id.inp_new_enquiry_other_status)
    ClickToSelectEditText<Statuses> status;
    @Bind(R.id.inp_new_enquiry_other_ndate)
    EditText other_date;
    @Bind(R.id.inp_new_enquiry_other_assignto)
    ClickToSelectEditText<Musers> assignto;
    @Bind(R.id.inp_new_enquiry_other_remarks)
    EditText other_remarks;

    @Bind(R.id.card_product_info)
    CardView product_info;
    @Bind(R.id.card_customer_info)
    CardView customer_info;
    @Bind(R.id.card_other_info)
    CardView other_info;
    @Bind(R.id.product_on_grid_info)
    LinearLayout product_on_grid_info;
    @Bind(R.id.product_off_grid_info)
    LinearLayout product_off_grid_info;
    @Bind(R.id.product_pumping_info)
    LinearLayout product_pumping_info;
    @Bind(R.id.product_light_info)
    LinearLayout product_light_info;

    /***
     * ON Grid Variables
     *****/

    @Bind(R.id.inp_new_enquiry_on_grid_serviceno)
    EditText on_grid_serviceno;
    @Bind(R.id.inp_new_enquiry_on_grid_energyconsumed)
    EditText on_grid_energyconsumed;
    @Bind(R.id.inp_new_enquiry_on_grid_tariff)
    EditText on_grid_tariff;
    @Bind(R.id.inp_new_enquiry_on_grid_capacity)
    EditText on_grid_capacity;
    @Bind(R.id.inp_new_enquiry_on_grid_netmetering)
    EditText on_grid_netmetering;
    @Bind(R.id.inp_new_enquiry_on_grid_ptype)
    ClickToSelectEditText<ONTypes> on_grid_ptype;
    @Bind(R.id.inp_new_enquiry_on_grid_businesstype)
    ClickToSelectEditText<ONBtypes> on_grid_businesstype;
    @Bind(R.id.inp_new_enquiry_on_grid_phase)
    EditText on_grid_phase;
    /***
     * OFF Grid Variables
     *****/
    @Bind(R.id.inp_new_enquiry_off_grid_loaddetails)
    EditText off_grid_loaddetails;
    @Bind(R.id.inp_new_enquiry_off_grid_backup)
    EditText off_grid_backup;
    @Bind(R.id.inp_new_enquiry_off_grid_capacity)
    EditText off_grid_capacity;
    @Bind(R.id.inp_new_enquiry_off_grid_ptype)
    ClickToSelectEditText<OFFTypes> off_grid_ptype;
    @Bind(R.id.inp_new_enquiry_off_grid_businesstype)
    ClickToSelectEditText<OFFBtypes> off_grid_businesstype;
    @Bind(R.id.inp_new_enquiry_off_grid_phase)
    EditText off_grid_phase;
    /***
     * Light Variables
     *****/
    @Bind(R.id.inp_new_enquiry_light_lighttype)
    ClickToSelectEditText<LITypes> light_lighttype;
    @Bind(R.id.inp_new_enquiry_light_pollheight)
    EditText light_pollheight;
    @Bind(R.id.inp_new_enquiry_light_ledwatts)
    EditText light_ledwatts;
    @Bind(R.id.inp_new_enquiry_light_battery)
    EditText light_battery;
    @Bind(R.id.inp_new_enquiry_light_autonamy)
    EditText light_autonamy;
    /***
     * Pumping Variables
     *****/
    @Bind(R.id.inp_new_enquiry_pumping_landacres)
    EditText pumping_landacres;
    @Bind(R.id.inp_new_enquiry_pumping_tracking)
    ClickToSelectEditText<WPTracking> pumping_tracking;
    @Bind(R.id.inp_new_enquiry_pumping_structure)
    ClickToSelectEditText<WPStructure> pumping_structure;
    @Bind(R.id.inp_new_enquiry_pumping_well)
    ClickToSelectEditText<WPWell> pumping_well;
    @Bind(R.id.inp_new_enquiry_pumping_waterlevel)
    EditText pumping_waterlevel;
    @Bind(R.id.inp_new_enquiry_pumping_pumpsuggested)
    EditText pumping_pumpsuggested;
    @Bind(R.id.inp_new_enquiry_pumping_scheme)
    ClickToSelectEditText<WPScheme> pumping_scheme;
    /**
     * The wrapper row, not the input inside it, is what the status listener hides and shows.
     */
    @Bind(R.id.new_enquiry_layout_other_ndate)
    TextInputLayout layout_other_date;
    @Bind(R.id.new_enquiry_layout_other_assignto)
    TextInputLayout layout_other_assignto;
    @Bind(R.id.btn_new_enquiry_save)
    Button btnSave;
    /***
     * Other variables
     *****/
    DatePickerDialog.OnDateSetListener date;
    /**
     * Keeps the last picked date so the picker reopens on it. It starts as the current time in
     * LoadDefaults.
     */
    Calendar myCalendar;
    /**
     * Used only for the login check in onCreate.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_enquiry_new);

        // Must follow setContentView, because binding looks the views up in the layout that was
        // just inflated. Any use of a bound field before this line finds null.
        ButterKnife.bind(this);

        // Colour the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar colouring needs API 21, so older devices skip this block and keep the
            // theme's bar.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Set SessionManager object
        session = new SessionManager(getApplicationContext());
        // Check if user is not logged in
        if (!session.isLoggedIn()) {
            // User is not logged in redirect to Login activity
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
            finish();
        }


        // setSupportActionBar must come first, otherwise getSupportActionBar returns null and the
        // next two calls fail.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_new_enquiry));

        // Must run before the date click listener can fire, because that listener reads both the
        // date callback and myCalendar, which are only created here.
        LoadDefaults();

        // An optional "mobile" extra pre-fills the mobile input. With no extras, or no such key,
        // the input is left empty.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.getString("mobile") != null) {
                String mobile = bundle.getString("mobile");
                customer_mobile.setText(mobile);
            }
        }

        // setFilters replaces the whole filter array, so AllCaps becomes the only filter on the
        // name input and letters are stored upper-cased.
        customer_name.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // The date input takes no typing (TYPE_NULL is set in LoadDefaults), so a tap opening this
        // dialog is the only way a date gets in.
        other_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog mDialog = new DatePickerDialog(CreateEnquiryNew.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH));
                // Sets the earliest pickable moment to one second before now, so past days are
                // disabled while today can still be chosen.
                mDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                mDialog.show();
            }
        });

        // Each new product choice hides all four sections, then clears and shows only the one for
        // the new id. Text in the other sections stays in place but is not sent, because
        // SaveEnquiry picks keys by the same id.
        product.setOnItemSelectedListener(new ClickToSelectEditText.OnItemSelectedListener<Products>() {
            @Override
            public void onItemSelectedListener(Products item, int selectedIndex) {

                product_on_grid_info.setVisibility(View.GONE);
                product_off_grid_info.setVisibility(View.GONE);
                product_pumping_info.setVisibility(View.GONE);
                product_light_info.setVisibility(View.GONE);

                // The id comes from the server's product list, not from the position in the
                // selector. For example, choosing an item whose id is 3 shows the pumping section.
                int product = item.getId();

                // 1: on grid, 2: off grid, 3: pumping, 4: street light
                if (product == 1) {
                    on_grid_serviceno.setText("");
                    on_grid_energyconsumed.setText("");
                    on_grid_capacity.setText("");
                    on_grid_tariff.setText("");
                    on_grid_netmetering.setText("");
                    on_grid_ptype.setText("");
                    on_grid_businesstype.setText("");
                    on_grid_phase.setText("");
                    product_on_grid_info.setVisibility(View.VISIBLE);
                } else if (product == 2) {
                    off_grid_loaddetails.setText("");
                    off_grid_backup.setText("");
                    off_grid_capacity.setText("");
                    off_grid_ptype.setText("");
                    off_grid_businesstype.setText("");
                    off_grid_phase.setText("");
                    product_off_grid_info.setVisibility(View.VISIBLE);
                } else if (product == 3) {
                    pumping_landacres.setText("");
                    pumping_tracking.setText("");
                    pumping_structure.setText("");
                    pumping_well.setText("");
                    pumping_waterlevel.setText("");
                    pumping_pumpsuggested.setText("");
                    pumping_scheme.setText("");
                    product_pumping_info.setVisibility(View.VISIBLE);
                } else if (product == 4) {
                    light_lighttype.setText("");
                    light_pollheight.setText("");
                    light_ledwatts.setText("");
                    light_battery.setText("");
                    light_autonamy.setText("");
                    product_light_info.setVisibility(View.VISIBLE);
                }

                // The product and other cards appear on the first product choice and are never
                // hidden again by this listener.
                product_info.setVisibility(View.VISIBLE);
                other_info.setVisibility(View.VISIBLE);
                ShowSaveBtn();
            }
        });

        // A source choice affects nothing but whether the save button can show.
        resouce.setOnItemSelectedListener(new ClickToSelectEditText.OnItemSelectedListener<Resources>() {
            @Override
            public void onItemSelectedListener(Resources item, int selectedIndex) {
                ShowSaveBtn();
            }
        });

        // The date and assign-to rows are hidden first, so moving from status 3 to any other id
        // removes them from view.
        status.setOnItemSelectedListener(new ClickToSelectEditText.OnItemSelectedListener<Statuses>() {
            @Override
            public void onItemSelectedListener(Statuses item, int selectedIndex) {

                layout_other_date.setVisibility(View.GONE);
                layout_other_assignto.setVisibility(View.GONE);

                int status = item.getId();

                // Only statuses 3 and 4 show the follow-up date and assign-to fields, and both are
                // reset each time. Other statuses hide the fields without clearing them, and
                // SaveEnquiry leaves them out.
                if (status == 3 || status == 4) {
                    other_date.setText("");
                    assignto.setText("");
                    layout_other_date.setVisibility(View.VISIBLE);
                    layout_other_assignto.setVisibility(View.VISIBLE);
                    other_date.requestFocus();
                }

                ShowSaveBtn();
            }
        });

        // Nothing has to happen at once on this choice. SaveEnquiry later reads the selected
        // position directly.
        assignto.setOnItemSelectedListener(new ClickToSelectEditText.OnItemSelectedListener<Musers>() {
            @Override
            public void onItemSelectedListener(Musers item, int selectedIndex) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveEnquiry();
            }
        });

        // Runs last, so every listener is in place and the loader is showing before any response
        // can arrive.
        LoadRequiredMasters();
    }

    /**
     * The toolbar up arrow behaves like the back key. The call still falls through to super
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /***
     * Fill the fixed spinners and set up the date picker
     *****/

    private void LoadDefaults() {

        // These lists are static and outlive the activity, so each is cleared before it is
        // refilled. Without this, opening the screen twice would list every label twice.
        ONTypes.onTypesList.clear();
        for (int i = 0; i < onTypes.length; i++) {
            ONTypes item = new ONTypes();
            item.setId(i);
            item.setName(onTypes[i]);
            ONTypes.onTypesList.add(item);
        }
        // The selector gets the shared list itself, so it shows whatever that static list holds.
        on_grid_ptype.setItems(ONTypes.onTypesList);

        ONBtypes.onBtypesList.clear();
        for (int i = 0; i < onBTypes.length; i++) {
            ONBtypes item = new ONBtypes();
            item.setId(i);
            item.setName(onBTypes[i]);
            ONBtypes.onBtypesList.add(item);
        }
        on_grid_businesstype.setItems(ONBtypes.onBtypesList);

        OFFTypes.offTypesList.clear();
        for (int i = 0; i < offTypes.length; i++) {
            OFFTypes item = new OFFTypes();
            item.setId(i);
            item.setName(offTypes[i]);
            OFFTypes.offTypesList.add(item);
        }
        off_grid_ptype.setItems(OFFTypes.offTypesList);

        OFFBtypes.offBtypesList.clear();
        for (int i = 0; i < offBTypes.length; i++) {
            OFFBtypes item = new OFFBtypes();
            item.setId(i);
            item.setName(offBTypes[i]);
            OFFBtypes.offBtypesList.add(item);
        }
        off_grid_businesstype.setItems(OFFBtypes.offBtypesList);

        LITypes.liTypesList.clear();
        for (int i = 0; i < liTypes.length; i++) {
            LITypes item = new LITypes();
            item.setId(i);
            item.setName(liTypes[i]);
            LITypes.liTypesList.add(item);
        }
        light_lighttype.setItems(LITypes.liTypesList);

        WPTracking.wpTrackingList.clear();
        for (int i = 0; i < wpTracking.length; i++) {
            WPTracking item = new WPTracking();
            item.setId(i);
            item.setName(wpTracking[i]);
            WPTracking.wpTrackingList.add(item);
        }
        pumping_tracking.setItems(WPTracking.wpTrackingList);

        WPStructure.wpStructureList.clear();
        for (int i = 0; i < wpStructure.length; i++) {
            WPStructure item = new WPStructure();
            item.setId(i);
            item.setName(wpStructure[i]);
            WPStructure.wpStructureList.add(item);
        }
        pumping_structure.setItems(WPStructure.wpStructureList);

        WPWell.wpWellList.clear();
        for (int i = 0; i < wpWell.length; i++) {
            WPWell item = new WPWell();
            item.setId(i);
            item.setName(wpWell[i]);
            WPWell.wpWellList.add(item);
        }
        pumping_well.setItems(WPWell.wpWellList);

        WPScheme.wpSchemeList.clear();
        for (int i = 0; i < wpScheme.length; i++) {
            WPScheme item = new WPScheme();
            item.setId(i);
            item.setName(wpScheme[i]);
            WPScheme.wpSchemeList.add(item);
        }
        pumping_scheme.setItems(WPScheme.wpSchemeList);

        // TYPE_NULL keeps the soft keyboard from opening on the date input, so text only arrives
        // through the picker callback.
        other_date.setInputType(InputType.TYPE_NULL);
        myCalendar = Calendar.getInstance();
        // The picker's month is zero-based, so one is added for display. Only the month is
        // zero-padded: day 5 with monthOfYear 2 gives "5-03-" followed by the year.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                other_date.setText(dayOfMonth + "-" + (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1) + "-" + year);
                Log.e(TAG, dayOfMonth + "-" + (monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1) + "-" + year);
            }

        };
    }

    /**
     * All four requests start at once and may finish in any order. The form stays hidden until
     * ShowRegistrationForm or ShowLoadError reveals it.
     */
    private void LoadRequiredMasters() {
        form.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        LoadProducts();
        LoadResources();
        LoadStatuses();
        LoadMusers();
    }

    /**
     * A position of -1 is taken as no selection. The button shows only when product, source and
     * status all have a choice, which SaveEnquiry depends on when it looks those positions up.
     */
    private void ShowSaveBtn() {
        int product = this.product.getSelectedPosition();
        int source = this.resouce.getSelectedPosition();
        int status = this.status.getSelectedPosition();

        if (product != -1 && source != -1 && status != -1) {
            btnSave.setVisibility(View.VISIBLE);
        } else {
            btnSave.setVisibility(View.GONE);
        }
    }

    /***
     * Show the form once all master lists are loaded
     *****/

    private void ShowRegistrationForm() {

        // Called after every successful response, so only the call that finds all four lists
        // non-empty actually shows the form. For example, if products, sources and statuses have
        // arrived but users have not, nothing changes yet. If a master list comes back empty, this
        // check never passes.
        if (Products.productsList.size() > 0 && Resources.resourcesList.size() > 0 && Statuses.statusesList.size() > 0 && Musers.musersList.size() > 0) {

            product.setItems(Products.productsList);
            resouce.setItems(Resources.resourcesList);
            status.setItems(Statuses.statusesList);
            assignto.setItems(Musers.musersList);

            loader.setVisibility(View.GONE);
            form.setVisibility(View.VISIBLE);
        }
    }

    /***
     * A master list could not be loaded: the first failure shows the form and tells the user
     *****/

    private void ShowLoadError(String message) {
        // The loader's visibility acts as a once-only flag. The first failure hides it and shows
        // the toast; any later failure, or one after the form was already shown, finds it gone and
        // stays silent.
        if (loader.getVisibility() == View.VISIBLE) {
            loader.setVisibility(View.GONE);
            form.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * Get Products
     *
     * @Object MastersService
     */

    private void LoadProducts() {
        // Emptied before the request, so ShowRegistrationForm cannot pass on stale entries from an
        // earlier screen while this request is still running.
        Products.productsList.clear();
        MastersService api = ApiClient.getApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getProducts();

        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once. A missing key or a non-JSON body throws
                        // JSONException, which is caught, leaves the list empty and is told.
                        String result = response.body().string();
                        JSONObject responseObj = new JSONObject(result);
                        // The server marks failure with an "error" boolean inside a successful
                        // HTTP reply. Its "message" is then shown as the load error.
                        if (!responseObj.getBoolean("error")) {
                            // Items are read from data.iproducts. Each must carry an integer "id"
                            // and a string "name", or the whole parse falls into the catch below.
                            JSONArray products = responseObj.getJSONObject("data").getJSONArray("iproducts");
                            // Cleared again right before the loop, so the list holds exactly this
                            // response's items.
                            Products.productsList.clear();
                            for (int i = 0; i < products.length(); i++) {
                                JSONObject obj = products.getJSONObject(i);
                                Products product = new Products();
                                product.setId(obj.getInt("id"));
                                product.setName(obj.getString("name"));
                                Products.productsList.add(product);
                            }
                        } else {
                            ShowLoadError(responseObj.getString("message"));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        ShowLoadError("Sorry some error occurred ");
                    }
                } else {
                    try {
                        // The error body is read only so it can be logged. A failure while reading
                        // it is swallowed, and the generic message is still shown.
                        String error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ShowLoadError("Sorry some error occurred ");
                }
                // Runs after both success and error paths. After an error the list stays empty, so
                // the check inside does nothing.
                ShowRegistrationForm();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure never reaches ShowRegistrationForm. This request can only
                // show the form through ShowLoadError.
                Log.e(TAG, t.toString());
                ShowLoadError("Sorry some error occurred ");
            }
        });
    }

    /***
     * Get Resources
     *
     * @Object MastersService
     */

    private void LoadResources() {

        Resources.resourcesList.clear();
        MastersService api = ApiClient.getApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getResources();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject responseObj = new JSONObject(result);
                        if (!responseObj.getBoolean("error")) {
                            // Sources are read from data.isources, each with an integer "id" and a
                            // string "name".
                            JSONArray resources = responseObj.getJSONObject("data").getJSONArray("isources");
                            Resources.resourcesList.clear();
                            for (int i = 0; i < resources.length(); i++) {
                                JSONObject obj = resources.getJSONObject(i);
                                Resources resource = new Resources();
                                resource.setId(obj.getInt("id"));
                                resource.setName(obj.getString("name"));

                                Resources.resourcesList.add(resource);
                            }
                        } else {
                            ShowLoadError(responseObj.getString("message"));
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

    /***
     * Get Statuses
     *
     * @Object MastersService
     */

    private void LoadStatuses() {

        Statuses.statusesList.clear();
        MastersService api = ApiClient.getApiClient().create(MastersService.class);
        Map<String, String> data = new HashMap<>();
        // Asks only for statuses of category "1". The ids that come back are the ones the status
        // listener and SaveEnquiry compare with 3 and 4.
        data.put("category", "1");
        Call<ResponseBody> call = api.getStatuses(data);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject responseObj = new JSONObject(result);
                        if (!responseObj.getBoolean("error")) {
                            // Statuses are read from data.istypes.
                            JSONArray statuses = responseObj.getJSONObject("data").getJSONArray("istypes");
                            Statuses.statusesList.clear();
                            for (int i = 0; i < statuses.length(); i++) {
                                JSONObject obj = statuses.getJSONObject(i);
                                Statuses status = new Statuses();
                                status.setId(obj.getInt("id"));
                                status.setName(obj.getString("name"));

                                Statuses.statusesList.add(status);
                            }
                        } else {
                            ShowLoadError(responseObj.getString("message"));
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

    /**
     * Get Musers
     *
     */

    private void LoadMusers() {

        Musers.musersList.clear();
        MastersService api = ApiClient.getApiClient().create(MastersService.class);
        Call<ResponseBody> call = api.getMusers();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject responseObj = new JSONObject(result);
                        if (!responseObj.getBoolean("error")) {
                            // Users are read from data.musers. Their "uuid" is parsed as an
                            // integer and "v_user" gives the name; a non-integer uuid makes getInt
                            // throw and leaves this list empty.
                            JSONArray musers = responseObj.getJSONObject("data").getJSONArray("musers");
                            Musers.musersList.clear();
                            for (int i = 0; i < musers.length(); i++) {
                                JSONObject obj = musers.getJSONObject(i);
                                Musers muser = new Musers();
                                muser.setId(obj.getInt("uuid"));
                                muser.setName(obj.getString("v_user"));

                                Musers.musersList.add(muser);
                            }
                        } else {
                            ShowLoadError(responseObj.getString("message"));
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

    /***
     * Collect the form data, post it to the server and
     * return the new enquiry id to the caller
     *****/

    private void SaveEnquiry() {

        String name = customer_name.getText().toString();
        String mobile = customer_mobile.getText().toString();
        String mail = customer_email.getText().toString();
        String district = customer_district.getText().toString();
        String address = customer_address.getText().toString();

        // Selected positions are turned back into server ids through the same static lists the
        // selectors were filled from. This relies on the save button, which is the only caller,
        // showing only when all three positions are set.
        int iproduct = Products.productsList.get(product.getSelectedPosition()).getId();
        int isource = Resources.resourcesList.get(resouce.getSelectedPosition()).getId();
        int istatus = Statuses.statusesList.get(status.getSelectedPosition()).getId();
        // 0 marks that no user was chosen, and in that case the key is left out below.
        int iassignto = 0;
        if (assignto.getSelectedPosition() != -1) {
            iassignto = Musers.musersList.get(assignto.getSelectedPosition()).getId();
        }

        String typedDate = other_date.getText().toString().trim();
        // Sent as the literal text "NULL" when the date input is empty or fails
        // XUtils.validateDateFormat. A valid date is sent in the format XUtils.convertDateFormat
        // returns.
        String fdate = "NULL";

        if (XUtils.validateDateFormat(typedDate)) {
            fdate = XUtils.convertDateFormat(typedDate);
        }

        String remarks = other_remarks.getText().toString();

        /***
         * ON Grid Variables
         *****/
        String on_serviceno = on_grid_serviceno.getText().toString();
        String on_energyconsumed = on_grid_energyconsumed.getText().toString();
        String on_capacity = on_grid_capacity.getText().toString();
        String on_tariff = on_grid_tariff.getText().toString();
        String on_netmetering = on_grid_netmetering.getText().toString();
        String on_ptype = on_grid_ptype.getText().toString();
        String on_businesstype = on_grid_businesstype.getText().toString();
        String on_phase = on_grid_phase.getText().toString();

        /***
         * OFF Grid Variables
         *****/
        String off_loaddetails = off_grid_loaddetails.getText().toString();
        String off_backup = off_grid_backup.getText().toString();
        String off_capacity = off_grid_capacity.getText().toString();
        String off_ptype = off_grid_ptype.getText().toString();
        String off_businesstype = off_grid_businesstype.getText().toString();
        String off_phase = off_grid_phase.getText().toString();

        /***
         * Pumping Variables
         *****/
        String landacres = pumping_landacres.getText().toString();
        String tracking = pumping_tracking.getText().toString();
        String structure = pumping_structure.getText().toString();
        String well = pumping_well.getText().toString();
        String waterlevel = pumping_waterlevel.getText().toString();
        String pumpsuggested = pumping_pumpsuggested.getText().toString();
        String scheme = pumping_scheme.getText().toString();

        /***
         * Light Variables
         *****/
        String lighttype = light_lighttype.getText().toString();
        String pollheight = light_pollheight.getText().toString();
        String ledwatts = light_ledwatts.getText().toString();
        String battery = light_battery.getText().toString();
        String autonamy = light_autonamy.getText().toString();

        // Fields of all four product sections are read above, but only the set matching iproduct
        // is copied into this object.
        JSONObject qData = new JSONObject();
        /***
         * Now create object with all form data
         *****/

        try {
            qData.put("name", name);
            qData.put("mobile", mobile);
            qData.put("mail", mail);
            qData.put("district", district);
            qData.put("address", address);
            qData.put("iproduct", iproduct);
            qData.put("istatus", istatus);
            qData.put("isource", isource);
            qData.put("remarks", remarks);

            /***
             * Check if status require followup: only 3 and 4 show the date and assignee
             *****/

            if (istatus == 3 || istatus == 4) {
                qData.put("fdate", fdate);

                if (iassignto != 0) {
                    qData.put("iassignto", iassignto);
                }
            }

            /***
             * Check if product selected
             *****/

            if (iproduct == 1) {
                qData.put("serviceno", on_serviceno);
                qData.put("energyconsumed", on_energyconsumed);
                qData.put("capacity", on_capacity);
                qData.put("tariff", on_tariff);
                qData.put("netmetering", on_netmetering);
                qData.put("ptype", on_ptype);
                qData.put("businesstype", on_businesstype);
                qData.put("phase", on_phase);
            } else if (iproduct == 2) {
                qData.put("loaddetails", off_loaddetails);
                qData.put("backup", off_backup);
                qData.put("capacity", off_capacity);
                qData.put("ptype", off_ptype);
                qData.put("businesstype", off_businesstype);
                qData.put("phase", off_phase);
            } else if (iproduct == 3) {
                qData.put("landacres", landacres);
                qData.put("tracking", tracking);
                qData.put("pstructure", structure);
                qData.put("well", well);
                qData.put("waterlevel", waterlevel);
                qData.put("pumptobesubmerged", pumpsuggested);
                qData.put("pumb", scheme);
            } else if (iproduct == 4) {
                qData.put("lighttype", lighttype);
                qData.put("pollheight", pollheight);
                qData.put("ledwatts", ledwatts);
                qData.put("battery", battery);
                qData.put("autonamy", autonamy);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, qData.toString());
        // Not cancelable, so the user cannot tap save again while this request is running. Every
        // callback path below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.string_creating));
        progressDialog.setCancelable(false);
        progressDialog.show();

        EnquiresService api = ApiClient.getApiClient().create(EnquiresService.class);
        // The whole form goes as one JSON string rather than separate fields.
        Call<ResponseBody> call = api.createEnquiry(qData.toString());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        Log.e(TAG, result);
                        JSONObject responseObj = new JSONObject(result);
                        if (!responseObj.getBoolean("error")) {
                            Toast.makeText(getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
                            // The new id is read from data.inquiries.id. If that path is missing,
                            // the catch shows the generic error and the screen stays open.
                            JSONObject inquiry = responseObj.getJSONObject("data").getJSONObject("inquiries");

                            //Transfer data to previous intent
                            Intent returnIntent = new Intent();
                            // The id is passed as a String, so the caller must read it with
                            // getStringExtra.
                            returnIntent.putExtra("inqid", String.valueOf(inquiry.getInt("id")));
                            setResult(RESULT_OK, returnIntent);
                            finish();

                        } else {
                            // A server-side refusal shows its message and leaves the form filled,
                            // so the user can change it and save again.
                            Toast.makeText(getApplicationContext(), responseObj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        Log.e(TAG, error);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
                }
                // Reached on every onResponse path, including after finish(), so the dialog never
                // outlives the request.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                // A network failure also dismisses the dialog, tells the user and leaves the form
                // as it was.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Sorry some error occurred ", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
