/*
 * Click listener on AppInfoActivity's order button; the ButterKnife debouncing base class filters
 * rapid repeat clicks and passes the rest through doClick to onOrderClick.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderClickListener extends DebouncingOnClickListener {
    final AppInfoActivity$$ViewBinder binder;
    final AppInfoActivity activity;

    OrderClickListener(AppInfoActivity$$ViewBinder binder, AppInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onOrderClick();
    }
}
