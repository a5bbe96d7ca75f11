/*
 * Fills ActVoteMember's split layout on the sponsor path, showing not-voted and voted members in
 * separate grids with their counts. The title shows the sum of both list sizes. Which sections
 * stay visible depends on which list is empty, and each filled grid gets a new adapter over its
 * list.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.vote.model.VoteMembers;
import com.belrebex.qoffice.biz.vote.adapter.VoteMemberAdapter;
import com.belrebex.uban.R;

class VoteMembersCallback implements ApiCallback {

    final ActVoteMember activity;

    VoteMembersCallback(ActVoteMember activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object obj) {
        showMembers((VoteMembers) obj);
    }

    public void showMembers(VoteMembers voteMembers) {
        activity.hideProgressDialog();
        activity.dividedGroupLayout.setVisibility(View.VISIBLE);
        activity.allMembersGrid.setVisibility(View.GONE);

        // Example: 4 not voted and 6 voted give a title count of 10.
        activity.titleView.setText(activity.getString(R.string.allVote_member_list, voteMembers.notVoted.size() + voteMembers.voted.size()));

        // This branch runs when notVoted is non-empty or voted is empty, and the else branch runs
        // when only voted has members. Example: 3 not voted and 0 voted hides the voted section,
        // and 3 and 2 fills both grids. 0 and 0 enters this branch but matches neither inner case,
        // so no label, grid or adapter is touched.
        if (voteMembers.notVoted.size() > 0 || voteMembers.voted.size() <= 0) {
            // Only not-voted members exist, so the divider, the voted label and the voted grid are
            // hidden.
            if (voteMembers.notVoted.size() > 0 && voteMembers.voted.size() <= 0) {
                activity.divideLine.setVisibility(View.GONE);
                activity.votedNumView.setVisibility(View.GONE);
                activity.votedGrid.setVisibility(View.GONE);

                activity.notVotedNumView.setText(activity.getString(R.string.notvoted_member_list,
                        voteMembers.notVoted.size()));

                activity.notVotedAdapter = new VoteMemberAdapter(activity.getApplicationContext(), null);
                activity.notVotedAdapter.setMembers(voteMembers.notVoted);
                activity.notVotedGrid.setAdapter(activity.notVotedAdapter);
            } else if (voteMembers.notVoted.size() > 0 && voteMembers.voted.size() > 0) {
                activity.notVotedNumView.setText(activity.getString(R.string.notvoted_member_list,
                        voteMembers.notVoted.size()));

                activity.notVotedAdapter = new VoteMemberAdapter(activity.getApplicationContext(), null);
                activity.notVotedAdapter.setMembers(voteMembers.notVoted);
                activity.notVotedGrid.setAdapter(activity.notVotedAdapter);

                activity.votedNumView.setText(activity.getString(R.string.voted_member_list,
                        voteMembers.voted.size()));

                activity.votedAdapter = new VoteMemberAdapter(activity.getApplicationContext(), null);
                activity.votedAdapter.setMembers(voteMembers.voted);
                activity.votedGrid.setAdapter(activity.votedAdapter);
            }
        } else {
            // Only voted members exist, so the divider and the whole not-voted section are hidden.
            activity.divideLine.setVisibility(View.GONE);
            activity.notVotedNumView.setVisibility(View.GONE);
            activity.notVotedGrid.setVisibility(View.GONE);
            activity.votedNumView.setText(activity.getString(R.string.voted_member_list,
                    voteMembers.voted.size()));

            activity.votedAdapter = new VoteMemberAdapter(activity.getApplicationContext(), null);
            activity.votedAdapter.setMembers(voteMembers.voted);
            activity.votedGrid.setAdapter(activity.votedAdapter);
        }
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String message) {
        activity.hideProgressDialog();
        activity.showToast6(message);
    }
}
