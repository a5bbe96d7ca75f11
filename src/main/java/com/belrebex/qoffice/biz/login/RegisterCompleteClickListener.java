/*
 * Forwards a click from RegisterActivity's view binder to compelete. DebouncingOnClickListener
 * drops clicks that arrive before it re-enables itself, so a quick double tap runs this only once.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterCompleteClickListener extends DebouncingOnClickListener {

    final RegisterActivity$$ViewBinder binder;
    final RegisterActivity activity;

    RegisterCompleteClickListener(RegisterActivity$$ViewBinder binder, RegisterActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.compelete();
    }
}
