package com.belrebex.framework.service.im.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belrebex.a.group.callback.CodeCallback;
import com.belrebex.a.group.callback.GroupChatRequest;
import com.belrebex.a.group.callback.IdNameCallback;
import com.belrebex.a.group.callback.MemberListCallback;
import com.belrebex.a.group2.GroupVersion;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.NotifyMsgHandler;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.database.generator.Single;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.framework.service.contacts.impl.GroupManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.framework.vo.youban.AnnouncementVo;
import com.belrebex.qoffice.biz.contacts.addressbook.library.pinyin.PinyinMatcher;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation list: every conversation by cid, loaded from the conversation table at login
 * and kept there on each change; ConversationGroupEvent tells the screens. Type 1 is a single chat,
 * 2 a group chat; the system conversations (phone records, announcements, mail, approvals,
 * schedule, new friends) are type 1 under IConversation's fixed cids.
 */
public class ConversationManager implements IConversationManager {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;

    /**
     * Network callbacks, the app handler and callers all change this map.
     */
    private final Map<String, ConversationImpl> mConversations = new ConcurrentHashMap<>();
    // The list that the screens hold; refilled on the main thread just before each ConversationGroupEvent.
    private final List<IConversation> mList = new ArrayList<>();
    /**
     * Set by enter. Cleared by clear, and by quit only for the same cid.
     */
    private String mCurrentCid;

    /**
     * Loads the stored conversations; called at login before offline messages are merged.
     */
    public void init() {
        // The map is replaced, not merged, so a later login keeps nothing from the previous one.
        mConversations.clear();
        List<IConversation> stored = DatabaseManager.getInstance().getConversationManager().query();
        if (stored != null) {
            for (IConversation conversation : stored) {
                // Stored rows must be ConversationImpl; any other IConversation throws
                // ClassCastException here.
                mConversations.put(conversation.getCid(), (ConversationImpl) conversation);
            }
        }
        // Posted even when nothing was stored, so the screens' list is refilled, possibly to
        // empty.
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
        // A null conversation still posts the event.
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
        // All conversations are written at once and the screens are told once.
        DatabaseManager.getInstance().getConversationManager().refresh(conversations);
        post(new ConversationGroupEvent(null));
    }

