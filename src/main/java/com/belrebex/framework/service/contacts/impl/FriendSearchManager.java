/*
 * Searches the user's locally stored friends by name or mobile number. searchAllFriend runs
 * searchFriendItems on a background thread and posts the result to the callback on the main
 * handler. searchFriendItems loads the friends, buildFriends keeps those with both a name and a
 * mobile and prepares their pinyin units, and doSearch matches the keyword. Matching writes the
 * match type, keyword and start index onto each matched Friend object.
 */
package com.belrebex.framework.service.contacts.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts.MatchType;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinUnit;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友的搜索
 */
public class FriendSearchManager {
    /**
     * 搜索本地朋友
     */
    public void searchAllFriend(final String keyword, final ApiCallback<List<ContactSearchResult>> callback) {

        // The callback always runs on the main thread, and it gets an empty list for a blank
        // keyword.
        BackgroundTaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                final List<ContactSearchResult> friends = searchFriendItems(keyword);
                AppRuntime.getInstance().getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        callback.onDataReceived(friends);
                    }
                });
            }
        });
    }

    /***
     * 直接查询本地所有联系人
     */
    public List<ContactSearchResult> searchFriendItems(String keyword) {
        List<Friend> friends = ServiceManager.getInstance().getFriendManager().queryMyFriendsFromLocal();
        friends = buildFriends(friends);
        return doSearch(keyword, friends);
    }

    private List<Friend> buildFriends(List<Friend> friends) {

        List<Friend> list = new ArrayList<Friend>();
        // Friends missing a name or a mobile are skipped, since matching reads both. A fresh
        // pinyin unit list is set before PinyinMatcher.parse fills it from the name.
        for (Friend friend : friends) {
            if (!TextUtils.isEmpty(friend.getName()) && !TextUtils.isEmpty(friend.getMobile())) {
                List<PinyinUnit> pinyinUnits = new ArrayList<PinyinUnit>();
                friend.setNamePinyinUnits(pinyinUnits);
                PinyinMatcher.parse(friend.getName(), friend.getNamePinyinUnits());
                // contains relies on Friend.equals, so of any duplicate entries only the first is
                // kept.
                if (!list.contains(friend))
                    list.add(friend);
            }
        }

        return list;
    }

    private List<ContactSearchResult> doSearch(String query, List<Friend> bizUserVoList) {
        List<ContactSearchResult> rst = new ArrayList<ContactSearchResult>();
        // The keyword is trimmed, so a keyword of only whitespace returns an empty list.
        query = query.trim();
        if (!TextUtils.isEmpty(query)) {
            int size = bizUserVoList.size();
            for (int i = 0; i < size; i++) {
                List<PinyinUnit> pinyinUnits = bizUserVoList.get(i).getNamePinyinUnits();
                StringBuffer matchKeywords = new StringBuffer();
                String name = bizUserVoList.get(i).getName();
                ContactSearchResult result = new ContactSearchResult();
                result.type = 18;
                // The name is matched through pinyin first, so a friend matching both name and
                // number is reported once, as a name match.
                if (PinyinMatcher.match(pinyinUnits, name, query, matchKeywords)) {
                    bizUserVoList.get(i).setSearchType(MatchType.Name);
                    bizUserVoList.get(i).setMatchKeywords(matchKeywords.toString());
                    // indexOf gives -1 when the matched keywords do not appear literally in the
                    // name.
                    bizUserVoList.get(i).setMatchStartIndex(bizUserVoList.get(i).getName().indexOf(matchKeywords.toString()));
                    matchKeywords.delete(0, matchKeywords.length());
                    result.friend = bizUserVoList.get(i);
                    rst.add(result);
                } else if (bizUserVoList.get(i).getMobile().contains(query)) {
                    bizUserVoList.get(i).setSearchType(MatchType.Number);
                    bizUserVoList.get(i).setMatchKeywords(query);
                    bizUserVoList.get(i).setMatchStartIndex(bizUserVoList.get(i).getMobile().indexOf(query));
                    result.friend = bizUserVoList.get(i);
                    rst.add(result);
                }
            }
        }
        return rst;
    }
}
