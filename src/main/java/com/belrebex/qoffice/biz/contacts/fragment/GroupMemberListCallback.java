/*
 * Replaces SelectGroupMemberFragment.members with a loaded UserVo list and asks the fragment to
 * update check states.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;

class GroupMemberListCallback extends ContextApiCallback {
    final SelectGroupMemberFragment fragment;

    GroupMemberListCallback(SelectGroupMemberFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object o) {
        //noinspection unchecked
        onMembersLoaded((List<UserVo>) o);
    }

    public void onMembersLoaded(List<UserVo> list) {
        // Cleared before copying, so a null or empty result leaves the member list empty while
        // updateCheckState still runs.
        fragment.members.clear();
        if (list != null && list.size() > 0) {
            fragment.members.addAll(list);
        }
        fragment.updateCheckState();
    }

}
