/*
 * Shows who took part in a vote, in one of two layouts chosen by the isSponsor extra. onCreate
 * reads voteId, optionId and isSponsor from the intent, finds the grids and labels, shows a
 * progress dialog and asks the vote manager for members. A sponsor's request goes to
 * VoteMembersCallback, which fills the split voted and not-voted grids. Other requests also pass
 * optionId and go to VoteMemberListCallback, which fills the single all-members grid. Both
 * callbacks write straight into this activity's fields, so those fields are assigned before the
 * request is sent.
 */
package com.belrebex.qoffice.biz.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.NoGridView;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.vote.IVoteManager;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.vote.adapter.VoteMemberAdapter;
import com.belrebex.uban.R;

public class ActVoteMember extends MBaseActivity implements AdapterView.OnItemClickListener {

    TextView titleView;
    LinearLayout dividedGroupLayout;
    NoGridView allMembersGrid;
    TextView notVotedNumView;
    NoGridView notVotedGrid;
    TextView votedNumView;
    NoGridView votedGrid;
    View divideLine;

    VoteMemberAdapter allMembersAdapter;
    VoteMemberAdapter notVotedAdapter;
    VoteMemberAdapter votedAdapter;

    private IVoteManager voteManager;
    private String voteId;
    private String optionId;
    private boolean isSponsor;

    /**
     * The extras use literal keys, and onCreate must read them back with the same strings.
     */
    public static void start(Context context, String voteId, String optionId, boolean isSponsor) {
        Intent intent = new Intent(context, ActVoteMember.class);
        intent.putExtra("voteId", voteId);
        intent.putExtra("optionId", optionId);
        intent.putExtra("isSponsor", isSponsor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_member);
        titleView = (TextView) findViewById(R.id.title);
        // The title starts with a count of 0 until a callback sets the real total.
        titleView.setText(getString(R.string.allVote_member_list, 0));
        voteManager = ServiceManager.getInstance().getVoteManager();
        voteId = getIntent().getStringExtra("voteId");
        optionId = getIntent().getStringExtra("optionId");
        // Defaults to false when the extra is absent, so such a launch takes the non-sponsor
        // request.
        isSponsor = getIntent().getBooleanExtra("isSponsor", false);
        initBack();

        allMembersGrid = (NoGridView) findViewById(R.id.all_group_member_gridview);
        allMembersGrid.setOnItemClickListener(this);
        dividedGroupLayout = (LinearLayout) findViewById(R.id.devide_group_member_gridviews);
        divideLine = findViewById(R.id.devide_line);
        notVotedNumView = (TextView) findViewById(R.id.notvoted_members_num);
        notVotedGrid = (NoGridView) findViewById(R.id.notvoted_group_member_gridview);
        votedNumView = (TextView) findViewById(R.id.voted_members_num);
        votedGrid = (NoGridView) findViewById(R.id.voted_group_member_gridview);

        // Each callback hides this dialog, on success and on error.
        showProgressDialog();

        if (isSponsor) {
            voteManager.getVoteMembersDetail(voteId, new VoteMembersCallback(this));
        } else {
            voteManager.getVoteMemberDetail(voteId, optionId, new VoteMemberListCallback(this));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
