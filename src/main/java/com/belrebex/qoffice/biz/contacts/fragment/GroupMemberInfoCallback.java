/*
 * Turns a loaded group member list into UserVo entries in SelectGroupMemberFragment.members,
 * leaving out members with an empty uid and the fragment's own user, then asks the fragment to
 * update check states.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupMemberVo;

import java.util.List;

class GroupMemberInfoCallback extends ContextApiCallback {
    final SelectGroupMemberFragment fragment;

    GroupMemberInfoCallback(SelectGroupMemberFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object o) {
        //noinspection unchecked
        onGroupMembersLoaded((List<GroupMemberVo>) o);
    }

    public void onGroupMembersLoaded(List<GroupMemberVo> list) {
        // Clearing first means a null or empty result leaves no members, and entries from an
        // earlier load never remain.
        fragment.members.clear();
        if (list != null && list.size() > 0) {
            for (GroupMemberVo groupMemberVo : list) {
                // The uid is compared as a string with fragment.userId, so the current user is
                // skipped only when both strings match exactly.
                if (!TextUtils.isEmpty(groupMemberVo.uid) && !groupMemberVo.uid.equals(fragment.userId)) {
                    UserVo u = new UserVo();
                    // Long.parseLong throws NumberFormatException when the uid is not a decimal
                    // number; nothing here catches it.
                    u.uid = Long.parseLong(groupMemberVo.uid);
                    u.name = groupMemberVo.name;
                    fragment.members.add(u);
                }
            }
        }

        fragment.updateCheckState();
    }
}
