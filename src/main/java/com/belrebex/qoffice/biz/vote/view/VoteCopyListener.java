/*
 * Long-press handler for a vote header that copies the vote's subject to the clipboard and
 * confirms with a toast shown through the owner view's context.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.view.View;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.uban.R;

class VoteCopyListener implements View.OnLongClickListener {

    private final VoteHeaderView owner;
    private final Vote vote;

    VoteCopyListener(VoteHeaderView owner, Vote vote) {
        this.owner = owner;
        this.vote = vote;
    }

    @Override
    public boolean onLongClick(View v) {
        SystemUtils.copyToClipboard(vote.subject);
        ToastUtils.showToast(owner.context, R.string.copy_success);
        // Returning true consumes the long press.
        return true;
    }
}
