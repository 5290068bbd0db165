/*
 * Connects the view fields of EnquireCustomerDetails to the views of its inflated layout, and
 * clears them again. bind looks up each id in source through the finder and casts the result to
 * the field's declared type. The quoted field name labels the error raised when a required view is
 * missing or has another type. unbind sets the same ten fields back to null, so bind has to run
 * before the fragment reads any of them.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireCustomerDetails$$ViewBinder<T extends EnquireCustomerDetails> implements ButterKnife.ViewBinder<T> {

    /* IMPLEMENTED METHODS */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup: each pair of lines finds a view by id and stores
        // the cast result in the matching field of target.
        View view;

        view = finder.findRequiredView(source, R.id.swipe_refresh_enquiry_customer, "field 'swipeRefreshLayout'");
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

        view = finder.findRequiredView(source, R.id.rel_enquiry_loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.rel_enquiry_loader, "field 'loader'");

        view = finder.findRequiredView(source, R.id.rel_enquiry_details, "field 'details'");
        target.details = finder.castView(view, R.id.rel_enquiry_details, "field 'details'");

        // The floating edit button is bound last; the fragment hides and shows it to gate the edit
        // dialog.
        view = finder.findRequiredView(source, R.id.fab_edit_customer_details, "field 'fab_edit_customer'");
        target.fab_edit_customer = finder.castView(view, R.id.fab_edit_customer_details, "field 'fab_edit_customer'");
    }

    @Override
    public void unbind(T target) {
        // After this point every view field of the fragment is null, so any use of them before
        // another bind would throw a NullPointerException.
        target.swipeRefreshLayout = null;
        target.name = null;
        target.mobile =null;
        target.email = null;
        target.district = null;
        target.address = null;
        target.status = null;
        target.loader = null;
        target.details = null;
        target.fab_edit_customer = null;
    }
}
