/*
 * Receives the result of the refuse request that RefuseClickListener starts. On success it
 * restyles the row exactly as a confirm does: it hides the read mark and swaps the yellow unread
 * background for the plain rounded one.
 */
package com.belrebex.qoffice.biz.main.adapter.note;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class RefuseCallback extends ContextApiCallback {

    final RefuseClickListener refuseClick;

    RefuseCallback(RefuseClickListener refuseClick, Context context) {
        super(context);
        this.refuseClick = refuseClick;
    }

    @Override
    public void onDataSuccess(Object t) {
        // The payload is ignored; the row is reached only through the listener's holder.
        refreshAfterRefuse((Void) t);
    }

    public void refreshAfterRefuse(Void t) {
        refuseClick.holder.readMarkImage.setVisibility(View.GONE);
        refuseClick.holder.container.setBackgroundResource(R.drawable.app_list_corner_round);
    }

    @Override
    public void onException(int errno, String errorMsg) {
        super.onException(errno, errorMsg);

    }

}
