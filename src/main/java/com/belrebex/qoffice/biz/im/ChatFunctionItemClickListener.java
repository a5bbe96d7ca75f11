/*
 * Handles taps on the chat function grid. Each item's row id is matched against icon string
 * resource ids to start the vote, icon_font_hongbao, picture, schedule, icon_font_youcun file or
 * card picker flow, and some of these also log Umeng and DataClick events. No case returns early,
 * so every tap, matched or not, ends by hiding the switch panel, the keyboard and the grid
 * shortcut on the shared activity.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.AdapterView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.biz.clouddisk.SelectFileForIMActivity;
import com.belrebex.qoffice.biz.flowenvelope.BonusGroupOutActivity;
import com.belrebex.qoffice.biz.flowenvelope.BonusPersonOutActivity;
import com.belrebex.qoffice.biz.rolodex.SelectRolodexActivity;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.uban.R;

class ChatFunctionItemClickListener implements AdapterView.OnItemClickListener {

    final ChatDetailActivity activity;

    ChatFunctionItemClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The adapter must supply each item's icon string resource id as its row id for these
        // cases to match. An unmatched id hits default and only closes the panel.
        switch ((int) l) {
            case R.string.icon_font_toupiao:
                activity.selectVoteMembers();
                com.umeng.analytics.MobclickAgent.onEvent(activity, "chatarea_function_vote");
                DataClick.onEvent(120);
                break;
            case R.string.icon_font_hongbao:
                // 2 = group conversation, 1 = single conversation
                if (activity.conversationType == 2) {
                    // If the group manager returns no group, nothing launches. A conversationType
                    // other than 1 or 2 also launches nothing.
                    GroupVo group = ServiceManager.getInstance().getGroupManager()
                            .getGroup(Long.valueOf(activity.conversationId));
                    if (group != null) {
                        BonusGroupOutActivity.launch(activity, group.memberCount, 105);
                    }
                } else if (activity.conversationType == 1) {
                    BonusPersonOutActivity.launchForResult(activity, 105);
                }
                break;
            case R.string.icon_font_tupian:
                MultiPictureSelectorActivity.startForResult(activity, 0, 10001, 9);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "chatarea_function_picture");
                DataClick.onEvent(119);
                break;
            case R.string.icon_font_richeng:
                AddOrShowScheduleActivity2.startForChat(activity, 106);
                break;
            case R.string.icon_font_youcun:
                // The file picker opens only once the firstasyncsuccess preference is true. Until
                // then a toast is shown and the panel still closes below.
                if (PreferenceStore.getInstance().getBoolean("firstasyncsuccess")) {
                    SelectFileForIMActivity.start(activity, 101);
                } else {
                    activity.showToast(activity.getResources().getString(R.string.disk_is_preparing));
                }
                break;
            case R.string.icon_font_mingpianjia:
                SelectRolodexActivity.start(activity,
                        1, SelectRolodexActivity.MODE_SINGLE, SelectRolodexActivity.TYPE_SINGLE_CARD, 104);
                com.umeng.analytics.MobclickAgent.onEvent(activity, "chatarea_function_namecard");
                DataClick.onEvent(121);
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so the panel and keyboard close even when no
        // flow starts.
        KPSwitchConflictUtil.hidePanelAndKeyboard(activity.switchPanel);
        activity.hideGridAndPicShortcut();
    }

}
