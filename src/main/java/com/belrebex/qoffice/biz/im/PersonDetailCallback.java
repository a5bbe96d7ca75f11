/*
 * Middle step of the user lookup chain. It stores the first user of the person-detail result on
 * the activity as referUser and, if that user is not logged in, starts a login check for the same
 * userId.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;
import java.util.Map;

class PersonDetailCallback extends ContextApiCallback {

    final FriendCheckCallback friendCallback;

    PersonDetailCallback(FriendCheckCallback friendCallback, Context context) {
        super(context);
        this.friendCallback = friendCallback;
    }

    @Override
    public void onDataSuccess(Object data) {
        // The cast is unchecked, so a payload of another shape fails later, when its entries are
        // read.
        onPersonLoaded((Map<String, List<UserVo>>) data);
    }

    public void onPersonLoaded(Map<String, List<UserVo>> object) {
        // A null or empty result leaves referUser unchanged and ends the chain.
        if (object != null && object.size() > 0) {
            // Only the first entry the map's iterator yields is read, and only its first user. An
            // empty list there throws IndexOutOfBoundsException at get(0).
            List<UserVo> userVos = object.entrySet().iterator().next().getValue();
            friendCallback.activity.referUser = userVos.get(0);
            // referUser is already set at this point, so it is kept whether or not a login check
            // follows.
            if (!friendCallback.activity.referUser.isLogin) {
                ServiceManager.getInstance().getContactManager()
                        .hasLongin(friendCallback.userId, new LoginCheckCallback(this, friendCallback.activity));
            }
        }
    }

}
