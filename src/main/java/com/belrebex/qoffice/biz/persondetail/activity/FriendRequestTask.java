/*
 * Sets the label of the friend item in the activity's menu popup from the pending friend requests.
 * The label becomes R.string.jieshou only when a request for this person's uid has a state equal
 * to AppConstants.shortZero. In every other case it becomes R.string.add_friends: a null or empty
 * list, no matching request, or any other state. ActionClickListener later compares this label to
 * decide what the friend item does.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.qoffice.util.AppConstants;
import com.belrebex.uban.R;

import java.util.Iterator;
import java.util.List;

class FriendRequestTask extends ContextApiCallback {
    final PersonDetailActivity activity;

    FriendRequestTask(PersonDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        onFriendRequestsLoaded((List<FriendReqEntity>) data);
    }

    public void onFriendRequestsLoaded(List<FriendReqEntity> requests) {
        // A null or empty list skips the search entirely.
        if ((requests == null) || (requests.size() <= 0)) {
            this.activity.menuPopup.setFriendText(this.activity.getString(R.string.add_friends)
                    , this.activity.getResources().getColor(R.color.black), true);
            return;
        }

        // 查找当前联系人的好友请求
        FriendReqEntity resultFriendEntity = null;
        // The first request whose uid matches is taken; later requests with the same uid are never
        // examined.
        Iterator<FriendReqEntity> iterator = requests.iterator();
        while (iterator.hasNext()) {
            FriendReqEntity friendReqEntity = iterator.next();
            // The uid is compared as a string, so a uid of 42 matches a request whose getUid()
            // returns "42".
            if (friendReqEntity.getUid().equals("" + this.activity.uid)) {
                resultFriendEntity = friendReqEntity;
                break;
            }
        }

        if (resultFriendEntity != null) {
            // The comparison uses shortValue, so two boxed Short objects with equal values match
            // even when they are different instances.
            if (resultFriendEntity.getState().shortValue() == AppConstants.shortZero.shortValue()) {
                this.activity.menuPopup.setFriendText(this.activity.getString(R.string.jieshou)
                        , this.activity.getResources().getColor(R.color.black), true);
                return;
            } else {
                this.activity.menuPopup.setFriendText(this.activity.getString(R.string.add_friends)
                        , this.activity.getResources().getColor(R.color.black), true);
                return;
            }
        } else {
            this.activity.menuPopup.setFriendText(this.activity.getString(R.string.add_friends)
                    , this.activity.getResources().getColor(R.color.black), true);
            return;
        }
    }
}
