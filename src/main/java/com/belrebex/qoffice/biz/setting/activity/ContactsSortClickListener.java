/*
 * Forwards a click on the contacts settings screen's sort item to
 * ContactsSettingActivity.goContactsSortSetting. The debouncing base class drops quick repeat
 * taps, so one burst of clicks opens that page once.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactsSortClickListener extends DebouncingOnClickListener {

    final ContactsSettingActivity$$ViewBinder binder;
    final ContactsSettingActivity activity;

    ContactsSortClickListener(ContactsSettingActivity$$ViewBinder binder, ContactsSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goContactsSortSetting();
    }
}
