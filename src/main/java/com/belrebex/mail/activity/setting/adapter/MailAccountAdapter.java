/*
 * Builds the mail settings list: one row per account, followed by a single footer row with
 * add-account, signature, bind and update-frequency entries. getCount adds one to the account
 * count, so the footer is always there, even with no accounts. Each tap target gets a ClickHandler
 * that carries an action code, and onClick forwards that code to the matching
 * OnAccountActionListener method. With no listener set, taps do nothing.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.mail.Account;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.manager.MailSettingsStore;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 邮箱列表adapter
 */
public class MailAccountAdapter extends CommonAdapter<Account> {

    /**
     * Callbacks the hosting screen implements to react to taps on account rows and footer entries.
     */
    public interface OnAccountActionListener {

        /**
         * 新增账户
         */
        void onAddAccount();

        /**
         * 选中某个账户
         *
         * @param account
         */
        void onAccountClick(Account account);


        /**
         * 签名
         */
        void onSignatureClick();

        /**
         * 绑定
         */
        void onBindClick();


        /**
         * 更新设置
         */
        void onUpdateSettingClick();


    }

    protected Context context;
    private LayoutInflater inflater;
    private OnAccountActionListener listener;
    /**
     * Labels for the update frequencies, read once here; the footer picks one using the stored
     * frequency value.
     */
    private String[] updateTimeOptions;



    public MailAccountAdapter(Context context, OnAccountActionListener listener, List<Account> list) {
        super(context, list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Sets items to the caller's list directly, so getCount and getView read that list.
        items = list;
        this.listener = listener;
        updateTimeOptions = context.getResources().getStringArray(R.array.updata_time_select);


    }

    @Override
    public int getCount() {
        // Example: two accounts give a count of 3, with positions 0 and 1 for accounts and 2 for
        // the footer; a null list gives 1, the footer alone.
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled footer view lacks item_layout, so a fresh account-row view is inflated
        // instead of reusing it.
        if (view == null || view.findViewById(R.id.item_layout) == null) {
            view = View.inflate(context, R.layout.mail_add_item, null);
        }
        LinearLayout topLayout = ViewHolder.get(view, R.id.top_layout);
        LinearLayout itemLayout = ViewHolder.get(view, R.id.item_layout);
        ImageView icon = ViewHolder.get(view, R.id.app_icon);
        TextView name = ViewHolder.get(view, R.id.name);
        // The footer always inflates its own layout and drops the view looked up above.
        if (position == getCount() - 1) {
            view = View.inflate(context, R.layout.mail_setting_item_foot, null);
            View addLayout = ViewHolder.get(view, R.id.add_layout);
            addLayout.setOnClickListener(new ClickHandler("add", ClickHandler.ACTION_ADD, null));
            TextView updateText = ViewHolder.get(view, R.id.tv_updata_setting);
            // The stored frequency is used as a position in the labels array, so it must lie
            // within the array's bounds.
            updateText.setText(updateTimeOptions[MailSettingsStore.getUpdateFrequency()]);
            View footLayout = ViewHolder.get(view, R.id.foot_layout);
            View signatureLayout = ViewHolder.get(view, R.id.signature_layout);

            View bindLayout = ViewHolder.get(view, R.id.bind_layout);
            View footTopLayout = ViewHolder.get(view, R.id.foot_top_layout);
            View updateSettingLayout = ViewHolder.get(view, R.id.updata_setting_layout);
            // A count of 1 means there are no accounts, so the signature entry is hidden.
            if (getCount() == 1) {
                signatureLayout.setVisibility(View.GONE);
            } else {
                signatureLayout.setVisibility(View.VISIBLE);
            }
            // With no accounts the top part of the footer shows and the rest is hidden; otherwise
            // it is the reverse.
            if (items == null || items.size() == 0) {
                footTopLayout.setVisibility(View.VISIBLE);
                footLayout.setVisibility(View.GONE);
            } else {
                footTopLayout.setVisibility(View.GONE);
                footLayout.setVisibility(View.VISIBLE);
            }

            signatureLayout.setOnClickListener(new ClickHandler("signature_layout", ClickHandler.ACTION_SIGNATURE, null));
            bindLayout.setOnClickListener(new ClickHandler("bind_layout", ClickHandler.ACTION_BIND, null));
            updateSettingLayout.setOnClickListener(new ClickHandler("updata_layout", ClickHandler.ACTION_UPDATE, null));
        } else {
            // Account rows take positions 0 to items.size() - 1, so this index is in range here.
            final String email = items.get(position).getEmail();
            itemLayout.setOnClickListener(new ClickHandler(email, ClickHandler.ACTION_ACCOUNT, items.get(position)));
            // The last account row, just above the footer, hides its divider.
            if (position == getCount() - 2) {
                View line = ViewHolder.get(view, R.id.line);
                line.setVisibility(View.GONE);
            }
            name.setText(email);
            icon.setImageResource(MailUtils.getMailProviderIcon(email));
            // Only the first account row shows the top header section.
            if (items != null && items.size() > 0 && position == 0) {
                topLayout.setVisibility(View.VISIBLE);
            } else {
                topLayout.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Binds one tapped view to one action; the account is set only for ACTION_ACCOUNT rows and is
     * null for the others.
     */
    class ClickHandler implements View.OnClickListener {

        public static final int ACTION_ADD = 1;
        public static final int ACTION_SIGNATURE = 2;
        public static final int ACTION_ACCOUNT = 3;
        public static final int ACTION_BIND = 4;
        public static final int ACTION_UPDATE = 5;

        private String email;
        private int action;
        private Account account;

        ClickHandler(String email, int action, Account account) {
            this.email = email;
            this.action = action;
            this.account = account;

        }

        @Override
        public void onClick(View v) {
            // An action code with no matching case passes through the switch without a callback.
            if (listener != null) {
                switch (action) {
                    case ClickHandler.ACTION_ADD:
                        listener.onAddAccount();
                        break;
                    case ClickHandler.ACTION_SIGNATURE:
                        listener.onSignatureClick();
                        break;
                    case ClickHandler.ACTION_ACCOUNT:
                        listener.onAccountClick(account);
                        break;
                    case ClickHandler.ACTION_BIND:
                        listener.onBindClick();
                        break;
                    case ClickHandler.ACTION_UPDATE:
                        listener.onUpdateSettingClick();
                        break;


                }
            }
        }
    }


}
