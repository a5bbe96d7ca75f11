/*
 * Receives the outcome of loading a person's data: a friend list, a non-empty map of users grouped
 * by tag, or an empty result.
 */
package com.belrebex.qoffice.biz.persondetail.callback;

import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;
import java.util.Map;

public interface ContactsCallback {
    void onFriendsLoaded(List<Friend> friends);

    void onContactsLoaded(Map<String, List<UserVo>> userGroups);

    void onEmpty();
}
