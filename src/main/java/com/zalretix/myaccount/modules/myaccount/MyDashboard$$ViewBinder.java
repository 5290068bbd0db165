/*
 * Binds the seventeen view fields of a MyDashboard fragment to the views of its inflated layout,
 * and clears them again. bind looks up each id in the source through the ButterKnife finder, casts
 * the found view to the field's declared type and stores it on the target. unbind sets those same
 * fields back to null. bind must run on the inflated view before the fragment touches any of these
 * fields, and after unbind every one of them reads as null.
 */
package com.zalretix.myaccount.modules.myaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.zalretix.myaccount.R;

/**
 * The binder is generic over T, so it also serves subclasses of MyDashboard. It writes the
 * fragment's package-visible fields directly, which only works because those fields are not
 * private.
 */
public class MyDashboard$$ViewBinder<T extends MyDashboard> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view given to ButterKnife.bind, and finder searches it. One local is reused
   * for each lookup before its cast. findRequiredView throws when an id is absent from the layout,
   * so a layout missing any of these ids fails at bind time instead of leaving a null field. The
   * quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_my_dashboard, "field 'swipeRefreshLayout'");
    // castView casts the view to the field's declared type, here SwipeRefreshLayout. If the layout
    // holds a view of another type under this id, the cast fails, and the id and field description
    // are reported in the error.
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_my_dashboard, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rel_my_dashboard_employee_info_loader, "field 'employee_info_loader'");
    target.employee_info_loader = finder.castView(view, R.id.rel_my_dashboard_employee_info_loader, "field 'employee_info_loader'");
    view = finder.findRequiredView(source, R.id.lin_my_dashboard_employee_info_container, "field 'employee_info_container'");
    target.employee_info_container = finder.castView(view, R.id.lin_my_dashboard_employee_info_container, "field 'employee_info_container'");
    view = finder.findRequiredView(source, R.id.my_dashboard_employee_info_thumbnail, "field 'employee_info_thumbnail'");
    target.employee_info_thumbnail = finder.castView(view, R.id.my_dashboard_employee_info_thumbnail, "field 'employee_info_thumbnail'");
    view = finder.findRequiredView(source, R.id.my_dashboard_employee_info_name, "field 'employee_info_name'");
    target.employee_info_name = finder.castView(view, R.id.my_dashboard_employee_info_name, "field 'employee_info_name'");
    view = finder.findRequiredView(source, R.id.my_dashboard_employee_info_empno, "field 'employee_info_emp_no'");
    target.employee_info_emp_no = finder.castView(view, R.id.my_dashboard_employee_info_empno, "field 'employee_info_emp_no'");
    view = finder.findRequiredView(source, R.id.my_dashboard_employee_info_designation, "field 'employee_info_designation'");
    target.employee_info_designation = finder.castView(view, R.id.my_dashboard_employee_info_designation, "field 'employee_info_designation'");
    view = finder.findRequiredView(source, R.id.my_dashboard_employee_info_joined_date, "field 'employee_info_joined_date'");
    target.employee_info_joined_date = finder.castView(view, R.id.my_dashboard_employee_info_joined_date, "field 'employee_info_joined_date'");
    view = finder.findRequiredView(source, R.id.my_dashboard_employee_info_ctc, "field 'employee_info_ctc'");
    target.employee_info_ctc = finder.castView(view, R.id.my_dashboard_employee_info_ctc, "field 'employee_info_ctc'");
    view = finder.findRequiredView(source, R.id.my_dashboard_employee_info_fixed_salary, "field 'employee_info_fixed_salary'");
    target.employee_info_fixed_salary = finder.castView(view, R.id.my_dashboard_employee_info_fixed_salary, "field 'employee_info_fixed_salary'");
    view = finder.findRequiredView(source, R.id.rel_my_dashboard_employee_reports_loader, "field 'employee_reports_loader'");
    target.employee_reports_loader = finder.castView(view, R.id.rel_my_dashboard_employee_reports_loader, "field 'employee_reports_loader'");
    view = finder.findRequiredView(source, R.id.lin_my_dashboard_employee_reports_container, "field 'employee_reports_container'");
    target.employee_reports_container = finder.castView(view, R.id.lin_my_dashboard_employee_reports_container, "field 'employee_reports_container'");
    view = finder.findRequiredView(source, R.id.rel_my_dashboard_employee_reports_empty, "field 'employee_reports_empty'");
    target.employee_reports_empty = finder.castView(view, R.id.rel_my_dashboard_employee_reports_empty, "field 'employee_reports_empty'");
    view = finder.findRequiredView(source, R.id.rect_my_dashboard_employee_reports, "field 'employee_reports_list'");
    target.employee_reports_list = finder.castView(view, R.id.rect_my_dashboard_employee_reports, "field 'employee_reports_list'");
    view = finder.findRequiredView(source, R.id.my_dashboard_quick_actions_reports_all, "field 'quick_actions_reports_all'");
    target.quick_actions_reports_all = finder.castView(view, R.id.my_dashboard_quick_actions_reports_all, "field 'quick_actions_reports_all'");
    view = finder.findRequiredView(source, R.id.my_dashboard_quick_actions_reports_new, "field 'quick_actions_reports_new'");
    target.quick_actions_reports_new = finder.castView(view, R.id.my_dashboard_quick_actions_reports_new, "field 'quick_actions_reports_new'");
    // This is a TextView used as a link. MyDashboard can attach its click listener only after this
    // assignment has run.
    view = finder.findRequiredView(source, R.id.link_new_employee_report, "field 'new_employee_report'");
    target.new_employee_report = finder.castView(view, R.id.link_new_employee_report, "field 'new_employee_report'");
  }

  /**
   * Clears the same seventeen fields in the same order as bind, so the fragment keeps no
   * references to views of a destroyed layout. Listeners and adapters already set on those views
   * are not detached here.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.employee_info_loader = null;
    target.employee_info_container = null;
    target.employee_info_thumbnail = null;
    target.employee_info_name = null;
    target.employee_info_emp_no = null;
    target.employee_info_designation = null;
    target.employee_info_joined_date = null;
    target.employee_info_ctc = null;
    target.employee_info_fixed_salary = null;
    target.employee_reports_loader = null;
    target.employee_reports_container = null;
    target.employee_reports_empty = null;
    target.employee_reports_list = null;
    target.quick_actions_reports_all = null;
    target.quick_actions_reports_new = null;
    target.new_employee_report = null;
  }
}
