/*
 * Binds the three views the Enquires fragment uses from its inflated layout, and clears them again
 * on unbind. bind looks up each id with findRequiredView and then casts the view to the field's
 * type. unbind nulls the same three fields, so the fragment keeps no view references.
 */
package com.zalretix.myaccount.modules.enquiries.all;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class Enquires$$ViewBinder<T extends Enquires> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text appears only in the error raised when the id is absent or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.swipe_refresh_inquiries, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_inquiries, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rect_inquiries_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rect_inquiries_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fab_inquiries, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab_inquiries, "field 'fab'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.fab = null;
  }
}
