/*
 * Attaches and detaches the seven inputs of the holder used by the pumping edit dialog. bind looks
 * up each id in the inflated dialog view and casts it to the field's type: four
 * ClickToSelectEditText selectors for tracking, structure, well and scheme, and TextInputEditText
 * for land, water level and suggested pump. unbind nulls the same seven fields.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireProductDetails$DialogViewPumping$$ViewBinder<T extends EnquireProductDetails.DialogViewPumping> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_pumping_landacres, "field 'edt_pumping_landacres'");
    target.edt_pumping_landacres = finder.castView(view, R.id.inp_edit_enquiry_pumping_landacres, "field 'edt_pumping_landacres'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_pumping_tracking, "field 'edt_pumping_tracking'");
    target.edt_pumping_tracking = finder.castView(view, R.id.inp_edit_enquiry_pumping_tracking, "field 'edt_pumping_tracking'");
    // The structure field's id and name lack the p seen in pstructure elsewhere; the binder
    // follows the names exactly as the holder declares them.
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_pumping_structure, "field 'edt_pumping_structure'");
    target.edt_pumping_structure = finder.castView(view, R.id.inp_edit_enquiry_pumping_structure, "field 'edt_pumping_structure'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_pumping_well, "field 'edt_pumping_well'");
    target.edt_pumping_well = finder.castView(view, R.id.inp_edit_enquiry_pumping_well, "field 'edt_pumping_well'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_pumping_waterlevel, "field 'edt_pumping_waterlevel'");
    target.edt_pumping_waterlevel = finder.castView(view, R.id.inp_edit_enquiry_pumping_waterlevel, "field 'edt_pumping_waterlevel'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_pumping_pumpsuggested, "field 'edt_pumping_pumpsuggested'");
    target.edt_pumping_pumpsuggested = finder.castView(view, R.id.inp_edit_enquiry_pumping_pumpsuggested, "field 'edt_pumping_pumpsuggested'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_pumping_scheme, "field 'edt_pumping_scheme'");
    target.edt_pumping_scheme = finder.castView(view, R.id.inp_edit_enquiry_pumping_scheme, "field 'edt_pumping_scheme'");
  }

  @Override
  public void unbind(T target) {
    target.edt_pumping_landacres = null;
    target.edt_pumping_tracking = null;
    target.edt_pumping_structure = null;
    target.edt_pumping_well = null;
    target.edt_pumping_waterlevel = null;
    target.edt_pumping_pumpsuggested = null;
    target.edt_pumping_scheme = null;
  }
}
