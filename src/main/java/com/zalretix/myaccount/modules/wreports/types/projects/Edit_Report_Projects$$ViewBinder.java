/*
 * Connects the views of the edit-report activity's layout to that activity's fields for
 * ButterKnife. bind handles 18 fields: for each one it finds the view by resource id in the source
 * and casts it to the field's type. unbind sets those same fields back to null. The quoted field
 * names are the labels used in the errors raised for a missing or mistyped view.
 */
package com.zalretix.myaccount.modules.wreports.types.projects;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

/**
 * T is bounded to the activity, so each assignment writes straight into its package-private view
 * fields; the binder has to stay in the activity's package for that access to compile.
 */
public class Edit_Report_Projects$$ViewBinder<T extends com.zalretix.myaccount.modules.wreports.types.projects.Edit_Report_Projects> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of calls finds a view and then assigns its
    // cast form, so the pairs do not depend on one another's order.
    View view;
    // findRequiredView throws instead of returning null when the id is not in the layout, so a
    // layout lacking any of these ids stops bind at that field.
    view = finder.findRequiredView(source, R.id.toolbar_wreports_edit, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_wreports_edit, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rel_edit_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.rel_edit_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.rel_edit_container, "field 'container'");
    target.container = finder.castView(view, R.id.rel_edit_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.inp_edit_report_date, "field 'report_date'");
    // castView takes its target type from the field, so this view must be a TextInputEditText; a
    // view of another class makes the cast fail.
    target.report_date = finder.castView(view, R.id.inp_edit_report_date, "field 'report_date'");
    view = finder.findRequiredView(source, R.id.inp_edit_report_time_in, "field 'report_time_in'");
    target.report_time_in = finder.castView(view, R.id.inp_edit_report_time_in, "field 'report_time_in'");
    view = finder.findRequiredView(source, R.id.inp_edit_report_time_out, "field 'report_time_out'");
    target.report_time_out = finder.castView(view, R.id.inp_edit_report_time_out, "field 'report_time_out'");
    view = finder.findRequiredView(source, R.id.inp_edit_report_iwono, "field 'report_iwono'");
    // The field is a generic ClickToSelectEditText, and the cast cannot check its type argument,
    // so only the raw view class is verified.
    target.report_iwono = finder.castView(view, R.id.inp_edit_report_iwono, "field 'report_iwono'");
    view = finder.findRequiredView(source, R.id.rect_edit_report_working_areas, "field 'report_working_areas'");
    target.report_working_areas = finder.castView(view, R.id.rect_edit_report_working_areas, "field 'report_working_areas'");
    view = finder.findRequiredView(source, R.id.inp_edit_report_progress_observation, "field 'report_progress_observation'");
    target.report_progress_observation = finder.castView(view, R.id.inp_edit_report_progress_observation, "field 'report_progress_observation'");
    view = finder.findRequiredView(source, R.id.inp_edit_report_near_miss, "field 'report_near_miss'");
    target.report_near_miss = finder.castView(view, R.id.inp_edit_report_near_miss, "field 'report_near_miss'");
    view = finder.findRequiredView(source, R.id.inp_edit_report_suggestion, "field 'report_suggestion'");
    target.report_suggestion = finder.castView(view, R.id.inp_edit_report_suggestion, "field 'report_suggestion'");
    view = finder.findRequiredView(source, R.id.link_edit_report_progress_observation_attach, "field 'link_progress_observation_attach'");
    target.link_progress_observation_attach = finder.castView(view, R.id.link_edit_report_progress_observation_attach, "field 'link_progress_observation_attach'");
    view = finder.findRequiredView(source, R.id.rect_edit_report_progress_observation_files, "field 'progress_observation_files_list'");
    target.progress_observation_files_list = finder.castView(view, R.id.rect_edit_report_progress_observation_files, "field 'progress_observation_files_list'");
    view = finder.findRequiredView(source, R.id.link_edit_report_near_miss_attach, "field 'link_near_miss_attach'");
    target.link_near_miss_attach = finder.castView(view, R.id.link_edit_report_near_miss_attach, "field 'link_near_miss_attach'");
    view = finder.findRequiredView(source, R.id.rect_edit_report_near_miss_files, "field 'near_miss_files_list'");
    target.near_miss_files_list = finder.castView(view, R.id.rect_edit_report_near_miss_files, "field 'near_miss_files_list'");
    view = finder.findRequiredView(source, R.id.link_edit_report_suggestion_attach, "field 'link_suggestion_attach'");
    target.link_suggestion_attach = finder.castView(view, R.id.link_edit_report_suggestion_attach, "field 'link_suggestion_attach'");
    view = finder.findRequiredView(source, R.id.rect_edit_report_suggestion_files, "field 'suggestion_files_list'");
    target.suggestion_files_list = finder.castView(view, R.id.rect_edit_report_suggestion_files, "field 'suggestion_files_list'");
    view = finder.findRequiredView(source, R.id.btn_edit_report_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_edit_report_update, "field 'btnUpdate'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same fields bind set, in the same order, so a field added to bind needs a
    // matching line here.
    target.toolbar = null;
    target.loader = null;
    target.container = null;
    target.report_date = null;
    target.report_time_in = null;
    target.report_time_out = null;
    target.report_iwono = null;
    target.report_working_areas = null;
    target.report_progress_observation = null;
    target.report_near_miss = null;
    target.report_suggestion = null;
    target.link_progress_observation_attach = null;
    target.progress_observation_files_list = null;
    target.link_near_miss_attach = null;
    target.near_miss_files_list = null;
    target.link_suggestion_attach = null;
    target.suggestion_files_list = null;
    target.btnUpdate = null;
  }
}
