/*
 * Binds the CallStartedDialog name text, number text and close icon to its fields by layout id,
 * throwing if any is missing; unbind clears all three to null.
 */
package com.zalretix.myaccount.calls.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class CallStartedDialog$$ViewBinder<T extends CallStartedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_caller_name, "field 'caller_name'");
    target.caller_name = finder.castView(view, R.id.txt_caller_name, "field 'caller_name'");
    view = finder.findRequiredView(source, R.id.txt_caller_number, "field 'caller_number'");
    target.caller_number = finder.castView(view, R.id.txt_caller_number, "field 'caller_number'");
    // The close icon is cast to ImageView, the declared type of caller_close.
    view = finder.findRequiredView(source, R.id.img_caller_close, "field 'caller_close'");
    target.caller_close = finder.castView(view, R.id.img_caller_close, "field 'caller_close'");
  }

  @Override public void unbind(T target) {
    target.caller_name = null;
    target.caller_number = null;
    target.caller_close = null;
  }
}
