package com.belrebex.qoffice.biz.im;

import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * Only one secure chat may exist: confirming dissolves the current one, and the new one is created
 * when that is done.
 */
class GroupQuitConfirmListener implements CommonDialog.CommonConfirmCallback {

    final ChatDetailActivity activity;

    final GroupVo group;

    GroupQuitConfirmListener(ChatDetailActivity activity, GroupVo group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onConfirm() {
        // The cid is passed as a string. The new chat is made by the dissolve's callback, not
        // here.
        activity.dissolveGroup(String.valueOf(group.cid));
    }

}
