/*
 * Click listener that makes ActCreateNewVote's time picker visible. Nothing here hides it again.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

class ShowLayoutClickListener implements View.OnClickListener {

    final ActCreateNewVote activity;

    ShowLayoutClickListener(ActCreateNewVote activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timePicker.setVisibility(View.VISIBLE);
    }
}
