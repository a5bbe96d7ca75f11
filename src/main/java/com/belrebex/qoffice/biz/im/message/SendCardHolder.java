/*
 * Shows a sent business card. createView inflates the send layout, finds the card view and lets a
 * QuotePanelHolder bind to the same layout. bindMessage runs MessageViewHolder's status binding
 * first, then styles the card and passes the content, the organisation name and a string resource
 * to the panel. Non-card messages show only the status views.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.vo.im.CardMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.uban.R;

/**
 * 发送的名片
 */
public class SendCardHolder extends MessageViewHolder {

    private QuotePanelHolder cardBinder = new QuotePanelHolder();
    private View cardView;

    public SendCardHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View convertView = View.inflate(this.context, R.layout.chat_send_card, null);

        // This binds the status, spinner and receipt views that MessageViewHolder.bindMessage needs
        // before the card is found.
        super.bindViews(convertView);

        cardView = convertView.findViewById(R.id.message_send_card);
        cardBinder.bindViews(convertView);

        return convertView;
    }

    @Override
    protected void bindMessage(int position, MessageVo msg) {
        super.bindMessage(position, msg);

        if(msg instanceof CardMessageVo) {
            CardMessageVo vo = (CardMessageVo) msg;

            cardView.setTag(vo);
            cardView.setOnClickListener(this);
            cardView.setOnLongClickListener(longClickListener);

            // A card that asks for receipts uses the red background, matching the isNeedBack flag
            // that is also passed to showQuote.
            if(vo.isNeedBack)
                cardView.setBackgroundResource(R.drawable.xx_qp_mp_red);
            else
                cardView.setBackgroundResource(R.drawable.xx_qp_mp);

            cardBinder.showQuote(vo.content,
                    vo.cardVo.getOrgName(),
                    context.getString(R.string.single_rolex),
                    vo.isNeedBack);
        }
    }
}
