/*
 * Sends the chosen members to the person selection screen, with a mode and size limit taken from
 * activity.type, then closes this screen.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;

class SelectMemberConfirmClickListener implements View.OnClickListener {

    final MailSelectMemberActivity activity;

    SelectMemberConfirmClickListener(MailSelectMemberActivity mailSelectMemberActivity) {
        activity = mailSelectMemberActivity;
    }

    @Override
    public void onClick(View v) {
        String subject = "";
        //默认设置最大可选人数为500
        int maxNum = 500;
        int typeErp = 0;
        // Type 1 passes the activity's subject with typeErp 17 and limit 500. Type 2 uses 16 for
        // both. Type 3 uses typeErp 15 with limit 500. Any other type keeps typeErp 0 and sets the
        // limit to 0.
        switch (activity.type) {
            //共享任务
            case 1:
                activity.title.setText(R.string.select_task);
                subject = activity.subject;
                typeErp = 17;
                break;
            case 2:
                activity.title.setText(R.string.select_meeting);
                maxNum = 16;
                typeErp = 16;
                break;
            case 3:
                activity.title.setText(R.string.select_chat_group);
                typeErp = 15;
                break;
            default:
                maxNum = 0;
                break;
        }

        // The order of the list follows the iteration order of the selectedUsers map.
        ArrayList<UserVo> list = new ArrayList<>();
        // the current user is not passed on to the selection screen
        for (UserVo userVo : activity.selectedUsers.values()) {
            if (userVo.uid != activity.currentUserId) {
                list.add(userVo);
            }
        }
        // subject stays empty unless type is 1.
        SelectPersonActivity.startWithSubject(activity, typeErp, maxNum, list, subject);
        activity.finish();
    }
}
