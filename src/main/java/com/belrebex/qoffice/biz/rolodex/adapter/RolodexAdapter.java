/*
 * Shows rolodex cards in their given order, grouped by the first ten characters of each card's
 * creation date. Each group's first row carries a date title, and a pinned header serves a
 * PinnedHeaderListView. updateGroups runs from the constructor and from setData and records where
 * each group starts. getView, getHeaderState and configurePinnedHeader find a row's group through
 * getGroupIndex and getGroupStart. A group is a run of equal consecutive dates, so the input must
 * already be ordered by date for each date to form a single group.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RolodexAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    private List<RolodexInfo> infos;
    private Context context;

    // positions at which a new creation-date group begins
    private List<Integer> groupStarts = new ArrayList<Integer>();

    public RolodexAdapter(Context context, List<RolodexInfo> rolodexInfos) {
        infos = rolodexInfos;
        this.context = context;
        updateGroups();
    }

    /**
     * Adds each index whose date prefix differs from the previous card's, so dates D1, D1, D2, D1
     * give starts 0, 2, 3. Every creation date needs at least ten characters.
     */
    public void updateGroups() {
        groupStarts.clear();
        String lastChar = "";
        for (int i = 0; i < infos.size(); ++i) {
            String date = infos.get(i).getCreateDate().substring(0, 10);
            if (!lastChar.equals(date)) {
                groupStarts.add(i);
                lastChar = date;
            }
        }
    }

    /**
     * Rebuilds the group starts before notifying, so views never see positions from the old list.
     */
    public void setData(List<RolodexInfo> rolodexInfos) {
        infos = rolodexInfos;
        updateGroups();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    /**
     * Every row reports id 0, so ids do not distinguish cards here.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_list_item, null);
        }
        RolodexInfo info = infos.get(position);

        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
        name.setText(info.getName());
        TextView org = (TextView) ViewHolder.get(convertView, R.id.org);
        org.setText(info.getOrg());
        AvatarImageView avatar = (AvatarImageView) ViewHolder.get(convertView, R.id.list_item_image);
        avatar.setAvatar(info.getName(), info.getHeadAddress());

        int section = getGroupIndex(position);
        TextView title = (TextView) ViewHolder.get(convertView, R.id.group_title);
        // The title shows only on a group's first row; hiding it elsewhere matters because rows
        // are recycled.
        if (getGroupStart(section) == position) {
            title.setVisibility(View.VISIBLE);
            title.setText(info.getCreateDate().substring(0, 10));
        } else {
            title.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Lets the pinned header follow the first visible row; exceptions from the update are
        // swallowed.
        if (view instanceof PinnedHeaderListView) {
            try {
                ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
            } catch (Exception e) {
                // header update failures are ignored
            }
        }
    }

    /**
     * Binary search on the group starts: a miss returns -(insertion point) - 1, so -index - 2 is
     * the group just before the insertion point. Starts 0, 2, 3 and position 1 search to -2, which
     * becomes group 0. Positions outside the list give -1.
     */
    public int getGroupIndex(int position) {
        int index = -1;
        if (position >= 0 && position < getCount()) {
            index = Arrays.binarySearch(groupStarts.toArray(), position);
            if (index < 0) {
                index = -index - 2;
            }
        }
        return index;
    }

    public static final int ITEM_TYPE_NONE = 0;
    public static final int ITEM_TYPE_ITEM = 1;
    public static final int ITEM_TYPE_HEADER = 2;

    /**
     * HEADER marks the last row of a group, the one just above the next group's start. The last
     * group has no next start (-1), so its rows report ITEM, and positions outside the list report
     * NONE.
     */
    @Override
    public int getHeaderState(int position) {
        int state = ITEM_TYPE_NONE;
        if (position >= 0 && position < getCount()) {
            int nextHeaderPosition = getGroupStart(getGroupIndex(position) + 1);
            if (nextHeaderPosition != -1 && position == nextHeaderPosition - 1) {
                state = ITEM_TYPE_HEADER;
            } else {
                state = ITEM_TYPE_ITEM;
            }
        }
        return state;
    }

    public int getGroupStart(int groupIndex) {
        // Any index outside the recorded groups gives -1.
        if (groupIndex < 0 || groupIndex >= groupStarts.size()) {
            return -1;
        }
        return groupStarts.get(groupIndex);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The pinned header shows the ten-character date prefix of the row at position.
        String item = infos.get(position).getCreateDate().substring(0, 10);
        TextView title = (TextView) header.findViewById(R.id.group_title);
        title.setText(item);
    }
}
