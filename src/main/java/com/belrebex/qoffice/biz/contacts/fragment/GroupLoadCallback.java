/*
 * API callback for a group load; on success it asks SelectGroupFragment to refresh its groups.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.im.GroupVo;

import java.util.List;

class GroupLoadCallback extends ContextApiCallback {
    final SelectGroupFragment fragment;

    GroupLoadCallback(SelectGroupFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object o) {
        onGroupsLoaded((List<GroupVo>) o);
    }

    public void onGroupsLoaded(List<GroupVo> groupVos) {
        // The delivered list is not read here, so what is shown depends only on refreshGroups().
        fragment.refreshGroups();
    }
}
