/*
 * Lists recent mail contacts from contact search results, showing each one's personal name and
 * address with the current keyword highlighted. setContacts swaps the list and keyword and
 * redraws. getView binds each row and attaches a RecentContactClickListener, which hands the
 * tapped result to the ContactClickListener given at construction.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.util.List;

public class RecentContactAdapter extends BaseAdapter implements Filterable {

    /**
     * Read by RecentContactClickListener on each tap.
     */
    ContactClickListener listener;


    public interface ContactClickListener {

        void onClick(ContactSearchResult item);
    }


    List<ContactSearchResult> contacts;

    private LayoutInflater inflater;

    private String keyword;

    @Override
    public Object getItem(int wei) {
        return getContact(wei);
    }



    public RecentContactAdapter(Context cxt, List<ContactSearchResult> contacts, String keyword, ContactClickListener listener) {
        this.inflater = LayoutInflater.from(cxt);
        this.contacts = contacts;
        this.keyword = keyword;
        this.listener = listener;
    }

    public void setContacts(List<ContactSearchResult> contacts, String keyword) {
        this.contacts = contacts;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past its
     * end; getItem goes through here.
     */
    public ContactSearchResult getContact(int position) {
        return contacts != null && contacts.size() > position ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(
                    R.layout.recent_mail_contact_item_list, null);
        } else {
            view = convertView;
        }
        TextView time_tv = (TextView) ViewHolder.get(
                view, R.id.item_personal);
        TextView content_tv = (TextView) ViewHolder.get(
                view, R.id.item_address);

        View titleDivider = ViewHolder.get(view, R.id.title_divider);

        // time holds the personal name and content holds the address. Each is highlighted when
        // present and set to empty otherwise, which clears text left on a recycled row.
        String content = contacts.get(position).recentMailContact.getAddress();
        String time = contacts.get(position).recentMailContact.getPersonal();
        if (!TextUtils.isEmpty(time)) {
            AppHelper.highlightText(time_tv, time, keyword);
        } else {
            time_tv.setText("");
        }


        if (!TextUtils.isEmpty(content)) {
            AppHelper.highlightText(content_tv, content, keyword);
        } else {
            content_tv.setText("");
        }

        // Only the first row shows the title divider; both cases are set because views are
        // recycled.
        if (position == 0) {
            titleDivider.setVisibility(View.VISIBLE);
        } else {
            titleDivider.setVisibility(View.GONE);
        }

        // The listener captures the position, not the contact, so it reads whichever list is
        // stored at the time of the tap.
        view.setOnClickListener(new RecentContactClickListener(this, position));

        return view;
    }



    /**
     * Returns a new ContactFilter on each call, and that filter changes nothing.
     */
    @Override
    public Filter getFilter() {
        return new ContactFilter(this);
    }
}
