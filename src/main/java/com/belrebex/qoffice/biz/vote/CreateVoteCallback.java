/*
 * Handles the create-vote request for ActCreateNewVote. On success it stores the new id on the
 * draft, returns a VoteVo and the subject to the caller as RESULT_OK, and closes the screen. On
 * failure it hides the dialog, re-enables the finish button and shows an error toast.
 */
package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Intent;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.vote.model.RespCreateVote;
import com.belrebex.framework.vo.im.VoteVo;
import com.belrebex.uban.R;

class CreateVoteCallback implements ApiCallback {

    final ActCreateNewVote activity;

    CreateVoteCallback(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object obj) {
        showCreateResult((RespCreateVote) obj);
    }

    public void showCreateResult(RespCreateVote respCreateVote) {

        activity.hideProgressDialog();
        Intent intent = new Intent();
        // The returned id is written into the draft, so code that reads activity.vote afterwards
        // sees it.
        activity.vote.id = respCreateVote.id;
        VoteVo voteVo = new VoteVo();
        voteVo.setVoteId(respCreateVote.id);
        voteVo.setTime(activity.vote.endTime);
        intent.putExtra("vote", voteVo);
        intent.putExtra("content", activity.vote.getSubject());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String message) {
        activity.hideProgressDialog();
        activity.enableFinishButton();
        // The server message is joined to the parameter error text with a full-width comma.
        String text = activity.getString(R.string.parameter_error) + "，"+ message ;
        activity.showToast6(text);
    }
}
