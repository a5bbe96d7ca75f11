/*
 * Lists the given addresses first, then one row per entry in PROVIDERS, all as padded text rows. A
 * tap on an address row reports the address as a custom mail. A tap on any provider row,
 * other_mail included, reports that row's localized label. A null address list becomes an empty
 * one, so the provider rows always appear.
 */
package com.belrebex.mail.activity.setup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices for a new mail account: the user's own organisation addresses not added yet, then the
 * supported providers (QQ, 163, 126, 139, Outlook) and any other mail.
 */
public class SupportMailListAdapter extends BaseAdapter {

    public interface MailTypeSelectListener {
        void onSupportMailSelected(String mailProvider);

        void onCustomMailSelected(String emailAddress);
    }

    /**
     * The order here is the order on screen, after the address rows.
     */
    private static final int[] PROVIDERS = {R.string.mail_qq, R.string.mail_163, R.string.mail_126,
            R.string.mail_139, R.string.mail_outlook, R.string.other_mail};

    private final Context context;
    private final MailTypeSelectListener listener;
    private List<String> emails;

    public SupportMailListAdapter(Context context, MailTypeSelectListener listener, List<String> emails) {
        this.context = context;
        this.listener = listener;
        this.emails = emails == null ? new ArrayList<String>() : emails;
    }

    public void setData(List<String> emails) {
        this.emails = emails == null ? new ArrayList<String>() : emails;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emails.size() + PROVIDERS.length;
    }

    @Override
    public Object getItem(int position) {
        // With 2 addresses, position 1 is the second address and position 2 maps to PROVIDERS[0].
        return position < emails.size() ? emails.get(position)
                : context.getString(PROVIDERS[position - emails.size()]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 16 density-independent pixels to pixels: on a screen of density 2 that is 32.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        final String item = (String) getItem(position);
        view.setText(item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is made from the position and the list as they are at tap time.
                if (position < emails.size()) {
                    listener.onCustomMailSelected(item);
                } else {
                    listener.onSupportMailSelected(item);
                }
            }
        });
        return view;
    }
}
