/*
 * Shows the options of one vote, either as a ballot with checkboxes or as results. setVote picks
 * one of four display modes from the vote's flags and the user's status, may sort the options, and
 * refreshes the list. getView binds each row, and bindOptionMode decides which result widgets and
 * click actions the row gets. Ticked options are tracked in selected by option id, and each tick
 * or untick from a row goes through onOptionChecked. That method enforces the vote's selection
 * limit and reports the selection to the SelectionListener.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.framework.service.vote.model.Option;
import com.belrebex.framework.service.vote.model.Vote;
import com.belrebex.qoffice.biz.vote.ActVoteMember;
import com.belrebex.uban.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteDetailAdapter extends BaseAdapter {

    /**
     * Same list object as vote.options, so sorting vote.options also reorders the rows.
     */
    private List<Option> options = null;
    private Vote vote = null;

    Context context;

    private boolean sortEnabled = false;

    /**
     * Display modes: ANON shows counts and bars without the member arrow, OPEN shows counts, bars
     * and arrow, and RESULT_ONLY and VOTING hide all three.
     */
    private static final int MODE_RESULT_ANON = 1;
    private static final int MODE_RESULT_OPEN = 2;
    private static final int MODE_RESULT_ONLY = 3;
    private static final int MODE_VOTING = 4;

    /**
     * Stays 0, which matches no mode, until the first non-null vote; a null vote keeps the
     * previous value.
     */
    private int mode;

    private SelectionListener listener;

    public interface SelectionListener {

        void onSelectionChanged(Map<String ,String> selected);

        void onMaxSelected(int max);

    }

    public VoteDetailAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener =listener;
    }

    /**
     * Setting a null vote clears the options and keeps the last mode.
     */
    public void setVote(Vote vote) {
        if (vote == null) {
            options = null;
            this.vote = null;
            sortEnabled = false;
        } else {
            options = vote.options;
            this.vote = vote;
            updateMode();
        }
        // Overrides the false set for a null vote; sortOptions then returns early for a null vote
        // anyway.
        sortEnabled = mode != MODE_VOTING;
        sortOptions(vote);
        notifyDataSetChanged();
    }

    //根据设置和用户权限判断是否为蒙版或者开放状态
    private void updateMode() {
        // Checks run in order. A result-only vote where getMyStatus is not 2 wins first, then the
        // vote's own creator sees results. Next, a user with myStatus not 0 sees results only if
        // isShowResultToAtt is set, else result-only, and anyone else votes. Example: not self,
        // myStatus 1, anonymous, isShowResultToAtt true gives MODE_RESULT_ANON.
        if (vote.isShowRsltOnlyOtd && vote.getMyStatus() != 2) {
            mode = MODE_RESULT_ONLY;
        } else if (vote.isSelf()) {
            if (vote.isAnonymous) {
                mode = MODE_RESULT_ANON;
            } else {
                mode = MODE_RESULT_OPEN;
            }
        } else if (vote.myStatus != 0) {
            if (vote.isAnonymous) {
                if (vote.isShowResultToAtt) {
                    mode = MODE_RESULT_ANON;
                } else {
                    mode = MODE_RESULT_ONLY;
                }
            } else if (vote.isShowResultToAtt) {
                mode = MODE_RESULT_OPEN;
            } else {
                mode = MODE_RESULT_ONLY;
            }
        } else {
            mode = MODE_VOTING;
        }
    }

    public void setSortEnabled(boolean enabled) {
        this.sortEnabled = enabled;
    }

    private void sortOptions(Vote vote) {
        // A null vote, no options, or sorting disabled (always the case in MODE_VOTING) leaves the
        // order unchanged.
        if (vote == null || vote.options.size() == 0 || !sortEnabled) {
            return;
        }
        // In result-only mode the user's own choices from myOptions feed SelectedFirstComparator;
        // other result modes use VoteCountComparator. Both sort vote.options in place.
        if (mode == MODE_RESULT_ONLY) {
            List<String> mySelections = Arrays.asList(vote.myOptions);
            Collections.sort(vote.options, new SelectedFirstComparator(this, mySelections));
        } else {
            Collections.sort(vote.options, new VoteCountComparator(this));
        }
    }

    public Vote getVote(){
        return this.vote;
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // options is non-null here, because getCount returns 0 when it is null.
        final Option option = options.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_vote_detail_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.option.setText(option.name);
        holder.option.setOnLongClickListener(new OptionCopyListener(this, option));
        holder.voteMemberSize.setText(context.getString(R.string.vote_options_size,
                option.counts));
        // Percentage of attenders who chose this option, truncated: 3 of 8 gives 37.5, shown as
        // 37. With attenderCounts 0 the double division gives Infinity, or NaN when counts is also
        // 0, which cast to Integer.MAX_VALUE and 0.
        holder.myProgressBar.setProgress((int) (option.counts * 100.0 / vote.attenderCounts));

        // The listener is detached before setChecked, so restoring a recycled row's state does not
        // call onOptionChecked and change the selection.
        holder.cb_option.setOnCheckedChangeListener(null);
        if(vote.getOptCanSelect()>1){
            holder.cb_option.setButtonDrawable(R.drawable.person_check);
        }else{
            holder.cb_option.setButtonDrawable(R.drawable.checkbox_for_vote);
        }
        // Checked state comes from selected rather than from the recycled CheckBox, so a row stays
        // correct after scrolling.
        if (selected.get(option.getOptionId()) != null) {
            holder.cb_option.setChecked(true);
            holder.option.setTextColor(context.getResources().getColor(R.color.s_text_link_color));
        } else {
            holder.cb_option.setChecked(false);
            holder.option.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
        }
        holder.cb_option.setOnCheckedChangeListener(new CheckChangeListener(holder, option));

        // Only a user with myStatus 0 sees checkboxes. Otherwise the text color marks the options
        // listed in myOptions, replacing the color set from selected above.
        if (vote.myStatus == 0) {
            holder.cb_option.setVisibility(View.VISIBLE);
        } else {
            holder.cb_option.setVisibility(View.GONE);
            if (containsOption(vote.myOptions, option.optionId)) {
                holder.option.setTextColor(context.getResources().getColor(R.color.s_text_link_color));
            } else {
                holder.option.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
            }
        }

        holder.arrow.setOnClickListener(new ArrowClickListener(context,vote.id,option.optionId));

        bindOptionMode(holder, option, mode);

        return convertView;
    }

    /**
     * Option ids the user has ticked, mapped to option names, handed to the SelectionListener
     * after each change.
     */
    private Map<String ,String> selected = new HashMap<>();
    private void onOptionChecked(boolean isChecked, ViewHolder holder, Option option){
        // Count taken before this change, so the limit check compares only the selections already
        // made.
        int mCounts = selected.size();

        if (isChecked) {
                // Single choice: the map is replaced by one holding only this option, and the full
                // refresh lets getView uncheck the other rows.
                if (vote.optCanSelect == 1) {
                    selected = new HashMap<>();
                    selected.put(option.optionId,option.name);

                    notifyDataSetChanged();
                } else if (vote.optCanSelect == mCounts) {
                    holder.cb_option.setOnCheckedChangeListener(null);
                    holder.cb_option.setChecked(false);
                    holder.cb_option.setOnCheckedChangeListener(new CheckChangeListener(holder, option));
                    if(listener != null){
                        listener.onMaxSelected(mCounts);
                    }
                } else {
                    // Below the limit the option is added. setChecked(true) with the listener
                    // detached covers a tap that came from OptionClickListener rather than from
                    // the box itself.
                    holder.option.setTextColor(Color.parseColor("#fa565a"));
                    selected.put(option.optionId,option.name);
                    holder.cb_option.setOnCheckedChangeListener(null);
                    holder.cb_option.setChecked(true);
                    holder.cb_option.setOnCheckedChangeListener(new CheckChangeListener(holder, option));
                }
            } else {
                // Unticking removes the option in every selection mode, single choice included.
                holder.option.setTextColor(Color.parseColor("#222222"));
                holder.cb_option.setOnCheckedChangeListener(null);
                holder.cb_option.setChecked(false);
                holder.cb_option.setOnCheckedChangeListener(new CheckChangeListener(holder, option));
                selected.remove(option.optionId);
            }
        // The listener is told on every path, including a rejected tick where selected did not
        // change.
        if (listener != null){
            listener.onSelectionChanged(selected);
        }
    }

    class OptionClickListener implements View.OnClickListener {

        private ViewHolder holder;
        private Option option;

        public OptionClickListener(ViewHolder holder, Option option) {
            this.holder = holder;
            this.option = option;
        }

        @Override
        public void onClick(View view) {
            // Tapping the option text acts like flipping the checkbox: the negation of the current
            // checked state is passed as the new state.
            onOptionChecked(!holder.cb_option.isChecked(),holder, option);
        }

    }

    class ArrowClickListener implements View.OnClickListener {

        private Context context;
        private String voteId;
        private String optionId;

        public ArrowClickListener(Context context, String voteId, String optionId) {
            this.context = context;
            this.voteId = voteId;
            this.optionId = optionId;
        }

        @Override
        public void onClick(View view) {
            // Records an analytics event, then opens the member list for this vote and option.
            com.umeng.analytics.MobclickAgent.onEvent(context, "voteoption_click");
            ActVoteMember.start(context, voteId, optionId, false);
        }
    }

    // 按选项绑定模式
    private void bindOptionMode(ViewHolder holder, Option option, int currentStatus) {
        // In every mode, a user with myStatus 1 gets no selection toggle from the option text; in
        // MODE_RESULT_OPEN the text opens the member list instead.
        switch (currentStatus) {
            case MODE_RESULT_ANON:
                holder.voteMemberSize.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                holder.myProgressBar.setVisibility(View.VISIBLE);
                if (vote.myStatus != 1) {
                    holder.option.setOnClickListener(new OptionClickListener(holder, option));
                } else {
                    holder.option.setOnClickListener(null);
                }
                break;
            case MODE_RESULT_OPEN:
                holder.voteMemberSize.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.myProgressBar.setVisibility(View.VISIBLE);
                if (vote.myStatus != 1) {
                    holder.option.setOnClickListener(new OptionClickListener(holder, option));
                } else {
                    holder.option.setOnClickListener(new ArrowClickListener(context,vote.id,option.optionId));
                }
                break;
            case MODE_RESULT_ONLY:
                holder.voteMemberSize.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.myProgressBar.setVisibility(View.GONE);
                if (vote.myStatus != 1) {
                    holder.option.setOnClickListener(new OptionClickListener(holder, option));
                } else {
                    holder.option.setOnClickListener(null);
                }
                break;
            case MODE_VOTING:
                holder.voteMemberSize.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.myProgressBar.setVisibility(View.GONE);
                if (vote.myStatus != 1) {
                    holder.option.setOnClickListener(new OptionClickListener(holder, option));
                } else {
                    holder.option.setOnClickListener(null);
                }
                break;
        }
    }

    public static boolean containsOption(String[] myOptions, String key) {
        // myOptions must be non-null, since Arrays.asList rejects a null array.
        return Arrays.asList(myOptions).contains(key);
    }

    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        private ViewHolder holder;
        private Option option;

        public CheckChangeListener(ViewHolder holder, Option option) {
            this.holder = holder;
            this.option = option;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onOptionChecked(isChecked,holder,option);
        }
    }

    static class ViewHolder {

        @Bind(R.id.option_content)
        TextView option;

        @Bind(R.id.vote_member_size)
        TextView voteMemberSize;

        @Bind(R.id.myProgressBar)
        ProgressBar myProgressBar;

        @Bind(R.id.cb_option)
        CheckBox cb_option;


        @Bind(R.id.arrow)
        View arrow;

        @Bind(R.id.item_layout)
        LinearLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
