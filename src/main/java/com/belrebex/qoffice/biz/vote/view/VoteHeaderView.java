/*
 * Renders the top of a vote detail: the host's avatar and name, creation time, subject,
 * participant and cast counts, a choice-type label and an ended or ongoing badge. setData copies
 * all of this from one Vote and installs the click handlers. setType derives the type label and
 * the status badge. Views are looked up once in initViews, which the constructor calls.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

public class VoteHeaderView extends LinearLayout {
    
    TextView nameText;
    
    /**
     * 创建时间
     */
    TextView createTimeText;
    
    /**
     * 标题
     */
    TextView titleText;

    /**
     * 已投票人数
     */
    TextView castSizeText; 
    
    /**
     * 成员人数
     */
    TextView memberSizeText;
    
    /**
     * 查看成员
     */
    LinearLayout showMemberLayout;

    AvatarImageView memberAvatar;
    
    /**
     * 可多选，限制选择，不记名
     */
    TextView typeText;
    
    /**
     * 已结束、进行中
     */
    TextView statusText; 
    
    /**
     * Package-visible so that the click listeners in this package can use it to log events and
     * start screens.
     */
    Context context;
    public VoteHeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
	public void setData(final Vote vote){
	    createTimeText.setText(context.getString(R.string.vote_create_time1, TimeFormatter.extractMonthToMinute(vote.createdTime)));

		// Tapping the member area opens the participant list. The avatar gets a listener that
		// ignores taps, and a long press on the title is handled by VoteCopyListener.
		showMemberLayout.setOnClickListener(new ViewParticipantsClickListener(this, vote));
		memberAvatar.setAvatar(vote.hostName, vote.host);
		memberAvatar.setOnClickListener(new NoOpClickListener(this));
		// The format string receives attenderCounts first and votedPsnCounts second.
		castSizeText.setText(context.getString(R.string.vote_member_cast_size, vote.attenderCounts, vote.votedPsnCounts));
		titleText.setText(vote.subject);
		titleText.setOnLongClickListener(new VoteCopyListener(this, vote));
		nameText.setText(vote.hostName);
		memberSizeText.setText(context.getString(R.string.vote_member_size, vote.attenderCounts));
        setType(vote);
	}
    
    private void initViews(){
        // Inflated with a null root, so the layout root's layout_ attributes are not applied when
        // the layout is added.
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_vote_detail_header, null);
        
        nameText = (TextView) contentView.findViewById(R.id.name);
        createTimeText = (TextView) contentView.findViewById(R.id.create_time);
        titleText = (TextView) contentView.findViewById(R.id.title);
        
        castSizeText = (TextView) contentView.findViewById(R.id.cast_size);
        memberSizeText = (TextView) contentView.findViewById(R.id.vote_member_size);
        
        showMemberLayout = (LinearLayout) contentView.findViewById(R.id.show_member);
        memberAvatar = (AvatarImageView) contentView.findViewById(R.id.member_avatar);
        
        
        typeText = (TextView) contentView.findViewById(R.id.type);
        statusText = (TextView) contentView.findViewById(R.id.status);
        
        addView(contentView);
    
    }

    private void setType(Vote vote) {
        // optCanSelect 1 gives single choice. A value above 1 and below the option count gives the
        // multiple-choice text with that number. Any other value, including 0 or the full count,
        // gives multiple_choice2. For example, with 5 options, 3 yields multiple(3) and 5 yields
        // multiple_choice2.
        String type = "";
        if (vote.optCanSelect == 1) {
            type = context.getString(R.string.vote_single_choice);
        } else if (1 < vote.optCanSelect && vote.optCanSelect < vote.options.size()) {
            type = context.getString(R.string.vote_multiple_choice, vote.optCanSelect);
        } else {
            type = context.getString(R.string.vote_multiple_choice2);
        }

        // Anonymous votes get the hide-name text appended in parentheses.
        if (vote.isAnonymous) {
            type = type + "(" + context.getString(R.string.vote_hide_name) + ")";
        }

        typeText.setText(type);

        // Only myStatus 2 counts as ended; every other value shows the ongoing badge.
        if (vote.myStatus == 2) {
            statusText.setText(context.getString(R.string.ended));
            statusText.setTextColor(Color.parseColor("#b4b4b4"));
            statusText.setBackgroundResource(R.drawable.vote_icon_yjs);
        } else {
            statusText.setText(context.getString(R.string.going));
            statusText.setTextColor(Color.parseColor("#79d551"));
            statusText.setBackgroundResource(R.drawable.vote_icon_jxz);
        }
    }
}
