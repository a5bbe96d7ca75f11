/*
 * Builds the rows of a note list from NoteVo items, all from one listitem_note layout. getView
 * inflates a row or reuses one, filling the shared holder field through initViews. It then sends
 * the note either to bindNormalItem or to bindClosedItem, based on the note's own type field. A
 * recycled row may last have been bound as the other type. That is why each bind method sets
 * visibility, colors and compound drawables on every view it relies on, not just the ones that
 * differ from the layout's defaults.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.round.CommonRing;
import com.belrebex.uban.R;

import java.util.List;

public class NoteListAdapter extends BaseAdapter {

    private Context context;
    private List<NoteVo> noteList;
    private LayoutInflater inflater;
    /**
     * Values read straight from NoteVo.type by getItemViewType; any other value leaves the row
     * unbound in getView.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CLOSED = 2;

    public NoteListAdapter(Context context, List<NoteVo> list) {
        noteList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return noteList.size();
    }

    @Override
    public Object getItem(int position) {
        return noteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return noteList.get(position).type;
    }

    /**
     * Holder for the row currently being built or bound; getView reassigns it on every call, and
     * initViews writes into it.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);

        View view;
        if (convertView == null) {
            // The holder must be assigned before initViews, because initViews fills this field
            // rather than taking the holder as a parameter.
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listitem_note, null);
            initViews(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        switch (type) {
            case TYPE_NORMAL:
                bindNormalItem(holder, position);
                break;

            case TYPE_CLOSED:
                bindClosedItem(holder, position);
                break;
        }
        return view;
    }

    /**
     * Looks up each child view once per inflated row, so later rebinds of a recycled row skip
     * findViewById.
     */
    private void initViews(View rootView) {
        holder.unreadDot = (ImageView) rootView.findViewById(R.id.unread_dot);
        holder.noteContent = (TextView) rootView.findViewById(R.id.note_content);
        holder.recordIcon = (ImageView) rootView.findViewById(R.id.record_icon);
        holder.avatar = (AvatarImageView) rootView.findViewById(R.id.img_avatar);
        holder.name = (TextView) rootView.findViewById(R.id.name);
        holder.publishTime = (TextView) rootView.findViewById(R.id.publish_time);
        holder.readRing = (CommonRing) rootView.findViewById(R.id.round_read_status);
        holder.readStatus = (TextView) rootView.findViewById(R.id.read_status);
        holder.noteClosed = (TextView) rootView.findViewById(R.id.note_closed);
        holder.lookDetail = (TextView) rootView.findViewById(R.id.look_detail);
        holder.listItem = (RelativeLayout) rootView.findViewById(R.id.list_item);


    }

    /**
     * Binds a TYPE_NORMAL note, whose name line always shows the "me" string. The row shows read
     * progress unless the note's state is "closed", in which case the ring and status give way to
     * the closed label and muted content text.
     */
    private void bindNormalItem(final ViewHolder holder, final int position) {

        final NoteVo noteVo = noteList.get(position);


        // Normal rows never show the unread dot; it is hidden here because a recycled closed-type
        // row may have shown it.
        holder.unreadDot.setVisibility(View.GONE);
        if (noteVo.hasRecord) {
            holder.recordIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recordIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(noteVo.noteState) && noteVo.noteState.equals("closed")) {
            holder.readStatus.setVisibility(View.GONE);
            holder.readRing.setVisibility(View.GONE);
            holder.noteClosed.setVisibility(View.VISIBLE);

            holder.noteContent.setTextColor(context.getResources().getColor(R.color.s_text_sub_main_color));
        } else {
            holder.readStatus.setVisibility(View.VISIBLE);
            holder.readRing.setVisibility(View.VISIBLE);
            // The ring runs over attenderCounts - 1 people. Example: 5 attenders with 1 unread
            // gives a max of 4 and progress 3.
            holder.readRing.setProgressMax(noteVo.attenderCounts - 1);
            holder.readRing.setProgressCurrent( noteVo.attenderCounts - 1  - noteVo.unReadCount);
            holder.noteClosed.setVisibility(View.GONE);

            holder.noteContent.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
        }

        // 个人 -白色
        holder.listItem.setBackgroundResource(R.drawable.app_list_corner_round);

        holder.name.setText(context.getString(R.string.me));
        holder.publishTime.setText("" + DateUtils.formatSlashMinute(noteVo.releaseTime));

        if (noteVo.replayCount > 0) {
            // Set first and may be replaced just below when a new reply exists, so this order
            // decides which text wins.
            holder.lookDetail.setText(context.getString(R.string.repley_counts_v2, String.valueOf(noteVo.replayCount)));
        } else {
            holder.lookDetail.setText(context.getString(R.string.look_detail));
        }
        // The status text and ring icon switch together: red unread count with one icon when
        // unReadCount is above zero, otherwise the all-read text in the muted color.
        if (noteVo.unReadCount > 0) {
            holder.readStatus.setText(context.getString(R.string.unread_count, Integer.valueOf(noteVo.unReadCount)));
            holder.readStatus.setTextColor(context.getResources().getColor(
                    R.color.uban_note_red_status));

            holder.readRing.setCenterBitmap(R.drawable.yb_list_ic_wd);
        } else {
            holder.readStatus.setText(context.getString(R.string.all_readed));
            holder.readStatus.setTextColor(context.getResources().getColor(
                    R.color.s_text_sub_main_color));

            holder.readRing.setCenterBitmap(R.drawable.yb_list_ic_qbyd);
        }

        if (noteVo.hasNewReplay) {
            Drawable red = context.getResources().getDrawable(R.drawable.red_dot);
            // A drawable passed to setCompoundDrawables needs bounds, so they are set to its
            // minimum size here.
            red.setBounds(0, 0, red.getMinimumWidth(), red.getMinimumHeight());
            holder.lookDetail.setCompoundDrawablePadding(12);
            holder.lookDetail.setCompoundDrawables(null, null, red, null);
            holder.lookDetail.setText(context.getString(R.string.new_youban_replay));
        } else {
            // Clears a red dot a recycled row may still carry from an earlier bind.
            holder.lookDetail.setCompoundDrawables(null, null, null, null);
        }

        if (TextUtils.isEmpty(noteVo.content)) {
            holder.noteContent.setVisibility(View.GONE);
        } else {
            holder.noteContent.setVisibility(View.VISIBLE);
            holder.noteContent.setText(noteVo.content);
            holder.noteContent.setText(EmojiParser.parse(context, noteVo.content, (int) context.getResources().getDimension(R.dimen.youban_list_content_smile)));
        }

        // The avatar keys on uid as a string together with publisherName; the text size of 8 is
        // reapplied on every bind.
        holder.avatar.setUserAvatar(noteVo.publisherName, String.valueOf(noteVo.uid));
        holder.avatar.setTextSize(8);
    }

    /**
     * Binds a TYPE_CLOSED note. An "unread" state adds the dot and the yellow background, a
     * "closed" state shows the closed label with muted text, and the read ring and status are
     * always hidden.
     */
    private void bindClosedItem(final ViewHolder holder, final int position) {

        final NoteVo noteVo = noteList.get(position);

        if (!TextUtils.isEmpty(noteVo.noteState) && noteVo.noteState.equals("unread")) {
            holder.unreadDot.setVisibility(View.VISIBLE);
            holder.listItem.setBackgroundResource(R.drawable.app_list_corner_round_yellow);
        } else {
            holder.unreadDot.setVisibility(View.GONE);
            holder.listItem.setBackgroundResource(R.drawable.app_list_corner_round);
        }
        if (noteVo.hasRecord) {
            holder.recordIcon.setVisibility(View.VISIBLE);
        } else {
            holder.recordIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(noteVo.noteState) && noteVo.noteState.equals("closed")) {
            holder.noteClosed.setVisibility(View.VISIBLE);

            holder.noteContent.setTextColor(context.getResources().getColor(R.color.s_text_sub_main_color));
        } else {
            holder.noteClosed.setVisibility(View.GONE);

            holder.noteContent.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
        }
        if (TextUtils.isEmpty(noteVo.content)) {
            holder.noteContent.setVisibility(View.GONE);
        } else {
            holder.noteContent.setVisibility(View.VISIBLE);
            holder.noteContent.setText(EmojiParser.parse(context, noteVo.content, (int) context.getResources().getDimension(R.dimen.youban_list_content_smile)));
        }
        holder.readStatus.setVisibility(View.GONE);
        holder.readRing.setVisibility(View.GONE);
        // Resets the ring's center image so no read-state icon from an earlier normal bind is
        // left.
        holder.readRing.setCenterBitmap(0);

        // Replaces a null content with an empty string on the shared NoteVo itself, after display;
        // the row is unchanged, since null and empty content both hide the text.
        if (noteVo.content == null) {
            noteVo.content = "";
        }

        holder.name.setText("" + StringUtils.truncateTo3(noteVo.publisherName));
        holder.publishTime.setText("" + DateUtils.formatSlashMinute(noteVo.releaseTime));
        holder.lookDetail.setText(context.getString(R.string.look_detail));
        // Removes any new-reply dot left from a normal bind; closed rows always show the plain
        // detail text.
        holder.lookDetail.setCompoundDrawables(null, null, null, null);

        holder.avatar.setUserAvatar(noteVo.publisherName, String.valueOf(noteVo.uid));
        holder.avatar.setTextSize(8);
    }

    /**
     * Caches a row's child views; the tag of each inflated listitem_note row holds one.
     */
    public static class ViewHolder {
        ImageView unreadDot;
        TextView noteContent;
        ImageView recordIcon;

        AvatarImageView avatar;
        TextView name;
        TextView publishTime;
        TextView noteClosed;

        CommonRing readRing;
        TextView readStatus;
        TextView lookDetail;

        RelativeLayout listItem;
    }

}
