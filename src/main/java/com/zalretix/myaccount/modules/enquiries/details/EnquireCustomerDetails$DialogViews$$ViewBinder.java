/*
 * Fills the five EditText fields of an EnquireCustomerDetails.DialogViews holder from the
 * edit-customer dialog's view, and clears them again. bind finds each required id in source and
 * casts it to the field's type, with the quoted field name labelling any failure. unbind sets the
 * same five fields to null.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireCustomerDetails$DialogViews$$ViewBinder<T extends EnquireCustomerDetails.DialogViews>
        implements ButterKnife.ViewBinder<T> {

    /* IMPLEMENTED METHODS */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each pair of lines resolves one input of the dialog layout; the fragment then pre-fills
        // these inputs and reads them back when Update is pressed.
        View view;

        view = finder.findRequiredView(source, R.id.inp_edit_enquiry_customer_name, "field 'edit_customer_name'");
        target.edit_customer_name = finder.castView(view, R.id.inp_edit_enquiry_customer_name, "field 'edit_customer_name'");

        view = finder.findRequiredView(source, R.id.inp_edit_enquiry_customer_mobile, "field 'edit_customer_mobile'");
        target.edit_customer_mobile = finder.castView(view, R.id.inp_edit_enquiry_customer_mobile, "field 'edit_customer_mobile'");

        view = finder.findRequiredView(source, R.id.inp_edit_enquiry_customer_email, "field 'edit_customer_email'");
        target.edit_customer_email = finder.castView(view, R.id.inp_edit_enquiry_customer_email, "field 'edit_customer_email'");

        view = finder.findRequiredView(source, R.id.inp_edit_enquiry_customer_district, "field 'edit_customer_district'");
        target.edit_customer_district = finder.castView(view, R.id.inp_edit_enquiry_customer_district, "field 'edit_customer_district'");

        view = finder.findRequiredView(source, R.id.inp_edit_enquiry_customer_address, "field 'edit_customer_address'");
        target.edit_customer_address = finder.castView(view, R.id.inp_edit_enquiry_customer_address, "field 'edit_customer_address'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields leaves the holder unusable until it is bound again.
        target.edit_customer_name = null;
        target.edit_customer_mobile =null;
        target.edit_customer_email = null;
        target.edit_customer_district = null;
        target.edit_customer_address = null;
    }
}
