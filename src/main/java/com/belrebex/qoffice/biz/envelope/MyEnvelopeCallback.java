/*
 * Replaces the records held by ActMyRedEnvelope with the list from a MyEnvelopeVo, passes
 * convertedCount to refreshStats, and redraws the adapter.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.envelope.MyEnvelopeVo;

class MyEnvelopeCallback extends ContextApiCallback {
    final ActMyRedEnvelope activity;

    MyEnvelopeCallback(ActMyRedEnvelope activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        showEnvelopes((MyEnvelopeVo) object);
    }

    public void showEnvelopes(MyEnvelopeVo vo) {
        // The list is cleared before the null check, so a null result still empties the list and
        // redraws it, but refreshStats is skipped.
        activity.records.clear();
        if (vo != null) {
            if (vo.list != null && vo.list.size() > 0) {
                activity.records.addAll(vo.list);
            }
            activity.refreshStats(vo.convertedCount);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
