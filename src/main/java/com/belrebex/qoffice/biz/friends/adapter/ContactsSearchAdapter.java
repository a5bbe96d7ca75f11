/*
 * Renders phone-number search results in a list with two row kinds. A null entry in the item list
 * produces a header row that shows the typed keyword split into digit groups. Every non-null
 * Contacts entry produces a row with the contact's name, a name-based avatar and the number with
 * the keyword highlighted through AppHelper. Callers replace data with setContacts and the query
 * with setKeyword, and both call notifyDataSetChanged so visible rows rebind with the current
 * keyword.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class ContactsSearchAdapter extends BaseListAdapter<Contacts> {
    private Context context;
    /**
     * Query text used for two things: highlighting the number in contact rows and, once formatted,
     * as the text of the header row.
     */
    private String keyword;

    public ContactsSearchAdapter(Context context, List<Contacts> list) {
        super(context, list);
        this.context = context;
    }

    public ContactsSearchAdapter(Context context, List<Contacts> list, String keyword) {
        super(context, list);
        this.context = context;
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setContacts(List<Contacts> contacts) {
        this.items = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows instead of failing; otherwise the count is the list size,
        // including any null header entry.
        return (items == null || items.size() == 0) ? 0 : items.size();
    }

    public Contacts getContact(int position) {
        // Returns null when the list is null or empty; otherwise it indexes the list directly.
        return (items == null || items.size() == 0) ? null : items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot marks the header row, which maps to type 1 and the friends_search_header
        // layout; contacts map to type 0 and phone_list_item.
        if (items.get(position) == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the list only offers a recycled
        // view to rows of the same kind.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Contacts contactForList = items.get(position);
        View view = convertView;
        if (view == null) {
            switch (type) {
                case 0:
                    view = View.inflate(context, R.layout.phone_list_item, null);
                    break;
                case 1:
                    view = View.inflate(context, R.layout.friends_search_header, null);
                    break;
            }
        }
        switch (type) {
            case 0:
                // normal list

                TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                TextView subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
                // Search rows have no alphabetical sections, so the section header is hidden and
                // the divider line is shown.
                view.findViewById(R.id.section_layout)
                        .setVisibility(View.GONE);
                view.findViewById(R.id.line)
                        .setVisibility(View.VISIBLE);
                AvatarImageView avatarView = (AvatarImageView) view.findViewById(R.id.img_avatar);
                avatarView.setTextSize(10);
                avatarView.setAvatar(contactForList.getName(), null);
                titleView.setText(contactForList.getName());
                AppHelper.highlightText(subTitle, contactForList.getNumber(), keyword);
                break;
            case 1:
                TextView contentView = (TextView) view.findViewById(R.id.tv_title);
                TextView headerTitle = (TextView) view.findViewById(R.id.title);
                contentView.setText(formatPhoneNumber(keyword));
                // When the header is the only entry (count 1, no matching contacts), its title is
                // hidden and only the formatted keyword remains.
                if (getCount() == 1) {
                    headerTitle.setVisibility(View.GONE);
                } else {
                    headerTitle.setVisibility(View.VISIBLE);
                }
                break;
        }

        return view;
    }

    /**
     * Splits the keyword into 3, 4 and remaining characters. For example, "13812345678" (length
     * 11) gives "138 1234 5678" and "12345" gives "123 45". Three characters or fewer are returned
     * unchanged.
     */
    private String formatPhoneNumber(String keyword) {
        String format_content = keyword;
        int len = keyword.length();
        if (len > 7) {
            format_content = keyword.substring(0, 3) + " " + keyword.substring(3, 7) + " " + keyword.substring(7, keyword.length());
        } else if (len > 3) {
            format_content = keyword.substring(0, 3) + " " + keyword.substring(3, keyword.length());
        }
        return format_content;
    }

}
