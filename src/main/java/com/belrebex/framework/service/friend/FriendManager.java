package com.belrebex.framework.service.friend;

import android.content.Context;

import com.belrebex.framework.database.generator.FriendEntity;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.friend.Model.MatchedPeople;
import com.belrebex.framework.service.friend.Model.SimpleUser;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Friend list, friend requests and phone-contact matching. Methods taking an ApiCallback deliver
 * their result through it; the others return directly.
 */
public interface FriendManager {
    /**
     * 内部接口
     * @param name
     * @param companyId
     * @param source
     * @param mobile
     * @param remark
     * @param callBack
     */
    void inviteFriendByUid(String name, String companyId, SourceEnum source, String mobile, String remark, ApiCallback<Void> callBack);

    /**
     * 是否为好友
     */
    boolean isFriend(String userId);

    /**
     * 同步本地获取好友
     * @return
     */
    List<Friend> queryMyFriendsFromLocal();

    /**
     * 获取最新的好友列表，网络
     * @param callback
     */
    void queryMyFriends(ApiCallback<List<Friend>> callback);

    /**
     * 刷新我的好友
     */
    void refreshFriends();
    /**
     * 根据uid获取好友信息（获取好友个人信息）
     * @param userId
     * @return
     */
    Friend getFriend(String userId);

    /**
     * 添加过后都会调用，本地添加直接通知
     */
    void addNewFriends();

    /**
     * 插入推荐好友
     * @param recommendFriendInfos
     */
    void insertRecommendFriends(List<SimpleUser> recommendFriendInfos);

    /**
     * 通过手机号码查询用户
     * @param mobile
     */
    void searchFriendByMobile(String mobile, ApiCallback<SimpleUser>callback);

    /**
     * Reads previously saved match results from the local database only; it does no server round
     * trip.
     */
    void queryContactsMatchedListFromDB(ApiCallback<List<ContactsMatchedVo>> callback);

    /**
     * 查询手机联系人列表
     */
    void queryLocalContacts(Context context, ApiCallback<List<Contacts>>callback);

    /**
     * 上传通讯录到服务器进行匹配，会在服务器进行匹配,并返回空中用户数据列表
     * @param contacts
     */
    void matchContactsAndSyncToServer(List<Contacts> contacts, ApiCallback<List<ContactsMatchedVo>> listener, boolean refreshAll);

    /**
     * 保存空中用户匹配结果
     * @param contactsList
     */
    void insertMatchedContacts(List<ContactsMatchedVo> contactsList);

    /**
     * 将最新通讯录同步到服务端
     * @param mdList
     * @param listener
     */
    void uploadContacts(ArrayList<String> mdList, ApiCallback<Void> listener);
    /**
     * 根据手机好获取状态
     * @param sorted
     * @return
     */
    Map<String, PhoneContactState> getPhonesState(List<String> sorted);

    boolean queryIsConsumerByMobile(String mobile);

    /**
     * 获取新加的空中用户到本地，用来刷新显示
     * @param contactsInfoVos
     * @param sourceMdList
     * @param callBackList
     */
    void queryContactsInNewMatched(List<MatchedPeople> contactsInfoVos, ArrayList<String> sourceMdList, ApiCallback<List<ContactsMatchedVo>> callBackList );

    void refreshMatchedContacts();

    /**
     * refreshAll has the same meaning as in matchContactsAndSyncToServer.
     */
    void getMatchingPeople(boolean refreshAll, ApiCallback<List<MatchedPeople>> listener);

    /**
     * 通讯录页面更新联系人列表
     */
    void updateContactMatched();
    void isCaiyunUser(String mobile, ApiCallback<Boolean> callback);

    /**
     * 内部接口
     * @param callback
     */
    void queryNewFriendsFromDB(ApiCallback<List<FriendReqEntity>> callback);

    /**
     * 获取最新的请求列表
     * @param callback
     */
    void queryNewFriends(ApiCallback<List<FriendReqEntity>> callback);
    /**
     * 内部接口
     * @param id
     * @param callback
     */
    void queryFriendsFromDBByUid(String id, ApiCallback<FriendReqEntity> callback);

    /**
     * 内部接口
     * @param mobile
     * @param callback
     */
    void queryFriendsFromDBByMobile(String mobile, ApiCallback<FriendReqEntity> callback);

    /**
     * 接受好友
     * @param friendReqEntity
     * @param callBack
     */
    void acceptFriend(SimpleUser friendReqEntity, ApiCallback<Void> callBack);
    /**
     * 删除好友请求
     * @param uid
     * @param callBack
     */
    void delNewFriend(String uid, ApiCallback<Void> callBack);
    /**
     * 删除好友
     * @param uid
     * @param callBack
     */
    void removeFriend(String uid, ApiCallback<Void> callBack);
    void getUserName(String uid, ApiCallback<String> callback);
    /**
     * Releases what this manager holds; call it when the owning session ends.
     */
    void recycle();

    /**
     *  查询联系人列表中手机号码
     */
    void queryContactsMobileListFromDb(ApiCallback<List<String>> callback);
    /**
     * 从数据库查询所有uid不为空的通讯录，并转化成ContactsMatchedVo
     */
    List<ContactsMatchedVo>queryContactsListFromDBUidNotNull();
    /**
     * Looks up a friend row by mobile number; returns the database entity, not a Friend.
     */
    FriendEntity selectFriendByMobile(String identification);
    FriendEntity selectFriendByUid(String uid);

}
