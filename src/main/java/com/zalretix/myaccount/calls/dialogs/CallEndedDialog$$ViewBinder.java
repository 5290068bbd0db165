/*
 * Binds the CallEndedDialog views to its fields. bind looks up each layout id in source, casts the
 * view to the field's type and assigns it, and unbind sets every field back to null. The quoted
 * field names only label error messages.
 */
package com.zalretix.myaccount.calls.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class CallEndedDialog$$ViewBinder<T extends CallEndedDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, so all seven of these views must
   * exist when ButterKnife.bind is called.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_call_ended_name, "field 'caller_name'");
    target.caller_name = finder.castView(view, R.id.txt_call_ended_name, "field 'caller_name'");
    view = finder.findRequiredView(source, R.id.txt_call_ended_number, "field 'caller_number'");
    target.caller_number = finder.castView(view, R.id.txt_call_ended_number, "field 'caller_number'");
    view = finder.findRequiredView(source, R.id.img_call_ended_close, "field 'call_close'");
    target.call_close = finder.castView(view, R.id.img_call_ended_close, "field 'call_close'");
    view = finder.findRequiredView(source, R.id.btn_call_ended_call, "field 'btn_call'");
    target.btn_call = finder.castView(view, R.id.btn_call_ended_call, "field 'btn_call'");
    view = finder.findRequiredView(source, R.id.btn_call_ended_add_new, "field 'btn_new'");
    target.btn_new = finder.castView(view, R.id.btn_call_ended_add_new, "field 'btn_new'");
    view = finder.findRequiredView(source, R.id.btn_call_ended_existing, "field 'btn_existing'");
    target.btn_existing = finder.castView(view, R.id.btn_call_ended_existing, "field 'btn_existing'");
    view = finder.findRequiredView(source, R.id.btn_call_ended_close, "field 'btn_close'");
    target.btn_close = finder.castView(view, R.id.btn_call_ended_close, "field 'btn_close'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; after this the fields must
   * not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.caller_name = null;
    target.caller_number = null;
    target.call_close = null;
    target.btn_call = null;
    target.btn_new = null;
    target.btn_existing = null;
    target.btn_close = null;
  }
}
