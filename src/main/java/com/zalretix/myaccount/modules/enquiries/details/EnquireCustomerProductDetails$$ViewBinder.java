/*
 * Connects each view field of the enquiry details fragment to the matching view in its layout, and
 * disconnects them again. bind runs against the inflated root view. For every field it finds the
 * view by id, casts it to the field's declared type and stores it straight in the target. unbind
 * sets the same 40 fields back to null. Binding has to happen after the layout is inflated and
 * before any field is read, because until then every field is null.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

/**
 * Typed on T, so the same binder serves the fragment and any subclass of it. It writes the fields
 * directly, so they can't be private in the fragment.
 */
public class EnquireCustomerProductDetails$$ViewBinder<T extends EnquireCustomerProductDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference, reused for each lookup; only the result of the cast is kept in the
    // target.
    View view;
    // findRequiredView looks the id up in source and throws if it isn't there, so a layout without
    // any of these ids fails the first time the screen is bound rather than later with a null
    // field. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.swipe_refresh_enquiry_customer, "field 'swipeRefreshLayout'");
    // castView casts to the field's type, here SwipeRefreshLayout. A view of another class under
    // this id makes binding fail at this point, and the message names the same field.
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_enquiry_customer, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.txt_enquiry_customer_name, "field 'name'");
    target.name = finder.castView(view, R.id.txt_enquiry_customer_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_enquiry_customer_mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.txt_enquiry_customer_mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.txt_enquiry_customer_email, "field 'email'");
    target.email = finder.castView(view, R.id.txt_enquiry_customer_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.txt_enquiry_customer_district, "field 'district'");
    target.district = finder.castView(view, R.id.txt_enquiry_customer_district, "field 'district'");
    view = finder.findRequiredView(source, R.id.txt_enquiry_customer_address, "field 'address'");
    target.address = finder.castView(view, R.id.txt_enquiry_customer_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.txt_enquiry_status, "field 'status'");
    target.status = finder.castView(view, R.id.txt_enquiry_status, "field 'status'");
    // loader and details are containers, not text views. Their cast targets are RelativeLayout and
    // ScrollView, so the layout must use those classes or their subclasses for these ids.
    view = finder.findRequiredView(source, R.id.rel_enquiry_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.rel_enquiry_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.rel_enquiry_details, "field 'details'");
    target.details = finder.castView(view, R.id.rel_enquiry_details, "field 'details'");
    // From here the bindings follow the four product groups: each TableLayout comes first, then
    // the text views named after it. Each lookup is independent, so the order doesn't change the
    // result.
    view = finder.findRequiredView(source, R.id.txt_product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.txt_product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.tbl_product_on_grid, "field 'on_grid'");
    target.on_grid = finder.castView(view, R.id.tbl_product_on_grid, "field 'on_grid'");
    view = finder.findRequiredView(source, R.id.txt_on_grid_serviceno, "field 'on_grid_serviceno'");
    target.on_grid_serviceno = finder.castView(view, R.id.txt_on_grid_serviceno, "field 'on_grid_serviceno'");
    view = finder.findRequiredView(source, R.id.txt_on_grid_energyconsumed, "field 'on_grid_energyconsumed'");
    target.on_grid_energyconsumed = finder.castView(view, R.id.txt_on_grid_energyconsumed, "field 'on_grid_energyconsumed'");
    view = finder.findRequiredView(source, R.id.txt_on_grid_capacity, "field 'on_grid_capacity'");
    target.on_grid_capacity = finder.castView(view, R.id.txt_on_grid_capacity, "field 'on_grid_capacity'");
    view = finder.findRequiredView(source, R.id.txt_on_grid_tariff, "field 'on_grid_tariff'");
    target.on_grid_tariff = finder.castView(view, R.id.txt_on_grid_tariff, "field 'on_grid_tariff'");
    view = finder.findRequiredView(source, R.id.txt_on_grid_netmetering, "field 'on_grid_netmetering'");
    target.on_grid_netmetering = finder.castView(view, R.id.txt_on_grid_netmetering, "field 'on_grid_netmetering'");
    view = finder.findRequiredView(source, R.id.txt_on_grid_ptype, "field 'on_grid_ptype'");
    target.on_grid_ptype = finder.castView(view, R.id.txt_on_grid_ptype, "field 'on_grid_ptype'");
    view = finder.findRequiredView(source, R.id.txt_on_grid_businesstype, "field 'on_grid_businesstype'");
    target.on_grid_businesstype = finder.castView(view, R.id.txt_on_grid_businesstype, "field 'on_grid_businesstype'");
    view = finder.findRequiredView(source, R.id.txt_on_grid_phase, "field 'on_grid_phase'");
    target.on_grid_phase = finder.castView(view, R.id.txt_on_grid_phase, "field 'on_grid_phase'");
    view = finder.findRequiredView(source, R.id.tbl_product_off_grid, "field 'off_grid'");
    target.off_grid = finder.castView(view, R.id.tbl_product_off_grid, "field 'off_grid'");
    view = finder.findRequiredView(source, R.id.txt_off_grid_loaddetails, "field 'off_grid_loaddetails'");
    target.off_grid_loaddetails = finder.castView(view, R.id.txt_off_grid_loaddetails, "field 'off_grid_loaddetails'");
    view = finder.findRequiredView(source, R.id.txt_off_grid_backup, "field 'off_grid_backup'");
    target.off_grid_backup = finder.castView(view, R.id.txt_off_grid_backup, "field 'off_grid_backup'");
    view = finder.findRequiredView(source, R.id.txt_off_grid_capacity, "field 'off_grid_capacity'");
    target.off_grid_capacity = finder.castView(view, R.id.txt_off_grid_capacity, "field 'off_grid_capacity'");
    view = finder.findRequiredView(source, R.id.txt_off_grid_ptype, "field 'off_grid_ptype'");
    target.off_grid_ptype = finder.castView(view, R.id.txt_off_grid_ptype, "field 'off_grid_ptype'");
    view = finder.findRequiredView(source, R.id.txt_off_grid_businesstype, "field 'off_grid_businesstype'");
    target.off_grid_businesstype = finder.castView(view, R.id.txt_off_grid_businesstype, "field 'off_grid_businesstype'");
    view = finder.findRequiredView(source, R.id.txt_off_grid_phase, "field 'off_grid_phase'");
    target.off_grid_phase = finder.castView(view, R.id.txt_off_grid_phase, "field 'off_grid_phase'");
    view = finder.findRequiredView(source, R.id.tbl_product_pumping, "field 'pumping'");
    target.pumping = finder.castView(view, R.id.tbl_product_pumping, "field 'pumping'");
    view = finder.findRequiredView(source, R.id.txt_pumping_landacres, "field 'pumping_landacres'");
    target.pumping_landacres = finder.castView(view, R.id.txt_pumping_landacres, "field 'pumping_landacres'");
    view = finder.findRequiredView(source, R.id.txt_pumping_tracking, "field 'pumping_tracking'");
    target.pumping_tracking = finder.castView(view, R.id.txt_pumping_tracking, "field 'pumping_tracking'");
    view = finder.findRequiredView(source, R.id.txt_pumping_pstructure, "field 'pumping_pstructure'");
    target.pumping_pstructure = finder.castView(view, R.id.txt_pumping_pstructure, "field 'pumping_pstructure'");
    view = finder.findRequiredView(source, R.id.txt_pumping_well, "field 'pumping_well'");
    target.pumping_well = finder.castView(view, R.id.txt_pumping_well, "field 'pumping_well'");
    view = finder.findRequiredView(source, R.id.txt_pumping_waterlevel, "field 'pumping_waterlevel'");
    target.pumping_waterlevel = finder.castView(view, R.id.txt_pumping_waterlevel, "field 'pumping_waterlevel'");
    view = finder.findRequiredView(source, R.id.txt_pumping_pumpsuggested, "field 'pumping_pumpsuggested'");
    target.pumping_pumpsuggested = finder.castView(view, R.id.txt_pumping_pumpsuggested, "field 'pumping_pumpsuggested'");
    view = finder.findRequiredView(source, R.id.txt_pumping_scheme, "field 'pumping_scheme'");
    target.pumping_scheme = finder.castView(view, R.id.txt_pumping_scheme, "field 'pumping_scheme'");
    view = finder.findRequiredView(source, R.id.tbl_product_light, "field 'light'");
    target.light = finder.castView(view, R.id.tbl_product_light, "field 'light'");
    view = finder.findRequiredView(source, R.id.txt_light_lighttype, "field 'light_lighttype'");
    target.light_lighttype = finder.castView(view, R.id.txt_light_lighttype, "field 'light_lighttype'");
    view = finder.findRequiredView(source, R.id.txt_light_pollheight, "field 'light_pollheight'");
    target.light_pollheight = finder.castView(view, R.id.txt_light_pollheight, "field 'light_pollheight'");
    view = finder.findRequiredView(source, R.id.txt_light_ledwatts, "field 'light_ledwatts'");
    target.light_ledwatts = finder.castView(view, R.id.txt_light_ledwatts, "field 'light_ledwatts'");
    view = finder.findRequiredView(source, R.id.txt_light_battery, "field 'light_battery'");
    target.light_battery = finder.castView(view, R.id.txt_light_battery, "field 'light_battery'");
    // light_autonamy is the last of the 40 bindings. A new field added to the fragment needs a
    // matching lookup and cast here, plus a line in unbind.
    view = finder.findRequiredView(source, R.id.txt_light_autonamy, "field 'light_autonamy'");
    target.light_autonamy = finder.castView(view, R.id.txt_light_autonamy, "field 'light_autonamy'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the target no longer
   * holds the old views. After this, any code in the target that calls a method on one of these
   * fields gets a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.name = null;
    target.mobile = null;
    target.email = null;
    target.district = null;
    target.address = null;
    target.status = null;
    target.loader = null;
    target.details = null;
    target.product_name = null;
    target.on_grid = null;
    target.on_grid_serviceno = null;
    target.on_grid_energyconsumed = null;
    target.on_grid_capacity = null;
    target.on_grid_tariff = null;
    target.on_grid_netmetering = null;
    target.on_grid_ptype = null;
    target.on_grid_businesstype = null;
    target.on_grid_phase = null;
    target.off_grid = null;
    target.off_grid_loaddetails = null;
    target.off_grid_backup = null;
    target.off_grid_capacity = null;
    target.off_grid_ptype = null;
    target.off_grid_businesstype = null;
    target.off_grid_phase = null;
    target.pumping = null;
    target.pumping_landacres = null;
    target.pumping_tracking = null;
    target.pumping_pstructure = null;
    target.pumping_well = null;
    target.pumping_waterlevel = null;
    target.pumping_pumpsuggested = null;
    target.pumping_scheme = null;
    target.light = null;
    target.light_lighttype = null;
    target.light_pollheight = null;
    target.light_ledwatts = null;
    target.light_battery = null;
    target.light_autonamy = null;
  }
}
