/*
 * Renders a row for a note the signed-in user sent. createView inflates the layout and caches its
 * views. bind stores the note, then shows the text, record icon, the user's own avatar from
 * AccountManager, and the release time. It then shows either a closed state or read progress, and
 * finally calls updateReplies, which draws up to four replier avatars and a reply count. The
 * private reply methods read the stored note field, so they work only after bind has set it.
 */
package com.belrebex.qoffice.biz.main.adapter.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.youban.LatestReplyVo;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.round.CommonRing;
import com.belrebex.uban.R;

import java.util.List;

public class SentNoteHolder extends NoteHolder {

    private final Context context;
    /**
     * Set by bind and read by updateReplies, updateReplyCount and showReplyAvatars; it stays null
     * until the first bind with a non-null note.
     */
    private NoteVo note;

    RelativeLayout container;
    TextView contentView;
    ImageView recordImage;
    AvatarImageView myAvatar;
    TextView myTitle;
    TextView timeView;
    CommonRing readStatusRing;
    TextView readStatusView;
    TextView closedMarkView;
    View divider;

    /**
     * The four slots fill in list order, slot 1 from the first reply. Visibility is toggled on
     * each avatar's FrameLayout, not on the avatar itself.
     */
    AvatarImageView reply1Avatar;
    AvatarImageView reply2Avatar;
    AvatarImageView reply3Avatar;
    AvatarImageView reply4Avatar;
    FrameLayout reply1AvatarLayout;
    FrameLayout reply2AvatarLayout;
    FrameLayout reply3AvatarLayout;
    FrameLayout reply4AvatarLayout;
    TextView replyNumView;
    ImageView newReplyMark;
    FontIcon arrowIcon;

