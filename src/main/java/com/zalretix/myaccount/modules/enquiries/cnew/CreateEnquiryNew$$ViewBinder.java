/*
 * Connects each view field of CreateEnquiryNew to its view in the layout by resource id, and
 * clears those fields again. bind runs one find-and-cast pair per field, reusing a single local,
 * so a missing id or a view of the wrong type stops binding with an error that names the field.
 * unbind sets the same fields back to null. CreateEnquiryNew calls ButterKnife.bind(this) in
 * onCreate right after setContentView, which runs bind here, so every field must be bound before
 * any listener or loader in that class touches it.
 */
package com.zalretix.myaccount.modules.enquiries.cnew;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

/**
 * The type bound T lets the binder write straight into the package-visible fields of
 * CreateEnquiryNew or any subclass, without reflection on each access.
 */
public class CreateEnquiryNew$$ViewBinder<T extends com.zalretix.myaccount.modules.enquiries.cnew.CreateEnquiryNew> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object the views are searched in, here the activity itself after setContentView.
   * finder decides how that search is done, so the same code can work against an activity, a view
   * or a dialog.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup. Each value is only a step between findRequiredView and
    // castView and is never kept past the pair that uses it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the inflated
    // layout. The quoted "field 'toolbar'" text only feeds the error message. castView then casts
    // to the field's declared type, here Toolbar, and fails with the same description on a
    // mismatch.
    view = finder.findRequiredView(source, R.id.toolbar_enquire_new, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_enquire_new, "field 'toolbar'");
    // The loader card and the scrolling form are the two panes that CreateEnquiryNew swaps while
    // the master lists load. Both must exist for that swap to work.
    view = finder.findRequiredView(source, R.id.rel_new_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.rel_new_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.rel_new_form, "field 'form'");
    target.form = finder.castView(view, R.id.rel_new_form, "field 'form'");
    // Plain customer text inputs: name, mobile, email, district and address. SaveEnquiry reads
    // their text without checking it.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_name, "field 'customer_name'");
    target.customer_name = finder.castView(view, R.id.inp_new_enquiry_customer_name, "field 'customer_name'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_mobile, "field 'customer_mobile'");
    target.customer_mobile = finder.castView(view, R.id.inp_new_enquiry_customer_mobile, "field 'customer_mobile'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_email, "field 'customer_email'");
    target.customer_email = finder.castView(view, R.id.inp_new_enquiry_customer_email, "field 'customer_email'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_district, "field 'customer_district'");
    target.customer_district = finder.castView(view, R.id.inp_new_enquiry_customer_district, "field 'customer_district'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_address, "field 'customer_address'");
    target.customer_address = finder.castView(view, R.id.inp_new_enquiry_customer_address, "field 'customer_address'");
    // These five are selector inputs typed by the item they hold: product, source, status and
    // assign-to. Their chosen positions decide which sections and buttons appear in
    // CreateEnquiryNew.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_product, "field 'product'");
    target.product = finder.castView(view, R.id.inp_new_enquiry_product, "field 'product'");
    // The field keeps the spelling resouce while the layout id says resource. The description
    // string must match the field name so that errors point at the right member.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_resource, "field 'resouce'");
    target.resouce = finder.castView(view, R.id.inp_new_enquiry_other_resource, "field 'resouce'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_status, "field 'status'");
    target.status = finder.castView(view, R.id.inp_new_enquiry_other_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_ndate, "field 'other_date'");
    target.other_date = finder.castView(view, R.id.inp_new_enquiry_other_ndate, "field 'other_date'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_assignto, "field 'assignto'");
    target.assignto = finder.castView(view, R.id.inp_new_enquiry_other_assignto, "field 'assignto'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_remarks, "field 'other_remarks'");
    target.other_remarks = finder.castView(view, R.id.inp_new_enquiry_other_remarks, "field 'other_remarks'");
    // The three cards group the form into customer, product and other details. CreateEnquiryNew
    // shows the product and other cards once a product is picked.
    view = finder.findRequiredView(source, R.id.card_product_info, "field 'product_info'");
    target.product_info = finder.castView(view, R.id.card_product_info, "field 'product_info'");
    view = finder.findRequiredView(source, R.id.card_customer_info, "field 'customer_info'");
    target.customer_info = finder.castView(view, R.id.card_customer_info, "field 'customer_info'");
    view = finder.findRequiredView(source, R.id.card_other_info, "field 'other_info'");
    target.other_info = finder.castView(view, R.id.card_other_info, "field 'other_info'");
    // Four section layouts, one per product kind. The product listener hides all four and then
    // shows at most one.
    view = finder.findRequiredView(source, R.id.product_on_grid_info, "field 'product_on_grid_info'");
    target.product_on_grid_info = finder.castView(view, R.id.product_on_grid_info, "field 'product_on_grid_info'");
    view = finder.findRequiredView(source, R.id.product_off_grid_info, "field 'product_off_grid_info'");
    target.product_off_grid_info = finder.castView(view, R.id.product_off_grid_info, "field 'product_off_grid_info'");
    view = finder.findRequiredView(source, R.id.product_pumping_info, "field 'product_pumping_info'");
    target.product_pumping_info = finder.castView(view, R.id.product_pumping_info, "field 'product_pumping_info'");
    view = finder.findRequiredView(source, R.id.product_light_info, "field 'product_light_info'");
    target.product_light_info = finder.castView(view, R.id.product_light_info, "field 'product_light_info'");
    // On-grid inputs, bound whether or not that section is visible. Their text is sent only when
    // the chosen product id is 1.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_on_grid_serviceno, "field 'on_grid_serviceno'");
    target.on_grid_serviceno = finder.castView(view, R.id.inp_new_enquiry_on_grid_serviceno, "field 'on_grid_serviceno'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_on_grid_energyconsumed, "field 'on_grid_energyconsumed'");
    target.on_grid_energyconsumed = finder.castView(view, R.id.inp_new_enquiry_on_grid_energyconsumed, "field 'on_grid_energyconsumed'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_on_grid_tariff, "field 'on_grid_tariff'");
    target.on_grid_tariff = finder.castView(view, R.id.inp_new_enquiry_on_grid_tariff, "field 'on_grid_tariff'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_on_grid_capacity, "field 'on_grid_capacity'");
    target.on_grid_capacity = finder.castView(view, R.id.inp_new_enquiry_on_grid_capacity, "field 'on_grid_capacity'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_on_grid_netmetering, "field 'on_grid_netmetering'");
    target.on_grid_netmetering = finder.castView(view, R.id.inp_new_enquiry_on_grid_netmetering, "field 'on_grid_netmetering'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_on_grid_ptype, "field 'on_grid_ptype'");
    target.on_grid_ptype = finder.castView(view, R.id.inp_new_enquiry_on_grid_ptype, "field 'on_grid_ptype'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_on_grid_businesstype, "field 'on_grid_businesstype'");
    target.on_grid_businesstype = finder.castView(view, R.id.inp_new_enquiry_on_grid_businesstype, "field 'on_grid_businesstype'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_on_grid_phase, "field 'on_grid_phase'");
    target.on_grid_phase = finder.castView(view, R.id.inp_new_enquiry_on_grid_phase, "field 'on_grid_phase'");
    // Off-grid inputs, whose text is sent only when the product id is 2.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_off_grid_loaddetails, "field 'off_grid_loaddetails'");
    target.off_grid_loaddetails = finder.castView(view, R.id.inp_new_enquiry_off_grid_loaddetails, "field 'off_grid_loaddetails'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_off_grid_backup, "field 'off_grid_backup'");
    target.off_grid_backup = finder.castView(view, R.id.inp_new_enquiry_off_grid_backup, "field 'off_grid_backup'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_off_grid_capacity, "field 'off_grid_capacity'");
    target.off_grid_capacity = finder.castView(view, R.id.inp_new_enquiry_off_grid_capacity, "field 'off_grid_capacity'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_off_grid_ptype, "field 'off_grid_ptype'");
    target.off_grid_ptype = finder.castView(view, R.id.inp_new_enquiry_off_grid_ptype, "field 'off_grid_ptype'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_off_grid_businesstype, "field 'off_grid_businesstype'");
    target.off_grid_businesstype = finder.castView(view, R.id.inp_new_enquiry_off_grid_businesstype, "field 'off_grid_businesstype'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_off_grid_phase, "field 'off_grid_phase'");
    target.off_grid_phase = finder.castView(view, R.id.inp_new_enquiry_off_grid_phase, "field 'off_grid_phase'");
    // Street-light inputs, whose text is sent only when the product id is 4. The field names keep
    // the spellings light_pollheight and light_autonamy.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_light_lighttype, "field 'light_lighttype'");
    target.light_lighttype = finder.castView(view, R.id.inp_new_enquiry_light_lighttype, "field 'light_lighttype'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_light_pollheight, "field 'light_pollheight'");
    target.light_pollheight = finder.castView(view, R.id.inp_new_enquiry_light_pollheight, "field 'light_pollheight'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_light_ledwatts, "field 'light_ledwatts'");
    target.light_ledwatts = finder.castView(view, R.id.inp_new_enquiry_light_ledwatts, "field 'light_ledwatts'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_light_battery, "field 'light_battery'");
    target.light_battery = finder.castView(view, R.id.inp_new_enquiry_light_battery, "field 'light_battery'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_light_autonamy, "field 'light_autonamy'");
    target.light_autonamy = finder.castView(view, R.id.inp_new_enquiry_light_autonamy, "field 'light_autonamy'");
    // Pumping inputs, whose text is sent only when the product id is 3.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_pumping_landacres, "field 'pumping_landacres'");
    target.pumping_landacres = finder.castView(view, R.id.inp_new_enquiry_pumping_landacres, "field 'pumping_landacres'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_pumping_tracking, "field 'pumping_tracking'");
    target.pumping_tracking = finder.castView(view, R.id.inp_new_enquiry_pumping_tracking, "field 'pumping_tracking'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_pumping_structure, "field 'pumping_structure'");
    target.pumping_structure = finder.castView(view, R.id.inp_new_enquiry_pumping_structure, "field 'pumping_structure'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_pumping_well, "field 'pumping_well'");
    target.pumping_well = finder.castView(view, R.id.inp_new_enquiry_pumping_well, "field 'pumping_well'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_pumping_waterlevel, "field 'pumping_waterlevel'");
    target.pumping_waterlevel = finder.castView(view, R.id.inp_new_enquiry_pumping_waterlevel, "field 'pumping_waterlevel'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_pumping_pumpsuggested, "field 'pumping_pumpsuggested'");
    target.pumping_pumpsuggested = finder.castView(view, R.id.inp_new_enquiry_pumping_pumpsuggested, "field 'pumping_pumpsuggested'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_pumping_scheme, "field 'pumping_scheme'");
    target.pumping_scheme = finder.castView(view, R.id.inp_new_enquiry_pumping_scheme, "field 'pumping_scheme'");
    // The wrappers for the follow-up date and assign-to inputs are bound apart from the inputs
    // themselves, because the status listener hides and shows the wrappers as whole rows.
    view = finder.findRequiredView(source, R.id.new_enquiry_layout_other_ndate, "field 'layout_other_date'");
    target.layout_other_date = finder.castView(view, R.id.new_enquiry_layout_other_ndate, "field 'layout_other_date'");
    // Each binding is independent, so btnSave sitting between the two wrapper bindings does not
    // change how anything behaves.
    view = finder.findRequiredView(source, R.id.btn_new_enquiry_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_new_enquiry_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.new_enquiry_layout_other_assignto, "field 'layout_other_assignto'");
    target.layout_other_assignto = finder.castView(view, R.id.new_enquiry_layout_other_assignto, "field 'layout_other_assignto'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no view references
   * after teardown. Any code that reads one of these fields after this call gets null.
   */
  @Override
  public void unbind(T target) {
    // The list of fields here must match the one in bind. A field bound above but left out here
    // would go on holding its view after unbind.
    target.toolbar = null;
    target.loader = null;
    target.form = null;
    target.customer_name = null;
    target.customer_mobile = null;
    target.customer_email = null;
    target.customer_district = null;
    target.customer_address = null;
    target.product = null;
    target.resouce = null;
    target.status = null;
    target.other_date = null;
    target.assignto = null;
    target.other_remarks = null;
    target.product_info = null;
    target.customer_info = null;
    target.other_info = null;
    target.product_on_grid_info = null;
    target.product_off_grid_info = null;
    target.product_pumping_info = null;
    target.product_light_info = null;
    target.on_grid_serviceno = null;
    target.on_grid_energyconsumed = null;
    target.on_grid_tariff = null;
    target.on_grid_capacity = null;
    target.on_grid_netmetering = null;
    target.on_grid_ptype = null;
    target.on_grid_businesstype = null;
    target.on_grid_phase = null;
    target.off_grid_loaddetails = null;
    target.off_grid_backup = null;
    target.off_grid_capacity = null;
    target.off_grid_ptype = null;
    target.off_grid_businesstype = null;
    target.off_grid_phase = null;
    target.light_lighttype = null;
    target.light_pollheight = null;
    target.light_ledwatts = null;
    target.light_battery = null;
    target.light_autonamy = null;
    target.pumping_landacres = null;
    target.pumping_tracking = null;
    target.pumping_structure = null;
    target.pumping_well = null;
    target.pumping_waterlevel = null;
    target.pumping_pumpsuggested = null;
    target.pumping_scheme = null;
    target.layout_other_date = null;
    target.btnSave = null;
    target.layout_other_assignto = null;
  }
}
