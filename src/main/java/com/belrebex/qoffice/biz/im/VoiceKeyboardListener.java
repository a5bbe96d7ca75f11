/*
 * Records the voice switch click for analytics on every call. Only when the switch opens the panel
 * does it show the audio view as the sole panel and update the voice icon.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import com.belrebex.framework.service.file.DataClick;

class VoiceKeyboardListener implements KPSwitchConflictUtil.SwitchClickListener {

    final ChatDetailActivity activity;

    VoiceKeyboardListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickSwitch(boolean paramBoolean) {
        // Both events are logged before the check, so closing the panel is counted as well.
        com.umeng.analytics.MobclickAgent.onEvent(activity, "voiceselect_click");
        DataClick.onEvent(116);
        if (paramBoolean) {
            activity.audioView.setVisibility(View.VISIBLE);
            activity.showOnlyPanel(activity.audioView.getId());
            activity.updateVoiceIcon();
        }
    }

}
