/*
 * Connects each view field of a ReportsNew to the view with the matching id in the given source,
 * and clears those fields again. bind handles one field at a time: it looks the view up by id,
 * then casts it to the field's declared type and assigns it. The quoted "field '…'" text goes with
 * both calls and names the field if either step fails. unbind sets the same seventeen fields back
 * to null, so bind must run before any of them is read.
 */
package com.zalretix.myaccount.modules.wreports;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

/**
 * T is bounded by ReportsNew, so one binder serves that class or any subclass. The fields are
 * assigned directly, so none of them may be private in the target.
 */
public class ReportsNew$$ViewBinder<T extends ReportsNew> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids stops binding with a message
     * that names the quoted field. castView also fails when the found view is not of the field's
     * type. source is whatever holds the views, such as the activity passed to ButterKnife.bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and its cast repeat the same id and description, so a renamed id or field
        // has to change in both calls.
        view = finder.findRequiredView(source, R.id.toolbar_wreports_new, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar_wreports_new, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rel_new_loader, "field 'loader'");
        target.loader = finder.castView(view, R.id.rel_new_loader, "field 'loader'");
        view = finder.findRequiredView(source, R.id.rel_new_form, "field 'container'");
        target.container = finder.castView(view, R.id.rel_new_form, "field 'container'");
        view = finder.findRequiredView(source, R.id.reveal_items, "field 'mRevealView'");
        target.mRevealView = finder.castView(view, R.id.reveal_items, "field 'mRevealView'");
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
        view = finder.findRequiredView(source, R.id.link_new_report_progress_observation_attach, "field 'link_progress_observation_attach'");
        target.link_progress_observation_attach = finder.castView(view, R.id.link_new_report_progress_observation_attach, "field 'link_progress_observation_attach'");
        view = finder.findRequiredView(source, R.id.link_new_report_near_miss_attach, "field 'link_near_miss_attach'");
        target.link_near_miss_attach = finder.castView(view, R.id.link_new_report_near_miss_attach, "field 'link_near_miss_attach'");
        view = finder.findRequiredView(source, R.id.link_new_report_suggestion_attach, "field 'link_suggestion_attach'");
        target.link_suggestion_attach = finder.castView(view, R.id.link_new_report_suggestion_attach, "field 'link_suggestion_attach'");
        view = finder.findRequiredView(source, R.id.link_new_report_working_areas_defaults, "field 'link_working_areas_defaults'");
        target.link_working_areas_defaults = finder.castView(view, R.id.link_new_report_working_areas_defaults, "field 'link_working_areas_defaults'");
        view = finder.findRequiredView(source, R.id.btn_new_report_save, "field 'btnSave'");
        target.btnSave = finder.castView(view, R.id.btn_new_report_save, "field 'btnSave'");
    }

    /**
     * Undoes bind field by field for all seventeen views, so the target no longer holds any view
     * afterwards. Any of these fields read after unbind and before the next bind is null.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.loader = null;
        target.container = null;
        target.mRevealView = null;
        target.report_date = null;
        target.report_time_in = null;
        target.report_time_out = null;
        target.report_iwono = null;
        target.report_working_areas = null;
        target.report_progress_observation = null;
        target.report_near_miss = null;
        target.report_suggestion = null;
        target.link_progress_observation_attach = null;
        target.link_near_miss_attach = null;
        target.link_suggestion_attach = null;
        target.link_working_areas_defaults = null;
        target.btnSave = null;
    }
}
