/*
 * Binds Dashboard's five view fields to views in the inflated layout by id, and clears them again.
 * Each findRequiredView fails with an error naming the field when the id is absent, and castView
 * casts the found view to the field's type. bind must run before Dashboard touches these fields,
 * and unbind sets every one of them back to null.
 */
package com.zalretix.myaccount.modules.dashboard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class Dashboard$$ViewBinder<T extends Dashboard> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text only feeds the error message when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.swipe_refresh_dashboard, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_dashboard, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rect_status_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rect_status_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rel_status_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.rel_status_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.dash_user_photo, "field 'dash_user_photo'");
    target.dash_user_photo = finder.castView(view, R.id.dash_user_photo, "field 'dash_user_photo'");
    view = finder.findRequiredView(source, R.id.dash_user_name, "field 'dash_user_name'");
    target.dash_user_name = finder.castView(view, R.id.dash_user_name, "field 'dash_user_name'");
  }

  @Override
  public void unbind(T target) {
    // Drops the fragment's references to the bound views, so any use after unbinding sees null.
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.loader = null;
    target.dash_user_photo = null;
    target.dash_user_name = null;
  }
}
