/*
 * Renders one list row for an answered note. createView inflates the row layout and caches its
 * child views, and bind then fills those cached views from a NoteVo, so createView must run before
 * bind. The row shows the text, a voice-record icon, the publisher's avatar and name, and the
 * release time. A note that isClosed judges closed is dimmed to DISABLED_ALPHA and shows a closed
 * mark.
 */
package com.belrebex.qoffice.biz.main.adapter.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

public class AnsweredNoteHolder extends NoteHolder {

    /**
     * Used to inflate the layout and, while binding, to resolve emoji, dp sizes and resources.
     */
    private final Context context;

    RelativeLayout container;
    TextView contentView;
    ImageView recordImage;
    AvatarImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView closedMarkView;

    public AnsweredNoteHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        // Inflated without a parent, so the returned view is not attached to anything here.
        View view = View.inflate(context, R.layout.item_answered_note, null);

        container = (RelativeLayout) view.findViewById(R.id.container_layout);
        contentView = (TextView) view.findViewById(R.id.note_content_tv);
        recordImage = (ImageView) view.findViewById(R.id.note_record_iv);
        avatarView = (AvatarImageView) view.findViewById(R.id.host_avatar_view);
        nameView = (TextView) view.findViewById(R.id.host_name_tv);
        timeView = (TextView) view.findViewById(R.id.time_tv);
        closedMarkView = (TextView) view.findViewById(R.id.note_closed_mark_tv);

        return view;
    }

    @Override
    public void bind(final NoteVo vo) {
        // A null note returns at once and leaves every view as the previous bind or inflation left
        // it.
        if (vo != null) {
            // The cast requires the record image's parent in item_answered_note to be a
            // LinearLayout, or it throws ClassCastException.
            LinearLayout.LayoutParams recordImgParams = (LinearLayout.LayoutParams)recordImage.getLayoutParams();
            if (!TextUtils.isEmpty(vo.content)) {
                contentView.setText(EmojiParser.parse(context, vo.content));
                contentView.setVisibility(View.VISIBLE);
                // The 8 dp gap keeps the record icon below visible text; with no text the icon
                // gets zero top margin.
                recordImgParams.topMargin = AppHelper.dpToPx(context, 8);
            } else {
                contentView.setVisibility(View.GONE);
                recordImgParams.topMargin = 0;
            }
            if (vo.hasRecord){
                recordImage.setVisibility(View.VISIBLE);
            } else {
                recordImage.setVisibility(View.GONE);
            }


            // Appending an empty string turns uid into the String that setAvatar takes.
            avatarView.setAvatar(vo.publisherName, vo.uid + "");
            avatarView.setTextSize(11);
            nameView.setText(vo.publisherName);
            timeView.setText(DateUtils.formatSlashMinute(vo.releaseTime));

            // Each branch sets both alpha and the mark's visibility, so nothing from an earlier
            // bind carries over.
            boolean closed = isClosed(vo);
            if (closed) {
                container.setAlpha(DISABLED_ALPHA);
                closedMarkView.setVisibility(View.VISIBLE);
            } else {
                container.setAlpha(1.0F);
                closedMarkView.setVisibility(View.GONE);
            }
        }
    }
}
