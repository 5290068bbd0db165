/*
 * Binds twelve views from the activity's layout onto the fields of New_Report_Special_Team, and
 * releases them again. bind looks up each id and then casts the view to the declared type of its
 * field. unbind clears the same twelve fields.
 */
package com.zalretix.myaccount.modules.wreports.types.special;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

/**
 * The type parameter lets the same binder fill a subclass of the activity, because every field it
 * touches is declared on New_Report_Special_Team.
 */
public class New_Report_Special_Team$$ViewBinder<T extends New_Report_Special_Team> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all twelve lookups. Each found view is cast and stored before the
    // next lookup overwrites it.
    View view;
    // ButterKnife's findRequiredView fails when the id is absent, so a layout without any one of
    // these ids stops binding. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar_wreports_new, "field 'toolbar'");
    // castView converts the found view to the field's type, for example Toolbar here and CardView
    // for loader.
    target.toolbar = finder.castView(view, R.id.toolbar_wreports_new, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rel_new_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.rel_new_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.rel_new_form, "field 'container'");
    target.container = finder.castView(view, R.id.rel_new_form, "field 'container'");
    view = finder.findRequiredView(source, R.id.inp_new_report_date, "field 'report_date'");
    target.report_date = finder.castView(view, R.id.inp_new_report_date, "field 'report_date'");
    view = finder.findRequiredView(source, R.id.inp_new_report_time_in, "field 'report_time_in'");
    target.report_time_in = finder.castView(view, R.id.inp_new_report_time_in, "field 'report_time_in'");
    view = finder.findRequiredView(source, R.id.inp_new_report_time_out, "field 'report_time_out'");
    target.report_time_out = finder.castView(view, R.id.inp_new_report_time_out, "field 'report_time_out'");
    view = finder.findRequiredView(source, R.id.inp_new_report_iwono, "field 'report_iwono'");
    target.report_iwono = finder.castView(view, R.id.inp_new_report_iwono, "field 'report_iwono'");
    view = finder.findRequiredView(source, R.id.rect_new_report_working_areas, "field 'report_working_areas'");
    target.report_working_areas = finder.castView(view, R.id.rect_new_report_working_areas, "field 'report_working_areas'");
    view = finder.findRequiredView(source, R.id.inp_new_report_progress_observation, "field 'report_progress_observation'");
    target.report_progress_observation = finder.castView(view, R.id.inp_new_report_progress_observation, "field 'report_progress_observation'");
    view = finder.findRequiredView(source, R.id.inp_new_report_near_miss, "field 'report_near_miss'");
    target.report_near_miss = finder.castView(view, R.id.inp_new_report_near_miss, "field 'report_near_miss'");
    view = finder.findRequiredView(source, R.id.inp_new_report_suggestion, "field 'report_suggestion'");
    target.report_suggestion = finder.castView(view, R.id.inp_new_report_suggestion, "field 'report_suggestion'");
    view = finder.findRequiredView(source, R.id.btn_new_report_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_new_report_save, "field 'btnSave'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, in the same order, so the activity keeps no view references
    // after unbinding.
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
    target.btnSave = null;
  }
}
