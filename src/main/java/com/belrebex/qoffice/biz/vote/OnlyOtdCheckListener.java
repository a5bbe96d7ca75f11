/*
 * Mirrors its switch into the isShowRsltOnlyOtd flag of ActCreateNewVote's draft. The analytics
 * event fires only when the switch is turned on.
 */
package com.belrebex.qoffice.biz.vote;

import android.widget.CompoundButton;

class OnlyOtdCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ActCreateNewVote activity;

    OnlyOtdCheckListener(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking clears the flag as well, so the draft matches the switch after every change.
        activity.vote.isShowRsltOnlyOtd = isChecked;
        if (isChecked) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "showrst_only_otd_click");
        }
    }
}
