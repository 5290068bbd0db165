/*
 * Binds and unbinds the six input views of NewEnquireCustomer. bind looks up each view by id in
 * the source and assigns it, cast, to the matching field, and unbind clears those same fields.
 */
package com.zalretix.myaccount.modules.enquiries.create;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class NewEnquireCustomer$$ViewBinder<T extends com.zalretix.myaccount.modules.enquiries.create.NewEnquireCustomer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and castView throws if the view
    // is not of the field's type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_name, "field 'name'");
    target.name = finder.castView(view, R.id.inp_new_enquiry_customer_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.inp_new_enquiry_customer_mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_email, "field 'email'");
    target.email = finder.castView(view, R.id.inp_new_enquiry_customer_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_district, "field 'district'");
    target.district = finder.castView(view, R.id.inp_new_enquiry_customer_district, "field 'district'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_customer_address, "field 'address'");
    target.address = finder.castView(view, R.id.inp_new_enquiry_customer_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_product, "field 'product'");
    target.product = finder.castView(view, R.id.inp_new_enquiry_product, "field 'product'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields stops the target from holding views after its layout is gone.
    target.name = null;
    target.mobile = null;
    target.email = null;
    target.district = null;
    target.address = null;
    target.product = null;
  }
}
