/*
 * Builds and fills one list row for either an AnnouncementVo or an ApproveVo, using a single
 * inflated layout for both. createView must run before bind, because it inflates the row and
 * stores its TextViews in the public fields that bind writes to. The adapter pairs the two calls
 * by keeping the holder as the row view's tag and calling bind again on every reuse. bind chooses
 * its branch by the item's runtime type, so an item of any other type leaves the row's previous
 * text in place, and readMoreView is written only for ApproveVo items.
 */
package com.belrebex.qoffice.biz.approve.announcement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.framework.vo.youban.AnnouncementVo;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

public class AnnouncementHolder<T> extends ItemHolder<T> {
    /**
     * Receives the same constructor argument as the base class's context field; this class reads
     * only this copy.
     */
    Context context2;
    public TextView titleView;
    public TextView timeView;
    public TextView readMoreView;
    public TextView dividerTimeView;
    public TextView contentIntroView;
    public TextView attachmentCountView;

    public AnnouncementHolder(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    public View createView() {
        // Inflating with a null root and no attach means the layout's own root layout params are
        // not applied here; the list sets them when the row is added.
        View view = LayoutInflater.from(context2).inflate(R.layout.adapter_annnouncement, null, false);
        titleView = (TextView) view.findViewById(R.id.annou_title);
        attachmentCountView = (TextView) view.findViewById(R.id.attachment_count);
        timeView = (TextView) view.findViewById(R.id.time);
        dividerTimeView = (TextView) view.findViewById(R.id.divider_time);
        readMoreView = (TextView) view.findViewById(R.id.read_more);
        contentIntroView = (TextView) view.findViewById(R.id.annoument_content_intro);
        return view;
    }

    @Override
    public void bind(T t, int position) {
        if (t instanceof AnnouncementVo) {
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of passing null to setText.
            titleView.setText("" + ((AnnouncementVo) t).title);

            // Visibility is reset first because a recycled row may have been hidden by an earlier
            // item with no attachments.
            attachmentCountView.setVisibility(View.VISIBLE);

            // A count of 3 fills the anno_attachment_count format with 3; a count of 0 or less
            // hides the view.
            if (((AnnouncementVo) t).attachmentCount > 0) {
                attachmentCountView.setText(String.format(context2.getResources().getString(R.string.anno_attachment_count), ((AnnouncementVo) t).attachmentCount));

            } else {
                attachmentCountView.setVisibility(View.GONE);
            }

            // The guanliyuan string is prefixed directly, with no separator, to the minute-level
            // creation time.
            timeView.setText(context2.getString(R.string.guanliyuan) + DateUtils.formatMinute(((AnnouncementVo) t).gmtCreate));
            // The divider shows the value parseTime derives from the creation time, while
            // the main time line shows it to the minute.
            long time = com.belrebex.qoffice.util.DateUtils.parseTime(((AnnouncementVo) t).gmtCreate);
            dividerTimeView.setText(TimeFormatter.formatMinuteDateTime(time));

        } else if (t instanceof ApproveVo) {

            titleView.setText(((ApproveVo) t).applyDesc);
            String str = "";

            // Types 0 to 3 pick one of the four approve_ labels; any other value leaves str empty,
            // so the line starts with the colon.
            switch (((ApproveVo) t).applyType) {
            case 0:
                str = context2.getString(R.string.approve_qj);
                break;

            case 1:
                str = context2.getString(R.string.approve_wc);
                break;

            case 2:
                str = context2.getString(R.string.approve_cc);
                break;
                
            case 3:
                str = context2.getString(R.string.approve_tx);
                break;
            default:
                break;
            }
            
            // TextUtils.isEmpty treats null as empty, so a missing reason gives just the label and
            // colon, for example applyType 5 with reason "x" shows ":x".
            if (!TextUtils.isEmpty(((ApproveVo) t).applyReason)) {
                timeView.setText(str + ":" + ((ApproveVo) t).applyReason);
            } else {
                timeView.setText(str + ":");
            }

            readMoreView.setText(context2.getString(R.string.look_detail));
            // applyDate goes straight to the formatter, without the parseTime step used for
            // announcements.
            dividerTimeView.setText(TimeFormatter.formatMinuteDateTime(((ApproveVo) t).applyDate));
        }

    }


}
