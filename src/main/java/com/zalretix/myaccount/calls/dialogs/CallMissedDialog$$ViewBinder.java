/*
 * Binds the CallMissedDialog views to its fields. bind finds each of the five required views by
 * layout id, casts it to the field's type and assigns it, and unbind nulls them again.
 */
package com.zalretix.myaccount.calls.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class CallMissedDialog$$ViewBinder<T extends CallMissedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a view id is missing from the layout, findRequiredView throws and uses the quoted label
    // to name the field.
    view = finder.findRequiredView(source, R.id.txt_call_missed_name, "field 'caller_name'");
    target.caller_name = finder.castView(view, R.id.txt_call_missed_name, "field 'caller_name'");
    view = finder.findRequiredView(source, R.id.txt_call_missed_number, "field 'caller_number'");
    target.caller_number = finder.castView(view, R.id.txt_call_missed_number, "field 'caller_number'");
    view = finder.findRequiredView(source, R.id.img_call_missed_close, "field 'caller_close'");
    target.caller_close = finder.castView(view, R.id.img_call_missed_close, "field 'caller_close'");
    view = finder.findRequiredView(source, R.id.btn_call_missed_call, "field 'btn_call'");
    target.btn_call = finder.castView(view, R.id.btn_call_missed_call, "field 'btn_call'");
    view = finder.findRequiredView(source, R.id.btn_call_missed_close, "field 'btn_close'");
    target.btn_close = finder.castView(view, R.id.btn_call_missed_close, "field 'btn_close'");
  }

  /**
   * After this the fields stay null until the next bind call, so no handler may use them.
   */
  @Override public void unbind(T target) {
    target.caller_name = null;
    target.caller_number = null;
    target.caller_close = null;
    target.btn_call = null;
    target.btn_close = null;
  }
}
