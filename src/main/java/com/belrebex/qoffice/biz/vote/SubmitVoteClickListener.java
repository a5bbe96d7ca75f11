/*
 * Handles the finish button of ActCreateNewVote. It logs two analytics events and then calls
 * submitVote.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

import com.belrebex.framework.service.file.DataClick;

import org.json.JSONException;

//完成
class SubmitVoteClickListener implements View.OnClickListener {

    final ActCreateNewVote activity;

    SubmitVoteClickListener(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "vote_creatcompleted_click");

        DataClick.onEvent(437);
        // A JSONException from submitVote is caught and only printed, so the tap ends without any
        // message to the user.
        try {
            activity.submitVote();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
