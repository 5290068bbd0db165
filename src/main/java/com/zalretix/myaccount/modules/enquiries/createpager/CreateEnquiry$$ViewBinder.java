/*
 * Binds and unbinds the views of CreateEnquiry: bind finds each of ten views by id in the source,
 * casts it to the field's type and assigns it, and unbind sets the same ten fields back to null.
 * Every view is required, so a layout missing any of these ids fails at bind time rather than
 * later.
 */
package com.zalretix.myaccount.modules.enquiries.createpager;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class CreateEnquiry$$ViewBinder<T extends com.zalretix.myaccount.modules.enquiries.createpager.CreateEnquiry> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_enquire_new, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_enquire_new, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.create_enquiry_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.create_enquiry_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rel_new_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.rel_new_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.rel_new_form, "field 'form'");
    target.form = finder.castView(view, R.id.rel_new_form, "field 'form'");
    // The product, resource and status pickers share the class ClickToSelectEditText; castView can
    // only check that class, not the type argument.
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_product, "field 'product'");
    target.product = finder.castView(view, R.id.inp_new_enquiry_product, "field 'product'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_resouce, "field 'resouce'");
    target.resouce = finder.castView(view, R.id.inp_new_enquiry_resouce, "field 'resouce'");
    view = finder.findRequiredView(source, R.id.inp_new_enquiry_status, "field 'status'");
    target.status = finder.castView(view, R.id.inp_new_enquiry_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.btn_step_prev, "field 'btn_pre'");
    target.btn_pre = finder.castView(view, R.id.btn_step_prev, "field 'btn_pre'");
    view = finder.findRequiredView(source, R.id.btn_step_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_step_next, "field 'btn_next'");
    view = finder.findRequiredView(source, R.id.btn_step_end, "field 'btn_end'");
    target.btn_end = finder.castView(view, R.id.btn_step_end, "field 'btn_end'");
  }

  @Override public void unbind(T target) {
    // Clearing all ten fields lets the activity drop its view references; any use of them before
    // another bind sees null.
    target.toolbar = null;
    target.viewPager = null;
    target.loader = null;
    target.form = null;
    target.product = null;
    target.resouce = null;
    target.status = null;
    target.btn_pre = null;
    target.btn_next = null;
    target.btn_end = null;
  }
}
