/*
 * Copies the anonymous switch state into the draft vote held by ActCreateNewVote, and logs an
 * analytics event only when the switch is turned on.
 */
package com.belrebex.qoffice.biz.vote;

import android.widget.CompoundButton;

class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ActCreateNewVote activity;

    AnonymousCheckListener(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes through activity.vote, so the draft must exist before the switch fires.
        activity.vote.isAnonymous = isChecked;
        if (isChecked) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "anonymous_vote_click");
        }
    }
}
