/*
 * Receives the summary request result for BonusHomeActivity. Success and failure both dismiss the
 * activity's progress dialog. A non-null summary is copied field by field into the activity's
 * amount, count and time fields, and then refreshAmount redraws the screen from them.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.redpacket.RedPacketSummary;

class BonusHomeCallback implements ApiCallback<RedPacketSummary>
{
    final BonusHomeActivity activity;

    BonusHomeCallback(BonusHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(RedPacketSummary result)
    {
        handleHomeData(result);
    }

    @Override
    public void onProgress(Object result, int percent)
    {

    }

    @Override
    public void onException(int errCode, String errMsg)
    {
        activity.hideProgressDialog();
    }

    public void handleHomeData(RedPacketSummary result)
    {
        activity.hideProgressDialog();
        // A null summary leaves the activity's previous amounts and times as they were, so only
        // the dialog is hidden.
        if (result != null)
        {
            activity.flowAmount = result.getSumAmount();
            activity.sendCount = result.getSendCount();
            activity.sendAmount = result.getSendAmount();
            activity.fetchCount = result.getFetchedCount();
            activity.fetchAmount = result.getFetchedAmount();
            activity.startTime = result.getEffectiveTime();
            activity.expireTime = result.getExpireTime();
            // This runs after all seven fields are assigned, so the redraw reads a complete
            // summary rather than a mix of old and new values.
            activity.refreshAmount();
        }
    }
}
