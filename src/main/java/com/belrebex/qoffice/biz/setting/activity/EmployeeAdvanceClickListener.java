package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Opens the advanced employee display options. Debouncing keeps a double tap from opening them
 * twice.
 */
class EmployeeAdvanceClickListener extends DebouncingOnClickListener {

    final ContactsDisplaySettingActivity$$ViewBinder binder;
    final ContactsDisplaySettingActivity activity;

    EmployeeAdvanceClickListener(ContactsDisplaySettingActivity$$ViewBinder binder, ContactsDisplaySettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.employeeAdvance();
    }
}
