/*
 * Renders an assistant message row with a title, a time, a content line and one of two image
 * views. createView inflates the chat_assistant layout and caches its children; bindMessage then
 * fills them, but only when the message is an AssistantMessageVo. The image string picks the view
 * that shows it: a string starting with "https" goes to the MagicImageView with a placeholder, and
 * any other non-empty string goes to the SimpleDraweeView as a Uri. The root view carries the
 * message as its tag, so the click handlers can recover it.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevio.freeza.image.MagicImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.vo.im.AssistantMessageVo;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.uban.R;

public class AssistantMagicView extends  BaseMessageHolder {
    TextView titleView;

    TextView timeView;

    TextView contentView;

    SimpleDraweeView imageView;

    /**
     * Second image view, made visible only for images whose string starts with "https".
     */
    MagicImageView magicImageView;
    View rootView;

    public AssistantMagicView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // createView must run before bindMessage, because bindMessage uses the fields assigned
        // here.
        View view = View.inflate(context, R.layout.chat_assistant, null);
        bindBaseViews(view);
        titleView = (TextView) view.findViewById(R.id.chat_assistant_title);
        timeView = (TextView) view.findViewById(R.id.chat_assistant_time);
        contentView = (TextView) view.findViewById(R.id.chat_assistant_content);
        imageView = (SimpleDraweeView) view.findViewById(R.id.chat_assistant_image);
        magicImageView = (MagicImageView) view.findViewById(R.id.chat_assistant_image2);
        rootView = view.findViewById(R.id.chat_assistant_root);

        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        if (message instanceof  AssistantMessageVo) {
            AssistantMessageVo assistantMessageVo = (AssistantMessageVo) message;
            titleView.setText(assistantMessageVo.content);
            // Both image views are reset on every bind because rows are reused; without this, a
            // row that last showed an "https" image would keep the wrong view visible.
            imageView.setVisibility(View.VISIBLE);
            magicImageView.setVisibility(View.GONE);
            timeView.setText(TimeFormatter.formatMinuteDateTime(message.sendTime));
            AssistantVo assistantVo = assistantMessageVo.assistantVo;
            if (assistantVo != null) {
                String img  = assistantVo.getImage();
                if (!TextUtils.isEmpty(img)) {
                    // The prefix check is case-sensitive: a string beginning with "http:" fails it
                    // and is loaded through the SimpleDraweeView branch.
                    if (img.startsWith("https")) {
                        imageView.setVisibility(View.GONE);
                        magicImageView.setVisibility(View.VISIBLE);
                        // The placeholder is a color resource loaded as a drawable, shown until
                        // the remote image arrives.
                        magicImageView.setImageUrlWithPlaceholder(img, context.getResources().getDrawable(R.color.dialog_bg));
                    } else {
                        imageView.setImageURI(Uri.parse(assistantVo.getImage()));
                    }
                }

                if (!TextUtils.isEmpty(assistantVo.getContent())) {
                    contentView.setText(assistantVo.getContent());
                }
            }
            // The tag lets this holder's onClick and the shared longClickListener find the message
            // that was tapped.
            rootView.setTag(message);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(longClickListener);
        }
    }
}
