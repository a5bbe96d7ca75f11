/*
 * Supplies an adapter view with one cell per vote participant, showing each member's avatar and
 * name. The avatar edge length is computed once in the constructor from the screen width, and
 * every bound cell is resized to it. setMembers swaps the backing list and asks attached views to
 * redraw.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.vote.model.VoteMember;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票参与人员列表adapter
 */
public class VoteMemberAdapter extends BaseAdapter {

    private List<VoteMember> members;
    private Context context;
    private int itemSize;
    private String userId;

    public VoteMemberAdapter(Context context, ArrayList<VoteMember> lists2) {
        // Divides the screen width into five equal avatar sizes after removing two outer margins
        // and a padding on each side of five cells. For example, width 1080, margin 20 and padding
        // 8 give (1080 − 40 − 80) / 5 = 192 pixels.
        itemSize = (context.getResources()
                .getDisplayMetrics().widthPixels
                - 2 * context.getResources()
                .getDimensionPixelSize(R.dimen.group_member_margin)
                - 10 * context.getResources()
                .getDimensionPixelSize(R.dimen.group_member_padding))
                / 5;
        userId = AccountManager.getInstance().getUserId();
        this.members = lists2;
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and refreshes the attached views; a null list yields a
     * count of 0.
     */
    public void setMembers(List<VoteMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    public VoteMember getMember(int location) {
        // Returns null for a null or empty list; otherwise the index goes straight to List.get,
        // which throws when it is out of range.
        if (members != null && members.size() != 0) {
            return members.get(location);
        }
        return null;
    }

    @Override
    public Object getItem(int location) {
        return getMember(location);
    }

    @Override
    public long getItemId(int arg0) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup v) {
        // Inflates a new cell only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.vote_member_item, null);
        }
        AvatarImageView imageView = ViewHolder.findView(convertView, R.id.group_member_avatar);
        TextView name = ViewHolder.findView(convertView, R.id.group_member_name);
        // Both views are set visible on every bind, whatever state the recycled view carried.
        name.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);

        VoteMember member = members.get(position);
        // Applies the size computed in the constructor to both width and height, so the avatar is
        // square.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;
        imageView.setLayoutParams(lp);
        imageView.setAvatar(member.n, member.u);
        name.setText(member.n);
        return convertView;
    }

}
