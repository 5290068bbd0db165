/*
 * Connects each view field of EnquireProductDetails to the view with the matching id inside a
 * given source, and clears those fields again later. For each field, bind takes two steps:
 * findRequiredView looks up the id in source, then castView converts the result to the type the
 * fragment declares for that field and stores it on target. The string passed with each id names
 * the field, so a missing view or a wrong type fails with a message that points at it. unbind
 * writes null to exactly the fields that bind fills, so the two lists must change together.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

/**
 * Generic over T, so the same binder serves EnquireProductDetails and any subclass of it. It
 * assigns the fields directly, which works only because those fields are not private and live in
 * this package.
 */
public class EnquireProductDetails$$ViewBinder<T extends EnquireProductDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the cast result is kept on target.
    View view;
    // The pull-to-refresh container; the fragment registers itself as its refresh listener once
    // binding is done.
    view = finder.findRequiredView(source, R.id.swipe_refresh_enquiry_product, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_enquiry_product, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rel_enquiry_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.rel_enquiry_loader, "field 'loader'");
    // details is declared as a ScrollView in the fragment, so the view under this id must be a
    // ScrollView or castView fails.
    view = finder.findRequiredView(source, R.id.rel_enquiry_details, "field 'details'");
    target.details = finder.castView(view, R.id.rel_enquiry_details, "field 'details'");
    view = finder.findRequiredView(source, R.id.txt_product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.txt_product_name, "field 'product_name'");
    // Each of the four product tables is bound before the text cells inside it. The fragment
    // toggles the table's visibility and writes the loaded values into the cells.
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
    // The off-grid table and its six cells, bound in the same look-up-then-cast pattern as the
    // on-grid group.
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
    // The pumping table and its seven cells follow; the ids use the same txt_pumping prefix as the
    // field names.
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
    // The light table and its five cells; they are shown only when the loaded product code is the
    // light code.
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
    view = finder.findRequiredView(source, R.id.txt_light_autonamy, "field 'light_autonamy'");
    target.light_autonamy = finder.castView(view, R.id.txt_light_autonamy, "field 'light_autonamy'");
    // The edit button is bound last. The fragment hides it at the start of every load and shows it
    // again only after a full successful parse.
    view = finder.findRequiredView(source, R.id.fab_edit_product_details, "field 'fab_edit_product'");
    target.fab_edit_product = finder.castView(view, R.id.fab_edit_product_details, "field 'fab_edit_product'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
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
    target.fab_edit_product = null;
  }
}
