/*
 * Renders an assistant message in plain form from the AssistantMessageVo's AssistantVo. Title and
 * content go through the base holder's bindText. The image, and the send time with it, appear only
 * when the AssistantVo has a non-empty image string, which is loaded with loadImage. Messages of
 * other types get no binding and no listeners.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.vo.im.AssistantMessageVo;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

public class AssistantView extends  BaseMessageHolder {
    TextView titleView;

    TextView timeView;

    TextView contentView;

    SimpleDraweeView imageView;

    View rootView;

    public AssistantView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Uses the same chat_assistant layout as AssistantMagicView, but never looks up its second
        // image view.
        View view = View.inflate(context, R.layout.chat_assistant, null);
        bindBaseViews(view);
        titleView = (TextView) view.findViewById(R.id.chat_assistant_title);
        timeView = (TextView) view.findViewById(R.id.chat_assistant_time);
        contentView = (TextView) view.findViewById(R.id.chat_assistant_content);
        imageView = (SimpleDraweeView) view.findViewById(R.id.chat_assistant_image);
        rootView = view.findViewById(R.id.chat_assistant_root);
        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        // Both views are hidden at the start of each bind, so a reused row shows them again only
        // if the current message has an image; the time is never shown for a message without an
        // image.
        timeView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        if (message instanceof AssistantMessageVo){
            AssistantVo assistantVo = ((AssistantMessageVo) message).assistantVo;
            if (assistantVo != null) {
                bindText(titleView, assistantVo.getTitle());
                bindText(contentView, assistantVo.getContent());
                String img  = assistantVo.getImage();
                if (!TextUtils.isEmpty(img)) {
                    imageView.setVisibility(View.VISIBLE);
                    loadImage(img, imageView);
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(TimeFormatter.formatMinuteDateTime(message.sendTime));
                }
            }
            // The message is kept as the tag so click and long-click handling can read it back
            // from the view.
            rootView.setTag(message);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(longClickListener);
        }
    }
}