    private void post(final ConversationGroupEvent event) {
        AppRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                // The map is sorted when the runnable runs, so every queued post refills from the
                // latest state, not from the state at posting time.
                mList.addAll(sorted());
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * A new conversation goes into the map only. Callers write it to the table through save or
     * refresh.
     */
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

    /**
     * Stores first, then tells the screens with this cid.
     */
    private void save(ConversationImpl conversation) {
        DatabaseManager.getInstance().getConversationManager().refresh(conversation);
        post(new ConversationGroupEvent(conversation.getCid()));
    }

    private ConversationImpl system(String cid) {
        return getOrCreate(cid, IConversation.TYPE_P2P);
    }

    /**
     * Gives a system conversation its last message (which dates it) and unread count.
     */
    private void refreshSystem(String cid, MessageVo message, int unreadCount) {
        ConversationImpl conversation = system(cid);
        conversation.setLastMessage(message);
        // A negative count is stored as 0.
        conversation.setUnreadCount(Math.max(0, unreadCount));
        save(conversation);
    }

    @Override
    public void clear() {
        // Neither the table nor the screens' list is touched; that list keeps its entries until
        // the next post.
        mConversations.clear();
        mCurrentCid = null;
    }

    /**
     * Top conversations first, then newest first (ConversationImpl's order).
     */
    @Override
    public List<IConversation> getConversations() {
        // The same instance is always returned and refilled in place on the app handler's thread,
        // so read it there.
        return mList;
    }

    private List<IConversation> sorted() {
        List<ConversationImpl> list = new ArrayList<>(mConversations.values());
        // Uses ConversationImpl's natural order.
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
                    // The group's conversation cid is its numeric id as a string.
                    ConversationImpl conversation = getOrCreate(String.valueOf(id), TYPE_GROUP);
                    conversation.setName(chatBackgroud);
                    conversation.setIsSecurit(secretFlag);
                    // Dated now so it sorts with the newest.
                    conversation.setLastModifyTime(System.currentTimeMillis());
                    DatabaseManager.getInstance().getConversationManager().refresh(conversation);
                    // The name request's result is not awaited; reply with no callback drops its
                    // failure.
                    GroupChatRequest.getInstance().setNameAsync(id, chatBackgroud, reply(null, null));
                    GroupVo group = new GroupVo();
                    group.cid = id;
                    group.name = chatBackgroud;
                    group.pinyin = PinyinMatcher.toPinyin(chatBackgroud);
                    group.groupToken = token;
                    group.createId = AccountManager.getInstance().getUserId();
                    group.isSecurit = secretFlag;
                    group.members = users;
                    // The creator is counted even when absent from users, and the set folds
                    // duplicates. Creator "7" with users "7" and "9" gives memberCount 2.
                    Set<String> uids = new HashSet<>(Collections.singleton(group.createId));
                    for (UserInfo user : users) {
                        uids.add(user.getUserId());
                    }
                    group.memberCount = uids.size();
                    ((GroupManager) ServiceManager.getInstance().getGroupManager()).hold(group);
                }
                // Both outcomes reach the callback through the app handler. On failure nothing is
                // stored.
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

    /**
     * The result is delivered through the app handler, and onSuccess runs before the callback so
     * the stored state is updated first. Either argument may be null.
     */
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
                // Runs only after the server accepted the name. The event is posted even when no
                // conversation or group is held.
                ConversationImpl conversation = mConversations.get(String.valueOf(cid));
                if (conversation != null) {
                    conversation.setName(name);
                    DatabaseManager.getInstance().getConversationManager().refresh(conversation);
                }
                GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(cid);
                if (group != null) {
                    group.name = name;
                    // Pinyin is recomputed so tribeComparator orders the group by its new name.
                    group.pinyin = PinyinMatcher.toPinyin(name);
                    ((GroupManager) ServiceManager.getInstance().getGroupManager()).hold(group);
                }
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
                    // Only the requested users are stored as added, as the server accepted them.
                    added.add(new GroupMemberVo().setFromNet(cid, info));
                }
                DatabaseManager.getInstance().getGroupMemberManager().refresh(added);
                // Dropped from the cache so the next getGroup rereads the group from the table.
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
        // An unknown cid deletes nothing, not even its stored messages.
        if (conversation == null) {
            return;
        }
        // The type picks the message table. System conversations are type 1, so they go to the
        // single-chat table.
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
        // One write for every conversation, then one event for the whole list.
        DatabaseManager.getInstance().getConversationManager().refresh(new ArrayList<>(mConversations.values()));
        post(new ConversationGroupEvent(null));
    }

    @Override
    public void getMembers(final String id, final ApiCallback<List<GroupMemberVo>> callback) {
        // The id must be numeric; Long.valueOf throws NumberFormatException otherwise.
        final long cid = Long.valueOf(id);
        GroupChatRequest.getInstance().getMembersAsync(cid, new MemberListCallback() {
            @Override
            protected void process(final int code, GroupVersion gv, boolean isEnd, ArrayList<UserInfo> adminList,
                                   ArrayList<UserInfo> memberList) {
                final List<GroupMemberVo> members = new ArrayList<>();
                if (code == 0) {
                    // Admins come first, then the other members.
                    for (UserInfo info : adminList) {
                        members.add(new GroupMemberVo().setFromNet(cid, info));
                    }
                    for (UserInfo info : memberList) {
                        members.add(new GroupMemberVo().setFromNet(cid, info));
                    }
                    DatabaseManager.getInstance().getGroupMemberManager().refresh(cid, members);
                } else {
                    // When the request fails, the stored members are used instead.
                    List<GroupMemberVo> stored = DatabaseManager.getInstance().getGroupMemberManager().query(cid);
                    if (stored != null) {
                        members.addAll(stored);
                    }
                }
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported even with no members. A failure is reported as data
                        // when stored members exist, and as an exception only when none do.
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
                    // The read flag comes from the member list returned by getMembers.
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
    public void kickoutMember(final long groupId, final String uid, final String name, ApiCallback<Void> callback) {
        GroupChatRequest.getInstance().kickMemberAsync(groupId, uid, reply(callback, new Runnable() {
            @Override
            public void run() {
                // Runs only after the server removed the member. The stored member and the cached
                // group go before the screens are told.
                DatabaseManager.getInstance().getGroupMemberManager().delete(groupId, uid);
                ServiceManager.getInstance().getGroupManager().removeFromCache(groupId);
                ConversationGroupEvent event = new ConversationGroupEvent(String.valueOf(groupId));
                event.removedUid = uid;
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
                // The event is posted only when members arrived; a failure is silent.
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

    /**
     * Shows the newest announcement (null when none is left) with type as the unread count; the
     * list reads the announcement id from the last message's cid.
     */
    @Override
    public void refreshAnnouncement(AnnouncementVo announcementVo, int type) {
        MessageVo message = null;
        if (announcementVo != null) {
            message = MessageVo.getSystemMsg(String.valueOf(announcementVo.id), announcementVo.title);
            // When the date is missing or unparsable (0 or less), the send time set by
            // getSystemMsg stays.
            long created = DateUtils.parseDateTimeIfPresent(announcementVo.gmtCreate);
            if (created > 0) {
                message.sendTime = created;
            }
        }
        // type is the unread count; a negative value becomes 0.
        refreshSystem(IConversation.ANNOUNCEMENT_CID, message, type);
    }

    @Override
    public void refreshMail(MessageVo messageVo) {
        // Only the last message changes; the unread count is kept.
        refreshSystem(IConversation.MAIL_CID, messageVo, system(IConversation.MAIL_CID).getUnreadCount());
    }

    @Override
    public IConversation getConversation(String cid) {
        // ConcurrentHashMap.get throws on a null key, so null is answered here.
        if (cid == null) {
            return null;
        }
        return mConversations.get(cid);
    }

    @Override
    public Single getSingleConversation(String userId) {
        Single single = DatabaseManager.getInstance().getSingleManager().query(userId);
        if (single == null) {
            // An unknown user gets default settings. They are not stored until a setter below
            // refreshes them.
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
                    // Excludes the current user. Every other uid must be numeric for Long.valueOf.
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
        // Answered at once on the caller's thread, not through the handler.
        boolean can = mConversations.containsKey(String.valueOf(uid))
                || DatabaseManager.getInstance().getContactManager().getUserByUid(uid) != null;
        callback.onDataReceived(can);
    }

    @Override
    public void feedback(String content, ApiCallback<Void> callback) {
        sendToAssistant(content, callback);
    }

    /**
     * Sends a text message to the assistant as a single chat sends it; the send's result answers the screen.
     */
    private static void sendToAssistant(String text, final ApiCallback<Void> callback) {
        SyncMessage message = new SyncMessage();
        // The current time serves as the sequence id.
        message.setSeqId(System.currentTimeMillis());
        message.setType(MessageVo.TYPE_TXT);
        // getBytes uses the platform default charset, UTF-8 on Android.
        message.setMessage(text.getBytes());
        message.setUserName(AccountManager.getInstance().getName());
        SingleChatSender.getInstance().sendMsgAsync(IConversation.ASSISTANT_CID, 1, PackBuffer.pack(message), false,
                new NotifyMsgHandler() {
                    @Override
                    protected void process(final int code, long msgId, long sendTime) {
                        // Both outcomes reach the callback through the app handler.
                        AppRuntime.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    callback.onDataReceived(null);
                                } else {
                                    callback.onException(code, null);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void refreshNewFriends(FriendReqEntity entity) {
        MessageVo message = MessageVo.getSystemMsg(IConversation.FRIENDS_CID,
                AppHelper.getSystemMessageText(entity.getState(), entity.getName()));
        if (entity.getModifyTime() != null) {
            message.sendTime = entity.getModifyTime();
        }
        // Each friend request adds one to the unread count.
        refreshSystem(IConversation.FRIENDS_CID, message, system(IConversation.FRIENDS_CID).getUnreadCount() + 1);
    }

    @Override
    public void refreshMailUnReadCount(int unReadCount) {
        // Only the count changes; the last message is kept.
        refreshSystem(IConversation.MAIL_CID, system(IConversation.MAIL_CID).getLastMessage(), unReadCount);
    }

    @Override
    public void deleteConversation(String cid) {
        // Removed first, so an unknown cid posts nothing. The conversation's messages stay in
        // their tables.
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
        // The cid must be numeric; Long.valueOf throws after the conversation has already been
        // saved. getGroup may return the cached instance, so the cache sees the flag too.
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
        // The cid must be numeric; Long.valueOf throws after the conversation has already been
        // saved. getGroup may return the cached instance, so the cache sees the flag too.
        GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(cid));
        if (group != null) {
            group.isTop = open;
            DatabaseManager.getInstance().getGroupManager().refresh(group);
        }
    }

    @Override
    public void setSingleNotification(String cid, boolean open) {
        // The single's settings are stored even when no conversation with that user is held.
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

    /**
     * The list opens the schedule whose id is the last message's messageId.
     */
    @Override
    public void refreshSchedule(ScheduleVo vo) {
        MessageVo message = MessageVo.getSystemMsg(IConversation.SCHUDLE_CID, vo.content);
        message.type = MessageVo.TYPE_SCHEDULE;
        message.messageId = vo.id;
        // Each schedule adds one to the unread count.
        refreshSystem(IConversation.SCHUDLE_CID, message, system(IConversation.SCHUDLE_CID).getUnreadCount() + 1);
    }

    /**
     * Adds plus unread approvals with approveVo as the last message; a null approveVo (none left)
     * resets the conversation.
     */
    @Override
    public void refreshApprove(ApproveVo approveVo, int plus) {
        MessageVo message = null;
        int unread = 0;
        if (approveVo != null) {
            message = MessageVo.getSystemMsg(String.valueOf(approveVo.id), approveVo.applyDesc);
            message.sendTime = approveVo.applyDate;
            // Without an approval, the last message becomes null and the unread count 0.
            unread = system(IConversation.APPROVE_CID).getUnreadCount() + plus;
        }
        refreshSystem(IConversation.APPROVE_CID, message, unread);
    }

    @Override
    public void destroyGroup(String cid, ApiCallback<Void> callback) {
        // Goes through the same server request and cleanup as leaving the group.
        quitGroup(cid, callback);
    }

    @Override
    public boolean setGroupBackgroud(String cid, String value) {
        ConversationImpl conversation = mConversations.get(cid);
        // Without a held conversation nothing is stored and false is returned.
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
        // Stored even without a held conversation. The event is posted either way.
        Single single = getSingleConversation(cid);
        single.setChatBackgroud(value);
        DatabaseManager.getInstance().getSingleManager().refresh(single);
        ConversationGroupEvent event = new ConversationGroupEvent(cid);
        event.backgroundChanged = true;
        post(event);
    }

    /**
     * Every conversation as it stands now, not waiting for the next refill of the screens' list.
     */
    @Override
    public List<IConversation> syncGetConversations() {
        // A new sorted copy each call, usable from any thread.
        return sorted();
    }

    @Override
    public void clearUnreadConversation(String cid) {
        ConversationImpl conversation = mConversations.get(cid);
        // No write when nothing is unread. The @ mark is cleared with the count.
        if (conversation != null && conversation.getUnreadCount() != 0) {
            conversation.setUnreadCount(0);
            conversation.setIsAt(false);
            save(conversation);
        }
    }

    /**
     * Called when no mail account is left: the mail conversation goes, and with it the mail syncs.
     */
    @Override
    public void clearMailConversation() {
        deleteConversation(IConversation.MAIL_CID);
    }

    @Override
    public void clearUnreadSchedule(long userId) {
        clearUnreadConversation(IConversation.SCHUDLE_CID);
    }

    /**
     * The newest call record, named as the record list names it; null clears the last message.
     */
    @Override
    public void refreshPhoneRecord(PhoneRecordVo format) {
        MessageVo message = null;
        if (format != null) {
            PhoneMemberVo member = format.isSingleMeeting() ? format.getP2pMember() : null;
            message = MessageVo.getSystemMsg(IConversation.PHONE_CID, member != null ? member.getDisplayName()
                    : BaseApplication.getInstance().getString(R.string.multi_call));
            message.sendTime = format.time;
        }
        refreshSystem(IConversation.PHONE_CID, message, system(IConversation.PHONE_CID).getUnreadCount());
    }

    @Override
    public void quit(String cid) {
        // Cleared only for the same cid, so closing an older screen after a newer one opened keeps
        // the newer cid.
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
        // A conversation made here is held in memory only, with no event. It reaches the table on
        // its next save.
        if (conversation == null) {
            conversation = new ConversationImpl();
            conversation.setCid(id);
            conversation.setConversationType(chatType);
            if (chatType == TYPE_SINGLE) {
                // ChatDetailActivity passes the chat's name in place of the token.
                conversation.setName(token);
                conversation.setFromSingle(getSingleConversation(id));
            } else if (chatType == TYPE_GROUP) {
                // A group cid must be numeric for Long.valueOf.
                GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(id));
                if (group != null) {
                    conversation.setFromGroup(group);
                }
            }
            conversation.setLastModifyTime(System.currentTimeMillis());
            mConversations.put(id, conversation);
        }
        mCurrentCid = id;
        // Written and posted only when something was unread.
        if (conversation.getUnreadCount() > 0) {
            conversation.setUnreadCount(0);
            conversation.setIsAt(false);
            save(conversation);
        }
        return conversation;
    }

    /**
     * ChatDetailActivity passes the chat's name third and the draft text fourth.
     */
    @Override
    public void saveDraft(String cid, int chatType, String name, String draft) {
        ConversationImpl conversation = mConversations.get(cid);
        if (conversation == null) {
            // An empty draft creates no conversation.
            if (TextUtils.isEmpty(draft)) {
                return;
            }
            conversation = getOrCreate(cid, chatType);
            conversation.setName(name);
        }
        // An unchanged draft is not written, so reopening a chat doesn't move it up.
        if (TextUtils.equals(conversation.getDraft(), draft)) {
            return;
        }
        conversation.setDraft(draft);
        // A new draft dates the conversation now, moving it up the list.
        conversation.setLastModifyTime(System.currentTimeMillis());
        save(conversation);
    }

    /**
     * ChatDetailActivity passes the cid and its important mode, which it reads back as isStateOpen.
     */
    @Override
    public void saveState(String title, boolean state) {
        ConversationImpl conversation = mConversations.get(title);
        // Stored only; no event is posted.
        if (conversation != null && conversation.isStateOpen() != state) {
            conversation.setIsStateOpen(state);
            DatabaseManager.getInstance().getConversationManager().refresh(conversation);
        }
    }

    @Override
    public void clearUnreadMessage(String cid, long showTime) {
        clearUnreadConversation(cid);
    }

    /**
     * The fixed cids PHONE_CID to FRIENDS_CID and the ids from SYSTEM_START to SYSTEM_END
     * (assistant, sign-in).
     */
    @Override
    public boolean isSystem(String cid) {
        // At most 9 digits keeps Integer.parseInt in range: 999,999,999 is below 2,147,483,647.
        // Digits only also excludes a sign.
        if (TextUtils.isEmpty(cid) || !TextUtils.isDigitsOnly(cid) || cid.length() > 9) {
            return false;
        }
        int id = Integer.parseInt(cid);
        // && binds tighter than ||, so these are two separate ranges. PHONE_CID and FRIENDS_CID
        // must be digit strings.
        return id >= Integer.parseInt(IConversation.PHONE_CID) && id <= Integer.parseInt(IConversation.FRIENDS_CID)
                || id >= IConversation.SYSTEM_START && id <= IConversation.SYSTEM_END;
    }

    @Override
    public void quitGroup(final String cid, ApiCallback<Void> callback) {
        final long groupId = Long.valueOf(cid);
        GroupChatRequest.getInstance().quitGroupAsync(groupId, reply(callback, new Runnable() {
            @Override
            public void run() {
                // Runs only after the server let the user leave. The conversation goes from
                // memory, then its row, messages, members, group row and cached group, and then
                // exited is posted.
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
        // The text carries the token, start time and end time under these labels; outhorityId is
        // not sent.
        sendToAssistant("Chat: " + groupToken + " Reason: " + startTime + " Content: " + endTime, callback);
    }
}
