/*
 * Click listener that forwards each tap to ActCreateNewVote.tryExit.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

class CreateVoteClickListener implements View.OnClickListener {

    final ActCreateNewVote activity;

    CreateVoteClickListener(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tryExit();
    }
}
