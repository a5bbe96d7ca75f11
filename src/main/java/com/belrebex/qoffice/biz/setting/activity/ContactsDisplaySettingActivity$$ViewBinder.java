/*
 * Binds the two check-mark images of ContactsDisplaySettingActivity and makes the department and
 * employee rows clickable. Each image is found in source and cast to the field's ImageView type.
 * Each row gets a listener built from this binder and the target, but the rows themselves are not
 * stored. unbind clears only the two image fields.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class ContactsDisplaySettingActivity$$ViewBinder<T extends ContactsDisplaySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_check_department, "field 'btnDepartmentAdvance'");
    target.btnDepartmentAdvance = finder.castView(view, R.id.btn_check_department, "field 'btnDepartmentAdvance'");
    view = finder.findRequiredView(source, R.id.btn_check_employee, "field 'btnEmployeeAdvance'");
    target.btnEmployeeAdvance = finder.castView(view, R.id.btn_check_employee, "field 'btnEmployeeAdvance'");
    view = finder.findRequiredView(source, R.id.setting_contacts_display_department, "method 'departmentAdvance'");
    view.setOnClickListener(new DepartmentAdvanceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_contacts_display_employee, "method 'employeeAdvance'");
    view.setOnClickListener(new EmployeeAdvanceClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.btnDepartmentAdvance = null;
    target.btnEmployeeAdvance = null;
  }
}
