/*
 * Ignores clicks; registering it still makes the view clickable, so its taps are consumed.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final VoteHeaderView header;

    NoOpClickListener(VoteHeaderView header) {
	this.header = header;
    }

    @Override
    public void onClick(View arg0) {
	// no op
    }
}
