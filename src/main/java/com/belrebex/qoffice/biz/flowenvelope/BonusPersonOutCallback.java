/*
 * Fills BonusPersonOutActivity's balance from a summary request. On success the summary's total
 * amount is stored in accountBalance and formatted into accountView. Failures and progress are
 * ignored, so the view keeps its earlier text.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.redpacket.RedPacketSummary;
import com.belrebex.uban.R;

class BonusPersonOutCallback implements ApiCallback<RedPacketSummary>
{
    final BonusPersonOutActivity activity;

    BonusPersonOutCallback(BonusPersonOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(RedPacketSummary result)
    {
        showAccountInfo(result);
    }

    @Override
    public void onProgress(Object result, int percent)
    {

    }

    @Override
    public void onException(int errCode, String errMsg)
    {

    }

    public void showAccountInfo(RedPacketSummary summary)
    {
        // A null summary changes neither the stored balance nor the shown text.
        if (summary != null)
        {
            activity.accountBalance = summary.getSumAmount();
            // The flow_enve_account_info resource is used as a format pattern, with accountBalance
            // as its only argument.
            activity.accountView.setText(String.format(activity.getString(R.string.flow_enve_account_info), activity.accountBalance));
        }
    }
}
