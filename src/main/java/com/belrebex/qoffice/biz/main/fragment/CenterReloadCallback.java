/*
 * After a successful reload request, refreshes the center fragment's left counts; errors get only
 * the ContextApiCallback base handling, since onException is not overridden.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class CenterReloadCallback extends ContextApiCallback<Void> {
    final CenterFragment centerFragment;

    CenterReloadCallback(CenterFragment fragment, Context context) {
        super(context);
        centerFragment = fragment;
    }

    @Override
    public void onDataSuccess(Void data) {
        centerFragment.updateLeftCounts();
    }
}
