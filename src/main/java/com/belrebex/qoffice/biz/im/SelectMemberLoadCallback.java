/*
 * Feeds the loaded group members to SelectMemberActivity.showMembers. A null list is dropped,
 * leaving the picker empty. Failures fall to the ContextApiCallback base, since onException is not
 * overridden.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.im.GroupMemberVo;

import java.util.List;

/**
 * The group's members arrived: they become the choices.
 */
class SelectMemberLoadCallback extends ContextApiCallback<List<GroupMemberVo>> {

    final SelectMemberActivity activity;

    SelectMemberLoadCallback(SelectMemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(List<GroupMemberVo> list) {
        if (list != null) {
            activity.showMembers(list);
        }
    }

}
