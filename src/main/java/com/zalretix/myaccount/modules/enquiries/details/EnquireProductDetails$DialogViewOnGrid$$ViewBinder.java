/*
 * Attaches and detaches the eight inputs of the holder used by the on-grid edit dialog. bind looks
 * up each id in the inflated dialog view and casts it to the holder's field type:
 * ClickToSelectEditText for the product and business types and TextInputEditText for the other
 * six. The lookups run in their own order, tariff before capacity, which has no effect because
 * each field is set independently. unbind clears the same eight fields.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireProductDetails$DialogViewOnGrid$$ViewBinder<T extends EnquireProductDetails.DialogViewOnGrid> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_on_grid_serviceno, "field 'edt_on_grid_serviceno'");
    target.edt_on_grid_serviceno = finder.castView(view, R.id.inp_edit_enquiry_on_grid_serviceno, "field 'edt_on_grid_serviceno'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_on_grid_energyconsumed, "field 'edt_on_grid_energyconsumed'");
    target.edt_on_grid_energyconsumed = finder.castView(view, R.id.inp_edit_enquiry_on_grid_energyconsumed, "field 'edt_on_grid_energyconsumed'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_on_grid_tariff, "field 'edt_on_grid_tariff'");
    target.edt_on_grid_tariff = finder.castView(view, R.id.inp_edit_enquiry_on_grid_tariff, "field 'edt_on_grid_tariff'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_on_grid_capacity, "field 'edt_on_grid_capacity'");
    target.edt_on_grid_capacity = finder.castView(view, R.id.inp_edit_enquiry_on_grid_capacity, "field 'edt_on_grid_capacity'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_on_grid_netmetering, "field 'edt_on_grid_netmetering'");
    target.edt_on_grid_netmetering = finder.castView(view, R.id.inp_edit_enquiry_on_grid_netmetering, "field 'edt_on_grid_netmetering'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_on_grid_ptype, "field 'edt_on_grid_ptype'");
    target.edt_on_grid_ptype = finder.castView(view, R.id.inp_edit_enquiry_on_grid_ptype, "field 'edt_on_grid_ptype'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_on_grid_businesstype, "field 'edt_on_grid_businesstype'");
    target.edt_on_grid_businesstype = finder.castView(view, R.id.inp_edit_enquiry_on_grid_businesstype, "field 'edt_on_grid_businesstype'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_on_grid_phase, "field 'edt_on_grid_phase'");
    target.edt_on_grid_phase = finder.castView(view, R.id.inp_edit_enquiry_on_grid_phase, "field 'edt_on_grid_phase'");
  }

  @Override
  public void unbind(T target) {
    target.edt_on_grid_serviceno = null;
    target.edt_on_grid_energyconsumed = null;
    target.edt_on_grid_tariff = null;
    target.edt_on_grid_capacity = null;
    target.edt_on_grid_netmetering = null;
    target.edt_on_grid_ptype = null;
    target.edt_on_grid_businesstype = null;
    target.edt_on_grid_phase = null;
  }
}
