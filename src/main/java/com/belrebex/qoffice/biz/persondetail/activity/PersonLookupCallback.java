/*
 * Receives the results of looking up the shown person among contacts and friends and updates the
 * activity to match. Contact results fill the activity's fields from the first user and store the
 * grouped lists. Friend results fill the fields from the first friend that matches the activity's
 * uid or phone. Each path ends by putting a fragment on screen, chosen by whether the activity
 * holds a friendEntity, except onEmpty with a friend, which shows the friend info instead.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.biz.persondetail.callback.ContactsCallback;
import com.belrebex.qoffice.biz.persondetail.fragment.NotColleagueIsFriendsFragment;
import com.belrebex.qoffice.biz.persondetail.fragment.NotColleagueNotFriendsFragment;
import com.belrebex.qoffice.util.StringUtils;

import java.util.List;
import java.util.Map;

class PersonLookupCallback implements ContactsCallback {

    private final PersonDetailActivity activity;

    PersonLookupCallback(PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactsLoaded(Map<String, List<UserVo>> result) {
        // The groups are stored even when no first user comes back; the fields are updated only
        // when one does.
        UserVo userVo = ContactActions.getFirstUser(result);
        activity.userGroups = result;
        if (userVo != null) {
            // The fourth field is left blank here, and the numeric uid is turned into a string.
            activity.updateFields(userVo.name, userVo.mobile, userVo.email, "", userVo.uid + "");
        }

        if (activity.friendEntity != null) {
            activity.notColleagueIsFriendsFragment = NotColleagueIsFriendsFragment.newInstance();
            activity.showFragment(activity.notColleagueIsFriendsFragment);
        } else {
            activity.notColleagueNotFriendsFragment = NotColleagueNotFriendsFragment.newInstance();
            activity.showFragment(activity.notColleagueNotFriendsFragment);
        }
    }

    @Override
    public void onEmpty() {
        if (activity.friendEntity != null) {
            activity.showFriendInfo(activity.friendEntity);
        } else {
            activity.notColleagueNotFriendsFragment = NotColleagueNotFriendsFragment.newInstance();
            activity.showFragment(activity.notColleagueNotFriendsFragment);
        }
    }

    @Override
    public void onFriendsLoaded(List<Friend> result) {
        // 通过uid或手机号查找好友
        if (result != null && result.size() > 0) {
            Friend findFriend = null;
            for (Friend vo : result) {
                // && binds tighter than ||, so a friend matches when the activity's uid is
                // non-empty and equals the friend's uid, or its phone is non-empty and equals the
                // friend's mobile. The first match in list order wins.
                if (!StringUtils.isEmpty(activity.uid) && vo.getUid().equals(activity.uid) ||
                        !StringUtils.isEmpty(activity.phone) && vo.getMobile().equals(activity.phone)) {
                    findFriend = vo;
                    break;
                }
            }
            if (findFriend != null) {
                activity.updateFields(findFriend.getName(), findFriend.getMobile(), "", "", findFriend.getUid());
            }
        }
        // The is-friends fragment is shown even when the list is null, empty or contains no match.
        activity.notColleagueIsFriendsFragment = NotColleagueIsFriendsFragment.newInstance();
        activity.showFragment(activity.notColleagueIsFriendsFragment);
    }

}