    public SentNoteHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.item_note_from_me, null);

        container = (RelativeLayout) view.findViewById(R.id.container_layout);
        contentView = (TextView) view.findViewById(R.id.note_content_tv);
        recordImage = (ImageView) view.findViewById(R.id.note_record_iv);
        myAvatar = (AvatarImageView) view.findViewById(R.id.my_avatar_view);
        myTitle = (TextView) view.findViewById(R.id.my_title_tv);
        timeView = (TextView) view.findViewById(R.id.time_tv);
        readStatusRing = (CommonRing) view.findViewById(R.id.read_status_ring);
        readStatusView = (TextView) view.findViewById(R.id.read_status_tv);
        closedMarkView = (TextView) view.findViewById(R.id.note_closed_mark_tv);
        divider = view.findViewById(R.id.divider);
        reply1Avatar = (AvatarImageView) view.findViewById(R.id.reply1_avatar);
        reply2Avatar = (AvatarImageView) view.findViewById(R.id.reply2_avatar);
        reply3Avatar = (AvatarImageView) view.findViewById(R.id.reply3_avatar);
        reply4Avatar = (AvatarImageView) view.findViewById(R.id.reply4_avatar);
        reply1AvatarLayout = (FrameLayout) view.findViewById(R.id.reply1_avatar_layout);
        reply2AvatarLayout = (FrameLayout) view.findViewById(R.id.reply2_avatar_layout);
        reply3AvatarLayout = (FrameLayout) view.findViewById(R.id.reply3_avatar_layout);
        reply4AvatarLayout = (FrameLayout) view.findViewById(R.id.reply4_avatar_layout);
        replyNumView = (TextView) view.findViewById(R.id.reply_num_tv);
        newReplyMark = (ImageView) view.findViewById(R.id.new_reply_mark_iv);
        arrowIcon = (FontIcon) view.findViewById(R.id.arrow_fi);

        return view;
    }

    @Override
    public void bind(final NoteVo note) {
        if (note != null) {
            this.note = note;
            // As in the answered row, the record image's parent must be a LinearLayout for this
            // cast.
            LinearLayout.LayoutParams recordImgParams = (LinearLayout.LayoutParams)recordImage.getLayoutParams();
            if (!TextUtils.isEmpty(note.content)) {
                contentView.setText(EmojiParser.parse(context, note.content));
                contentView.setVisibility(View.VISIBLE);
                recordImgParams.topMargin = AppHelper.dpToPx(context, 8);
            } else {
                contentView.setVisibility(View.GONE);
                recordImgParams.topMargin = 0;
            }
            if (note.hasRecord){
                recordImage.setVisibility(View.VISIBLE);
            } else {
                recordImage.setVisibility(View.GONE);
            }

            // 发布人标示我
            myAvatar.setAvatar(AccountManager.getInstance().getName(), AccountManager.getInstance().getUserId());
            // Text size 11 matches the publisher avatar of the answered row.
            myAvatar.setTextSize(11);
            timeView.setText(DateUtils.formatSlashMinute(note.releaseTime));

            // A closed note hides both the read text and the ring; an open one shows them and
            // fills them from unReadCount.
            boolean closed = isClosed(note);
            if (closed) {
                container.setAlpha(DISABLED_ALPHA);
                closedMarkView.setVisibility(View.VISIBLE);
                readStatusView.setVisibility(View.GONE);
                readStatusRing.setVisibility(View.GONE);
            } else {
                container.setAlpha(1.0F);
                closedMarkView.setVisibility(View.GONE);
                readStatusView.setVisibility(View.VISIBLE);
                readStatusRing.setVisibility(View.VISIBLE);

                // Example: attenderCounts 5 and unReadCount 2 give a ring maximum of 4 and a
                // current value of 2, so the ring shows 2 of 4. The text formats unread_count with
                // the value 2.
                if (note.unReadCount > 0) {
                    readStatusView.setText(String.format(context.getString(R.string.unread_count), note.unReadCount));
                    readStatusView.setTextColor(context.getResources().getColor(R.color.uban_note_red_status));
                    readStatusRing.setCenterBitmap(R.drawable.yb_list_ic_wd);
                    readStatusRing.setProgressMax(note.attenderCounts - 1);
                    readStatusRing.setProgressCurrent(note.attenderCounts - 1 - note.unReadCount);
                } else {
                    readStatusView.setText(context.getString(R.string.all_readed));
                    readStatusView.setTextColor(context.getResources().getColor(R.color.s_text_sub_main_color));
                    readStatusRing.setCenterBitmap(R.drawable.yb_list_ic_qbyd);
                }
            }
            // Runs for closed and open notes alike, so replies show even on a dimmed row.
            updateReplies();
        }
    }

    private void updateReplies() {
        // Reset first, so a bind with fewer replies hides the slots, divider, count and marks an
        // earlier bind showed. A null or empty list leaves them all hidden.
        resetReplyViews();

        if (note.latestReplyList != null && !note.latestReplyList.isEmpty()) {
            divider.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
            showReplyAvatars();
            updateReplyCount();
        }
    }

    private void resetReplyViews() {
        divider.setVisibility(View.GONE);
        reply1AvatarLayout.setVisibility(View.GONE);
        reply2AvatarLayout.setVisibility(View.GONE);
        reply3AvatarLayout.setVisibility(View.GONE);
        reply4AvatarLayout.setVisibility(View.GONE);
        // Reply avatars use text size 6, much smaller than the 11 of the sender avatar.
        reply1Avatar.setTextSize(6);
        reply2Avatar.setTextSize(6);
        reply3Avatar.setTextSize(6);
        reply4Avatar.setTextSize(6);
        replyNumView.setVisibility(View.GONE);
        newReplyMark.setVisibility(View.GONE);
        arrowIcon.setVisibility(View.GONE);
    }

    private void updateReplyCount() {
        replyNumView.setVisibility(View.VISIBLE);
        // Sizes 1 to 4 each pick their own string; above 4, note_4_more_reply is formatted with
        // the full size. Only updateReplies calls this, and only with a non-empty list, so size 0
        // never arrives here.
        if (note.latestReplyList.size()==1) {
            replyNumView.setText(context.getString(R.string.note_1_reply));
        } else if (note.latestReplyList.size()==2) {
            replyNumView.setText(context.getString(R.string.note_2_reply));
        } else if (note.latestReplyList.size()==3) {
            replyNumView.setText(context.getString(R.string.note_3_reply));
        } else if (note.latestReplyList.size()==4) {
            replyNumView.setText(context.getString(R.string.note_4_reply));
        } else if (note.latestReplyList.size()>4) {
            replyNumView.setText(String.format(context.getString(R.string.note_4_more_reply), note.latestReplyList.size()));
        }

        // Places the count text just past the visible avatars. Example: 3 replies give 15+3*25 =
        // 90 dp, or 23+3*17 = 74 dp when isCaiyun is true. A list of 9 is capped at 4, giving 115
        // dp or 91 dp.
        int replyCount = note.latestReplyList.size()>4? 4: note.latestReplyList.size();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) replyNumView.getLayoutParams();
        if (!AccountManager.getInstance().isCaiyun()) {
            layoutParams.leftMargin = AppHelper.dpToPx(context, 15+replyCount*25);
        } else {
            layoutParams.leftMargin = AppHelper.dpToPx(context, 23+replyCount*17);
        }

        // Both branches set the mark, so a mark shown by an earlier bind is cleared here too.
        if (note.hasNewReplay) {
            newReplyMark.setVisibility(View.VISIBLE);
        } else {
            newReplyMark.setVisibility(View.GONE);
        }
    }

    private void showReplyAvatars() {
        List<LatestReplyVo> latestReplyList = note.latestReplyList;

        // Capped at 4 because only four slots exist.
        int replyCount = latestReplyList.size()<=4? latestReplyList.size(): 4;
        // The cases fall through on purpose: each lower case also runs. For example, 3 fills slots
        // 3, 2 and 1, and slot 4 stays hidden from the reset.
        switch(replyCount){
            case 4:
                reply4AvatarLayout .setVisibility(View.VISIBLE);
                reply4Avatar.setAvatar(latestReplyList.get(3).name, latestReplyList.get(3).uid);
            case 3:
                reply3AvatarLayout.setVisibility(View.VISIBLE);
                reply3Avatar.setAvatar(latestReplyList.get(2).name, latestReplyList.get(2).uid);
            case 2:
                reply2AvatarLayout.setVisibility(View.VISIBLE);
                reply2Avatar.setAvatar(latestReplyList.get(1).name, latestReplyList.get(1).uid);
            case 1:
                reply1AvatarLayout.setVisibility(View.VISIBLE);
                reply1Avatar.setAvatar(latestReplyList.get(0).name, latestReplyList.get(0).uid);
            default:
        }
    }
}
