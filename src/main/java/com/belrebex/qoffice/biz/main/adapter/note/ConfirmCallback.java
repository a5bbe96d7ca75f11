/*
 * Receives the result of the confirm request that ConfirmClickListener starts. On success it
 * restyles the row as read: it hides the read mark and replaces the yellow unread background with
 * the plain rounded one.
 */
package com.belrebex.qoffice.biz.main.adapter.note;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class ConfirmCallback extends ContextApiCallback {

    final ConfirmClickListener confirmClick;

    ConfirmCallback(ConfirmClickListener confirmClick, Context context) {
        super(context);
        this.confirmClick = confirmClick;
    }

    @Override
    public void onDataSuccess(Object t) {
        // refreshAfterConfirm ignores the payload and reaches the row only through the listener's
        // holder.
        refreshAfterConfirm((Void) t);
    }

    public void refreshAfterConfirm(Void t) {
        confirmClick.holder.readMarkImage.setVisibility(View.GONE);
        confirmClick.holder.container.setBackgroundResource(R.drawable.app_list_corner_round);
    }

    @Override
    public void onException(int errno, String errorMsg) {
        super.onException(errno, errorMsg);
    }

}
