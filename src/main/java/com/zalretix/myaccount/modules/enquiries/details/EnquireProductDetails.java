/*
 * Shows the product details of one enquiry and lets the user edit and save them. LoadData fetches
 * the record for EnquireDetails.eID. It writes each value both to a text view and to a cached
 * string field, stores the product code in customer_product, and reveals the table that matches
 * it. The edit button reads customer_product to open one of four dialogs, each prefilled from the
 * cached strings, with option lists that LoadDefaults puts into static lists on the option
 * classes. Confirming a dialog turns its inputs into JSON text for SaveProductDetails, which posts
 * it and, when the reply's error flag is false, runs LoadData again so views and cache match the
 * server.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.zalretix.myaccount.modules.enquiries.cnew.LITypes;
import com.zalretix.myaccount.modules.enquiries.cnew.OFFBtypes;
import com.zalretix.myaccount.modules.enquiries.cnew.OFFTypes;
import com.zalretix.myaccount.modules.enquiries.cnew.ONBtypes;
import com.zalretix.myaccount.modules.enquiries.cnew.ONTypes;
import com.zalretix.myaccount.modules.enquiries.cnew.WPScheme;
import com.zalretix.myaccount.modules.enquiries.cnew.WPStructure;
import com.zalretix.myaccount.modules.enquiries.cnew.WPTracking;
import com.zalretix.myaccount.modules.enquiries.cnew.WPWell;
import com.zalretix.myaccount.xlibs.ClickToSelectEditText;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquireProductDetails extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * getClass() gives the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Product codes compared with the iproduct value from the server: 1 selects the on-grid table,
     * 2 off-grid, 3 pumping and 4 light, both for display and for choosing the edit dialog.
     */
    protected int PRODUCT_ON_GRID = 1;
    protected int PRODUCT_OFF_GRID = 2;
    protected int PRODUCT_PUMPING = 3;
    protected int PRODUCT_LIGHT = 4;

    /**
     * Option labels for the dialog selectors. LoadDefaults turns each array into items whose id is
     * the array index, so for onTypes ROOF TOP gets 0, GROUND MOUNT 1 and FLAT ROOF 2.
     */
    public final String[] onTypes = {"ROOF TOP","GROUND MOUNT","FLAT ROOF"};
    public final String[] onBTypes = {"COMMERCIAL","DOMESTIC","EDU"};
    public final String[] offTypes = {"ROOF TOP","GROUND MOUNT","FLAT ROOF"};
    public final String[] offBTypes = {"COMMERCIAL","DOMESTIC","EDU"};
    public final String[] liTypes = {"LED","AC"};
    public final String[] wpTracking = {"MANUAL","AUTOMATIC"};
    public final String[] wpStructure = {"STANDARD","HEIGHT","SHED"};
    public final String[] wpWell = {"OPEN","BORE"};
    public final String[] wpScheme = {"AED","NABARD","DIRECT"};

    /**
     * Product code of the last successful load. Its start value 0 equals none of the four codes,
     * so a click on the edit button opens no dialog until LoadData has set a valid code.
     */
    int customer_product = 0;

    /**
     * Values from the last load, kept only to prefill the edit dialogs. They start empty and are
     * replaced only by LoadData, never by what a dialog sends, so after a failed save they still
     * hold the older values.
     */
    String product_on_serviceno="";
    String product_on_energyconsumed="";
    String product_on_tariff="";
    String product_on_netmetering="";
    String product_on_capacity="";
    String product_on_ptype="";
    String product_on_businesstype="";
    String product_on_phase="";

    /**
     * Off-grid capacity, ptype, businesstype and phase are read from the same JSON keys as the
     * on-grid ones, so after a load both sets hold equal values.
     */
    String product_off_loaddetails="";
    String product_off_backup="";
    String product_off_capacity="";
    String product_off_ptype="";
    String product_off_businesstype="";
    String product_off_phase="";

    String product_pumping_landacres="";
    String product_pumping_tracking="";
    String product_pumping_pstructure="";
    String product_pumping_well="";
    String product_pumping_waterlevel="";
    String product_pumping_pumpsuggested="";
    String product_pumping_scheme="";

    String product_light_lighttype="";
    String product_light_pollheight="";
    String product_light_ledwatts="";
    String product_light_battery="";
    String product_light_autonamy="";

    /**
     * The bound views are package-private because the binder in this package assigns them
     * directly. They hold views only between ButterKnife.bind in onCreateView and the binder's
     * unbind.
     */
    @Bind(R.id.fab_edit_product_details) FloatingActionButton fab_edit_product;
    @Bind(R.id.swipe_refresh_enquiry_product) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rel_enquiry_loader) RelativeLayout loader;
    /**
     * details wraps all four product tables. LoadData hides it during a fetch and shows it again
     * when any reply or network failure arrives.
     */
    @Bind(R.id.rel_enquiry_details) ScrollView details;
    @Bind(R.id.txt_product_name) TextView product_name;

    // On Grid
    @Bind(R.id.tbl_product_on_grid) TableLayout on_grid;
    @Bind(R.id.txt_on_grid_serviceno) TextView on_grid_serviceno;
    @Bind(R.id.txt_on_grid_energyconsumed) TextView on_grid_energyconsumed;
    @Bind(R.id.txt_on_grid_capacity) TextView on_grid_capacity;
    @Bind(R.id.txt_on_grid_tariff) TextView on_grid_tariff;
    @Bind(R.id.txt_on_grid_netmetering) TextView on_grid_netmetering;
    @Bind(R.id.txt_on_grid_ptype) TextView on_grid_ptype;
    @Bind(R.id.txt_on_grid_businesstype) TextView on_grid_businesstype;
    @Bind(R.id.txt_on_grid_phase) TextView on_grid_phase;

    // Off Grid
    @Bind(R.id.tbl_product_off_grid) TableLayout off_grid;
    @Bind(R.id.txt_off_grid_loaddetails) TextView off_grid_loaddetails;
    @Bind(R.id.txt_off_grid_backup) TextView off_grid_backup;
    @Bind(R.id.txt_off_grid_capacity) TextView off_grid_capacity;
    @Bind(R.id.txt_off_grid_ptype) TextView off_grid_ptype;
    @Bind(R.id.txt_off_grid_businesstype) TextView off_grid_businesstype;
    @Bind(R.id.txt_off_grid_phase) TextView off_grid_phase;

    // Pumping
    @Bind(R.id.tbl_product_pumping) TableLayout pumping;
    @Bind(R.id.txt_pumping_landacres) TextView pumping_landacres;
    @Bind(R.id.txt_pumping_tracking) TextView pumping_tracking;
    @Bind(R.id.txt_pumping_pstructure) TextView pumping_pstructure;
    @Bind(R.id.txt_pumping_well) TextView pumping_well;
    @Bind(R.id.txt_pumping_waterlevel) TextView pumping_waterlevel;
    @Bind(R.id.txt_pumping_pumpsuggested) TextView pumping_pumpsuggested;
    @Bind(R.id.txt_pumping_scheme) TextView pumping_scheme;

    // Light
    @Bind(R.id.tbl_product_light) TableLayout light;
    @Bind(R.id.txt_light_lighttype) TextView light_lighttype;
    @Bind(R.id.txt_light_pollheight) TextView light_pollheight;
    @Bind(R.id.txt_light_ledwatts) TextView light_ledwatts;
    @Bind(R.id.txt_light_battery) TextView light_battery;
    @Bind(R.id.txt_light_autonamy) TextView light_autonamy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_enquire_product_details, container, false);
        // Fills every @Bind field from the new view. onViewCreated and all later methods assume
        // this call has run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each pull gesture now calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        // post defers the first load to the view's message queue, so it runs after onViewCreated
        // has returned. The swipe spinner stays off because LoadData shows its own loader overlay.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                LoadData();
            }
        });

        // Dispatches on the product code from the last load. A code outside 1 to 4 falls through
        // every branch, and the click does nothing.
        fab_edit_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(customer_product==PRODUCT_ON_GRID) {
                    ShowEditDialogOnGrid();
                } else if(customer_product==PRODUCT_OFF_GRID) {
                    ShowEditDialogOffGrid();
                } else if(customer_product==PRODUCT_PUMPING) {
                    ShowEditDialogPumping();
                } else if(customer_product==PRODUCT_LIGHT) {
                    ShowEditDialogLight();
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        LoadData();
    }

    // fill the spinner defaults
    private void LoadDefaults() {
        // Every list is cleared before it is filled, so each LoadData leaves exactly one item per
        // label instead of piling up duplicates. The lists are static on their classes, so any
        // other code that reads them sees these items.
        int i;

        // On Grid
        ONTypes.onTypesList.clear();
        for(i=0;i<onTypes.length;i++) {
            ONTypes item = new ONTypes();
            item.setId(i);
            item.setName(onTypes[i]);
            ONTypes.onTypesList.add(item);
        }

        ONBtypes.onBtypesList.clear();
        for(i=0;i<onBTypes.length;i++) {
            ONBtypes item = new ONBtypes();
            item.setId(i);
            item.setName(onBTypes[i]);
            ONBtypes.onBtypesList.add(item);
        }

        // Off Grid
        OFFTypes.offTypesList.clear();
        for(i=0;i<offTypes.length;i++) {
            OFFTypes item = new OFFTypes();
            item.setId(i);
            item.setName(offTypes[i]);
            OFFTypes.offTypesList.add(item);
        }

        OFFBtypes.offBtypesList.clear();
        for(i=0;i<offBTypes.length;i++) {
            OFFBtypes item = new OFFBtypes();
            item.setId(i);
            item.setName(offBTypes[i]);
            OFFBtypes.offBtypesList.add(item);
        }

        // Light
        LITypes.liTypesList.clear();
        for(i=0;i<liTypes.length;i++) {
            LITypes item = new LITypes();
            item.setId(i);
            item.setName(liTypes[i]);
            LITypes.liTypesList.add(item);
        }

        // Pumping
        WPTracking.wpTrackingList.clear();
        // The pumping selectors get four separate lists, one per selector in the pumping dialog.
        // The blocks are independent, so their order does not matter.
        for(i=0;i<wpTracking.length;i++) {
            WPTracking item = new WPTracking();
            item.setId(i);
            item.setName(wpTracking[i]);
            WPTracking.wpTrackingList.add(item);
        }

        WPStructure.wpStructureList.clear();
        for(i=0;i<wpStructure.length;i++) {
            WPStructure item = new WPStructure();
            item.setId(i);
            item.setName(wpStructure[i]);
            WPStructure.wpStructureList.add(item);
        }

        WPWell.wpWellList.clear();
        for(i=0;i<wpWell.length;i++) {
            WPWell item = new WPWell();
            item.setId(i);
            item.setName(wpWell[i]);
            WPWell.wpWellList.add(item);
        }

        WPScheme.wpSchemeList.clear();
        for(i=0;i<wpScheme.length;i++) {
            WPScheme item = new WPScheme();
            item.setId(i);
            item.setName(wpScheme[i]);
            WPScheme.wpSchemeList.add(item);
        }

    }

    // Edit Product - On Grid
    class DialogViewOnGrid {
        /**
         * Plain holder for the on-grid dialog inputs. Its binder fills these fields when
         * ShowEditDialogOnGrid binds it, so names and types must match the dialog layout.
         */
        @Bind(R.id.inp_edit_enquiry_on_grid_serviceno) TextInputEditText edt_on_grid_serviceno;
        @Bind(R.id.inp_edit_enquiry_on_grid_energyconsumed) TextInputEditText edt_on_grid_energyconsumed;
        @Bind(R.id.inp_edit_enquiry_on_grid_tariff) TextInputEditText edt_on_grid_tariff;
        @Bind(R.id.inp_edit_enquiry_on_grid_capacity) TextInputEditText edt_on_grid_capacity;
        @Bind(R.id.inp_edit_enquiry_on_grid_netmetering) TextInputEditText edt_on_grid_netmetering;
        /**
         * The product type and business type inputs are selectors that take their options from the
         * static lists LoadDefaults fills.
         */
        @Bind(R.id.inp_edit_enquiry_on_grid_ptype) ClickToSelectEditText<ONTypes> edt_on_grid_ptype;
        @Bind(R.id.inp_edit_enquiry_on_grid_businesstype) ClickToSelectEditText<ONBtypes> edt_on_grid_businesstype;
        @Bind(R.id.inp_edit_enquiry_on_grid_phase) TextInputEditText edt_on_grid_phase;
    }

    /**
     * Opens the on-grid edit dialog, prefilled with the cached values. On Update, it puts the
     * eight trimmed inputs and the current user id (as modified_by) into one JSON object and
     * passes its text to SaveProductDetails. Cancel closes the dialog and sends nothing. Edits are
     * not kept locally, so after a failed save, reopening the dialog shows the values from the
     * last load again.
     */
    private void ShowEditDialogOnGrid() {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies the container once setView is
        // called.
        View dialog_view = inflater.inflate(R.layout.dialog_edit_product_on_grid, null, false);

        final DialogViewOnGrid edtDialog = new DialogViewOnGrid();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so back presses and outside touches do nothing; only Update or Cancel
        // close it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialog_view);

        // Must run before the lines below, which would otherwise find the holder's fields still
        // null.
        ButterKnife.bind(edtDialog, dialog_view);

        // The options come from the static lists that LoadDefaults refilled during the last
        // LoadData.
        edtDialog.edt_on_grid_ptype.setItems(ONTypes.onTypesList);
        edtDialog.edt_on_grid_businesstype.setItems(ONBtypes.onBtypesList);

        // A JSON null from the server was cached as the text null and appears here as that text.
        edtDialog.edt_on_grid_serviceno.setText(product_on_serviceno);
        edtDialog.edt_on_grid_energyconsumed.setText(product_on_energyconsumed);
        edtDialog.edt_on_grid_capacity.setText(product_on_capacity);
        edtDialog.edt_on_grid_tariff.setText(product_on_tariff);
        edtDialog.edt_on_grid_netmetering.setText(product_on_netmetering);
        edtDialog.edt_on_grid_ptype.setText(product_on_ptype);
        edtDialog.edt_on_grid_businesstype.setText(product_on_businesstype);
        edtDialog.edt_on_grid_phase.setText(product_on_phase);

        dialogBuilder.setPositiveButton(getString(R.string.string_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                try {

                    JSONObject jObjectData = new JSONObject();

                    // The keys match the names LoadData reads, so a saved value returns to the
                    // same view on the reload after success. Values are trimmed but not checked,
                    // so an empty input is sent as an empty string.
                    jObjectData.put("serviceno",edtDialog.edt_on_grid_serviceno.getText().toString().trim());
                    jObjectData.put("energyconsumed",edtDialog.edt_on_grid_energyconsumed.getText().toString().trim());
                    jObjectData.put("capacity",edtDialog.edt_on_grid_capacity.getText().toString().trim());
                    jObjectData.put("tariff",edtDialog.edt_on_grid_tariff.getText().toString().trim());
                    jObjectData.put("netmetering",edtDialog.edt_on_grid_netmetering.getText().toString().trim());
                    jObjectData.put("ptype",edtDialog.edt_on_grid_ptype.getText().toString().trim());
                    jObjectData.put("businesstype",edtDialog.edt_on_grid_businesstype.getText().toString().trim());
                    jObjectData.put("phase", edtDialog.edt_on_grid_phase.getText().toString().trim());
                    // modified_by records who saved. The id comes from a SessionManager built on
                    // the application context.
                    jObjectData.put("modified_by", new SessionManager(getActivity().getApplicationContext()).getUserId());

                    String final_data = jObjectData.toString();
                    // The whole payload goes to the error log.
                    Log.e(TAG, final_data);

                    // AlertDialog closes itself after a button click, so the progress dialog from
                    // SaveProductDetails takes over the screen.
                    SaveProductDetails(final_data);

                } catch(JSONException e) {
                    // JSONObject.put throws only for a null key or a non-finite number. In that
                    // case the trace is printed and nothing is sent.
                    e.printStackTrace();
                }

            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // cancel also dismisses the dialog; no request is made.
                dialog.cancel();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    // Edit Product - Off Grid
    class DialogViewOffGrid {
        /**
         * Holder for the six off-grid inputs. Its binder fills them when ShowEditDialogOffGrid
         * binds it.
         */
        @Bind(R.id.inp_edit_enquiry_off_grid_loaddetails) TextInputEditText edt_off_grid_loaddetails;
        @Bind(R.id.inp_edit_enquiry_off_grid_backup) TextInputEditText edt_off_grid_backup;
        @Bind(R.id.inp_edit_enquiry_off_grid_capacity) TextInputEditText edt_off_grid_capacity;
        @Bind(R.id.inp_edit_enquiry_off_grid_ptype) ClickToSelectEditText<OFFTypes> edt_off_grid_ptype;
        @Bind(R.id.inp_edit_enquiry_off_grid_businesstype) ClickToSelectEditText<OFFBtypes> edt_off_grid_businesstype;
        @Bind(R.id.inp_edit_enquiry_off_grid_phase) TextInputEditText edt_off_grid_phase;
    }

    /**
     * Same flow as the on-grid dialog, with six fields. It prefills from the off-grid cache, and
     * on Update it sends the trimmed inputs and modified_by through SaveProductDetails. Nothing is
     * sent on Cancel.
     */
    private void ShowEditDialogOffGrid() {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.dialog_edit_product_off_grid, null, false);

        final DialogViewOffGrid edtDialog = new DialogViewOffGrid();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialog_view);

        ButterKnife.bind(edtDialog, dialog_view);

        // Off-grid selectors use their own lists, although LoadDefaults fills them with the same
        // labels as the on-grid ones.
        edtDialog.edt_off_grid_ptype.setItems(OFFTypes.offTypesList);
        edtDialog.edt_off_grid_businesstype.setItems(OFFBtypes.offBtypesList);

        edtDialog.edt_off_grid_loaddetails.setText(product_off_loaddetails);
        edtDialog.edt_off_grid_backup.setText(product_off_backup);
        edtDialog.edt_off_grid_capacity.setText(product_off_capacity);
        edtDialog.edt_off_grid_ptype.setText(product_off_ptype);
        edtDialog.edt_off_grid_businesstype.setText(product_off_businesstype);
        edtDialog.edt_off_grid_phase.setText(product_off_phase);

        dialogBuilder.setPositiveButton(getString(R.string.string_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                try {

                    JSONObject jObjectData = new JSONObject();

                    // Off-grid sends capacity, ptype, businesstype and phase under the same keys
                    // as on-grid, which are the keys LoadData reads for both sets.
                    jObjectData.put("loaddetails",edtDialog.edt_off_grid_loaddetails.getText().toString().trim());
                    jObjectData.put("backup",edtDialog.edt_off_grid_backup.getText().toString().trim());
                    jObjectData.put("capacity",edtDialog.edt_off_grid_capacity.getText().toString().trim());
                    jObjectData.put("ptype",edtDialog.edt_off_grid_ptype.getText().toString().trim());
                    jObjectData.put("businesstype",edtDialog.edt_off_grid_businesstype.getText().toString().trim());
                    jObjectData.put("phase", edtDialog.edt_off_grid_phase.getText().toString().trim());
                    jObjectData.put("modified_by", new SessionManager(getActivity().getApplicationContext()).getUserId());

                    String final_data = jObjectData.toString();
                    Log.e(TAG, final_data);

                    SaveProductDetails(final_data);

                } catch(JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    // Edit Product - Pumping
    class DialogViewPumping {
        /**
         * Holder for the seven pumping inputs. Its binder fills them when ShowEditDialogPumping
         * binds it.
         */
        @Bind(R.id.inp_edit_enquiry_pumping_landacres) TextInputEditText edt_pumping_landacres;
        @Bind(R.id.inp_edit_enquiry_pumping_tracking) ClickToSelectEditText<WPTracking> edt_pumping_tracking;
        @Bind(R.id.inp_edit_enquiry_pumping_structure) ClickToSelectEditText<WPStructure> edt_pumping_structure;
        @Bind(R.id.inp_edit_enquiry_pumping_well) ClickToSelectEditText<WPWell> edt_pumping_well;
        @Bind(R.id.inp_edit_enquiry_pumping_waterlevel) TextInputEditText edt_pumping_waterlevel;
        @Bind(R.id.inp_edit_enquiry_pumping_pumpsuggested) TextInputEditText edt_pumping_pumpsuggested;
        @Bind(R.id.inp_edit_enquiry_pumping_scheme) ClickToSelectEditText<WPScheme> edt_pumping_scheme;
    }

    /**
     * Same flow as the other edit dialogs, with seven pumping fields prefilled from the pumping
     * cache and sent, trimmed and with modified_by, through SaveProductDetails on Update.
     */
    private void ShowEditDialogPumping() {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.dialog_edit_product_pumping, null, false);

        final DialogViewPumping edtDialog = new DialogViewPumping();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialog_view);

        ButterKnife.bind(edtDialog, dialog_view);

        // Four of the seven inputs are selectors, each fed from its own static list.
        edtDialog.edt_pumping_tracking.setItems(WPTracking.wpTrackingList);
        edtDialog.edt_pumping_structure.setItems(WPStructure.wpStructureList);
        edtDialog.edt_pumping_well.setItems(WPWell.wpWellList);
        edtDialog.edt_pumping_scheme.setItems(WPScheme.wpSchemeList);

        edtDialog.edt_pumping_landacres.setText(product_pumping_landacres);
        edtDialog.edt_pumping_tracking.setText(product_pumping_tracking);
        edtDialog.edt_pumping_structure.setText(product_pumping_pstructure);
        edtDialog.edt_pumping_well.setText(product_pumping_well);
        edtDialog.edt_pumping_waterlevel.setText(product_pumping_waterlevel);
        edtDialog.edt_pumping_pumpsuggested.setText(product_pumping_pumpsuggested);
        edtDialog.edt_pumping_scheme.setText(product_pumping_scheme);

        dialogBuilder.setPositiveButton(getString(R.string.string_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                try {

                    JSONObject jObjectData = new JSONObject();

                    // Three JSON keys differ from the field names: structure goes out as
                    // pstructure, the suggested pump as pumptobesubmerged and the scheme as pumb.
                    // These match the keys LoadData reads.
                    jObjectData.put("landacres",edtDialog.edt_pumping_landacres.getText().toString().trim());
                    jObjectData.put("tracking",edtDialog.edt_pumping_tracking.getText().toString().trim());
                    jObjectData.put("pstructure",edtDialog.edt_pumping_structure.getText().toString().trim());
                    jObjectData.put("well",edtDialog.edt_pumping_well.getText().toString().trim());
                    jObjectData.put("waterlevel",edtDialog.edt_pumping_waterlevel.getText().toString().trim());
                    jObjectData.put("pumptobesubmerged",edtDialog.edt_pumping_pumpsuggested.getText().toString().trim());
                    jObjectData.put("pumb",edtDialog.edt_pumping_scheme.getText().toString().trim());
                    jObjectData.put("modified_by", new SessionManager(getActivity().getApplicationContext()).getUserId());

                    String final_data = jObjectData.toString();
                    Log.e(TAG, final_data);

                    SaveProductDetails(final_data);

                } catch(JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    // Edit Product - Light
    class DialogViewLight {
        /**
         * Only the light type is a selector here; the other four inputs are plain EditText fields.
         */
        @Bind(R.id.inp_edit_enquiry_light_lighttype) ClickToSelectEditText<LITypes> edt_light_lighttype;
        @Bind(R.id.inp_edit_enquiry_light_pollheight) EditText edt_light_pollheight;
        @Bind(R.id.inp_edit_enquiry_light_ledwatts) EditText edt_light_ledwatts;
        @Bind(R.id.inp_edit_enquiry_light_battery) EditText edt_light_battery;
        @Bind(R.id.inp_edit_enquiry_light_autonamy) EditText edt_light_autonamy;
    }

    /**
     * Same flow as the other edit dialogs, with the five light fields: prefill from the light
     * cache, then send the trimmed inputs and modified_by through SaveProductDetails on Update.
     */
    private void ShowEditDialogLight() {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog_view = inflater.inflate(R.layout.dialog_edit_product_light, null, false);

        final DialogViewLight edtDialog = new DialogViewLight();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(dialog_view);

        ButterKnife.bind(edtDialog, dialog_view);

        // A single option list, the two light types from LoadDefaults.
        edtDialog.edt_light_lighttype.setItems(LITypes.liTypesList);

        edtDialog.edt_light_lighttype.setText(product_light_lighttype);
        edtDialog.edt_light_pollheight.setText(product_light_pollheight);
        edtDialog.edt_light_ledwatts.setText(product_light_ledwatts);
        edtDialog.edt_light_battery.setText(product_light_battery);
        edtDialog.edt_light_autonamy.setText(product_light_autonamy);

        dialogBuilder.setPositiveButton(getString(R.string.string_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                try {

                    JSONObject jObjectData = new JSONObject();

                    // The autonamy key is spelled exactly as LoadData reads it, so the value
                    // round-trips.
                    jObjectData.put("lighttype",edtDialog.edt_light_lighttype.getText().toString().trim());
                    jObjectData.put("pollheight",edtDialog.edt_light_pollheight.getText().toString().trim());
                    jObjectData.put("ledwatts",edtDialog.edt_light_ledwatts.getText().toString().trim());
                    jObjectData.put("battery",edtDialog.edt_light_battery.getText().toString().trim());
                    jObjectData.put("autonamy",edtDialog.edt_light_autonamy.getText().toString().trim());
                    jObjectData.put("modified_by", new SessionManager(getActivity().getApplicationContext()).getUserId());

                    String final_data = jObjectData.toString();
                    Log.e(TAG, final_data);

                    SaveProductDetails(final_data);

                } catch(JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    /**
     * Posts the JSON text for the enquiry EnquireDetails.eID through updateEnquiry and reports the
     * outcome with a toast. Only a reply whose error flag is false reloads the screen.
     */
    private void SaveProductDetails(String data) {

        // This modal progress dialog cannot be cancelled. Every path below, including parse errors,
        // network failure and a reply after the fragment has left its activity, reaches a dismiss
        // call.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.string_changing));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Builds the service proxy from ApiClient for this one call.
        EnquiresService api = ApiClient.getApiClient().create(EnquiresService.class);
        // data is the JSON text built by one of the edit dialogs, sent as is.
        Call<ResponseBody> call = api.updateEnquiry(EnquireDetails.eID,data);
        // enqueue returns at once. On Android, Retrofit runs the callbacks on the main thread, so
        // they can touch views and dialogs directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Once the fragment is detached, getActivity() may be null, so the only step taken
                // is closing the progress dialog.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }

                if(response.isSuccessful()) {
                    try {
                        // string() reads and closes the body, so it can be called only once per
                        // reply.
                        String result = response.body().string();
                        Log.e(TAG,result);
                        JSONObject res = new JSONObject(result);

                        // A body without a boolean "error" throws JSONException. That is caught
                        // below, where a toast tells of the failure.
                        if(!res.getBoolean("error")) {
                            // Okay
                            Toast.makeText(getActivity().getApplicationContext(),getString(R.string.string_update_success),Toast.LENGTH_LONG).show();
                            // The reload refreshes the cached strings, so the next edit dialog
                            // starts from the saved values. It starts while this progress dialog
                            // is still up and shows its own loader.
                            LoadData();
                        } else {
                            // Not okay
                            Toast.makeText(getActivity().getApplicationContext(),getString(R.string.string_update_failed),Toast.LENGTH_LONG).show();
                        }

                    } catch(IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(),"Sorry some error occurred ",Toast.LENGTH_SHORT).show();
                    } catch(JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(),"Sorry some error occurred ",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error status logs the error body and tells the user.
                    try {
                        // A read failure on the error body only prints its trace; the toast below
                        // appears either way.
                        String result = response.errorBody().string();
                        Log.e(TAG,result);
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity().getApplicationContext(),"Sorry some error occurred ",Toast.LENGTH_SHORT).show();
                }

                // Runs after the branch above has shown its toast and, on success, started the
                // reload.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure a toast tells the user, with no reload.
                Log.e(TAG,t.toString());
                // Dismissed before the isAdded check, so the progress dialog closes even when the
                // fragment has left its activity.
                progressDialog.dismiss();
                if (isAdded()) {
                    Toast.makeText(getActivity().getApplicationContext(),"Sorry some error occurred ",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reloads the enquiry: it refills the option lists, hides all content, fetches the record and
     * shows the matching product table. On any failure the loader is hidden, the content shows as it
     * is, a toast tells the user and the edit button stays hidden until a later refresh succeeds.
     */
    private void LoadData() {
        // Set Defaults
        LoadDefaults();

        // The edit button goes first, so no dialog can open on values that are about to change.
        // Only the success path further down shows it again.
        fab_edit_product.setVisibility(View.GONE);
        // All four tables are hidden; a successful reply shows at most one of them.
        details.setVisibility(View.GONE);
        on_grid.setVisibility(View.GONE);
        off_grid.setVisibility(View.GONE);
        pumping.setVisibility(View.GONE);
        light.setVisibility(View.GONE);
        // The loader overlay stands in for the hidden content until a reply or failure arrives.
        loader.setVisibility(View.VISIBLE);

        // call
        EnquiresService api = ApiClient.getApiClient().create(EnquiresService.class);
        // The enquiry id is read from the static EnquireDetails.eID each time a load starts, so it
        // must hold the wanted enquiry whenever a load or reload begins.
        Call<ResponseBody> call = api.getEnquiry(EnquireDetails.eID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    return;
                }
                // Only a 2xx status reaches the parse; any other status falls through to the else
                // branch below.
                if(response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        // A body that is not a JSON object throws JSONException and ends in the
                        // generic toast.
                        JSONObject res = new JSONObject(result);
                        // When "error" is true, the server's message is shown.
                        if(!res.getBoolean("error")) {
                            // The record sits under data, then inquiries; if either level is
                            // missing, the whole parse stops.
                            JSONObject data = res.getJSONObject("data");
                            JSONObject inquiry = data.getJSONObject("inquiries");
                            Log.e(TAG,String.valueOf(inquiry));

                            // iuser and created_by are stored in static fields of EnquireDetails,
                            // where other code can read them. getInt throws if either is absent or
                            // cannot be read as a number.
                            EnquireDetails.iUser = inquiry.getInt("iuser");
                            EnquireDetails.iCreatedBy = inquiry.getInt("created_by");

                            // getString throws if a key is missing, which aborts the whole parse
                            // and leaves the edit button hidden. A JSON null is shown as the text
                            // "null".
                            product_name.setText(inquiry.getString("v_iproduct"));

                            // On Grid
                            String on_serviceno = inquiry.getString("serviceno");
                            // Each value is written twice: to its text view for display and to a
                            // cached field for prefilling the edit dialog.
                            on_grid_serviceno.setText(on_serviceno); product_on_serviceno = on_serviceno;

                            String on_energyconsumed = inquiry.getString("energyconsumed");
                            on_grid_energyconsumed.setText(on_energyconsumed); product_on_energyconsumed = on_energyconsumed;

                            String on_capacity = inquiry.getString("capacity");
                            on_grid_capacity.setText(on_capacity); product_on_capacity = on_capacity;

                            String on_tariff = inquiry.getString("tariff");
                            on_grid_tariff.setText(on_tariff); product_on_tariff = on_tariff;

                            String on_netmetering = inquiry.getString("netmetering");
                            on_grid_netmetering.setText(on_netmetering); product_on_netmetering = on_netmetering;

                            String on_ptype = inquiry.getString("ptype");
                            on_grid_ptype.setText(on_ptype); product_on_ptype = on_ptype;

                            String on_businesstype = inquiry.getString("businesstype");
                            on_grid_businesstype.setText(on_businesstype); product_on_businesstype = on_businesstype;

                            String on_phase = inquiry.getString("phase");
                            on_grid_phase.setText(on_phase); product_on_phase = on_phase;

                            // Off Grid
                            String off_loaddetails = inquiry.getString("loaddetails");
                            off_grid_loaddetails.setText(off_loaddetails); product_off_loaddetails = off_loaddetails;

                            String off_backup = inquiry.getString("backup");
                            off_grid_backup.setText(off_backup); product_off_backup = off_backup;

                            // capacity was already read for on-grid; reading it again, like ptype,
                            // businesstype and phase, fills the off-grid views with the same
                            // values.
                            String off_capacity = inquiry.getString("capacity");
                            off_grid_capacity.setText(off_capacity); product_off_capacity = off_capacity;

                            String off_ptype = inquiry.getString("ptype");
                            off_grid_ptype.setText(off_ptype); product_off_ptype = off_ptype;

                            String off_businesstype = inquiry.getString("businesstype");
                            off_grid_businesstype.setText(off_businesstype); product_off_businesstype = off_businesstype;

                            String off_phase = inquiry.getString("phase");
                            off_grid_phase.setText(off_phase); product_off_phase = off_phase;

                            // Pumping
                            String p_landacres = inquiry.getString("landacres");
                            pumping_landacres.setText(p_landacres); product_pumping_landacres = p_landacres;

                            String p_tracking = inquiry.getString("tracking");
                            pumping_tracking.setText(p_tracking); product_pumping_tracking = p_tracking;

                            String p_structure = inquiry.getString("pstructure");
                            pumping_pstructure.setText(p_structure); product_pumping_pstructure = p_structure;

                            String p_well = inquiry.getString("well");
                            pumping_well.setText(p_well); product_pumping_well = p_well;

                            String p_waterlevel = inquiry.getString("waterlevel");
                            pumping_waterlevel.setText(p_waterlevel); product_pumping_waterlevel = p_waterlevel;

                            // The suggested pump is stored under pumptobesubmerged and the scheme
                            // under pumb, the same keys the pumping dialog sends.
                            String p_suggested = inquiry.getString("pumptobesubmerged");
                            pumping_pumpsuggested.setText(p_suggested); product_pumping_pumpsuggested = p_suggested;

                            String p_scheme = inquiry.getString("pumb");
                            pumping_scheme.setText(p_scheme); product_pumping_scheme = p_scheme;

                            // Light
                            String l_lighttype = inquiry.getString("lighttype");
                            light_lighttype.setText(l_lighttype); product_light_lighttype = l_lighttype;

                            String l_pollheight = inquiry.getString("pollheight");
                            light_pollheight.setText(l_pollheight); product_light_pollheight = l_pollheight;

                            String l_ledwatts = inquiry.getString("ledwatts");
                            light_ledwatts.setText(l_ledwatts); product_light_ledwatts = l_ledwatts;

                            String l_battery = inquiry.getString("battery");
                            light_battery.setText(l_battery); product_light_battery = l_battery;

                            String l_autonamy = inquiry.getString("autonamy");
                            // If a read anywhere before this point throws, customer_product keeps
                            // its earlier code and no table is shown, but the views and cache
                            // written so far keep their new values.
                            light_autonamy.setText(l_autonamy); product_light_autonamy = l_autonamy;

                            // Fill Products and show
                            int product = inquiry.getInt("iproduct");
                            // Set before the table is chosen, so the edit button's click handler
                            // sees the new code from now on.
                            customer_product = product;

                            // For example, iproduct 3 shows only the pumping table. A code outside
                            // 1 to 4 shows no table, yet the edit button still appears below and
                            // its click does nothing.
                            if(product==PRODUCT_ON_GRID) {
                                on_grid.setVisibility(View.VISIBLE);
                            } else if(product==PRODUCT_OFF_GRID) {
                                off_grid.setVisibility(View.VISIBLE);
                            } else if(product==PRODUCT_PUMPING) {
                                pumping.setVisibility(View.VISIBLE);
                            } else if(product==PRODUCT_LIGHT) {
                                light.setVisibility(View.VISIBLE);
                            }

                            // The edit button is revealed only on this path.
                            fab_edit_product.setVisibility(View.VISIBLE);

                        } else {
                            // message must be present as well; without it, the JSONException
                            // branch shows the generic toast instead.
                            Toast.makeText(getActivity().getApplicationContext(),res.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    } catch(IOException e) {
                        // Thrown when reading the body fails; the content stays hidden because no
                        // table was revealed.
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(),"Sorry some error occurred ",Toast.LENGTH_SHORT).show();
                    } catch(JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity().getApplicationContext(),"Sorry some error occurred ",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The error body is only logged; its content never reaches the user.
                    try {
                        String result = response.errorBody().string();
                        Log.e(TAG,result);
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity().getApplicationContext(),"Sorry some error occurred ",Toast.LENGTH_SHORT).show();
                }
                // Every reply, failed or not, ends the loading state, so a pull can load again.
                loader.setVisibility(View.GONE);
                details.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // When detached, the views are left exactly as they are and no toast is shown.
                if (!isAdded()) {
                    return;
                }
                // On a network failure the loader is hidden and a toast tells the user; the swipe
                // refresh is the way to retry.
                Log.e(TAG,t.toString());
                // Both containers are set the same way as after a reply, so the screen looks the
                // same after any failure.
                loader.setVisibility(View.GONE);
                details.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity().getApplicationContext(),"Sorry some error occurred ",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
