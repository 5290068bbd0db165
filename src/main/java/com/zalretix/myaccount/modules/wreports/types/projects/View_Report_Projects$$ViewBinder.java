/*
 * Wires the report screen's views into the activity's fields. bind looks up each layout id in the
 * source and casts the view to the field's type, and unbind clears the same thirteen fields. bind
 * must run after the layout is inflated and before the activity touches any of these fields.
 */
package com.zalretix.myaccount.modules.wreports.types.projects;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

/**
 * The bound type T lets the binder write the activity's package-private fields directly, so the
 * binder must stay in the same package as that activity.
 */
public class View_Report_Projects$$ViewBinder<T extends com.zalretix.myaccount.modules.wreports.types.projects.View_Report_Projects> implements ButterKnife.ViewBinder<T> {
  public View_Report_Projects$$ViewBinder() {
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each pair of lines finds a view, then casts that same view
    // into its field before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted text
    // names the field in that error. A layout that drops an id therefore fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar_wreports_view, "field \'toolbar\'");
    // castView converts the found View to the field's declared type, here Toolbar; an element of
    // another type fails with the same field description.
    target.toolbar = finder.castView(view, R.id.toolbar_wreports_view, "field \'toolbar\'");
    view = finder.findRequiredView(source, R.id.rel_report_view_loader, "field \'loader\'");
    target.loader = finder.castView(view, R.id.rel_report_view_loader, "field \'loader\'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_wreports_view, "field \'swipeRefreshLayout\'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_wreports_view, "field \'swipeRefreshLayout\'");
    view = finder.findRequiredView(source, R.id.txt_report_date, "field \'report_date\'");
    target.report_date = finder.castView(view, R.id.txt_report_date, "field \'report_date\'");
    view = finder.findRequiredView(source, R.id.txt_report_in_out_time, "field \'report_in_out_time\'");
    target.report_in_out_time = finder.castView(view, R.id.txt_report_in_out_time, "field \'report_in_out_time\'");
    view = finder.findRequiredView(source, R.id.txt_report_iwo_no, "field \'report_iwo_no\'");
    target.report_iwo_no = finder.castView(view, R.id.txt_report_iwo_no, "field \'report_iwo_no\'");
    view = finder.findRequiredView(source, R.id.txt_report_working_areas, "field \'report_working_areas\'");
    target.report_working_areas = finder.castView(view, R.id.txt_report_working_areas, "field \'report_working_areas\'");
    view = finder.findRequiredView(source, R.id.txt_report_progress_observation, "field \'report_progress_observation\'");
    target.report_progress_observation = finder.castView(view, R.id.txt_report_progress_observation, "field \'report_progress_observation\'");
    // The three attachment lists are RecyclerViews, bound the same way as the text fields.
    view = finder.findRequiredView(source, R.id.rect_v_report_progress_observation_attachments, "field \'report_progress_observation_attachments\'");
    target.report_progress_observation_attachments = finder.castView(view, R.id.rect_v_report_progress_observation_attachments, "field \'report_progress_observation_attachments\'");
    view = finder.findRequiredView(source, R.id.txt_report_near_miss, "field \'report_near_miss\'");
    target.report_near_miss = finder.castView(view, R.id.txt_report_near_miss, "field \'report_near_miss\'");
    view = finder.findRequiredView(source, R.id.rect_v_report_near_miss_attachments, "field \'report_near_miss_attachments\'");
    target.report_near_miss_attachments = finder.castView(view, R.id.rect_v_report_near_miss_attachments, "field \'report_near_miss_attachments\'");
    view = finder.findRequiredView(source, R.id.txt_report_suggestion, "field \'report_suggestion\'");
    target.report_suggestion = finder.castView(view, R.id.txt_report_suggestion, "field \'report_suggestion\'");
    view = finder.findRequiredView(source, R.id.rect_v_report_suggestion_attachments, "field \'report_suggestion_attachments\'");
    target.report_suggestion_attachments = finder.castView(view, R.id.rect_v_report_suggestion_attachments, "field \'report_suggestion_attachments\'");
  }

  /**
   * Clears every field set in bind, so the target must not use them until bind runs again; a field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.loader = null;
    target.swipeRefreshLayout = null;
    target.report_date = null;
    target.report_in_out_time = null;
    target.report_iwo_no = null;
    target.report_working_areas = null;
    target.report_progress_observation = null;
    target.report_progress_observation_attachments = null;
    target.report_near_miss = null;
    target.report_near_miss_attachments = null;
    target.report_suggestion = null;
    target.report_suggestion_attachments = null;
  }
}
