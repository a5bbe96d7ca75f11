/*
 * A footer row for the account list. It inflates the add/settings layout and wires both rows to
 * listeners that read this view's context and accountManager fields. Both constructors set context
 * before calling init, because init inflates with it.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belrebex.mail.manager.MailManager;
import com.belrebex.uban.R;

/**
 * 账户列表底部view
 */
public class FooterView extends LinearLayout {

    Context context;
    private Activity activity;
    MailManager accountManager;

    public FooterView(Context c) {
        super(c);
        context = c;
        init();
    }

    public FooterView(Context c, Activity activity) {
        super(c);
        context = c;
        this.activity = activity;
        init();
    }

    /**
     * 初始化view
     */
    private void init() {
        accountManager = MailManager.getInstance();
        // Inflated with a null parent and then added as a child, so this LinearLayout wraps the
        // inflated layout.
        View view = LinearLayout.inflate(context, R.layout.mail_account_list_foot, null);
        LinearLayout add = (LinearLayout) view.findViewById(R.id.add_layout);
        LinearLayout setting = (LinearLayout) view.findViewById(R.id.setting_layout);
        add.setOnClickListener(new AddAccountClickListener(this));
        setting.setOnClickListener(new SettingClickListener(this));
        this.addView(view);
    }
}
