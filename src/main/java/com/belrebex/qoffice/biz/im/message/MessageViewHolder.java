/*
 * Base for outgoing chat rows. bindViews finds a send spinner, a failure icon and a receipt
 * counter, and bindMessage sets their visibility from the message status. The icon and the counter
 * each carry the bound message as their view tag. onClick reads that tag back to open a resend
 * confirmation dialog or to start UnreadMemberActivity for that message. Subclasses inflate their
 * own layout, call bindViews, and then call super.bindMessage before they fill in their own
 * content.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.im.UnreadMemberActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

public abstract class MessageViewHolder extends BaseMessageHolder {

    protected ProgressBar sendProgress;
    protected ImageView sendStatus;
    protected TextView unreadCount;

    protected CommonDialog resendDialog;

    public MessageViewHolder(Context context) {
        super(context);
    }

    /**
     * Call this after the layout is inflated and before bindMessage, because bindMessage writes to all
     * three of these views.
     */
    protected void bindViews(View convertView) {
        bindBaseViews(convertView);

        sendProgress = (ProgressBar) convertView.findViewById(R.id.send_progress);
        sendStatus = (ImageView) convertView.findViewById(R.id.send_status);
        unreadCount = (TextView) convertView.findViewById(R.id.unread_count);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, and the switch only adds behaviour for the
        // two status views.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.send_status:
                // The tag is the message stored by bindMessage, so the dialog resends the message
                // this row showed when it was clicked.
                MessageVo vo = (MessageVo) v.getTag();
                // Each click builds a new dialog and stores it in resendDialog, replacing any
                // earlier one; confirming it hands the tagged message to ResendConfirmListener.
                resendDialog = new CommonDialog(context, new ResendConfirmListener(this, vo));
                resendDialog.setTitle(context.getString(R.string.if_resend));
                resendDialog.show();
                break;
            case R.id.unread_count:
                vo = (MessageVo) v.getTag();
                // Clicking a counter that has no tag does nothing.
                if(null != vo) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "message_read_detail_click");
                    UnreadMemberActivity.start(context, vo.cid, vo.messageId, this.detailPopup);
                }
                break;
        }
    }

    @Override
    protected void bindMessage(int position, MessageVo msg) {
        sendStatus.setTag(msg);
        sendStatus.setOnClickListener(this);

        // The counter is hidden at the start of every bind and is shown again only for a delivered
        // message that asks for receipts.
        unreadCount.setVisibility(View.GONE);

        // Status values other than 0, 1 and 2 leave the spinner and the failure icon as they
        // already were.
        switch (msg.status) {
            case 2: // 发送失败(需要重新发送)
                sendProgress.setVisibility(View.GONE);
                sendStatus.setVisibility(View.VISIBLE);
                break;
            case 1: // 发送中(显示动画)
                sendStatus.setVisibility(View.GONE);
                sendProgress.setVisibility(View.VISIBLE);
                break;
            case 0: // 发送完成
                sendProgress.setVisibility(View.GONE);
                sendStatus.setVisibility(View.GONE);

                // 显示未读数量统计
                if(msg.isNeedBack) {
                    unreadCount.setVisibility(View.VISIBLE);
                    // In this mode only a read or unread label is shown, and the break leaves the
                    // switch before the counter gets its tag and click listener.
                    if(chatType == 1 || (detailPopup && menuPopup <= 2))   {// 只显示已读/未读,不显示具体数字
                        if(msg.unreadCount > 0)
                            unreadCount.setText(context.getString(R.string.unreaded));
                        else
                            unreadCount.setText(context.getString(R.string.readed));
                        break;
                    }
                    // For example, an unreadCount of 3 formats the unread_count string with "3",
                    // while 0 or any negative value shows all_readed.
                    if(msg.unreadCount <= 0) //已全部回执
                        unreadCount.setText(context.getString(R.string.all_readed));
                    else {
                        unreadCount.setText(context.getString(R.string.unread_count, String.valueOf(msg.unreadCount)));
                    }
                    unreadCount.setTag(msg);
                    unreadCount.setOnClickListener(this);
                }
                break;
        }
    }

}
