/*
 * Renders a footer with a cast button, the vote's end time and a tip about when results can be
 * seen. bind fills in the end time, applies setStatus for the vote's myStatus and attaches the
 * caller's click listener to the button. setCanClick then enables or disables the button
 * independently of the status. The constructor runs initViews, so all three child views exist
 * after construction.
 */
package com.belrebex.qoffice.biz.vote.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

public class VoteFooterView extends LinearLayout {



    /**
     * 投票按钮
     */
    Button voteButton;
    
    /**
     * 投票结束时间：xxx-xx-xx结束
     */
    TextView endTimeText;

    /**
     * 根据投票状态提示用户能否查看结果，如“投票成功后可查看结果”
     */
    TextView afterCastTipText; 
    
    private Context context;

    public VoteFooterView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    
    /**
     * Handles myStatus 0, 1 and 2; any other value leaves the views as they are. In cases 0 and 1
     * the button is disabled with light text, and within this class only setCanClick enables it
     * again.
     */
    public void setStatus(Vote vote){
        switch (vote.myStatus) {
        case 0: // 可操作(可投票)
            
            voteButton.setTextColor(Color.parseColor("#f6f6f6"));
            voteButton.setEnabled(false);
            voteButton.setText(context.getString(R.string.vote_cast));
            // When results are shown only after the vote has ended, that tip takes precedence over
            // the per-viewer rules below.
            if (vote.isShowRsltOnlyOtd) { // 已结束后才能看投票结果
                afterCastTipText.setVisibility(View.VISIBLE);
                afterCastTipText.setText(context.getString(R.string.show_result_only_endover));
            } else {
                // When isSelf() is true no tip is shown; otherwise the tip states whether results
                // are shown to attenders.
                if(!vote.isSelf()){
                    if (vote.isShowResultToAtt) { // 可以看其他人或成员投票
                        afterCastTipText.setVisibility(View.VISIBLE);
                        afterCastTipText.setText(context.getString(R.string.vote_after_cast_tip));
                    }else {
                        afterCastTipText.setVisibility(View.VISIBLE);
                        afterCastTipText.setText(context.getString(R.string.vote_not_show_result));
                    }
                }else {
                    afterCastTipText.setVisibility(View.GONE);
                }
            }
            break;
        case 1: // 已投票
            voteButton.setTextColor(Color.parseColor("#f6f6f6"));
            voteButton.setEnabled(false);
            voteButton.setText(context.getString(R.string.vote_have_cast));
            if (vote.isShowRsltOnlyOtd) { // 已结束后才能看投票结果
                afterCastTipText.setVisibility(View.VISIBLE);
                afterCastTipText.setText(context.getString(R.string.show_result_only_endover));
            } else {
                if(!vote.isSelf()){
                    // After a vote has been cast, the tip appears only when results are hidden
                    // from attenders and is removed when they are shown.
                    if (!vote.isShowResultToAtt) {
                        afterCastTipText.setVisibility(View.VISIBLE);
                        afterCastTipText.setText(context.getString(R.string.vote_not_show_result));
                    } else {
                        afterCastTipText.setVisibility(View.GONE);
                    }
                }else {
                    afterCastTipText.setVisibility(View.GONE);
                }
            }


            break;
        case 2: // 结束投票_不可操作
            // Ended votes hide both the button and the tip.
            voteButton.setVisibility(View.GONE);
            afterCastTipText.setVisibility(View.GONE);
            break;
        }
    }
    
    /**
     * Enabling keeps whatever text color is already set; only disabling resets it to the light
     * color.
     */
    public void setCanClick(boolean canClick) {

        voteButton.setEnabled(canClick);
        if (!canClick) {
            voteButton.setTextColor(Color.parseColor("#f6f6f6"));
        }
    }

    public void bind(Vote vote,View.OnClickListener castListener) {
        // Status is applied before the listener is attached, so a button that setStatus disabled
        // delivers no clicks until setCanClick(true) is called.
        endTimeText.setText(context.getString(R.string.vote_end_time1, TimeFormatter.extractMonthToMinute(vote.endTime)));
        setStatus(vote);
        voteButton.setOnClickListener(castListener);
    }
    
    private void initViews(){
        // Inflating with a null root drops the layout root's layout_ attributes, so addView gives
        // it this LinearLayout's default parameters.
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_vote_detail_footer, null);
        
        voteButton = (Button) contentView.findViewById(R.id.btn_vote_cast);
        endTimeText = (TextView) contentView.findViewById(R.id.end_time);
        afterCastTipText = (TextView) contentView.findViewById(R.id.after_cast_tip);
        
        addView(contentView);
       
    }

}
