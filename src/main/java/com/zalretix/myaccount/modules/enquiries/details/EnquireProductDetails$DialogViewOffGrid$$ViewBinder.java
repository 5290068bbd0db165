/*
 * Attaches and detaches the six inputs of the holder used by the off-grid edit dialog. Each id is
 * looked up in the inflated dialog view and cast to the field's declared type: a
 * ClickToSelectEditText for the product and business types and a TextInputEditText for the rest.
 * unbind nulls the same six fields that bind sets.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireProductDetails$DialogViewOffGrid$$ViewBinder<T extends EnquireProductDetails.DialogViewOffGrid> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_off_grid_loaddetails, "field 'edt_off_grid_loaddetails'");
    target.edt_off_grid_loaddetails = finder.castView(view, R.id.inp_edit_enquiry_off_grid_loaddetails, "field 'edt_off_grid_loaddetails'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_off_grid_backup, "field 'edt_off_grid_backup'");
    target.edt_off_grid_backup = finder.castView(view, R.id.inp_edit_enquiry_off_grid_backup, "field 'edt_off_grid_backup'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_off_grid_capacity, "field 'edt_off_grid_capacity'");
    target.edt_off_grid_capacity = finder.castView(view, R.id.inp_edit_enquiry_off_grid_capacity, "field 'edt_off_grid_capacity'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_off_grid_ptype, "field 'edt_off_grid_ptype'");
    target.edt_off_grid_ptype = finder.castView(view, R.id.inp_edit_enquiry_off_grid_ptype, "field 'edt_off_grid_ptype'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_off_grid_businesstype, "field 'edt_off_grid_businesstype'");
    target.edt_off_grid_businesstype = finder.castView(view, R.id.inp_edit_enquiry_off_grid_businesstype, "field 'edt_off_grid_businesstype'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_off_grid_phase, "field 'edt_off_grid_phase'");
    target.edt_off_grid_phase = finder.castView(view, R.id.inp_edit_enquiry_off_grid_phase, "field 'edt_off_grid_phase'");
  }

  @Override
  public void unbind(T target) {
    target.edt_off_grid_loaddetails = null;
    target.edt_off_grid_backup = null;
    target.edt_off_grid_capacity = null;
    target.edt_off_grid_ptype = null;
    target.edt_off_grid_businesstype = null;
    target.edt_off_grid_phase = null;
  }
}
