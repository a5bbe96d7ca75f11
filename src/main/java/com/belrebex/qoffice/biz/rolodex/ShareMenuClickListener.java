/*
 * Handles a tap in the card info screen's share menu, then closes that menu. Position 0 shares the
 * card through the activity's shareInfo. Position 1 wraps the card's id, organisation and name in
 * a forward message and opens chat selection to send it.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.im.CardVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;

class ShareMenuClickListener implements AdapterView.OnItemClickListener {

    final RolodexInfoActivity activity;

    ShareMenuClickListener(RolodexInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                DataClick.onEvent(431);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "namecard_detail_share_message");
                activity.shareInfo(activity.rolodexInfo);
                break;
            case 1:
                DataClick.onEvent(432);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "namecard_detail_share_chat");
                // The activity's view object is converted back to a RolodexInfo so its id,
                // organisation and name can be read.
                RolodexInfo rolodexInfo = CardUtils.toInfo(activity.rolodexInfo);
                CardVo card = new CardVo();
                card.setCardId(rolodexInfo.getCardId());
                card.setOrgName(rolodexInfo.getOrg());
                ForwardMessageVo messagebody = new ForwardMessageVo();
                // Only the id and organisation go into the card object; the name travels as the
                // message content.
                messagebody.setContent(rolodexInfo.getName());
                messagebody.setType(7);
                messagebody.setCard(card);
                SelectChatActivity.launchWithSend(activity, messagebody, false);
                break;
        }
        // The menu is dismissed for any position, handled or not.
        activity.shareDialog.dismiss();
    }
}
