/*
 * Shows a received red-packet message. createView inflates the receive layout and finds the title,
 * the type label and the tappable container. After the parent ReceivedMessageView binds its own
 * part, bindMessage fills these views from a BonusMessageVo. Messages of any other type get only
 * the parent binding.
 */
package com.belrebex.qoffice.biz.im.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.vo.im.BonusMessageVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.uban.R;

/**
 * 接收到的红包
 */
public class ReceiveBonusHolder extends ReceivedMessageView {

    private TextView titleView, typeView; // 红包标题,红包类型
    private View bonusContainer;

    public ReceiveBonusHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View convertView = View.inflate(this.context, R.layout.chat_receive_bonus, null);

        super.initViews(convertView);

        titleView = (TextView) convertView.findViewById(R.id.chat_bonus_title);
        typeView = (TextView) convertView.findViewById(R.id.bonus_type);
        bonusContainer = convertView.findViewById(R.id.message_receive_bonus);

        return convertView;
    }

    @Override
    protected void bindMessage(int position, MessageVo msg) {
        super.bindMessage(position, msg);

        if(msg instanceof BonusMessageVo) {
            BonusMessageVo vo = (BonusMessageVo) msg;

            titleView.setText(vo.content);

            if(vo.bonusVo != null) {
                // A type of 2 picks normal_bonus and any other type picks random_bonus; when there
                // is no bonusVo, the label keeps its previous text.
                if(vo.bonusVo.getType() == 2)
                    typeView.setText(R.string.normal_bonus);
                else
                    typeView.setText(R.string.random_bonus);
            }

            // The message is stored as the tag and both listeners are set on every bind, so a
            // reused row always refers to the message it now shows.
            bonusContainer.setTag(vo);
            bonusContainer.setOnClickListener(this);
            bonusContainer.setOnLongClickListener(longClickListener);
        }
    }
}
