/*
 * List adapter for the vote center, one row per Vote. It keeps the caller's list by reference:
 * setVotes replaces it, addVotes appends to it and removeVote deletes from it, and each of these
 * ends with notifyDataSetChanged. getView fills a recycled ViewHolder and marks votes hosted by
 * the signed-in user differently from the others. It also shows a status label and a not-voted tag
 * taken from the vote's getMyStatus code.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

import java.util.List;

public class VoteCenterAdapter extends BaseAdapter {
    private List<Vote> votes;
    private Context context;
    /**
     * Values of getMyStatus checked in getView: only STATUS_ENDED changes the status label, and
     * only STATUS_NOT_VOTED shows the haveVote tag.
     */
    public static final int STATUS_NOT_VOTED = 0;
    public static final int STATUS_GOING = 1;
    public static final int STATUS_ENDED = 2;

    @Override
    public Object getItem(final int i) {
        return getVote(i);
    }

    public VoteCenterAdapter(final Context context, final List<Vote> votes) {
        this.context = context;
        this.votes = votes;
    }

    public void setVotes(List<Vote> votes) {
        this.votes = votes;
        this.notifyDataSetChanged();
    }

    public void addVotes(List<Vote> votes) {
        // Needs votes to be non-null; unlike getCount, this path does not handle a null list.
        this.votes.addAll(votes);
        this.notifyDataSetChanged();
    }

    public void removeVote(final String id) {
        // Stops after the first vote whose id matches, so a duplicate id stays in the list. The
        // break also ends the index loop right after the removal shifts later items down.
        for (int i = 0; i < votes.size(); i++) {
            Vote vote = votes.get(i);
            if (vote.getId().equals(id)) {
                votes.remove(vote);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be shown before data arrives.
        return votes == null ? 0 : votes.size();
    }

    public Vote getVote(int position) {
        // Positions at or past the end yield null instead of throwing.
        return position >= getCount() ? null : votes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Relies on getCount having been positive, which means votes is non-null.
        Vote vote = votes.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.vote_center_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the section header.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.title.setText(vote.getSubject());
        // Votes hosted by the signed-in user show the created-by-me label and no unread mark.
        // Other votes show the unread mark until getHasRead is true.
        if(AccountManager.getInstance().getUserId().equals(vote.getHost())){
            holder.name.setText(R.string.vote_create_by_me);
            holder.name.setTextColor(Color.parseColor("#76bfe7"));
            holder.readStatus.setVisibility(View.GONE);
        }else{
            if(vote.getHasRead()){
                holder.readStatus.setVisibility(View.GONE);
            }else{
                holder.readStatus.setVisibility(View.VISIBLE);
            }
            holder.name.setText(vote.getHostName());
            holder.name.setTextColor(Color.parseColor("#b4b4b4"));
        }

        holder.endTime.setText(context.getString(R.string.vote_end_time1, TimeFormatter.extractMonthToMinute(vote.getEndTime())));
        // Any status other than STATUS_ENDED, including STATUS_NOT_VOTED, shows the going label.
        if (vote.getMyStatus() == STATUS_ENDED) {
            holder.status.setText(context.getString(R.string.ended));
            holder.status.setTextColor(Color.parseColor("#b4b4b4"));
            holder.status.setBackgroundResource(R.drawable.vote_icon_yjs);
        } else {
            holder.status.setText(context.getString(R.string.going));
            holder.status.setTextColor(Color.parseColor("#79d551"));
            holder.status.setBackgroundResource(R.drawable.vote_icon_jxz);
        }

        if (vote.getMyStatus() == STATUS_NOT_VOTED) {
            holder.haveVote.setVisibility(View.VISIBLE);
        } else {
            holder.haveVote.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.read_status)
        ImageView readStatus;//右上角已读标识
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.have_vote)
        TextView haveVote;//是否投过票标签

        @Bind(R.id.name)
        TextView name;//发起人名称
        @Bind(R.id.end_time)
        TextView endTime;//投票结束时间
        @Bind(R.id.status)
        TextView status;//右上角投票状态
        @Bind(R.id.header)
        TextView header;//最近类别提示

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
