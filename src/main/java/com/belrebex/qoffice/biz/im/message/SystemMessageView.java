/*
 * Shows a system notice as a single text line, with no sender views. The secure flag is read once,
 * when the view is created, to choose the text background. On each bind a type-15 message gets a
 * leading icon and any other type has the icon removed.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.uban.R;

public class SystemMessageView extends BaseMessageHolder {

    private TextView textView;

    public SystemMessageView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.chat_system, null);
        bindBaseViews(view);
        textView = (TextView) view.findViewById(R.id.chat_system_text);
        // Because the check happens only in createView, a holder keeps the background it was
        // created with.
        if (secure) {
            textView.setBackgroundResource(R.drawable.xx_time_security);
        }
        return view;
    }

    @Override
    protected void bindMessage(int position, MessageVo message) {
        textView.setText(message.content);
        // red packet notice shows a red packet icon
        if (message.type == 15) {
            Drawable redDraw = context.getResources().getDrawable(R.drawable.red_ic_im_red_s);
            textView.setCompoundDrawablesWithIntrinsicBounds(redDraw, null, null, null);
        } else {
            // The icons are cleared explicitly because a reused row may still carry the icon from
            // an earlier type-15 message.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

}
