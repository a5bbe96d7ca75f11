/*
 * Renders a row for a note still waiting for the user's answer. bind picks one of two palettes by
 * whether noteState is "unread": a yellow background with a read mark, or the plain rounded
 * background. It then fills the text, record icon, publisher avatar, name and time, and highlights
 * the phone and SMS chips from alertType. Last, it attaches fresh confirm and refuse listeners
 * that hold this holder and the note. Their callbacks later write directly to the package-visible
 * container and readMarkImage fields.
 */
package com.belrebex.qoffice.biz.main.adapter.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.EmojiParser;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

public class UnansweredNoteHolder extends NoteHolder {

    private final Context context;

    RelativeLayout container;
    /**
     * Shown only for unread notes; ConfirmCallback or RefuseCallback hides it again after a
     * successful request.
     */
    ImageView readMarkImage;
    TextView contentView;
    ImageView recordImage;
    AvatarImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView notifyWayView;
    TextView notifyByPhoneView;
    TextView notifyBySmsView;
    TextView confirmButton;
    TextView refuseButton;

    public UnansweredNoteHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.item_not_answer_note, null);

        container = (RelativeLayout) view.findViewById(R.id.container_layout);
        readMarkImage = (ImageView) view.findViewById(R.id.read_mark_iv);
        contentView = (TextView) view.findViewById(R.id.note_content_tv);
        recordImage = (ImageView) view.findViewById(R.id.note_record_iv);
        avatarView = (AvatarImageView) view.findViewById(R.id.host_avatar);
        nameView = (TextView) view.findViewById(R.id.host_name_tv);
        timeView = (TextView) view.findViewById(R.id.time_tv);
        notifyWayView = (TextView) view.findViewById(R.id.notify_way_tv);
        notifyByPhoneView = (TextView) view.findViewById(R.id.notify_by_phone_tv);
        notifyBySmsView = (TextView) view.findViewById(R.id.notify_by_sms_tv);
        confirmButton = (TextView) view.findViewById(R.id.confirmed_btn);
        refuseButton = (TextView) view.findViewById(R.id.refused_btn);

        return view;
    }

    @Override
    public void bind(final NoteVo vo) {
        if (vo != null) {
            // These four resource ids are chosen per palette and used below to style the notify
            // chips.
            int selectedTextColor, unselectedTextColor, selectedBg, unselectedBg;
            if ("unread".equals(vo.noteState)){
                readMarkImage.setVisibility(View.VISIBLE);
                container.setBackgroundResource(R.drawable.app_list_corner_round_yellow);
                selectedTextColor = R.color.white_fef9e2;
                unselectedTextColor = R.color.little_yellow_beb490;
                selectedBg = R.drawable.notify_way_selected_bg;
                unselectedBg = R.drawable.notify_way_unselected_bg;
            } else {
                readMarkImage.setVisibility(View.GONE);
                container.setBackgroundResource(R.drawable.app_list_corner_round);
                selectedTextColor = R.color.s_white_color;
                unselectedTextColor = R.color.s_div_list_item_color;
                selectedBg = R.drawable.uban_notify_way_selected;
                unselectedBg = R.drawable.uban_notify_way_unselected;
            }
            // notifyWayView always takes the unselected text colour of the chosen palette.
            notifyWayView.setTextColor(context.getResources().getColor(unselectedTextColor));

            // Here the record image's parent must be a RelativeLayout, unlike the LinearLayout the
            // other two holders cast to.
            RelativeLayout.LayoutParams recordImgParams = (RelativeLayout.LayoutParams)recordImage.getLayoutParams();
            // Top margin cases: text with a record gives 6 dp; text without a record gives 0. No
            // text but a record on an unread note gives 5 dp; every other case gives 0.
            if (!TextUtils.isEmpty(vo.content)) {
                // This parse passes a big-smiley column width from resources, unlike the
                // two-argument parse in the other holders.
                contentView.setText(EmojiParser.parse(context, vo.content, context.getResources().getDimensionPixelSize(R.dimen.big_smily_column_width)));
                contentView.setVisibility(View.VISIBLE);
                if (vo.hasRecord) {
                    recordImgParams.topMargin = AppHelper.dpToPx(context, 6);
                } else {
                    recordImgParams.topMargin = 0;
                }
            } else {
                contentView.setVisibility(View.GONE);
                if (vo.hasRecord && "unread".equals(vo.noteState)) {
                    recordImgParams.topMargin = AppHelper.dpToPx(context, 5);
                } else {
                    recordImgParams.topMargin = 0;
                }
            }
            if (vo.hasRecord){
                recordImage.setVisibility(View.VISIBLE);
            } else {
                recordImage.setVisibility(View.GONE);
            }

            avatarView.setAvatar(vo.publisherName, vo.uid + "");
            // Size 14, larger than the 11 used in the answered and sent rows.
            avatarView.setTextSize(14);
            nameView.setText(vo.publisherName);
            timeView.setText(DateUtils.formatSlashMinute(vo.releaseTime));
            // alertType 1 highlights SMS, 2 highlights phone, 3 highlights both
            switch(vo.alertType) {
                // An alertType other than 1, 2 or 3 falls to this default and leaves both chips
                // unselected.
                case 0:
                default:
                    notifyByPhoneView.setTextColor(context.getResources().getColor(unselectedTextColor));
                    notifyByPhoneView.setBackgroundResource(unselectedBg);
                    notifyBySmsView.setTextColor(context.getResources().getColor(unselectedTextColor));
                    notifyBySmsView.setBackgroundResource(unselectedBg);
                    break;
                case 1:
                    notifyByPhoneView.setTextColor(context.getResources().getColor(unselectedTextColor));
                    notifyByPhoneView.setBackgroundResource(unselectedBg);
                    notifyBySmsView.setTextColor(context.getResources().getColor(selectedTextColor));
                    notifyBySmsView.setBackgroundResource(selectedBg);
                    break;
                case 2:
                    notifyByPhoneView.setTextColor(context.getResources().getColor(selectedTextColor));
                    notifyByPhoneView.setBackgroundResource(selectedBg);
                    notifyBySmsView.setTextColor(context.getResources().getColor(unselectedTextColor));
                    notifyBySmsView.setBackgroundResource(unselectedBg);
                    break;
                case 3:
                    notifyByPhoneView.setTextColor(context.getResources().getColor(selectedTextColor));
                    notifyByPhoneView.setBackgroundResource(selectedBg);
                    notifyBySmsView.setTextColor(context.getResources().getColor(selectedTextColor));
                    notifyBySmsView.setBackgroundResource(selectedBg);
                    break;
            }
            // New listeners are made on every bind and hold the vo passed in, so a tap acts on the
            // note bound last.
            confirmButton.setOnClickListener(new ConfirmClickListener(this, vo));
            refuseButton.setOnClickListener(new RefuseClickListener(this, vo));
        }
    }

}
