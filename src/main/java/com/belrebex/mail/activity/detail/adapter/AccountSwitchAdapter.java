/*
 * Lists accounts by email address so the user can pick which account to switch to, marking the
 * current one. The constructor and setAccounts both store the list and the current address, and
 * getView reads them for each row. setAccounts is the way to show a change, because it also
 * triggers a redraw.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.mail.Account;
import com.belrebex.uban.R;

import java.util.List;

public class AccountSwitchAdapter extends BaseAdapter {


    private List<Account> accounts;

    private LayoutInflater inflater;

    private String currentEmail;


    public AccountSwitchAdapter(Context context, List<Account> accounts, String currentEmail) {
        inflater = LayoutInflater.from(context);
        this.accounts = accounts;
        this.currentEmail = currentEmail;
    }

    public void setAccounts(List<Account> accounts, String currentEmail) {
        this.accounts = accounts;
        this.currentEmail = currentEmail;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    /**
     * Always returns null, and getItemId always returns 0, so a list click gets no account from
     * the adapter itself; the position indexes the stored list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            v = inflater.inflate(R.layout.switch_account_item_list, null);
        } else {
            v = convertView;
        }
        TextView time_tv = (TextView) ViewHolder.get(v, R.id.item);
        String content = accounts.get(position).getEmail();

        time_tv.setText(content);

        // Both colors are set because a recycled row keeps its last color; a null currentEmail
        // simply never matches.
        if (content.equals(currentEmail)) {
            time_tv.setTextColor(Color.RED);
        } else {
            time_tv.setTextColor(Color.BLACK);
        }
        return v;
    }


}
