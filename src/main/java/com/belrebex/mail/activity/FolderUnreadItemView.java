package com.belrebex.mail.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.uban.R;

public class FolderUnreadItemView extends LinearLayout {

    private TextView nameView, unreadCountView;
    private Context context;

    public FolderUnreadItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FolderUnreadItemView(Context context, String name, int unreadCount) {
        super(context);
        this.context = context;
        initViews();
        setData(name, unreadCount);
    }

    private void initViews() {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mail_account_list_box_item, this);
        this.nameView = (TextView) itemView.findViewById(R.id.tv_folder_name);
        this.unreadCountView = (TextView) itemView.findViewById(R.id.unread_count);
    }

    public void setData(String name, int unreadCount) {
        this.nameView.setText(name);
        this.unreadCountView.setText(unreadCount + "");
    }
}
