/*
 * Attaches and detaches the five inputs of the holder used by the light edit dialog. bind looks up
 * each id inside the inflated dialog view and casts it to the field's type: a
 * ClickToSelectEditText for the light type and a plain EditText for the other four. unbind sets
 * the same five fields back to null.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireProductDetails$DialogViewLight$$ViewBinder<T extends EnquireProductDetails.DialogViewLight> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_light_lighttype, "field 'edt_light_lighttype'");
    target.edt_light_lighttype = finder.castView(view, R.id.inp_edit_enquiry_light_lighttype, "field 'edt_light_lighttype'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_light_pollheight, "field 'edt_light_pollheight'");
    target.edt_light_pollheight = finder.castView(view, R.id.inp_edit_enquiry_light_pollheight, "field 'edt_light_pollheight'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_light_ledwatts, "field 'edt_light_ledwatts'");
    target.edt_light_ledwatts = finder.castView(view, R.id.inp_edit_enquiry_light_ledwatts, "field 'edt_light_ledwatts'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_light_battery, "field 'edt_light_battery'");
    target.edt_light_battery = finder.castView(view, R.id.inp_edit_enquiry_light_battery, "field 'edt_light_battery'");
    view = finder.findRequiredView(source, R.id.inp_edit_enquiry_light_autonamy, "field 'edt_light_autonamy'");
    target.edt_light_autonamy = finder.castView(view, R.id.inp_edit_enquiry_light_autonamy, "field 'edt_light_autonamy'");
  }

  @Override
  public void unbind(T target) {
    target.edt_light_lighttype = null;
    target.edt_light_pollheight = null;
    target.edt_light_ledwatts = null;
    target.edt_light_battery = null;
    target.edt_light_autonamy = null;
  }
}
