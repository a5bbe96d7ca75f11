/*
 * Runs when the user confirms leaving a group chat in the common dialog. It shows a progress
 * dialog on ChatDetailActivity, then destroys or quits the group depending on who created it.
 */
package com.belrebex.qoffice.biz.im;

import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class SecurityGroupQuitConfirmListener implements CommonDialog.CommonConfirmCallback {

    final ChatDetailActivity activity;

    final GroupVo group;

    SecurityGroupQuitConfirmListener(ChatDetailActivity activity, GroupVo group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onConfirm() {
        // Shown before either request starts; nothing in this class hides it again.
        activity.showProgressDialog();
        // The group creator destroys the group, while any other member just quits it.
        if (group.createId.equals(activity.currentUserId)) {
            activity.destroyConversationGroup();
        } else {
            activity.quitConversationGroup();
        }
    }

}
