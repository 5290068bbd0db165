/*
 * Binds the four views the progress fragment uses from an inflated layout by id, and clears them
 * again on unbind. Each lookup is required, so a missing id fails the bind rather than leaving a
 * field null.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

public class EnquireProgressDetails$$ViewBinder<T extends EnquireProgressDetails> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found by id and then cast to the field's declared type. When either step fails,
     * the quoted field name goes into the error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_refresh_inquiry_progress, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_inquiry_progress, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rect_inquiry_progress_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rect_inquiry_progress_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.rel_progress_loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.rel_progress_loader, "field 'loader'");
        view = finder.findRequiredView(source, R.id.fab_add_query_status, "field 'fab_add_status'");
        target.fab_add_status = finder.castView(view, R.id.fab_add_query_status, "field 'fab_add_status'");
    }

    @Override public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.loader = null;
        target.fab_add_status = null;
    }
}
