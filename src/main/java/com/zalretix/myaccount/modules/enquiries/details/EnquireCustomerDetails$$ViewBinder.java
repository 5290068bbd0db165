package com.zalretix.myaccount.modules.enquiries.details;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireCustomerDetails$$ViewBinder<T extends EnquireCustomerDetails> implements ButterKnife.ViewBinder<T> {

    /* IMPLEMENTED METHODS */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View resource;

        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not the field's type. The quoted text names the field in that error.
        resource = (View) finder.findRequiredView(source, R.id.swipe_refresh_enquiry_customer, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(resource, R.id.swipe_refresh_enquiry_customer, "field 'swipeRefreshLayout'");

        resource = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_name, "field 'name'");
        target.name = (TextView) finder.castView(resource, R.id.txt_enquiry_customer_name, "field 'name'");

        resource = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_mobile, "field 'mobile'");
        target.mobile = (TextView) finder.castView(resource, R.id.txt_enquiry_customer_mobile, "field 'mobile'");

        resource = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_email, "field 'email'");
        target.email = (TextView) finder.castView(resource, R.id.txt_enquiry_customer_email, "field 'email'");

        resource = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_district, "field 'district'");
        target.district = (TextView) finder.castView(resource, R.id.txt_enquiry_customer_district, "field 'district'");

        resource = (View) finder.findRequiredView(source, R.id.txt_enquiry_customer_address, "field 'address'");
        target.address = (TextView) finder.castView(resource, R.id.txt_enquiry_customer_address, "field 'address'");

        resource = (View) finder.findRequiredView(source, R.id.txt_enquiry_status, "field 'status'");
        target.status = (TextView) finder.castView(resource, R.id.txt_enquiry_status, "field 'status'");

        resource = (View) finder.findRequiredView(source, R.id.rel_enquiry_loader, "field 'loader'");
        target.loader = (RelativeLayout) finder.castView(resource, R.id.rel_enquiry_loader, "field 'loader'");

        resource = (View) finder.findRequiredView(source, R.id.rel_enquiry_details, "field 'details'");
        target.details = (ScrollView) finder.castView(resource, R.id.rel_enquiry_details, "field 'details'");

        resource = (View) finder.findRequiredView(source, R.id.fab_edit_customer_details, "field 'fab_edit_customer'");
        target.fab_edit_customer = (FloatingActionButton) finder.castView(resource, R.id.fab_edit_customer_details, "field 'fab_edit_customer'");
    }

    /**
     * Clears every view reference. Bound fields are null after this until bind runs again.
     */
    @Override
    public void unbind(T target) {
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
