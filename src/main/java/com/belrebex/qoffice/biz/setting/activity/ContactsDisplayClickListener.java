/*
 * Forwards a click on the contacts settings screen's display item to
 * ContactsSettingActivity.goContactsDisplaySetting. The debouncing base class drops quick repeat
 * taps, so one burst of clicks opens the page once.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactsDisplayClickListener extends DebouncingOnClickListener {

    final ContactsSettingActivity$$ViewBinder binder;
    final ContactsSettingActivity activity;

    ContactsDisplayClickListener(ContactsSettingActivity$$ViewBinder binder, ContactsSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.goContactsDisplaySetting();
    }
}
