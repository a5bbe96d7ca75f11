/*
 * Fills ActVoteMember's single all-members grid on the non-sponsor path. The title shows the
 * member count, a new adapter is built over the list, and the split layout is hidden.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.vote.model.VoteMember;
import com.belrebex.qoffice.biz.vote.adapter.VoteMemberAdapter;
import com.belrebex.uban.R;

import java.util.List;

class VoteMemberListCallback implements ApiCallback {

    final ActVoteMember activity;

    VoteMemberListCallback(ActVoteMember activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object obj) {
        showMembers((List<VoteMember>) obj);
    }

    public void showMembers(List<VoteMember> members) {
        activity.hideProgressDialog();
        activity.titleView.setText(activity.getString(R.string.allVote_member_list, members.size()));
        // Each response builds a new adapter on the application context, with null as the second
        // argument.
        activity.allMembersAdapter = new VoteMemberAdapter(activity.getApplicationContext(), null);
        activity.allMembersAdapter.setMembers(members);
        activity.allMembersGrid.setAdapter(activity.allMembersAdapter);

        activity.dividedGroupLayout.setVisibility(View.GONE);
        activity.allMembersGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }

    @Override
    public void onException(int errorCode, String message) {
        activity.hideProgressDialog();
        // On error only the message is shown, and the title keeps the count of 0 set in onCreate.
        activity.showToast6(message);
    }
}
