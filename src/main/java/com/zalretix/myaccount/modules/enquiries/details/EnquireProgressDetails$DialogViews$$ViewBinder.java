/*
 * Fills the six view fields of the status dialog's holder from the dialog layout, with one
 * required lookup and cast per field, and nulls them all on unbind. The fragment builds a fresh
 * holder per dialog and binds it to the freshly inflated view, so the fields belong to that dialog
 * alone.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireProgressDetails$DialogViews$$ViewBinder<T extends EnquireProgressDetails.DialogViews> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in field order. The first id absent from the source stops the bind with an error
     * naming that field, and the later fields stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.new_enquiry_layout_other_ndate, "field 'layout_other_date'");
        target.layout_other_date = finder.castView(view, R.id.new_enquiry_layout_other_ndate, "field 'layout_other_date'");
        view = finder.findRequiredView(source, R.id.new_enquiry_layout_other_assignto, "field 'layout_other_assignto'");
        target.layout_other_assignto = finder.castView(view, R.id.new_enquiry_layout_other_assignto, "field 'layout_other_assignto'");
        view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_status, "field 'status'");
        target.status = finder.castView(view, R.id.inp_new_enquiry_other_status, "field 'status'");
        view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_ndate, "field 'other_date'");
        target.other_date = finder.castView(view, R.id.inp_new_enquiry_other_ndate, "field 'other_date'");
        view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_assignto, "field 'assignto'");
        target.assignto = finder.castView(view, R.id.inp_new_enquiry_other_assignto, "field 'assignto'");
        view = finder.findRequiredView(source, R.id.inp_new_enquiry_other_remarks, "field 'other_remarks'");
        target.other_remarks = finder.castView(view, R.id.inp_new_enquiry_other_remarks, "field 'other_remarks'");
    }

    /**
     * Only drops the references; the views themselves and any listeners set on them are untouched.
     */
    @Override public void unbind(T target) {
        target.layout_other_date = null;
        target.layout_other_assignto = null;
        target.status = null;
        target.other_date = null;
        target.assignto = null;
        target.other_remarks = null;
    }
}
