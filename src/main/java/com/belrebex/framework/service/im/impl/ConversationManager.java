package com.belrebex.framework.service.im.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.a.group.callback.CodeCallback;
import com.belrebex.a.group.callback.GroupChatRequest;
import com.belrebex.a.group.callback.IdNameCallback;
import com.belrebex.a.group.callback.MemberListCallback;
import com.belrebex.a.group2.GroupVersion;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.database.generator.Single;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.framework.vo.youban.AnnouncementVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation list: every conversation by cid, loaded from the conversation table at login
 * and kept there on each change; ConversationGroupEvent tells the screens. Type 1 is a single chat,
 * 2 a group chat, 3 a system conversation (mail, schedule, phone records, announcements, approvals,
 * new friends) under a fixed cid.
 */
public class ConversationManager implements IConversationManager {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_SYSTEM = 3;

    public static final String CID_MAIL = "mail";
    public static final String CID_SCHEDULE = "schedule";
    public static final String CID_PHONE = "phone";
    public static final String CID_APPROVE = "approve";
    public static final String CID_NEW_FRIEND = "newfriend";
    public static final String CID_ANNOUNCEMENT = "announcement";

    private final Map<String, ConversationImpl> mConversations = new ConcurrentHashMap<>();
    // The list that the screens hold; refilled on the main thread just before each ConversationGroupEvent.
    private final List<IConversation> mList = new ArrayList<>();
    private String mCurrentCid;
    private String mTitle;
    private boolean mState;

    /**
     * Loads the stored conversations; called at login before offline messages are merged.
     */
    public void init() {
        mConversations.clear();
        List<IConversation> stored = DatabaseManager.getInstance().getConversationManager().query();
        if (stored != null) {
            for (IConversation conversation : stored) {
                mConversations.put(conversation.getCid(), (ConversationImpl) conversation);
            }
        }
        post(new ConversationGroupEvent(null));
    }

    /**
     * The cid of the conversation open on screen, or null.
     */
    public String getCurrentCid() {
        return mCurrentCid;
    }

    /**
     * Adds or keeps the conversation and tells the screens.
     */
    public void refreshGroup(ConversationImpl conversation, ConversationGroupEvent event) {
        if (conversation != null) {
            mConversations.put(conversation.getCid(), conversation);
        }
        post(event);
    }

    /**
     * Adds or keeps each conversation, stores them all and tells the screens once.
     */
    public void refreshGroups(List<ConversationImpl> conversations) {
        for (ConversationImpl conversation : conversations) {
            mConversations.put(conversation.getCid(), conversation);
        }
        DatabaseManager.getInstance().getConversationManager().refresh(conversations);
        post(new ConversationGroupEvent(null));
    }

