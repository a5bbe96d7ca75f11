/*
 * Copies its switch into the isShowResultToAtt flag of ActCreateNewVote's draft.
 */
package com.belrebex.qoffice.biz.vote;

import android.widget.CompoundButton;

class ShowResultToAttCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ActCreateNewVote activity;

    ShowResultToAttCheckListener(ActCreateNewVote activity){
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.vote.isShowResultToAtt = isChecked;
        // Unlike the other switch listeners, this analytics event fires when the switch is turned
        // off, not on.
        if (!isChecked) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "participantsviewresults_click");
        }
    }
}
