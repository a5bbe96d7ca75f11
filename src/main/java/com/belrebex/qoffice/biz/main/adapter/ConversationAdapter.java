package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.FontIconWidget;
import com.belrebex.qoffice.widget.groupavatar.CustomGridList;
import com.belrebex.uban.R;

import java.util.List;

/**
 * Conversations视图的adapter
 */

public class ConversationAdapter extends BaseListAdapter<IConversation> {

    private final static int TYPE_EMPTY = 0;
    private final static int TYPE_ITEM  = 1;

    private String currentUserId;

    /**
     * Captures the current user id once, so messages sent by that user get no sender prefix in
     * group summaries; a later account switch is not reflected in this adapter.
     */
    public ConversationAdapter(Context context, List<IConversation> list) {
        super(context, list);
        currentUserId = AccountManager.getInstance().getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as-is; every visibility and text below must be set on each
        // pass, or state from the previous conversation stays on screen.
        View v = convertView;
        int type = getItemViewType(position);

        if(v == null) {
            if(type == TYPE_EMPTY) {
                v = View.inflate(context, R.layout.view_emptyview_conversation, null);
            }
            else {
                v = View.inflate(context, R.layout.conversation_item, null);
            }
        }

        // The empty-state row has nothing to bind, and position 0 is not a real item when the list
        // is empty.
        if(type != TYPE_EMPTY) {
            AvatarImageView avatar = ViewHolder.get(v, R.id.conversation_item_avatar);
            CustomGridList groupAvatar = ViewHolder.get(v, R.id.conversation_item_group_avatar);
            FontIconWidget iconWidget = ViewHolder.get(v, R.id.conversation_item_single_avatar);
            TextView conversationName = ViewHolder.get(v, R.id.conversation_item_name);
            TextView date = ViewHolder.get(v, R.id.conversation_item_time);
            TextView message = ViewHolder.get(v, R.id.conversation_item_message);
            TextView unReadCount = ViewHolder.get(v, R.id.unread_message_count);
            View redDot = ViewHolder.get(v, R.id.notification_dot);

            final IConversation conversation = items.get(position);
            String name = conversation.getName();

            // Secure conversations always show a fixed summary string and the font icon, and they
            // ignore draft, sender and at-mention handling.
            if (conversation.isSecurit()) {
                message.setVisibility(View.VISIBLE);
                // The left drawable is cleared because a recycled row may still carry the
                // sending-status icon.
                message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                conversationName.setText(context.getResources().getString(R.string.security_pre) + name);
                groupAvatar.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);
                iconWidget.setVisibility(View.VISIBLE);
                iconWidget.setColorAndText(R.color.security_bg_color,
                        R.string.icon_font_anquanliaotian);
                message.setText(R.string.security_conversation);
                if (conversation.getLastMessage() != null) {
                    date.setVisibility(View.VISIBLE);
                    date.setText(TimeFormatter.formatListTime(conversation.getLastMessage().sendTime));
                } else {
                    date.setVisibility(View.GONE);
                }
            } else {

                //<editor-fold desc="群头像实现">
                List<UserInfo> groupAvatars = conversation.getGroupAvatars();
                // The composite group avatar is used only for type 2 conversations with at least
                // two member avatars; with one member or none, the row falls through to the
                // single-avatar branch.
                if (conversation.getConversationType() == 2 && groupAvatars != null && groupAvatars.size() > 1) {
                    groupAvatar.setVisibility(View.VISIBLE);
                    avatar.setVisibility(View.GONE);
                    iconWidget.setVisibility(View.GONE);
                    GroupAvatarAdapter adapter = (GroupAvatarAdapter) groupAvatar.getAdapter();
                    if (adapter == null) {
                        adapter = new GroupAvatarAdapter(context);
                        groupAvatar.setAdapter(adapter);
                    }
                    List<UserInfo> users = conversation.getGroupAvatars();
                    // With exactly two members a placeholder with user id "0" is appended, so
                    // three cells are drawn and GroupAvatarAdapter shows the default head. This
                    // changes the list returned by getGroupAvatars(), so a second bind of the same
                    // conversation sees 3 entries and adds nothing.
                    if (users.size() == 2) {
                        UserInfo empty = new UserInfo();
                        empty.setUserId("0");
                        users.add(empty);
                    }
                    adapter.setItems(users);
                    adapter.setGridList(groupAvatar);
                    adapter.refresh();
                    avatar.setVisibility(View.GONE);
                } else {
                    groupAvatar.setVisibility(View.GONE);
                    iconWidget.setVisibility(View.VISIBLE);
                    avatar.setVisibility(View.GONE);
                    // Fixed conversation ids get a coloured font icon instead of a user avatar;
                    // any other id falls to the last branch and gets a real or default avatar.
                    if (conversation.getCid().equals("1")) {
                        iconWidget.setColorAndText(R.color.conversation_phone,
                                R.string.icon_font_dianhua);
                    } else if (conversation.getCid().equals("2")) {
                        iconWidget.setColorAndText(R.color.conversation_announce,
                                R.string.icon_font_youxiaozhushou);
                    } else if (conversation.getCid().equals("10001")) {
                        iconWidget.setColorAndText(R.color.conversation_assistant,
                                R.string.icon_font_zhushou);
                    } else if (conversation.getCid().equals("3")) {
                        iconWidget.setColorAndText(R.color.conversation_mail,
                                R.string.icon_font_fayoujian);
                    } else if (conversation.getCid().equals("4")) {
                        iconWidget.setColorAndText(R.color.conversation_approve,
                                R.string.icon_font_chuangjianshenpi);
                    } else if (conversation.getCid().equals("5")) {
                        iconWidget.setColorAndText(R.color.conversation_schedule,
                                R.string.icon_font_richeng);
                    } else if (conversation.getCid().equals("6")) {
                        iconWidget.setColorAndText(R.color.conversation_friends,
                                R.string.icon_font_jiahaoyou);
                    }  else if (conversation.getCid().equals("10100")) {
                        iconWidget.setColorAndText(R.color.icon_drawable_mutil_call,
                                R.string.icon_font_qiandao);
                    } else {
                        iconWidget.setVisibility(View.GONE);
                        avatar.setVisibility(View.VISIBLE);
                        // The corner radius is set only outside isCaiyun(), so in that mode the
                        // avatar keeps whatever radius it already has.
                        if (!AccountManager.getInstance().isCaiyun()) {
                            avatar.setRadius(context.getResources().getDimensionPixelSize(R.dimen.font_icon_default_radius));
                        }
                        if (conversation.getConversationType() == 2) {
                            avatar.setDefaultAvatar(conversation.getName(), R.drawable.xx_ic_head_default);
                        } else {
                            avatar.setUserAvatar(conversation.getName(), conversation.getCid());
                        }
                    }
                }
                conversationName.setText(name);

                // 草稿信息获取
                String text = conversation.getDraft();
                // A non-empty draft takes priority over the last message, and the date is left as
                // it is. Only the draft label is coloured; for example, a 2-character label
                // colours span [0,2).
                if(!TextUtils.isEmpty(text)) {
                    String draft = context.getResources().getString(R.string.draft);
                    SpannableString ss = new SpannableString(draft + " " + text);
                    ss.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.s_text_link_color)), 0, draft.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    message.setVisibility(View.VISIBLE);
                    message.setText(ss);
                }
                else if(conversation.getLastMessage() == null) {
                    message.setVisibility(View.GONE);
                    date.setVisibility(View.GONE);
                }
                else {
                    message.setVisibility(View.VISIBLE);
                    message.setTextColor(context.getResources().getColor(R.color.tab_text_color));
                    // From here on, type holds the last message's type, not the row view type. It
                    // is only read again for the summary formatting below.
                    type = conversation.getLastMessage().type;
                    String sum = AppHelper.getConversationSummary(conversation.getLastMessage().type, conversation.getLastMessage().content);
                    if (conversation.getCid().equals("3")) {
                        // In conversation "3", status 2 is shown in red with no sender prefix;
                        // other statuses are prefixed with the sender's name.
                        if (conversation.getLastMessage().status != 2) {
                            sum = conversation.getLastMessage().getName() + ": " + sum;
                        } else {
                            message.setTextColor(context.getResources().getColor(R.color.red));
                        }
                    } else if (conversation.getConversationType() == 2 && type != 9) {
                        String from = "";
                        if (!TextUtils.isEmpty(conversation.getLastMessage().sendId) && !conversation.getLastMessage().sendId.equals(currentUserId)) {
                            from = conversation.getLastMessage().name + ": ";
                        }
                        sum = from + sum;
                    }
                    if (conversation.isAt()) {
                        String at = context.getResources().getString(R.string.at_you);
                        SpannableString ss = new SpannableString(at + " " + sum);
                        ss.setSpan(new ForegroundColorSpan(context.getResources()
                                .getColor(R.color.s_text_link_color)), 0, at.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        message.setText(ss);
                    } else if (type == 1)
                        message.setText(EmojiParser.parse(context, sum, context.getResources().getDimensionPixelSize(R.dimen.smily_column_min_width)));
                    else {
                        message.setText(sum);
                    }
                    // Statuses 1 and 2 show the sending icon; any other status clears it, because
                    // the row may be recycled.
                    if (conversation.getLastMessage().status == 2 || conversation.getLastMessage().status == 1) {
                        message.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.xx_ic_list_zzfs), null, null, null);
                    } else {
                        message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // For message type 0 with content, the raw content overwrites everything set
                    // above, including the at-mention span and any sender prefix.
                    if (type == 0 && !TextUtils.isEmpty(conversation.getLastMessage().content)) {
                        message.setText(conversation.getLastMessage().content);
                    }
                    date.setVisibility(View.VISIBLE);
                    date.setText(TimeFormatter.formatListTime(conversation.getLastMessage().sendTime));
                }
            }

            //<editor-fold desc="未读消息显示数字和点">
            int unReadCountNum = conversation.getUnreadCount();
            // Counts above 99 are shown as three middle dots instead of a number.
            if(unReadCountNum > 0)
            {
                unReadCount.setVisibility(View.VISIBLE);
                redDot.setVisibility(View.VISIBLE);
                if(unReadCountNum > 99){
                    unReadCount.setText("\u00b7\u00b7\u00b7");
                }else{
                    unReadCount.setText(String.valueOf(unReadCountNum));
                }
            }
            else {
                unReadCount.setVisibility(View.GONE);
                redDot.setVisibility(View.GONE);
            }

            View notificationLayout = ViewHolder.get(v, R.id.notification_layout);
            View dndView = ViewHolder.get(v, R.id.notification_dnd);
            //回执消息也要显示提示标记， 其他就不显示了
            if(conversation.isNotification()){
                notificationLayout.setVisibility(View.VISIBLE);
                dndView.setVisibility(View.VISIBLE);
                unReadCount.setVisibility(View.GONE);
            }else if(conversation.getCid().equals("6")){
                //加好友的特殊处理
                unReadCount.setVisibility(View.GONE);
                dndView.setVisibility(View.GONE);
                if(unReadCountNum > 0){
                    notificationLayout.setVisibility(View.VISIBLE);
                    redDot.setVisibility(View.VISIBLE);
                }else{
                    notificationLayout.setVisibility(View.GONE);
                    redDot.setVisibility(View.GONE);
                }
            }else{
                dndView.setVisibility(View.VISIBLE);
                notificationLayout.setVisibility(View.GONE);
            }
            //</editor-fold>

            //<editor-fold desc="置顶显示">
            View top = ViewHolder.get(v, R.id.conversation_item_top);
            // Secure conversations are always marked as pinned, whatever isTop() returns.
            if(conversation.isTop() || conversation.isSecurit()){
                top.setVisibility(View.VISIBLE);
            }else{
                top.setVisibility(View.GONE);
            }
            //</editor-fold>

            View devide = ViewHolder.get(v, R.id.conversation_item_devide);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) devide.getLayoutParams();
            // The last row's divider runs full width; the others are inset by 80dp.
            if(position == items.size() - 1){
                params.leftMargin = 0;
            }
            else{
                params.leftMargin = AppHelper.dpToPx(context, 80);
            }
        }
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type: empty when the list is empty, an item otherwise.
        return isListEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    protected boolean isListEmpty() {
        return items == null || items.size() == 0;
    }

    @Override
    public int getCount() {
        int count = items == null ? 0 : items.size();
        // Returns at least 1, so the empty-state row exists; getItem and isEnabled guard that row.
        return count > 0 ? count : 1;
    }

    @Override
    public Object getItem(int position) {
        return isListEmpty() ? null : items.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return isListEmpty() ? false : super.isEnabled(position);
    }
}