    private void post(final ConversationGroupEvent event) {
        AppRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                mList.addAll(sorted());
                EventBus.getDefault().post(event);
            }
        });
    }

    private ConversationImpl getOrCreate(String cid, int type) {
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation == null) {
            conversation = new ConversationImpl();
            conversation.setCid(cid);
            conversation.setConversationType(type);
            mConversations.put(cid, conversation);
        }
        return conversation;
    }

    private void save(ConversationImpl conversation) {
        DatabaseManager.getInstance().getConversationManager().refresh(conversation);
        post(new ConversationGroupEvent(conversation.getCid()));
    }

    /**
     * Puts a system conversation on top with the message and adds plus to its unread count.
     */
    private void refreshSystem(String cid, String name, MessageVo message, int plus) {
        ConversationImpl conversation = getOrCreate(cid, TYPE_SYSTEM);
        if (name != null) {
            conversation.setName(name);
        }
        if (message != null) {
            conversation.setLastMessage(message);
        }
        conversation.setUnreadCount(Math.max(0, conversation.getUnreadCount() + plus));
        conversation.setLastModifyTime(System.currentTimeMillis());
        save(conversation);
    }

    @Override
    public void clear() {
        mConversations.clear();
        mCurrentCid = null;
    }

    /**
     * Top conversations first, then newest first (ConversationImpl's order).
     */
    @Override
    public List<IConversation> getConversations() {
        return mList;
    }

    private List<IConversation> sorted() {
        List<ConversationImpl> list = new ArrayList<>(mConversations.values());
        Collections.sort(list);
        return new ArrayList<IConversation>(list);
    }

    @Override
    public void createConversation(ArrayList<UserInfo> users, final String chatBackgroud, final boolean secretFlag,
                                   final ApiCallback<String> callback) {
        GroupChatRequest.getInstance().createGroupAsync(users, secretFlag, new IdNameCallback() {
            @Override
            protected void process(final int code, final long id, final String token) {
                if (code == 0) {
                    ConversationImpl conversation = getOrCreate(String.valueOf(id), TYPE_GROUP);
                    conversation.setChatBackgroud(chatBackgroud);
                    conversation.setIsSecurit(secretFlag);
                    conversation.setLastModifyTime(System.currentTimeMillis());
                    DatabaseManager.getInstance().getConversationManager().refresh(conversation);
                }
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            callback.onDataReceived(String.valueOf(id));
                        } else {
                            callback.onException(code, null);
                        }
                    }
                });
            }
        });
    }

    private CodeCallback reply(final ApiCallback<Void> callback, final Runnable onSuccess) {
        return new CodeCallback() {
            @Override
            protected void process(final int code) {
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        } else if (callback != null) {
                            callback.onException(code, null);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void changeTitle(final long cid, final String name, ApiCallback<Void> callback) {
        GroupChatRequest.getInstance().setNameAsync(cid, name, reply(callback, new Runnable() {
            @Override
            public void run() {
                ConversationImpl conversation = mConversations.get(String.valueOf(cid));
                if (conversation != null) {
                    conversation.setName(name);
                    DatabaseManager.getInstance().getConversationManager().refresh(conversation);
                }
                ServiceManager.getInstance().getGroupManager().removeFromCache(cid);
                ConversationGroupEvent event = new ConversationGroupEvent(String.valueOf(cid));
                event.nameChanged = true;
                post(event);
            }
        }));
    }

    @Override
    public void addMember(final long cid, final ArrayList<UserInfo> user, ApiCallback<Void> callback) {
        GroupChatRequest.getInstance().addMembersAsync(cid, user, reply(callback, new Runnable() {
            @Override
            public void run() {
                List<GroupMemberVo> added = new ArrayList<>();
                for (UserInfo info : user) {
                    added.add(new GroupMemberVo().setFromNet(cid, info));
                }
                DatabaseManager.getInstance().getGroupMemberManager().refresh(added);
                ServiceManager.getInstance().getGroupManager().removeFromCache(cid);
                ConversationGroupEvent event = new ConversationGroupEvent(String.valueOf(cid));
                event.addedMembers = added;
                post(event);
            }
        }));
    }

    @Override
    public void clearMessages(String cid) {
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation == null) {
            return;
        }
        if (conversation.getConversationType() == TYPE_SINGLE) {
            DatabaseManager.getInstance().getSingleMessageManager().deleteFromCid(cid);
        } else {
            DatabaseManager.getInstance().getGroupMessageManager().deleteFromCid(cid);
        }
        conversation.clearMessages();
        conversation.setLastMessage(null);
        save(conversation);
    }

    @Override
    public void clearAllMessage() {
        DatabaseManager.getInstance().getSingleMessageManager().deleteAll();
        DatabaseManager.getInstance().getGroupMessageManager().deleteAll();
        for (ConversationImpl conversation : mConversations.values()) {
            conversation.clearMessages();
            conversation.setLastMessage(null);
        }
        DatabaseManager.getInstance().getConversationManager().refresh(new ArrayList<>(mConversations.values()));
        post(new ConversationGroupEvent(null));
    }

    @Override
    public void getMembers(final String id, final ApiCallback<List<GroupMemberVo>> callback) {
        final long cid = Long.valueOf(id);
        GroupChatRequest.getInstance().getMembersAsync(cid, new MemberListCallback() {
            @Override
            protected void process(final int code, GroupVersion gv, boolean isEnd, ArrayList<UserInfo> adminList,
                                   ArrayList<UserInfo> memberList) {
                final List<GroupMemberVo> members = new ArrayList<>();
                if (code == 0) {
                    for (UserInfo info : adminList) {
                        members.add(new GroupMemberVo().setFromNet(cid, info));
                    }
                    for (UserInfo info : memberList) {
                        members.add(new GroupMemberVo().setFromNet(cid, info));
                    }
                    DatabaseManager.getInstance().getGroupMemberManager().refresh(cid, members);
                } else {
                    List<GroupMemberVo> stored = DatabaseManager.getInstance().getGroupMemberManager().query(cid);
                    if (stored != null) {
                        members.addAll(stored);
                    }
                }
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0 || members.size() > 0) {
                            callback.onDataReceived(members);
                        } else {
                            callback.onException(code, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * The members of the group who have not read the message shown at showTime: those not marked
     * read in the stored member list.
     */
    @Override
    public void getUnreadMembers(String id, long showTime, final ApiCallback<List<GroupMemberVo>> callback) {
        getMembers(id, new ApiCallback<List<GroupMemberVo>>() {
            @Override
            public void onDataReceived(List<GroupMemberVo> result) {
                List<GroupMemberVo> unread = new ArrayList<>();
                for (GroupMemberVo member : result) {
                    if (!member.isRead) {
                        unread.add(member);
                    }
                }
                callback.onDataReceived(unread);
            }

            @Override
            public void onException(int errorCode, String msg) {
                callback.onException(errorCode, msg);
            }

            @Override
            public void onProgress(Object object, int percent) {
            }
        });
    }

    @Override
    public void kickoutMember(final long groupId, final String cid, final String kickMember, ApiCallback<Void> callback) {
        GroupChatRequest.getInstance().kickMemberAsync(groupId, kickMember, reply(callback, new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance().getGroupMemberManager().delete(groupId, kickMember);
                ServiceManager.getInstance().getGroupManager().removeFromCache(groupId);
                ConversationGroupEvent event = new ConversationGroupEvent(cid);
                event.removedUid = kickMember;
                post(event);
            }
        }));
    }

    /**
     * Reloads the group's members and tells the screens when they arrive.
     */
    @Override
    public void getGroupDetail(final String id) {
        getMembers(id, new ApiCallback<List<GroupMemberVo>>() {
            @Override
            public void onDataReceived(List<GroupMemberVo> result) {
                post(new ConversationGroupEvent(id));
            }

            @Override
            public void onException(int errorCode, String msg) {
            }

            @Override
            public void onProgress(Object object, int percent) {
            }
        });
    }

    @Override
    public void refreshAnnouncement(AnnouncementVo announcementVo, int type) {
        refreshSystem(CID_ANNOUNCEMENT + type, null, null, 1);
    }

    @Override
    public void refreshMail(MessageVo messageVo) {
        refreshSystem(CID_MAIL, null, messageVo, 0);
    }

    @Override
    public IConversation getConversation(String cid) {
        if (cid == null) {
            return null;
        }
        return mConversations.get(cid);
    }

    @Override
    public Single getSingleConversation(String userId) {
        Single single = DatabaseManager.getInstance().getSingleManager().query(userId);
        if (single == null) {
            single = new Single(userId, false, true, null);
        }
        return single;
    }

    @Override
    public void getMembersBySelect(String cid, final ApiCallback<List<UserVo>> memberCallback) {
        getMembers(cid, new ApiCallback<List<GroupMemberVo>>() {
            @Override
            public void onDataReceived(List<GroupMemberVo> result) {
                String self = AccountManager.getInstance().getUserId();
                List<UserVo> users = new ArrayList<>();
                for (GroupMemberVo member : result) {
                    if (TextUtils.equals(self, member.uid)) {
                        continue;
                    }
                    UserVo user = new UserVo();
                    user.uid = Long.valueOf(member.uid);
                    user.name = member.name;
                    users.add(user);
                }
                memberCallback.onDataReceived(users);
            }

            @Override
            public void onException(int errorCode, String msg) {
                memberCallback.onException(errorCode, msg);
            }

            @Override
            public void onProgress(Object object, int percent) {
            }
        });
    }

    /**
     * A user can be chatted with when a single conversation with them is already held or they are
     * in the contacts.
     */
    @Override
    public void isCanChat(long uid, ApiCallback<Boolean> callback) {
        boolean can = mConversations.containsKey(String.valueOf(uid))
                || DatabaseManager.getInstance().getContactManager().getUserByUid(uid) != null;
        callback.onDataReceived(can);
    }

    /**
     * Sends the feedback as a single chat message to the feedback account, FEEDBACK_CID.
     */
    @Override
    public void feedback(String content, ApiCallback<Void> callback) {
        enter(FEEDBACK_CID, null, TYPE_SINGLE).sendTxtMsg(content, null, false);
        callback.onDataReceived(null);
    }

    /** the account that receives feedback */
    public static final String FEEDBACK_CID = "10000";

    @Override
    public void refreshNewFriends(FriendReqEntity entity) {
        refreshSystem(CID_NEW_FRIEND, entity.getName(), null, 1);
    }

    @Override
    public void refreshMailUnReadCount(int unReadCount) {
        ConversationImpl conversation = getOrCreate(CID_MAIL, TYPE_SYSTEM);
        conversation.setUnreadCount(unReadCount);
        save(conversation);
    }

    @Override
    public void deleteConversation(String cid) {
        ConversationImpl conversation = mConversations.remove(cid);
        if (conversation != null) {
            DatabaseManager.getInstance().getConversationManager().delete(conversation.getConversationType(), cid);
            post(new ConversationGroupEvent(cid));
        }
    }

    @Override
    public void setGroupNotification(String cid, boolean open) {
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation != null) {
            conversation.setIsNotification(open);
            save(conversation);
        }
        GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(cid));
        if (group != null) {
            group.isNotification = open;
            DatabaseManager.getInstance().getGroupManager().refresh(group);
        }
    }

    @Override
    public void setGroupTop(String cid, boolean open) {
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation != null) {
            conversation.setTop(open);
            save(conversation);
        }
        GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(cid));
        if (group != null) {
            group.isTop = open;
            DatabaseManager.getInstance().getGroupManager().refresh(group);
        }
    }

    @Override
    public void setSingleNotification(String cid, boolean open) {
        Single single = getSingleConversation(cid);
        single.setIsNotification(open);
        DatabaseManager.getInstance().getSingleManager().refresh(single);
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation != null) {
            conversation.setIsNotification(open);
            save(conversation);
        }
    }

    @Override
    public void setSingleTop(String cid, String topMark, boolean open) {
        Single single = getSingleConversation(cid);
        single.setIsTop(open);
        DatabaseManager.getInstance().getSingleManager().refresh(single);
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation != null) {
            conversation.setTop(open);
            save(conversation);
        }
    }

    @Override
    public void refreshSchedule(ScheduleVo vo) {
        refreshSystem(CID_SCHEDULE, null, null, 1);
    }

    @Override
    public void refreshApprove(ApproveVo approveVo, int plus) {
        refreshSystem(CID_APPROVE, null, null, plus);
    }

    @Override
    public void destroyGroup(String cid, ApiCallback<Void> callback) {
        quitGroup(cid, callback);
    }

    @Override
    public boolean setGroupBackgroud(String cid, String value) {
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation == null) {
            return false;
        }
        conversation.setChatBackgroud(value);
        DatabaseManager.getInstance().getConversationManager().refresh(conversation);
        ConversationGroupEvent event = new ConversationGroupEvent(cid);
        event.backgroundChanged = true;
        post(event);
        return true;
    }

    @Override
    public void setSingleBackgroud(String cid, String value) {
        Single single = getSingleConversation(cid);
        single.setChatBackgroud(value);
        DatabaseManager.getInstance().getSingleManager().refresh(single);
        ConversationGroupEvent event = new ConversationGroupEvent(cid);
        event.backgroundChanged = true;
        post(event);
    }

    /**
     * The system (assistant) conversations, newest first.
     */
    @Override
    public List<IConversation> syncGetConversations() {
        List<IConversation> list = new ArrayList<>();
        for (IConversation conversation : sorted()) {
            if (conversation.getConversationType() == TYPE_SYSTEM) {
                list.add(conversation);
            }
        }
        return list;
    }

    @Override
    public void clearUnreadConversation(String cid) {
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation != null && conversation.getUnreadCount() != 0) {
            conversation.setUnreadCount(0);
            conversation.setIsAt(false);
            save(conversation);
        }
    }

    @Override
    public void clearMailConversation() {
        clearUnreadConversation(CID_MAIL);
    }

    @Override
    public void clearUnreadSchedule(long userId) {
        clearUnreadConversation(CID_SCHEDULE);
    }

    /**
     * A null record clears the phone conversation's last message.
     */
    @Override
    public void refreshPhoneRecord(PhoneRecordVo format) {
        ConversationImpl conversation = getOrCreate(CID_PHONE, TYPE_SYSTEM);
        conversation.setLastModifyTime(System.currentTimeMillis());
        if (format == null) {
            conversation.setLastMessage(null);
        }
        save(conversation);
    }

    @Override
    public void quit(String cid) {
        if (TextUtils.equals(cid, mCurrentCid)) {
            mCurrentCid = null;
        }
    }

    /**
     * Opens the conversation: it becomes the current one and its unread count is cleared.
     */
    @Override
    public IConversation enter(String id, String token, int chatType) {
        ConversationImpl conversation = mConversations.get(id);
        if (conversation == null) {
            conversation = new ConversationImpl();
            conversation.setCid(id);
            conversation.setConversationType(chatType);
            if (chatType == TYPE_SINGLE) {
                conversation.setFromSingle(getSingleConversation(id));
            } else if (chatType == TYPE_GROUP) {
                GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(id));
                if (group != null) {
                    conversation.setFromGroup(group);
                }
            }
            conversation.setLastModifyTime(System.currentTimeMillis());
            mConversations.put(id, conversation);
        }
        mCurrentCid = id;
        if (conversation.getUnreadCount() > 0) {
            conversation.setUnreadCount(0);
            conversation.setIsAt(false);
            save(conversation);
        }
        return conversation;
    }

    @Override
    public void saveDraft(String cid, int chatType, String draft, String atUserNames) {
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation == null) {
            if (TextUtils.isEmpty(draft)) {
                return;
            }
            conversation = getOrCreate(cid, chatType);
        }
        if (TextUtils.equals(conversation.getDraft(), draft)) {
            return;
        }
        conversation.setDraft(draft);
        conversation.setLastModifyTime(System.currentTimeMillis());
        save(conversation);
    }

    @Override
    public void saveState(String title, boolean state) {
        mTitle = title;
        mState = state;
    }

    @Override
    public void clearUnreadMessage(String cid, long showTime) {
        clearUnreadConversation(cid);
    }

    @Override
    public boolean isSystem(String cid) {
        ConversationImpl conversation = mConversations.get(cid);
        return conversation != null && conversation.getConversationType() == TYPE_SYSTEM;
    }

    @Override
    public void quitGroup(final String cid, ApiCallback<Void> callback) {
        final long groupId = Long.valueOf(cid);
        GroupChatRequest.getInstance().quitGroupAsync(groupId, reply(callback, new Runnable() {
            @Override
            public void run() {
                mConversations.remove(cid);
                DatabaseManager.getInstance().getConversationManager().delete(TYPE_GROUP, cid);
                DatabaseManager.getInstance().getGroupMessageManager().deleteFromCid(cid);
                DatabaseManager.getInstance().getGroupMemberManager().delete(groupId);
                DatabaseManager.getInstance().getGroupManager().delete(groupId);
                ServiceManager.getInstance().getGroupManager().removeFromCache(groupId);
                ConversationGroupEvent event = new ConversationGroupEvent(cid);
                event.exited = true;
                post(event);
            }
        }));
    }

    @Override
    public void junge(final String groupToken, final int outhorityId, final String startTime, final String endTime,
                      final ApiCallback<Void> callback) {
        callback.onException(-1, null);
    }
}
