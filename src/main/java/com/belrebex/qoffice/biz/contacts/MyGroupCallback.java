/*
 * On a successful group-list reply, the group screen rebuilds its display through refreshGroups.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.im.GroupVo;

import java.util.List;

class MyGroupCallback extends ContextApiCallback {
    final MyGroupActivity activity;

    MyGroupCallback(MyGroupActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        applyGroupList((List<GroupVo>) data);
    }

    /**
     * The groups passed in are not read here; each successful reply just triggers the activity's
     * refreshGroups.
     */
    public void applyGroupList(List<GroupVo> groups) {
        activity.refreshGroups();
    }
}
