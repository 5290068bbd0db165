/*
 * Wires Main's coordinatorLayout field for ButterKnife. bind finds the required view
 * main_coordinatorLayout in the source, casts it and stores it in the field, and unbind sets the
 * field back to null.
 */
package com.zalretix.myaccount.modules.auth;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class Main$$ViewBinder<T extends Main> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.main_coordinatorLayout, "field 'coordinatorLayout'");
  }

  @Override
  public void unbind(T target) {
    target.coordinatorLayout = null;
  }
}
