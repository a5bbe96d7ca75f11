/*
 * Backs a selectable card list split into sections by the initial of each card's name. Items may
 * be plain RolodexInfo cards or ContactSearchResult search hits whose sort key wraps a card.
 * buildSections groups the raw items, and getItem, getView, getHeaderState and
 * configurePinnedHeader map flat positions through the section starts, so rows appear in sorted
 * section order. Selection state lives in the RolodexSelectFragment.SelectionListener: each bound
 * row gets an ItemClickListener that reports clicks to it and refreshes the list, and checkboxes
 * read isSelected back from it. Search hits are drawn with the current keyword highlighted; plain
 * cards are drawn as stored.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.biz.rolodex.RolodexSelectFragment;
import com.belrebex.qoffice.biz.rolodex.model.RolodexSortKey;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.qoffice.biz.rolodex.util.PinyinCache;
import com.belrebex.qoffice.biz.rolodex.widget.PinnedHeaderListView;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectIndexedRolodexAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * Raw list that may mix RolodexInfo and ContactSearchResult items; its size is the row count.
     */
    private List infos;
    private Context context;
    /**
     * A key is a letter section when its first character is in the class [a-z,A-Z]; anything else
     * goes to "#".
     */
    private static final String LETTER_REGEX = "^[a-z,A-Z].*$";
    private List<String> sectionTitles = new ArrayList<String>();
    /**
     * Maps each section key to the raw items rather than the unwrapped cards, in input order, so
     * getItem returns the same type the caller supplied.
     */
    private Map<String, List> sectionItems = new HashMap<String, List>();
    /**
     * First flat position of each section, kept in step with sectionTitles and increasing, as the
     * binary search in getSectionForPosition requires.
     */
    private List<Integer> sectionPositions = new ArrayList<Integer>();
    private Map<String, Integer> sectionPositionMap = new HashMap<String, Integer>();
    private PinyinCache pinyinCache = PinyinCache.getInstance();
    /**
     * Text highlighted in search-hit rows. Only setDataWithKeyword sets it, and later setData
     * calls keep the last value.
     */
    private String keyword = "";
    private boolean hideCheckBox = false;

    public Map<String, Integer> getSectionPositionMap() {
        return sectionPositionMap;
    }

    public List<String> getSectionTitles() {
        return sectionTitles;
    }

    /**
     * Package-private so ItemClickListener can reach it; it also answers isSelected for every
     * bound row.
     */
    RolodexSelectFragment.SelectionListener listener;

    public SelectIndexedRolodexAdapter(Context context, List<RolodexInfo> rolodexInfos, RolodexSelectFragment.SelectionListener listener, boolean hideCheckBox) {
        infos = rolodexInfos;
        this.context = context;
        this.hideCheckBox = hideCheckBox;
        this.listener = listener;
        buildSections();
    }

    /**
     * Clears the section state, unwraps each item to its card to compute the key, and files the
     * raw item under that key. It then sorts the titles and assigns starts as a running sum of
     * section sizes. An element that is neither a RolodexInfo nor a ContactSearchResult ends the
     * build at once, skipping the sort and leaving no section starts.
     */
    public void buildSections() {
        int spos = 0;
        sectionPositionMap.clear();
        sectionItems.clear();
        sectionTitles.clear();
        sectionPositions.clear();
        for (Object so : infos) {
            RolodexInfo info = null;
            if (so instanceof RolodexInfo) {
                info = (RolodexInfo) so;
            } else if (so instanceof ContactSearchResult) {
                info = ((ContactSearchResult) so).sortKey.getInfo();
            } else {
                return;
            }
            String key = info.getName();
            String pyKey = "#";
            try {
                // If getInitial throws, the key stays "#" and the item goes to the non-letter
                // section.
                pyKey = CardUtils.getInitial(key);
            } catch (Exception e) {
                // falls back to "#"
            }
            if (pyKey.matches(LETTER_REGEX)) {
                if (sectionTitles.contains(pyKey)) {
                    sectionItems.get(pyKey).add(so);
                } else {
                    sectionTitles.add(pyKey);
                    List l = new ArrayList();
                    l.add(so);
                    sectionItems.put(pyKey, l);
                }
            } else {
                if (sectionTitles.contains("#")) {
                    sectionItems.get("#").add(so);
                } else {
                    sectionTitles.add("#");
                    List l = new ArrayList();
                    l.add(so);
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

    public void setData(List dataList) {
        infos = dataList;
        buildSections();
        notifyDataSetChanged();
    }

    /**
     * Stores the keyword before rebuilding and notifying, so the redraw highlights the new text.
     */
    public void setDataWithKeyword(List dataList, String keyword) {
        infos = dataList;
        this.keyword = keyword;
        buildSections();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    /**
     * Maps a flat position to its section, then to an offset inside that section's list: with
     * starts 0, 2, position 3 is section 1, offset 1. Failures are logged with the section state
     * and return null, which getView and configurePinnedHeader skip.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.card_list_select_item,
                    null);
        }

        // Unwraps the row: a search hit also supplies its sort key for highlighted text, while a
        // plain card leaves titleView null. An unknown type or a missing card returns the view
        // unbound.
        Object so = getItem(position);
        RolodexInfo info = null;
        RolodexSortKey titleView = null;
        if (so != null) {
            if (so instanceof RolodexInfo) {
                info = (RolodexInfo) so;
            } else if (so instanceof ContactSearchResult) {
                info = ((ContactSearchResult) so).sortKey.getInfo();
                titleView = ((ContactSearchResult) so).sortKey;
            } else {
                return convertView;
            }
            if (info == null) {
                return convertView;
            }
            //设置点击
            View itemContainer = ViewHolder.get(convertView, R.id.item);
            // A fresh listener on every bind ties the row to the card it now shows, since a
            // recycled view may have shown a different card before.
            itemContainer.setOnClickListener(new ItemClickListener(this, info));

            //获取选择框,是否需要隐藏
            CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.select_check_box);
            if (hideCheckBox) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // The checked state is read from the selection listener on each bind, so it follows
            // clicks once notifyDataSetChanged redraws.
            checkBox.setChecked(listener.isSelected(info.getCardId()));

            TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
            TextView tvNumberOrJob = (TextView) ViewHolder.get(convertView, R.id.tv_number_or_job);
            TextView org = (TextView) ViewHolder.get(convertView, R.id.org);
            // Plain cards show name and org and hide the third line. Search hits highlight the
            // keyword in name and org, and in the third line, which shows the address when
            // isUseOrgFirst is true and the title otherwise.
            if (titleView == null) {
                name.setText(info.getName());
                org.setText(info.getOrg());
                tvNumberOrJob.setVisibility(View.GONE);
            } else {
                tvNumberOrJob.setVisibility(View.VISIBLE);
                AppHelper.highlightText(name, titleView.getName(), keyword);
                AppHelper.highlightText(org, titleView.getOrg(), keyword);
                if (titleView.isUseOrgFirst()) {
                    AppHelper.highlightText(tvNumberOrJob, titleView.getAddress(), keyword);
                } else {
                    AppHelper.highlightText(tvNumberOrJob, titleView.getTitle(), keyword);
                }
            }
            AvatarImageView avatar = (AvatarImageView) ViewHolder.get(convertView, R.id.list_item_image);
            avatar.setAvatar(info.getName(), info.getHeadAddress());

            int section = getSectionForPosition(position);
            TextView title = (TextView) ViewHolder.get(convertView, R.id.group_title);
            // Only a section's first row shows the title, computed like the section key so it
            // matches the grouping.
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

    public static final int ITEM_TYPE_NONE = 0;
    public static final int ITEM_TYPE_ITEM = 1;
    public static final int ITEM_TYPE_HEADER = 2;

    @Override
    public int getHeaderState(int position) {
        int state = ITEM_TYPE_NONE;
        if (position >= 0 && position < getCount()) {
            // HEADER marks a section's last row, the one just before the next start. The last
            // section has no next start (-1), so its rows report ITEM.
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
        // Sets the header to the section key of the row at position; a row that does not resolve
        // to a card leaves the header text as it was.
        Object so = getItem(position);
        RolodexInfo info = null;
        if (so != null) {
            if (so instanceof RolodexInfo) {
                info = (RolodexInfo) so;
            } else if (so instanceof ContactSearchResult) {
                info = ((ContactSearchResult) so).sortKey.getInfo();
            }
            if (info != null) {
                String key = info.getName();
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
        }
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section gives -1, which getHeaderState reads as "no next section".
        if (section < 0 || section >= sectionPositions.size()) {
            return -1;
        }
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // An exact hit on a start is that section; otherwise -(insertion point) - 1 becomes
        // insertion point - 1, the section containing the position. Starts 0, 2 and position 3
        // search to -3, which becomes 1. Positions outside the list give -1.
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
