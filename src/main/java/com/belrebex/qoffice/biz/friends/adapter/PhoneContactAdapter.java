/*
 * Shows address-book matches (ContactsMatchedVo) in a sectioned list built on BaseContactsAdapter,
 * with a status view on each row. The two-argument constructor gets the FriendManager and
 * immediately loads a uid-to-PhoneContactState map for all items. getView looks up each contact's
 * state in that map to choose the label and style. It also attaches a PhoneItemClickListener that
 * reports the contact and that state to the ItemClickListener. loadPhoneStates rebuilds the map
 * and setPhoneStates replaces it, and neither calls notifyDataSetChanged.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.b.ContactItem;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactAdapter extends BaseContactsAdapter<ContactsMatchedVo> {
    private Context context;
    private FriendManager friendManager;

    /**
     * Keyed by contact uid; a contact with no entry gets a null state, which getView renders like
     * the "added" case.
     */
    private Map<String, PhoneContactState> phoneStates = new HashMap<String, PhoneContactState>();

    static class PhoneViewHolder {
        TextView titleView;
        TextView subTitleView;
        AvatarImageView avatarView;
        View sectionLayout;
        TextView sectionTextView;
        TextView statusView;
    }

    public PhoneContactAdapter(Context context) {
        super(context);
    }

    public PhoneContactAdapter(Context context, List<ContactsMatchedVo> items) {
        super(context, items);
        this.context = context;
        friendManager = ServiceManager.getInstance()
                .getFriendManager();
        loadPhoneStates();
    }

    /**
     * Replaces the whole map with a fresh query for every current item's uid; it needs
     * friendManager and a non-null items list.
     */
    public void loadPhoneStates() {
        phoneStates = friendManager.getPhonesState(collectUids(items));
    }

    private List<String> collectUids(List<ContactsMatchedVo> list) {
        List<String> uids = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            uids.add(list.get(i)
                    .getUid());
        }

        return uids;
    }

    public Map<String, PhoneContactState> getPhoneStates() {
        return phoneStates;
    }

    public void setPhoneStates(Map<String, PhoneContactState> phoneStates) {
        this.phoneStates = phoneStates;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so PhoneItemClickListener can read it when a click happens; while it is
     * null, clicks do nothing.
     */
    ItemClickListener listener;

    public interface ItemClickListener {
        public void onContactClick(ContactsMatchedVo contact, PhoneContactState state);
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
        final ContactsMatchedVo contact = (ContactsMatchedVo) getContactAt(position);
        PhoneViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new PhoneViewHolder();
            convertView = LayoutInflater.from(themeContext)
                    .inflate(R.layout.phone_list_item, null);
            mHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            mHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.img_avatar);
            mHolder.avatarView.setTextSize(10);
            mHolder.sectionLayout = convertView.findViewById(R.id.section_layout);
            mHolder.sectionTextView = (TextView) convertView.findViewById(R.id.contacts_list_item_section_tv);
            mHolder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(mHolder);
        } else {
            mHolder = (PhoneViewHolder) convertView.getTag();
        }

        // 标识
        PhoneContactState state = phoneStates.get(contact.getUid());

        // Visibility, background and text colour are reset on every bind, so recycled rows start
        // from plain text before the state branches apply styling.
        mHolder.statusView.setVisibility(View.VISIBLE);
        mHolder.statusView.setBackgroundDrawable(null);
        mHolder.statusView.setTextColor(context.getResources()
                .getColor(R.color.s_text_sub_main_color));
        ColorStateList cs = context.getResources()
                .getColorStateList(R.color.appinfo_order_selector);
        // Sended shows has_been_sent as plain text. UnInvited shows a button-styled label, using
        // the unactivated variant when the contact's type is 2. Any other state, including a
        // missing map entry, shows has_been_add as plain text.
        if (state == PhoneContactState.Sended) {
            mHolder.statusView.setText(context.getString(R.string.has_been_sent));
        } else if (state == PhoneContactState.UnInvited) {
            if (contact.getType() == 2) {
                mHolder.statusView.setText(context.getString(R.string.has_been_unsent_unactivated));
            } else {
                mHolder.statusView.setText(context.getString(R.string.has_been_unsent));
            }

            mHolder.statusView.setTextColor(cs);
            mHolder.statusView.setBackgroundResource(R.drawable.appinfo_order);
        } else {
            mHolder.statusView.setText(context.getString(R.string.has_been_add));
        }
        mHolder.statusView.setVisibility(View.VISIBLE);
        // A new listener on each bind captures the contact and the state read for this bind, so a
        // click reports what the row showed, even if phoneStates is replaced before the next
        // rebind.
        mHolder.statusView.setOnClickListener(new PhoneItemClickListener(this, contact, state));

        // Only the first contact of a section shows the header; the others hide it explicitly so
        // recycled rows don't keep a stale header.
        if (contact.getIsFirstItem()) {
            mHolder.sectionLayout.setVisibility(View.VISIBLE);
            mHolder.sectionTextView.setText(contact.getSectionIndex());
        } else {
            mHolder.sectionLayout.setVisibility(View.GONE);
        }

        mHolder.titleView.setText(contact.getName());
        mHolder.subTitleView.setText(contact.getMobile());

        // Turns an empty uid string into null, so setAvatar receives either a non-empty uid or
        // null.
        String uid = null;
        if (!TextUtils.isEmpty(contact.getUid())) {
            uid = contact.getUid();
        }
        mHolder.avatarView.setAvatar(contact.getName(), uid);

        return convertView;
    }

}
