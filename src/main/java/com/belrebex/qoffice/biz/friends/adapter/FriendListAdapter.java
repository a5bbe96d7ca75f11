/*
 * Binds Friend entries into the shared phone_list_item row of a sectioned contact list built on
 * BaseContactsAdapter. getView reads each friend through getContactAt and reuses rows through a
 * FriendViewHolder kept as the view tag. It shows the section header only on friends flagged as
 * the first of their section and toggles the mobile subtitle with subTitleVisible. The base
 * class's two bind hooks are left empty because getView does all the binding. setFriends and
 * removeFriend change the items list without calling notifyDataSetChanged, so the list redraws
 * only when something else triggers it.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseContactsAdapter<Friend> {
    private Context mContext;
    private boolean selectable;
    private List<Friend> candidates;
    /**
     * Starts as true, so the mobile number shows unless setSubTitleVisible(false) is called before
     * rows are bound.
     */
    private boolean subTitleVisible = true;

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById lookups; it is
     * created once for each inflated view and stored as that view's tag.
     */
    static class FriendViewHolder {
        TextView titleView;
        TextView subTitleView;
        AvatarImageView avatarView;
        View sectionLayout;
        TextView sectionTextView;
        CheckBox checkBox;
    }

    public FriendListAdapter(Context context) {
        super(context);
    }

    public FriendListAdapter(Context context, List<Friend> items) {
        super(context, items);
        this.mContext = context;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCandidates(List<Friend> candidates) {
        this.candidates = candidates;
    }

    public void setFriends(List<Friend> friends) {
        this.items = friends;
    }

    /**
     * Removes only the first friend whose uid equals the given one, and returns the same, now
     * shorter, list. The comparison uses TextUtils.equals, so a null uid matches a friend with a
     * null uid. If nothing matches, the list is returned unchanged, and a null list yields a new
     * empty list. The loop returns right after the removal, so the shifting indexes never matter.
     */
    public List<Friend> removeFriend(String uid) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Friend friend = items.get(i);
                if (TextUtils.equals(uid, friend.getUid())) {
                    items.remove(friend);
                    return items;
                }
            }
        } else {
            return new ArrayList<>();
        }
        return items;
    }

    public void setSubTitleVisible(boolean subTitleVisible) {
        this.subTitleVisible = subTitleVisible;
    }

    @Override
    protected void bindSectionHeader(ContactItem item, View view, int position) {
        // no need, handled by adapter

    }

    @Override
    protected void bindItem(ContactItem item, View view, int position) {
        //no need, handled by adapter
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Friend friend = (Friend) getContactAt(position);
        FriendViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new FriendViewHolder();
            // Inflates with the base class's themeContext, so the row takes that context's theme.
            convertView = LayoutInflater.from(themeContext)
                    .inflate(R.layout.phone_list_item, null);
            mHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            mHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.img_avatar);
            mHolder.avatarView.setTextSize(10);
            mHolder.sectionLayout = convertView.findViewById(R.id.section_layout);
            mHolder.sectionTextView = (TextView) convertView.findViewById(R.id.contacts_list_item_section_tv);
            mHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(mHolder);
        } else {
            mHolder = (FriendViewHolder) convertView.getTag();
        }

        // Both branches set visibility explicitly, so a recycled row that once showed a section
        // header doesn't keep it for a friend in the middle of a section.
        if (friend.getIsFirstItem()) {
            mHolder.sectionLayout.setVisibility(View.VISIBLE);
            mHolder.sectionTextView.setText(friend.getSectionIndex());
        } else {
            mHolder.sectionLayout.setVisibility(View.GONE);
        }

        if (subTitleVisible) {
            mHolder.subTitleView.setVisibility(View.VISIBLE);
        } else {
            mHolder.subTitleView.setVisibility(View.GONE);
        }

        mHolder.titleView.setText(friend.getName());
        mHolder.subTitleView.setText(friend.getMobile());

        // Turns an empty uid string into null, so setAvatar receives either a non-empty uid or
        // null.
        String uid = null;
        if (!TextUtils.isEmpty(friend.getUid())) {
            uid = friend.getUid();
        }
        mHolder.avatarView.setAvatar(friend.getName(), uid);

        return convertView;
    }

    /**
     * Colours only the first occurrence of filter inside name. For example, name "Annabel" with
     * filter "nab" gives pos 2 and a span over 2..5. If filter isn't found, the plain name is set.
     */
    private void highlightText(TextView titleView, String name, String filter) {
        int pos = name.indexOf(filter);

        if (pos < 0) {
            titleView.setText(name);
            return;
        }
        int len = filter.length();
        int color = themeContext.getResources()
                .getColor(R.color.highlighted_text_material_dark);
        SpannableString spanStr = new SpannableString(name);

        spanStr.setSpan(new ForegroundColorSpan(color), pos, pos + len, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleView.setText(spanStr);
    }

}
