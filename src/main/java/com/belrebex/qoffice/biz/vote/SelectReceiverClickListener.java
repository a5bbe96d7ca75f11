/*
 * Opens a contact picker for the draft vote's receivers. Which picker screen opens depends on
 * whether any receivers are set yet.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;

//添加接收对象
class SelectReceiverClickListener implements View.OnClickListener {

    final ActCreateNewVote activity;

    SelectReceiverClickListener(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty uid list opens SelectPersonActivity, and a non-empty list opens
        // SelectReceiverActivity. Both get the current list and the same fixed arguments 9, 500,
        // 1000 and true.
        if (activity.vote.getUidList() == null || activity.vote.getUidList().size() <= 0) {
            SelectPersonActivity.startWithIncludeResult(activity,
                    9,
                    500, activity.vote.getUidList(), 1000, true);
        } else {
            SelectReceiverActivity.start(activity,
                    9,
                    500, activity.vote.getUidList(), 1000, true);
        }
    }
}
