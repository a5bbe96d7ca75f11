/*
 * Item listener for the long-press dialog of one vote in ActVoteCenter. The vote is fixed when the
 * listener is created.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.database.generator.Vote;

class VoteLongPressListener implements AdapterView.OnItemClickListener {

    final ActVoteCenter center;
    final Vote vote;

    VoteLongPressListener(ActVoteCenter voteCenter, Vote v){
        this.center=voteCenter;
        this.vote=v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only position 0 acts: it logs an event, asks the center to delete this vote and then
        // dismisses the dialog. Other positions do nothing.
        switch (position) {
            case 0:
                com.umeng.analytics.MobclickAgent.onEvent(center, "Android_vote_longpress_delete_click");
                center.deleteVote(vote);
                center.longClickDialog.dismiss();
                break;

        }
    }
}
