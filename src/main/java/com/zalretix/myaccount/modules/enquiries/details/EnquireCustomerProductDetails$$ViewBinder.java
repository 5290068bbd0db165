package com.zalretix.myaccount.modules.enquiries.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireCustomerProductDetails$$ViewBinder<T extends EnquireCustomerProductDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Only the target fields keep references.
    View view;
    // findRequiredView throws if the id is absent from the layout. The text argument names the
    // field in that error. castView throws if the found view is not the declared type.
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh_enquiry_customer, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_enquiry_customer, "field 'swipeRefreshLayout'");
    // Customer and status text fields are filled from the inquiry's top-level keys.
    view = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.txt_enquiry_customer_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_mobile, "field 'mobile'");
    target.mobile = (TextView) finder.castView(view, R.id.txt_enquiry_customer_mobile, "field 'mobile'");
    view = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_email, "field 'email'");
    target.email = (TextView) finder.castView(view, R.id.txt_enquiry_customer_email, "field 'email'");
    view = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_district, "field 'district'");
    target.district = (TextView) finder.castView(view, R.id.txt_enquiry_customer_district, "field 'district'");
    view = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.txt_enquiry_customer_address, "field 'address'");
    view = (View) finder.findRequiredView(source, R.id.txt_enquiry_status, "field 'status'");
    target.status = (TextView) finder.castView(view, R.id.txt_enquiry_status, "field 'status'");
    // The loader must be a RelativeLayout in the layout.
    view = (View) finder.findRequiredView(source, R.id.rel_enquiry_loader, "field 'loader'");
    target.loader = (RelativeLayout) finder.castView(view, R.id.rel_enquiry_loader, "field 'loader'");
    // The id rel_enquiry_details is cast to ScrollView, so that element must be a ScrollView
    // regardless of its prefix.
    view = (View) finder.findRequiredView(source, R.id.rel_enquiry_details, "field 'details'");
    target.details = (ScrollView) finder.castView(view, R.id.rel_enquiry_details, "field 'details'");
    view = (View) finder.findRequiredView(source, R.id.txt_product_name, "field 'product_name'");
    target.product_name = (TextView) finder.castView(view, R.id.txt_product_name, "field 'product_name'");
    // Each product section is a TableLayout whose visibility is toggled as a whole. Its text
    // fields are bound separately below.
    view = (View) finder.findRequiredView(source, R.id.tbl_product_on_grid, "field 'on_grid'");
    target.on_grid = (TableLayout) finder.castView(view, R.id.tbl_product_on_grid, "field 'on_grid'");
    view = (View) finder.findRequiredView(source, R.id.txt_on_grid_serviceno, "field 'on_grid_serviceno'");
    target.on_grid_serviceno = (TextView) finder.castView(view, R.id.txt_on_grid_serviceno, "field 'on_grid_serviceno'");
    view = (View) finder.findRequiredView(source, R.id.txt_on_grid_energyconsumed, "field 'on_grid_energyconsumed'");
    target.on_grid_energyconsumed = (TextView) finder.castView(view, R.id.txt_on_grid_energyconsumed, "field 'on_grid_energyconsumed'");
    view = (View) finder.findRequiredView(source, R.id.txt_on_grid_capacity, "field 'on_grid_capacity'");
    target.on_grid_capacity = (TextView) finder.castView(view, R.id.txt_on_grid_capacity, "field 'on_grid_capacity'");
    view = (View) finder.findRequiredView(source, R.id.txt_on_grid_tariff, "field 'on_grid_tariff'");
    target.on_grid_tariff = (TextView) finder.castView(view, R.id.txt_on_grid_tariff, "field 'on_grid_tariff'");
    view = (View) finder.findRequiredView(source, R.id.txt_on_grid_netmetering, "field 'on_grid_netmetering'");
    target.on_grid_netmetering = (TextView) finder.castView(view, R.id.txt_on_grid_netmetering, "field 'on_grid_netmetering'");
    view = (View) finder.findRequiredView(source, R.id.txt_on_grid_ptype, "field 'on_grid_ptype'");
    target.on_grid_ptype = (TextView) finder.castView(view, R.id.txt_on_grid_ptype, "field 'on_grid_ptype'");
    view = (View) finder.findRequiredView(source, R.id.txt_on_grid_businesstype, "field 'on_grid_businesstype'");
    target.on_grid_businesstype = (TextView) finder.castView(view, R.id.txt_on_grid_businesstype, "field 'on_grid_businesstype'");
    view = (View) finder.findRequiredView(source, R.id.txt_on_grid_phase, "field 'on_grid_phase'");
    target.on_grid_phase = (TextView) finder.castView(view, R.id.txt_on_grid_phase, "field 'on_grid_phase'");
    // Off-grid fields use their own ids even where they show the same keys as the on-grid ones.
    view = (View) finder.findRequiredView(source, R.id.tbl_product_off_grid, "field 'off_grid'");
    target.off_grid = (TableLayout) finder.castView(view, R.id.tbl_product_off_grid, "field 'off_grid'");
    view = (View) finder.findRequiredView(source, R.id.txt_off_grid_loaddetails, "field 'off_grid_loaddetails'");
    target.off_grid_loaddetails = (TextView) finder.castView(view, R.id.txt_off_grid_loaddetails, "field 'off_grid_loaddetails'");
    view = (View) finder.findRequiredView(source, R.id.txt_off_grid_backup, "field 'off_grid_backup'");
    target.off_grid_backup = (TextView) finder.castView(view, R.id.txt_off_grid_backup, "field 'off_grid_backup'");
    view = (View) finder.findRequiredView(source, R.id.txt_off_grid_capacity, "field 'off_grid_capacity'");
    target.off_grid_capacity = (TextView) finder.castView(view, R.id.txt_off_grid_capacity, "field 'off_grid_capacity'");
    view = (View) finder.findRequiredView(source, R.id.txt_off_grid_ptype, "field 'off_grid_ptype'");
    target.off_grid_ptype = (TextView) finder.castView(view, R.id.txt_off_grid_ptype, "field 'off_grid_ptype'");
    view = (View) finder.findRequiredView(source, R.id.txt_off_grid_businesstype, "field 'off_grid_businesstype'");
    target.off_grid_businesstype = (TextView) finder.castView(view, R.id.txt_off_grid_businesstype, "field 'off_grid_businesstype'");
    view = (View) finder.findRequiredView(source, R.id.txt_off_grid_phase, "field 'off_grid_phase'");
    target.off_grid_phase = (TextView) finder.castView(view, R.id.txt_off_grid_phase, "field 'off_grid_phase'");
    // The pumping table and its seven text fields follow.
    view = (View) finder.findRequiredView(source, R.id.tbl_product_pumping, "field 'pumping'");
    target.pumping = (TableLayout) finder.castView(view, R.id.tbl_product_pumping, "field 'pumping'");
    view = (View) finder.findRequiredView(source, R.id.txt_pumping_landacres, "field 'pumping_landacres'");
    target.pumping_landacres = (TextView) finder.castView(view, R.id.txt_pumping_landacres, "field 'pumping_landacres'");
    view = (View) finder.findRequiredView(source, R.id.txt_pumping_tracking, "field 'pumping_tracking'");
    target.pumping_tracking = (TextView) finder.castView(view, R.id.txt_pumping_tracking, "field 'pumping_tracking'");
    view = (View) finder.findRequiredView(source, R.id.txt_pumping_pstructure, "field 'pumping_pstructure'");
    target.pumping_pstructure = (TextView) finder.castView(view, R.id.txt_pumping_pstructure, "field 'pumping_pstructure'");
    view = (View) finder.findRequiredView(source, R.id.txt_pumping_well, "field 'pumping_well'");
    target.pumping_well = (TextView) finder.castView(view, R.id.txt_pumping_well, "field 'pumping_well'");
    view = (View) finder.findRequiredView(source, R.id.txt_pumping_waterlevel, "field 'pumping_waterlevel'");
    target.pumping_waterlevel = (TextView) finder.castView(view, R.id.txt_pumping_waterlevel, "field 'pumping_waterlevel'");
    // The id txt_pumping_pumpsuggested is bound to pumping_pumpsuggested, which shows the
    // "pumptobesubmerged" key.
    view = (View) finder.findRequiredView(source, R.id.txt_pumping_pumpsuggested, "field 'pumping_pumpsuggested'");
    target.pumping_pumpsuggested = (TextView) finder.castView(view, R.id.txt_pumping_pumpsuggested, "field 'pumping_pumpsuggested'");
    view = (View) finder.findRequiredView(source, R.id.txt_pumping_scheme, "field 'pumping_scheme'");
    target.pumping_scheme = (TextView) finder.castView(view, R.id.txt_pumping_scheme, "field 'pumping_scheme'");
    // The light table and its five text fields follow.
    view = (View) finder.findRequiredView(source, R.id.tbl_product_light, "field 'light'");
    target.light = (TableLayout) finder.castView(view, R.id.tbl_product_light, "field 'light'");
    view = (View) finder.findRequiredView(source, R.id.txt_light_lighttype, "field 'light_lighttype'");
    target.light_lighttype = (TextView) finder.castView(view, R.id.txt_light_lighttype, "field 'light_lighttype'");
    view = (View) finder.findRequiredView(source, R.id.txt_light_pollheight, "field 'light_pollheight'");
    target.light_pollheight = (TextView) finder.castView(view, R.id.txt_light_pollheight, "field 'light_pollheight'");
    view = (View) finder.findRequiredView(source, R.id.txt_light_ledwatts, "field 'light_ledwatts'");
    target.light_ledwatts = (TextView) finder.castView(view, R.id.txt_light_ledwatts, "field 'light_ledwatts'");
    view = (View) finder.findRequiredView(source, R.id.txt_light_battery, "field 'light_battery'");
    target.light_battery = (TextView) finder.castView(view, R.id.txt_light_battery, "field 'light_battery'");
    view = (View) finder.findRequiredView(source, R.id.txt_light_autonamy, "field 'light_autonamy'");
    target.light_autonamy = (TextView) finder.castView(view, R.id.txt_light_autonamy, "field 'light_autonamy'");
  }

  /**
   * Clears every bound field so the fragment no longer refers to views. Any use after this sees
   * null, including a response that arrives later.
   */
  @Override
  public void unbind(T target) {
    // The order matches bind, which makes a missing field easy to spot.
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
