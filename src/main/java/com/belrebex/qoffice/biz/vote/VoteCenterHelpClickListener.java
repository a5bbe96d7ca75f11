/*
 * Click listener built by ActVoteCenter's view binder that calls goHelpWebView on the vote center.
 * DebouncingOnClickListener ignores a further tap until the first one has been handled.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VoteCenterHelpClickListener extends DebouncingOnClickListener {

    final ActVoteCenter$$ViewBinder binder;
    final ActVoteCenter center;

    VoteCenterHelpClickListener(ActVoteCenter$$ViewBinder binder, ActVoteCenter voteCenter) {
        super();
        this.binder = binder;
        this.center = voteCenter;
    }

    @Override
    public void doClick(View view) {
        center.goHelpWebView();
    }
}
