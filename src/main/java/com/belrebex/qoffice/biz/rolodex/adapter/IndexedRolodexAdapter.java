/*
 * Groups rolodex cards into sections keyed by the initial that CardUtils.getInitial returns for
 * each name. It serves them to a ListView in section order, with section headers, a SectionIndexer
 * for fast scrolling and a pinned header. buildSections runs from the constructor and from setData
 * and fills four matching structures. getItem, getView, getHeaderState and configurePinnedHeader
 * all read those structures through getSectionForPosition and getPositionForSection. Rows
 * therefore follow the sorted section titles rather than the input order, while items keep their
 * input order inside a section. Any change to the backing list must go through setData so the
 * sections are rebuilt before the list redraws.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.qoffice.biz.rolodex.util.PinyinCache;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexedRolodexAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
    private List<RolodexInfo> infos;
    private Context context;
    /**
     * A key counts as a letter section when its first character is in the class [a-z,A-Z]; every
     * other key, including the "#" fallback, goes to the "#" section.
     */
    private static final String LETTER_REGEX = "^[a-z,A-Z].*$";
    /**
     * Distinct section keys, sorted in String order after each build; an index into this list is
     * the section number used everywhere else.
     */
    private List<String> sectionTitles = new ArrayList<String>();
    /**
     * Maps each section key to its cards, in the order they appeared in the input list.
     */
    private Map<String, List<RolodexInfo>> sectionItems = new HashMap<String, List<RolodexInfo>>();
    /**
     * Flat position of each section's first row, kept in step with sectionTitles. The values
     * strictly increase because no section is empty, and the binary search in
     * getSectionForPosition relies on that.
     */
    private List<Integer> sectionPositions = new ArrayList<Integer>();
    private Map<String, Integer> sectionPositionMap = new HashMap<String, Integer>();
    private PinyinCache pinyinCache = PinyinCache.getInstance();

    /**
     * Returns the live map itself, so its contents change on the next rebuild.
     */
    public Map<String, Integer> getSectionPositionMap() {
        return sectionPositionMap;
    }

    public List<String> getSectionTitles() {
        return sectionTitles;
    }

    public IndexedRolodexAdapter(Context context, List<RolodexInfo> rolodexInfos) {
        infos = rolodexInfos;
        this.context = context;
        buildSections();
    }

    /**
     * Clears all section state, files every card under its key, then sorts the titles and assigns
     * start positions as a running sum of section sizes. Example: initials B, A, B plus one name
     * whose initial is not a letter give titles #, A, B ('#' sorts before letters), with sizes 1,
     * 1, 2 and start positions 0, 1, 2.
     */
    public void buildSections() {
        int spos = 0;
        sectionPositionMap.clear();
        sectionItems.clear();
        sectionTitles.clear();
        sectionPositions.clear();
        for (RolodexInfo info : infos) {
            String key = info.getName();
            String pyKey = "#";
            try {
                // If getInitial throws, the key stays "#" and the card lands in the non-letter
                // section.
                pyKey = CardUtils.getInitial(key);
            } catch (Exception e) {
                // falls back to "#"
            }
            if (pyKey.matches(LETTER_REGEX)) {
                if (sectionTitles.contains(pyKey)) {
                    sectionItems.get(pyKey).add(info);
                } else {
                    sectionTitles.add(pyKey);
                    List<RolodexInfo> l = new ArrayList<RolodexInfo>();
                    l.add(info);
                    sectionItems.put(pyKey, l);
                }
            } else {
                if (sectionTitles.contains("#")) {
                    sectionItems.get("#").add(info);
                } else {
                    sectionTitles.add("#");
                    List<RolodexInfo> l = new ArrayList<RolodexInfo>();
                    l.add(info);
                    sectionItems.put("#", l);
                }
            }
        }
        Collections.sort(sectionTitles);
        for (int i = 0; i < sectionTitles.size(); i++) {
            sectionPositionMap.put(sectionTitles.get(i), spos);
            sectionPositions.add(spos);
            spos += sectionItems.get(sectionTitles.get(i)).size();
        }
    }

    /**
     * Replaces sectionPositions with the indexes where the first ten characters of a card's
     * creation date differ from the previous card's; dates D1, D1, D2 give 0 and 2. Every creation
     * date needs at least ten characters, or substring throws.
     */
    public void buildGroupPositions() {
        sectionPositions.clear();
        String lastChar = "";
        for (int i = 0; i < infos.size(); ++i) {
            String date = infos.get(i).getCreateDate().substring(0, 10);
            if (!lastChar.equals(date)) {
                sectionPositions.add(i);
                lastChar = date;
            }
        }
    }

    /**
     * Rebuilds the sections before notifying, so the redraw never reads positions computed for the
     * old list.
     */
    public void setData(List<RolodexInfo> rolodexInfos) {
        infos = rolodexInfos;
        buildSections();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    /**
     * Maps a flat position to its section, then to an offset inside that section's list: with
     * starts 0, 1, 2, position 3 is section 2, offset 1. Any failure is logged together with the
     * section state, and null is returned.
     */
    @Override
    public Object getItem(int position) {
        try {
            int section = getSectionForPosition(position);
            return sectionItems.get(sectionTitles.get(section)).get(position - getPositionForSection(section));
        } catch (Exception e) {
            getSectionForPosition(position);
            com.lidroid.xutils.util.LogUtils.e("getItem:" + position + ",section:" + getSectionForPosition(position) + ",mMap:" + sectionItems + ",mSections:" + sectionTitles);
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.card_list_item,
                    null);
        }

        RolodexInfo info = (RolodexInfo) getItem(position);
        if (info != null) {
            TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
            name.setText(info.getName());
            TextView org = (TextView) ViewHolder.get(convertView, R.id.org);
            org.setText(info.getOrg());
            AvatarImageView avatar = (AvatarImageView) ViewHolder.get(convertView, R.id.list_item_image);
            avatar.setAvatar(info.getName(), info.getHeadAddress());

            int section = getSectionForPosition(position);
            TextView title = (TextView) ViewHolder.get(convertView, R.id.group_title);
            // Only the first row of a section shows the group title, derived the same way as in
            // buildSections so it matches the section key. Other rows hide it so a recycled view
            // does not keep a stale header.
            if (getPositionForSection(section) == position) {
                title.setVisibility(View.VISIBLE);
                String key = info.getName();
                String pyKey = "#";
                try {
                    pyKey = CardUtils.getInitial(key);
                } catch (Exception e) {
                    // falls back to "#"
                }
                if (pyKey.matches(LETTER_REGEX)) {
                    title.setText(pyKey);
                } else
                    title.setText("#");
            } else {
                title.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Passes the first visible position on so the pinned header can follow the scroll; any
        // exception from the update is swallowed.
        if (view instanceof PinnedHeaderListView) {
            try {
                ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
            } catch (Exception e) {
                // header update failures are ignored
            }
        }
    }

    /**
     * States returned by getHeaderState: NONE for positions outside the list, HEADER for a
     * section's last row, and ITEM otherwise.
     */
    public static final int ITEM_TYPE_NONE = 0;
    public static final int ITEM_TYPE_ITEM = 1;
    public static final int ITEM_TYPE_HEADER = 2;

    @Override
    public int getHeaderState(int position) {
        int state = ITEM_TYPE_NONE;
        if (position >= 0 && position < getCount()) {
            // Past the last section the next start is -1, so rows of the last section always
            // report ITEM. With starts 0, 1, 2, position 1 is HEADER because the next section
            // begins at 2.
            int nextHeaderPosition = getPositionForSection(getSectionForPosition(position) + 1);
            if (nextHeaderPosition != -1 && position == nextHeaderPosition - 1) {
                state = ITEM_TYPE_HEADER;
            } else {
                state = ITEM_TYPE_ITEM;
            }
        }
        return state;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The pinned header shows the section key of the row at position, recomputed from the name
        // with the same "#" fallback.
        String key = ((RolodexInfo) getItem(position)).getName();

        pinyinCache.prefetch(key);
        String pyKey = "#";
        try {
            pyKey = CardUtils.getInitial(key);
        } catch (Exception e) {
            // falls back to "#"
        }
        String item = pyKey.matches(LETTER_REGEX) ? pyKey : "#";
        TextView title = (TextView) header.findViewById(R.id.group_title);
        title.setText(item);
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Any section outside the built range gives -1, which getHeaderState reads as "no next
        // section".
        if (section < 0 || section >= sectionPositions.size()) {
            return -1;
        }
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Binary search over the section starts. An exact hit is that section; otherwise the
        // insertion point minus one is the section containing the position. Position 3 with starts
        // 0, 1, 2 searches to -4, and -(-4) - 2 = 2. Positions outside the list give -1.
        int index = -1;
        if (position >= 0 && position < getCount()) {
            index = Arrays.binarySearch(sectionPositions.toArray(), position);
            if (index < 0) {
                index = -index - 2;
            }
        }
        return index;
    }
}
