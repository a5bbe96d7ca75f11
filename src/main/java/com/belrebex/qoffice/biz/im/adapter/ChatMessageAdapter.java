/*
 * Drives the chat message list. Each message is mapped to a view type from its message type and
 * from whether the signed-in user sent it, and a BaseMessageHolder built for that type creates and
 * binds the row. Listeners, edit mode, the shared set of selected messages, the member count and
 * the highlight position are handed to a holder only when its view is first created. Later rows
 * reuse the holder stored in the view's tag and only rebind. Because of that, setMemberCount and
 * setHighlightPosition must be called before the rows they should affect are first built.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.im.message.BaseMessageHolder;
import com.belrebex.qoffice.widget.MessageActionListener;

import java.util.List;
import java.util.Set;

public class ChatMessageAdapter extends CommonAdapter<MessageVo> {

    /**
     * View type ids run from 0 to 27 with no gaps, and getViewTypeCount relies on 27 being the
     * largest.
     */
    public static final int VIEW_TYPE_0 = 0;
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;
    public static final int VIEW_TYPE_8 = 8;
    public static final int VIEW_TYPE_9 = 9;
    public static final int VIEW_TYPE_10 = 10;
    public static final int VIEW_TYPE_11 = 11;
    public static final int VIEW_TYPE_12 = 12;
    public static final int VIEW_TYPE_13 = 13;
    public static final int VIEW_TYPE_14 = 14;
    public static final int VIEW_TYPE_15 = 15;
    public static final int VIEW_TYPE_16 = 16;
    public static final int VIEW_TYPE_17 = 17;
    public static final int VIEW_TYPE_18 = 18;
    public static final int VIEW_TYPE_19 = 19;
    public static final int VIEW_TYPE_20 = 20;
    public static final int VIEW_TYPE_21 = 21;
    public static final int VIEW_TYPE_22 = 22;
    public static final int VIEW_TYPE_23 = 23;
    public static final int VIEW_TYPE_SELF_TEXT_FILE_D = 24;
    public static final int VIEW_TYPE_SELF_TEXT_FILE_C = 25;
    public static final int VIEW_TYPE_SELF_TEXT_FILE_B = 26;
    public static final int VIEW_TYPE_SELF_TEXT_FILE_A = 27;

    private View.OnLongClickListener longClickListener;
    private View.OnLongClickListener secondLongClickListener;
    private MessageActionListener actionListener;

    /**
     * Read once at construction and used for every own-versus-received decision in
     * getItemViewType.
     */
    private String currentUserId = AccountManager.getInstance().getUserId();
    private int displayMode;
    private boolean editable;

    /**
     * The same set reference is handed to every holder created by getView.
     */
    private Set<MessageVo> selectedMessages;

    /**
     * 0 means no highlight, because getView passes the value on only when it is not 0.
     */
    private int highlightPosition;

    private int memberCount;

    public ChatMessageAdapter(Context context,
            List<MessageVo> entity,
            int displayMode,
            boolean editable,
            View.OnLongClickListener longClickListener,
            View.OnLongClickListener secondLongClickListener,
            MessageActionListener actionListener,
            Set<MessageVo> selectedMessages) {
        super(context, entity);

        this.longClickListener = longClickListener;
        this.secondLongClickListener = secondLongClickListener;
        this.actionListener = actionListener;
        this.displayMode = displayMode;
        this.editable = editable;
        this.selectedMessages = selectedMessages;
    }

    /**
     * The members of a secure group; applied on view creation like the highlight below.
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        BaseMessageHolder holder;
        if (convertView == null) {
            // The list hands back only recycled views of the same view type, so the tag can be
            // cast back to the holder made for that type.
            holder = BaseMessageHolder.create(context, viewType);
            holder.setLongClickListener(longClickListener);
            holder.setSecondLongClickListener(secondLongClickListener);
            holder.setActionListener(actionListener);
            holder.setEditable(editable);
            holder.setSelectedMessages(selectedMessages);
            holder.setMemberCount(memberCount);
            if (highlightPosition != 0) {
                holder.setHighlightPosition(highlightPosition);
            }
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (BaseMessageHolder)convertView.getTag();
        }

        // Guards bind against a position outside the current list; such a row keeps whatever it
        // showed before.
        if (position >= 0 && position < items.size()) {
            holder.bind(position, items, displayMode);
        }
        return convertView;
    }

    // most message types use separate view types for own and received messages
    @Override
    public int getItemViewType(int position) {
        // For example, a type 3 message sent by the current user gets VIEW_TYPE_4, and the same
        // message from someone else gets VIEW_TYPE_5. Types 8, 9, 15 and 18 ignore the sender. Any
        // unlisted type, or an out-of-range position, falls to VIEW_TYPE_22.
        if (position >= 0 && position < items.size()) {
            MessageVo msg = items.get(position);

            if (msg.type == 1) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_0 : VIEW_TYPE_1;

            } else if (msg.type == 2) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_2 : VIEW_TYPE_3;

            } else if (msg.type == 3) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_4 : VIEW_TYPE_5;

            } else if (msg.type == 5) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_6 : VIEW_TYPE_7;

            } else if (msg.type == 4) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_8 : VIEW_TYPE_9;

            } else if (msg.type == 6) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_10 : VIEW_TYPE_11;

            } else if (msg.type == 7) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_12 : VIEW_TYPE_13;
            } else if (msg.type == 8) {
                return VIEW_TYPE_15;
            } else if (msg.type == 10) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_16 : VIEW_TYPE_17;
            } else if (msg.type == 12) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_18 : VIEW_TYPE_19;
            } else if (msg.type == 13) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_20 : VIEW_TYPE_21;
            } else if (msg.type == 16) {
                // Type 16 pairs VIEW_TYPE_SELF_TEXT_FILE_D for own messages with VIEW_TYPE_23 for
                // received ones.
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_SELF_TEXT_FILE_D : VIEW_TYPE_23;
            } else if (msg.type == 9 || msg.type == 15) {
                return VIEW_TYPE_14;
            } else if (msg.type == 17) {
                return msg.sendId.equals(currentUserId) ? VIEW_TYPE_SELF_TEXT_FILE_B : VIEW_TYPE_SELF_TEXT_FILE_C;
            } else if (msg.type == 18){
                return VIEW_TYPE_SELF_TEXT_FILE_A;
            }
            return VIEW_TYPE_22;

        }
        return VIEW_TYPE_22;
    }


    @Override
    public int getViewTypeCount() {
        // Must be one more than the largest id getItemViewType returns (27), because the list
        // requires every view type to lie from 0 to count - 1. A new view type means raising this.
        return 28;
    }
}
