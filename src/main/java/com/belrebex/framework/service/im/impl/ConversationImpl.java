/*
 * Holds the state of one chat conversation and moves its messages between the local database, an
 * in-memory cache, the UI and the chat servers. Messages live in mCacheMap keyed by messageId.
 * refresh rebuilds the sorted mMsgList from that map on the AppRuntime handler and posts it over
 * EventBus in a ConversationEvent. An outgoing message is built as a MessageVo, stored locally as
 * pending through preSend, packed into a SyncMessage and handed to the single or group sender
 * chosen by conversationType; handleRet then swaps the client id for the server id or marks the
 * message failed. Images and voice are uploaded first and sent only once the upload returns a
 * content string, and the class also converts itself to and from the Conversation database row and
 * orders conversations for the list.
 */
package com.belrebex.framework.service.im.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Md5Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.a.group.callback.CodeCallback;
import com.belrebex.a.group.callback.GroupChatRequest;
import com.belrebex.a.group.callback.IdPairCallback;
import com.belrebex.a.group2.GroupMessageId;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.NotifyMsgHandler;
import com.belrebex.chat.handler.ResponseHandler;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.MsgReceipt;
import com.belrebex.chat.model.ReadAck;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.event.ConversationEvent;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.common.ApiErrorHandler;
import com.belrebex.framework.common.JsonUtils;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Conversation;
import com.belrebex.framework.database.generator.Single;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.AssistantMessageVo;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.AudioMessageVo;
import com.belrebex.framework.vo.im.AudioVo;
import com.belrebex.framework.vo.im.BonusMessageVo;
import com.belrebex.framework.vo.im.BonusVo;
import com.belrebex.framework.vo.im.CardMessageVo;
import com.belrebex.framework.vo.im.CardVo;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.framework.vo.im.DiskVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.framework.vo.im.ImageMessageVo;
import com.belrebex.framework.vo.im.MailMessageVo;
import com.belrebex.framework.vo.im.MailVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.framework.vo.im.ScheduleMessageVo;
import com.belrebex.framework.vo.im.SmileMessageVo;
import com.belrebex.framework.vo.im.SmileVo;
import com.belrebex.framework.vo.im.VoteMessageVo;
import com.belrebex.framework.vo.im.VoteVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Conversations sort by pinned state and recency (see compareTo) and are equal when their cids
 * match, so one instance stands for one cid in lists and lookups.
 */
public  class  ConversationImpl implements IConversation, Comparable<ConversationImpl> {

    /**
     * Chat background value, copied to and from the Conversation row, the group and the Single
     * record.
     */
    private String chatBackgroud;
    /**
     * Value 1 routes every operation to the single-message store and SingleChatSender; any other
     * value routes to the group store and GroupChatRequest, which parse cid as a long.
     */
    int conversationType;
    /**
     * Conversation id; for groups it must parse as a long, and in the database row it is stored
     * prefixed with conversationType.
     */
    String cid;
    private String name;
    private List<UserInfo> members;
    private boolean isNotification;
    private MessageVo lastMessage;
    private long lastModifyTime;
    /**
     * loadMessages uses this to widen the first query and then resets it to zero.
     */
    int unreadCount;
    private boolean isStateOpen;
    private boolean isTop;
    private String groupToken;
    /**
     * Only carried through the round trip between setFromDb and getFromDb.
     */
    private long memberVersion;
    /**
     * loadMessages clears this once the conversation's messages are loaded.
     */
    boolean isAt;
    private String draft;
    private boolean isSecurit;

    /**
     * Main message store for this conversation, keyed by messageId; it is a ConcurrentHashMap
     * because background loads write to it while the handler thread reads it in refresh.
     */
    Map<Long, MessageVo> mCacheMap = new ConcurrentHashMap<>();
    /**
     * Sorted snapshot of mCacheMap that refresh rebuilds on the handler. Other methods read it for
     * positions and duplicate checks, so it can lag the cache until the posted refresh has run.
     */
    List<MessageVo> mMsgList = new ArrayList<>();

    /**
     * 加载消息
     */
    @Override
    public void loadMessages() {
        // Database reads run off the main thread; the results reach the UI only through refresh,
        // which posts back to the handler.
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // At least 20 messages are loaded, more when many are unread: 30 unread gives 20 +
                // 30 = 50, while 5 unread stays at 20.
                int defaultUnread = 20;
                if (unreadCount > defaultUnread) {
                    defaultUnread += unreadCount;
                }
                List<MessageVo> msgList = null;
                if (conversationType == 1) {
                    msgList = DatabaseManager.getInstance().getSingleMessageManager().queryByCid(cid, defaultUnread);
                } else {
                    msgList = DatabaseManager.getInstance().getGroupMessageManager().queryByCid(cid, defaultUnread);
                }

                // An empty result posts no ConversationEvent, but the unread reset below still
                // runs.
                if (null != msgList && msgList.size() > 0) {
                    for (MessageVo tmpMsg : msgList) {
                        mCacheMap.put(tmpMsg.messageId, tmpMsg);
                    }
                    ConversationEvent ce = new ConversationEvent();
                    ce.isInitLoaded = true;
                    ce.unreadCount = unreadCount;
                    refresh(ce);
                }
                // The unread count and mention flag are reset on the handler after the query. The
                // database row is rewritten only when the conversation manager still returns a
                // conversation for this cid.
                AppRuntime.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (unreadCount > 0) {
                            unreadCount = 0;
                        }
                        isAt = false;
                        EventBus.getDefault().post(new ConversationGroupEvent(cid));
                        if (null != ServiceManager.getInstance().getConversationManager().getConversation(cid)) {
                            DatabaseManager.getInstance().getConversationManager().refresh(ConversationImpl.this);
                        }

                    }
                });


            }
        });
    }

    /**
     * 加载历史消息
     */
    @Override
    public void getMessages(final long lastMsgId, final ApiCallback<Void> callback) {
        // Fetches older messages with lastMsgId as the boundary, merges them into the cache and
        // reports how many came back as historyCount.
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageVo> msgList = null;
                if (conversationType == 1) {
                    msgList = DatabaseManager.getInstance().getSingleMessageManager().queryByCid(cid, lastMsgId);
                } else {
                    msgList = DatabaseManager.getInstance().getGroupMessageManager().queryByCid(cid, lastMsgId);
                }

                if (null != msgList && msgList.size() > 0) {
                    for (MessageVo tmpMsg : msgList) {
                        mCacheMap.put(tmpMsg.messageId, tmpMsg);
                    }
                    ConversationEvent ce = new ConversationEvent();
                    ce.isHistoryLoaded = true;
                    ce.historyCount = msgList.size();
                    refresh(ce);
                }
                // The callback fires on the handler even when no older messages were found, so the
                // caller hears back either way.
                if (callback != null) {
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override public void run() {
                            callback.onDataReceived(null);
                        }
                    });

                }
            }
        });
    }

    /**
     * Rebuilds mMsgList from scratch out of mCacheMap on the handler and sorts it by MessageVo's
     * natural ordering. It then fills in messages and cid on the given event before posting it, so
     * callers only set flags such as isInitLoaded or errorCode.
     */
    final void refresh(final ConversationEvent conversationEvent) {
        AppRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ConversationImpl.this.mMsgList.clear();
                if (mCacheMap.size() > 0) {
                    for (MessageVo msg : mCacheMap.values()) {
                        mMsgList.add(msg);
                    }
                    Collections.sort(mMsgList);
                }
                conversationEvent.messages = ConversationImpl.this.mMsgList;
                conversationEvent.cid = ConversationImpl.this.cid;
                EventBus.getDefault().post(conversationEvent);
            }
        });

    }

    /**
     * Replaces a message in place by messageId, keeping its list position, and writes it to the
     * cache and the database. A listed message of type 9 (the type refreshRevoke gives revoked
     * messages) is left as it is, and no refresh is posted when nothing was replaced.
     */
    @Override
    public void refreshMessage(final MessageVo messageVo) {
        boolean refresh = false;
        int i = 0;
        for (MessageVo consumeMessageVo : mMsgList) {
            if (consumeMessageVo.messageId == messageVo.messageId) {
                if (consumeMessageVo.type != 9) {
                    // The loop breaks right after this change, so the iterator is never advanced
                    // over the modified list, which would throw ConcurrentModificationException.
                    mMsgList.remove(i);
                    mMsgList.add(i, messageVo);
                    mCacheMap.put(messageVo.messageId, messageVo);
                    refresh = true;
                    refreshDb(messageVo);
                }
                break;
            }
            i++;
        }
        if (refresh) {
            refresh(new ConversationEvent());
        }
    }

    /**
     * Text goes out as type 1, with the at list sent to the server as JSON in extdata (see
     * getImMsg). This and the other typed senders follow the same order: fill the MessageVo, pack
     * it, store it as pending with preSend, then send.
     */
    @Override
    public void sendTxtMsg(String msg, List<String> atList, boolean isNeedBack) {
        long seqId = getMsgId();
        MessageVo messageVo = new MessageVo();
        setMessageVo(messageVo, seqId, msg, 1, isNeedBack);
        if (atList != null) {
            messageVo.atList = atList;
        }
        SyncMessage imMsg = getImMsg(seqId, messageVo);
        preSend(messageVo);

        send(imMsg, messageVo, isNeedBack);
    }

    /**
     * Sends the URL as content with type 4; getImMsg has no case for type 4, so no extdata is
     * attached.
     */
    @Override
    public void sendSmileMsg(String url, boolean isNeedBack) {
        long seqId = getMsgId();
        MessageVo messageVo = new MessageVo();
        setMessageVo(messageVo, seqId, url, 4, isNeedBack);
        SyncMessage imMsg = getImMsg(seqId, messageVo);
        preSend(messageVo);

        send(imMsg, messageVo, isNeedBack);
    }

    /**
     * Type 5; getImMsg writes the DiskVo's fileId, size, userId and download URL into extdata.
     */
    @Override
    public void sendDiskMsg(String msg, final DiskVo diskVo, boolean isNeedBack) {
        long seqId = getMsgId();
        final DiskMessageVo messageVo = new DiskMessageVo();
        setMessageVo(messageVo, seqId, msg, 5, isNeedBack);
        messageVo.disk = diskVo;

        SyncMessage imMsg = getImMsg(seqId, messageVo);
        preSend(messageVo);

        send(imMsg, messageVo, isNeedBack);

    }

    /**
     * Type 10; the whole AssistantVo is serialised as extdata.
     */
    @Override
    public void sendLinkMsg(String msg, AssistantVo assistantVo, boolean isNeedBack) {
        long seqId = getMsgId();
        final AssistantMessageVo messageVo = new AssistantMessageVo();
        setMessageVo(messageVo, seqId, msg, 10, isNeedBack);
        messageVo.assistantVo = assistantVo;

        SyncMessage imMsg = getImMsg(seqId, messageVo);
        preSend(messageVo);
        send(imMsg, messageVo, isNeedBack);
    }

    /**
     * Type 16; the MailVo is serialised with JsonUtils rather than AppHelper.toJson2.
     */
    @Override
    public void sendMailMsg(String msg, MailVo mailVo, boolean isNeedBack) {
        long seqId = getMsgId();
        final MailMessageVo messageVo = new MailMessageVo();
        setMessageVo(messageVo, seqId, msg, 16, isNeedBack);
        messageVo.mMailVo = mailVo;

        SyncMessage imMsg = getImMsg(seqId, messageVo);
        preSend(messageVo);
        send(imMsg, messageVo, isNeedBack);
    }

    /**
     * Creates two local messages and sends nothing to the server. The first is a type-9 notice
     * holding the title, and the second is a type-1 message from the peer (sendId = cid) holding
     * the greeting.
     */
    @Override
    public void sendAcceptMsg(final String msg) {
        // cid must parse as a long here, or NumberFormatException is thrown. Finding the user in
        // contacts picks the mate strings, otherwise the unmate strings, both formatted with the
        // conversation name.
        List<UserVo> friendList = DatabaseManager.getInstance().getContactManager().queryUsersByUid(Long.parseLong(cid));
        String title;
        String content;
        if (null != friendList && friendList.size() > 0) {
            title = BaseApplication.getInstance().getString(R.string.mate_message);
            content = BaseApplication.getInstance().getString(R.string.mate_hello, name);
        } else {
            title = BaseApplication.getInstance().getString(R.string.unmate_message);
            content = BaseApplication.getInstance().getString(R.string.unmate_hello, name);
        }
        // A non-empty msg replaces the default greeting, but the title still depends on the
        // contact lookup.
        if (!TextUtils.isEmpty(msg)) {
            content = msg;
        }
        List<MessageVo> msgList = new ArrayList<>();
        MessageVo messageVo = new MessageVo();
        long seqId = getMsgId();
        messageVo.cid = cid;
        messageVo.seqId = seqId;
        messageVo.messageId = seqId;
        messageVo.content = title;
        messageVo.type = 9;
        messageVo.sendTime = seqId;
        msgList.add(messageVo);
        // The first message goes into the cache before the second getMsgId call, so the second id
        // is at least one greater and the two cannot collide.
        mCacheMap.put(messageVo.getMessageId(), messageVo);
        MessageVo msgVo = new MessageVo();
        seqId = getMsgId();
        msgVo.cid = cid;
        msgVo.seqId = seqId;
        msgVo.messageId = seqId;
        msgVo.content = content;
        msgVo.name = name;
        msgVo.sendId = cid;
        msgVo.type = 1;
        msgVo.sendTime = seqId;
        msgList.add(msgVo);
        mCacheMap.put(msgVo.getMessageId(), msgVo);
        // setLastMessage also moves lastModifyTime to the greeting's sendTime, which changes this
        // conversation's position under compareTo.
        this.setLastMessage(msgVo);
        this.refreshDb(msgList);
        ((ConversationManager) ServiceManager.getInstance().getConversationManager()).refreshGroup(this, new ConversationGroupEvent(cid));
        DatabaseManager.getInstance().getConversationManager().refresh(this);
        this.refresh(new ConversationEvent());
    }

    /**
     * Type 13, sent with isNeedBack false, so setMessageVo leaves unreadCount untouched.
     */
    @Override
    public void sendBonusMsg(BonusVo bonusVo, String msg) {
        long seqId = getMsgId();
        BonusMessageVo vo = new BonusMessageVo();
        setMessageVo(vo, seqId, msg, 13, false);
        vo.bonusVo = bonusVo;
        SyncMessage imMsg = getImMsg(seqId, vo);
        preSend(vo);
        send(imMsg, vo, false);
    }

    /**
     * Type 6, with the VoteVo as JSON extdata.
     */
    @Override
    public void sendVoteMsg(String msg, VoteVo voteVo, boolean isNeedBack) {
        long seqId = getMsgId();
        VoteMessageVo vo = new VoteMessageVo();
        setMessageVo(vo, seqId, msg, 6, isNeedBack);
        vo.voteVo = voteVo;
        SyncMessage imMsg = getImMsg(seqId, vo);
        preSend(vo);
        this.send(imMsg, vo, isNeedBack);
    }

    /**
     * Type 7, with the CardVo as JSON extdata.
     */
    @Override
    public void sendCardMsg(String msg, CardVo cardVo, boolean isNeedBack) {
        long seqId = getMsgId();
        CardMessageVo vo = new CardMessageVo();
        setMessageVo(vo, seqId, msg, 7, isNeedBack);
        vo.cardVo = cardVo;
        SyncMessage imMsg = getImMsg(seqId, vo);
        preSend(vo);
        this.send(imMsg, vo, isNeedBack);
    }

    /**
     * Type 12, with the SmileVo as JSON extdata.
     */
    @Override
    public void sendNewSmileMsg(String msg, SmileVo smileVo, boolean isNeedBack) {
        long seqId = getMsgId();
        SmileMessageVo vo = new SmileMessageVo();
        setMessageVo(vo, seqId, msg, 12, isNeedBack);
        vo.smileVo = smileVo;
        SyncMessage imMsg = getImMsg(seqId, vo);
        preSend(vo);
        this.send(imMsg, vo, isNeedBack);
    }

    /**
     * Re-sends another message's content under a fresh id. It picks the MessageVo subclass by the
     * source type and copies the one payload that type carries; types without a case, such as 1
     * and 4, become a plain MessageVo.
     */
    @Override
    public void forwardMessage(ForwardMessageVo message, boolean isNeedBack) {
        long seqId = getMsgId();
        MessageVo vo;
        switch (message.getType()) {
            case 2:
                vo = new ImageMessageVo();
                ((ImageMessageVo) vo).picture = message.getPicture();
                break;
            case 3:
                vo = new AudioMessageVo();
                ((AudioMessageVo) vo).audio = message.getAudio();
                break;
            case 5:
                vo = new DiskMessageVo();
                ((DiskMessageVo) vo).disk = message.getDisk();
                break;
            case 6:
                vo = new VoteMessageVo();
                ((VoteMessageVo) vo).voteVo = message.getVote();
                break;
            // Types 8, 10, 11 and 18 all carry an AssistantVo.
            case 8:
            case 10:
            case 11:
            case 18:
                vo = new AssistantMessageVo();
                ((AssistantMessageVo) vo).assistantVo = message.getAssistant();
                break;
            case 12:
                vo = new SmileMessageVo();
                ((SmileMessageVo) vo).smileVo = message.getSmile();
                break;
            case 13:
                vo = new BonusMessageVo();
                ((BonusMessageVo) vo).bonusVo = message.getBonusVo();
                break;
            case 7:
                vo = new CardMessageVo();
                ((CardMessageVo) vo).cardVo = message.getCard();
                break;
            case 16:
                vo = new MailMessageVo();
                ((MailMessageVo) vo).mMailVo = message.getMailVo();
                break;
            case 17:
                vo = new ScheduleMessageVo();
                ((ScheduleMessageVo) vo).scheduleVo = message.getScheduleVo();
                break;
            default:
                vo = new MessageVo();

        }
        // Type 11 is stored and sent as type 10 with isNeedBack set true on the message, so
        // getImMsg's case for 10 serialises the AssistantVo. send itself still receives the
        // caller's isNeedBack.
        if (message.getType() == 11) {
            setMessageVo(vo, seqId, message.getContent(), 10, true);
        } else {
            setMessageVo(vo, seqId, message.getContent(), message.getType(), isNeedBack);
        }
        SyncMessage imMsg = getImMsg(seqId, vo);
        preSend(vo);
        this.send(imMsg, vo, isNeedBack);
    }

    /**
     * Re-sends an existing message under its own messageId after setting its status back to 1.
     */
    @Override
    public void sendMsg(MessageVo messageVo) {
        messageVo.status = 1;
        EventBus.getDefault().post(new ConversationEvent());
        // Empty content on type 2 or 3 means no uploaded content was stored yet, so the upload
        // runs again; the casts require the matching subclass. An empty message of any other type
        // is not sent.
        if (TextUtils.isEmpty(messageVo.content)) {
            if (messageVo.type == 2) {
                uploadImageFile((ImageMessageVo) messageVo);
            } else if (messageVo.type == 3) {
                uploadVoiceFile((AudioMessageVo) messageVo);
            }
        } else {
            SyncMessage imMsg = getImMsg(messageVo.messageId, messageVo);
            this.send(imMsg, messageVo, messageVo.isNeedBack);
        }
    }

    /**
     * Routes by conversationType: 1 goes through SingleChatSender with cid as a string, and any
     * other value goes through GroupChatRequest with cid parsed as a long.
     */
    final void send(SyncMessage imMsg, MessageVo messageVo, boolean isNeedBack) {
        if (conversationType == 1) {
            sendSingleText(cid, imMsg, messageVo, isNeedBack);
        } else {
            sendGroupText(cid, imMsg, messageVo, isNeedBack);
        }
    }

    private void sendSingleText(String cid, SyncMessage imMsg, final MessageVo message, boolean isNeedBack) {
        // Messages go out as kind 1, while revoke passes 6 on the same call; the reply's code,
        // server sequence id and offset go to handleRet, which stores the third value as sendTime.
        SingleChatSender.getInstance().sendMsgAsync(cid, 1, PackBuffer.pack(imMsg), isNeedBack, new NotifyMsgHandler() {
            @Override
            protected void process(int code, long serverSeqId, long offset) {
                super.process(code, serverSeqId, offset);
                handleRet(message, code, serverSeqId, offset);
            }
        });

    }


    private void sendGroupText(String cid, SyncMessage imMsg, final MessageVo message, boolean isNeedBack) {
        // The group reply supplies the server message id and send time directly, and both are
        // passed on to handleRet.
        GroupChatRequest.getInstance().sendMsgAsync(Long.valueOf(cid), 1, PackBuffer.pack(imMsg), isNeedBack, new IdPairCallback() {
            @Override
            protected void process(int code, long msgId, long sendTime) {
                handleRet(message, code, msgId, sendTime);
            }

        });
    }

    /**
     * 预发送消息
     */
    private void preSend(MessageVo messageVo) {
        // Shows the message at once as pending: it is cached, rendered, written to the database
        // under its client id, made the last message and the conversation list regrouped, all
        // before any server reply.
        mCacheMap.put(messageVo.getMessageId(), messageVo);
        refresh(new ConversationEvent());
        refreshDb(messageVo);
        // Sets the fields directly rather than through setLastMessage, with the same result for
        // lastModifyTime.
        lastMessage = messageVo;
        lastModifyTime = messageVo.sendTime;
        ((ConversationManager) ServiceManager.getInstance().getConversationManager()).refreshGroup(this, new ConversationGroupEvent(cid));
        DatabaseManager.getInstance().getConversationManager().refresh(this);
    }

    /**
     * Packs a MessageVo for the wire: seqId, content bytes in the platform default charset, type
     * and the current account name, plus a JSON extdata chosen by type. The casts below require
     * the MessageVo subclass that matches each type.
     */
    final SyncMessage getImMsg(long seqId, MessageVo messageVo) {
        SyncMessage imMsg = new SyncMessage();
        String userName = AccountManager.getInstance().getName();
        imMsg.setSeqId(seqId);
        // getBytes needs a non-null string, and this writes back into the MessageVo, so the stored
        // message also ends up with empty content.
        if (messageVo.content == null) {
            messageVo.content = "";
        }
        imMsg.setMessage(messageVo.content.getBytes());
        imMsg.setType(messageVo.type);
        imMsg.setUserName(userName);
        String extData = null;
        switch (messageVo.type) {
            case 1:
                // A text message without mentions gets no extdata at all; with mentions, extdata
                // is a JSON object with the single key atList.
                if (messageVo.atList != null && messageVo.atList.size() > 0) {
                    Map<String, Object> atMap = new HashMap<>();
                    atMap.put("atList", messageVo.atList);
                    extData = AppHelper.toJson2(atMap);

                }
                break;
            case 2:
                Map<String, Object> photoContent = new HashMap<>();
                // Only width, height and isGif go into extdata; the image itself is referenced by
                // content.
                PictureVo data = ((ImageMessageVo) messageVo).picture;
                photoContent.put("width", data.getWidth());
                photoContent.put("height", data.getHeight());
                photoContent.put("isGif", data.isGif());
                extData = AppHelper.toJson2(photoContent);
                break;
            case 3:
                Map<String, Object> voiceContent = new HashMap<>();
                // Voice sends only its duration in extdata; the audio is referenced by the content
                // set after upload.
                voiceContent.put("duration", ((AudioMessageVo) messageVo).audio.getDuration());
                extData = AppHelper.toJson2(voiceContent);
                break;
            case 5:
                DiskVo data1 = ((DiskMessageVo) messageVo).disk;
                Map<String, Object> diskContent = new HashMap<>();
                String fileId = data1.getFileId();
                diskContent.put("fileId", fileId);
                diskContent.put("fileSize", data1.getFileSize());
                diskContent.put("userId", data1.getUserId());
                // Without a fileId the downloadUrl key is still written, as an empty string, so
                // the JSON always has all four keys.
                if (!StringUtils.isEmpty(fileId)) {
                    diskContent.put("downloadUrl", data1.getDownloadUrl());
                } else {
                    diskContent.put("downloadUrl", "");
                }
                extData = AppHelper.toJson2(diskContent);
                break;
            case 6:
                extData = AppHelper.toJson2(((VoteMessageVo) messageVo).voteVo);
                break;
            case 8:
            case 10:
            case 18:
                extData = AppHelper.toJson2(((AssistantMessageVo) messageVo).assistantVo);
                break;
            case 7:
                extData = AppHelper.toJson2(((CardMessageVo) messageVo).cardVo);
                break;
            case 16:
                extData = JsonUtils.toJson(((MailMessageVo) messageVo).mMailVo);
                break;
            case 12:
                extData = AppHelper.toJson2(((SmileMessageVo) messageVo).smileVo);
                break;
            case 13:
                extData = AppHelper.toJson2(((BonusMessageVo) messageVo).bonusVo);
                break;
            case 17:
                extData = JsonUtils.toJson(((ScheduleMessageVo) messageVo).scheduleVo);
                break;
            // Types with no case here, such as 4, 9 and 11, are sent with content only.
            default:
                break;
        }
        // A null or empty extData leaves extdata unset rather than sending empty bytes.
        if (!TextUtils.isEmpty(extData)) {
            imMsg.setExtdata(extData.getBytes());
        }

        return imMsg;
    }

    /**
     * Fills the common fields of an outgoing message. seqId, messageId and sendTime all take the
     * same client-generated id, until handleRet replaces messageId and sendTime with server
     * values.
     */
    private void setMessageVo(MessageVo messageVo, long seqId, String message, int type, boolean isNeedBack) {
        String userName = AccountManager.getInstance().getName();
        messageVo.seqId = seqId;
        messageVo.messageId = seqId;
        messageVo.content = message;
        messageVo.name = userName;
        messageVo.sendId = AccountManager.getInstance().getUserId();
        messageVo.type = type;
        messageVo.status = 1;
        messageVo.sendTime = seqId;
        messageVo.cid = cid;
        messageVo.isNeedBack = isNeedBack;

        // Expected reader count: 1 when conversationType is 1, otherwise the group's memberCount
        // minus one (5 members give 4). An unknown group leaves the field at its default.
        if (isNeedBack) {
            if (conversationType == 1) {
                messageVo.unreadCount = 1;
            } else {
                GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(cid));

                if (null != group) {
                    messageVo.unreadCount = group.memberCount - 1;
                }
            }
        }
    }

    /**
     * Posts to the handler so the outcome is applied on the same thread that rebuilds mMsgList.
     */
    final void handleRet(final MessageVo message, final int code, final long serverSequId, final long sendTime) {
        AppRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The client id is read before messageId is overwritten, because refreshRet needs
                // it to drop the old cache key and update the pending database row.
                long clientSequId = message.messageId;
                // When checkGroupError accepts the code, the message takes the server id and time
                // and status 0. Otherwise it keeps its client id, gets status 2, and an event
                // carrying the error code is posted.
                if (ApiErrorHandler.checkGroupError(code, null)) {
                    message.messageId = serverSequId;
                    message.sendTime = sendTime;
                    message.status = 0;
                    refreshRet(clientSequId, message);
                } else {
                    ConversationEvent ce = new ConversationEvent();
                    message.status = 2;
                    ce.errorCode = code;
                    EventBus.getDefault().post(ce);
                    refreshDb(message);
                }
                // Runs for both outcomes, so a failed message still becomes the conversation's
                // last message.
                setLastMessage(message);
                DatabaseManager.getInstance().getConversationManager().refresh(ConversationImpl.this);
                EventBus.getDefault().post(new ConversationGroupEvent(cid));
            }
        });


    }

    /**
     * Called when an upload fails: the message gets status 2, is saved, and events are posted.
     * Unlike handleRet, this runs on the calling thread and keeps the client id.
     */
    final void handleFail(final MessageVo message) {
        message.status = 2;
        refreshDb(message);
        EventBus.getDefault().post(new ConversationEvent());
        EventBus.getDefault().post(new ConversationGroupEvent(cid));
    }

    /**
     * Removes the message from the cache, posts a forced refresh, then deletes it from the
     * matching table. The last message is recomputed only when it was the deleted one.
     */
    @Override
    public void deleteMessage(long messageId) {
        mCacheMap.remove(messageId);
        ConversationEvent evt = new ConversationEvent();
        evt.isForceRefresh = true;
        refresh(evt);
        if (conversationType == 1) {
            DatabaseManager.getInstance().getSingleMessageManager().delete(messageId);
        } else {
            DatabaseManager.getInstance().getGroupMessageManager().delete(messageId);
        }
        if ((null != getLastMessage()) && getLastMessage().messageId == messageId) {
            // The refresh above is only posted, so mMsgList can still end with the deleted
            // message; the second check then takes the one before it. For a list a, b, c with c
            // deleted, b becomes the last message.
            if (mMsgList.size() > 0) {
                lastMessage = mMsgList.get(mMsgList.size() - 1);
                if (lastMessage.messageId == messageId && mMsgList.size() > 1) {
                    lastMessage = mMsgList.get(mMsgList.size() - 2);
                }
            } else {
                lastMessage = null;
            }
            DatabaseManager.getInstance().getConversationManager().refresh(this);
            EventBus.getDefault().post(new ConversationGroupEvent(cid));
        }
    }

    /**
     * Stores the message as pending with empty content and then uploads the picture from its path;
     * the upload result becomes content, and the message is sent from the upload callback.
     */
    @Override
    public void sendImageMsg(PictureVo vo, boolean isNeedBack) {
        final ImageMessageVo msg = new ImageMessageVo();
        setMessageVo(msg, getMsgId(), "", 2, isNeedBack);
        msg.picture = vo;
        preSend(msg);
        uploadImageFile(msg);
    }

    @Override
    public void sendImageMsg(String url, int width, int height, boolean isNeedBack) {
        final ImageMessageVo msg = new ImageMessageVo();
        setMessageVo(msg, getMsgId(), "", 2, isNeedBack);
        PictureVo vo = new PictureVo();
        vo.setHeight(height);
        vo.setUrl(url);
        vo.setWidth(width);
        // The gif check looks at the URL before any query suffix is added.
        if (url.endsWith("gif")) {
            vo.setIsGif(true);
        }
        // The suffix goes only onto the content string, not the PictureVo URL: "a.gif" becomes
        // "a.gif?=123", and "a.jpg?x=1" becomes "a.jpg?x=1&=123".
        if (url.contains("?")) {
            url += "&=123";
        } else {
            url += "?=123";
        }
        msg.picture = vo;
        msg.content = url;
        preSend(msg);

        SyncMessage imMsg = getImMsg(msg.messageId, msg);
        send(imMsg, msg, msg.isNeedBack);
    }

    /**
     * Takes AccountManager's current time as the id and steps up by one until the id is free in
     * mCacheMap. With now 1000 and 1000 and 1001 cached, it returns 1002; ids are unique only
     * among cached messages.
     */
    private long getMsgId() {
        long time = AccountManager.getInstance().getNowTime();
        while (mCacheMap.containsKey(time)) {
            time++;
        }
        return time;
    }

    /**
     * On success the returned string becomes content, the database row is updated, and only then
     * is the message packed and sent. On failure handleFail marks it failed without sending.
     */
    private void uploadImageFile(final ImageMessageVo messageVo) {
        ServiceManager.getInstance().getFileManager().upload(messageVo.picture.getPath(), new ApiCallback<String>() {
            @Override
            public void onProgress(Object o, int curStatus) {

            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                handleFail(messageVo);
            }

            @Override
            public void onDataReceived(String data) {
                messageVo.content = data;
                // Packing must follow the content assignment above, since content is what carries
                // the upload result to the server.
                SyncMessage imMsg = getImMsg(messageVo.messageId, messageVo);
                refreshDb(messageVo);
                send(imMsg, messageVo, messageVo.isNeedBack);
            }
        });
    }

    /**
     * Same flow as image sending: pending first with empty content, then upload, then send from
     * the callback.
     */
    @Override
    public void sendVoiceMsg(AudioVo vo, boolean isNeedBack) {
        final AudioMessageVo messageVo = new AudioMessageVo();
        setMessageVo(messageVo, getMsgId(), "", 3, isNeedBack);
        messageVo.audio = vo;
        preSend(messageVo);
        uploadVoiceFile(messageVo);
    }

    private void uploadVoiceFile(final AudioMessageVo messageVo) {
        ServiceManager.getInstance().getFileManager().upload(messageVo.audio.getPath(), new ApiCallback<String>() {
            @Override
            public void onProgress(Object o, int curStatus) {

            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                handleFail(messageVo);
            }

            @Override
            public void onDataReceived(String data) {
                messageVo.content = data;
                // After upload the local file is renamed into the disk cache directory, named by
                // the MD5 of the returned string. The stored path changes only when renameTo
                // succeeds.
                File file = new File(messageVo.audio.getPath());
                if (file.exists()) {
                    File newFile = new File(DiskCacheUtil.getDiskCacheDir(BaseApplication.getInstance()), Md5Util.md5(data));
                    if (file.renameTo(newFile)) {
                        messageVo.audio.setPath(newFile.getAbsolutePath());
                    }
                }
                SyncMessage imMsg = getImMsg(messageVo.messageId, messageVo);
                refreshDb(messageVo);
                send(imMsg, messageVo, messageVo.isNeedBack);
            }
        });
    }

    /**
     * Sends a MsgReceipt for the message as kind 6. Only a message still in the cache and sent no
     * more than 60 * 1000 = 60000 getNowTime units ago qualifies, so a gap of 45000 passes and
     * 61000 fails.
     */
    @Override
    public void revoke(final long messageId, final ApiCallback<Void> callback) {
        MsgReceipt msg = new MsgReceipt();
        msg.setMsgId(messageId);
        msg.setUserName(AccountManager.getInstance().getName());
        MessageVo removeMessageVo = mCacheMap.get(messageId);
        if (removeMessageVo != null && AccountManager.getInstance().getNowTime() - removeMessageVo.sendTime <= 60 * 1000) {
            if (conversationType == 1) {
                SingleChatSender.getInstance().sendMsgAsync(cid, 6, PackBuffer.pack(msg), false, new NotifyMsgHandler() {
                    @Override
                    protected void process(int code, long msgId, long sendTime) {
                        super.process(code, msgId, sendTime);
                        // The code and callback go to checkGroupError, and handleRevoke runs only
                        // when it returns true.
                        if (ApiErrorHandler.checkGroupError(code, callback)) {
                            handleRevoke(messageId, callback);
                        }
                    }
                });
            } else {
                GroupChatRequest.getInstance().sendMsgAsync(Long.valueOf(cid),
                        6, PackBuffer.pack(msg), false, new IdPairCallback() {
                            @Override
                            protected void process(int code, long msgId, long sendTime) {
                                if (ApiErrorHandler.checkGroupError(code, callback)) {
                                    handleRevoke(messageId, callback);
                                }
                            }
                        });
            }
        } else {
            // A message missing from the cache or too old fails at once with code -1; callback is
            // used here without a null check.
            callback.onException(-1, BaseApplication.getInstance().getString(R.string.revoke_time_fail));
        }
    }

    /**
     * Rewrites the message as a type-9 notice naming the current user, updates the last message if
     * it was the revoked one, posts a refresh, and then calls back with null on the handler.
     */
    final void handleRevoke(final long messageId, final ApiCallback<Void> callback) {
        String userName = BaseApplication.getInstance().getString(R.string.you);
        MessageVo removeMessageVo = getRevokeMessage(messageId);
        if (removeMessageVo != null) {
            refreshRevoke(removeMessageVo, userName);
            // setLastMessage also sets lastModifyTime to the notice's sendTime, which
            // refreshRevoke leaves unchanged.
            if (lastMessage != null && lastMessage.messageId == messageId) {
                setLastMessage(removeMessageVo);
                DatabaseManager.getInstance().getConversationManager().refresh(this);
                EventBus.getDefault().post(new ConversationGroupEvent(cid));
            }
        }

        refresh(new ConversationEvent());

        AppRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDataReceived(null);
                }
            }
        });
    }

    /**
     * Looks in the cache first and falls back to the matching database table, so messages not
     * loaded into memory can still be found; it returns null when neither has the message.
     */
    public MessageVo getRevokeMessage(long messageId) {
        MessageVo removeMessageVo = mCacheMap.get(messageId);
        if (removeMessageVo == null) {
            if (conversationType == 1) {
                removeMessageVo = DatabaseManager.getInstance().getSingleMessageManager().query(messageId);
            } else {
                removeMessageVo = DatabaseManager.getInstance().getGroupMessageManager().query(messageId);
            }
        }
        return removeMessageVo;
    }

    /**
     * Turns a message into a revoke notice in place: type 9 plus the msg_revoke string formatted
     * with userName, then saves it. When the object came from mCacheMap, the next refresh shows
     * the change.
     */
    public void refreshRevoke(MessageVo messageVo, String userName) {
        messageVo.type = 9;
        messageVo.content = BaseApplication.getInstance().getString(R.string.msg_revoke, userName);
        refreshDb(messageVo);
    }

    /**
     * Inserts or replaces one message in the cache and posts a refresh, flagged isForceRefresh
     * when asked.
     */
    public void addRevokeMsg(boolean isForceRefresh, MessageVo messageVo) {
        ConversationEvent evt = new ConversationEvent();
        if (isForceRefresh) {
            evt.isForceRefresh = true;
        }
        mCacheMap.put(messageVo.getMessageId(), messageVo);
        refresh(evt);
    }

    /**
     * Does the same rewrite as handleRevoke, but posts no refresh and leaves the last message
     * alone.
     */
    public void refreshRevoke(long messageId, String userName) {
        MessageVo removeMessageVo = getRevokeMessage(messageId);
        if (removeMessageVo != null) {
            refreshRevoke(removeMessageVo, userName);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<UserInfo> getGroupAvatars() {
        return members;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public MessageVo getLastMessage() {
        return lastMessage;
    }

    @Override
    public int getConversationType() {
        return conversationType;
    }

    @Override
    public long getLastModifyTime() {
        return lastModifyTime;
    }

    @Override
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    public boolean isStateOpen() {
        return isStateOpen;
    }

    public void setIsStateOpen(boolean isOpen) {
        this.isStateOpen = isOpen;
    }

    public void setGroupAvatars(List<UserInfo> members) {
        this.members = members;
    }

    @Override
    public boolean isNotification() {
        return isNotification;
    }

    public void setNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps lastModifyTime in step with the last message's sendTime; passing null clears the
     * message but leaves the time.
     */
    public void setLastMessage(MessageVo lastMessage) {
        this.lastMessage = lastMessage;
        if (null != lastMessage) {
            this.lastModifyTime = lastMessage.sendTime;
        }
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setIsNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }

    @Override
    public boolean isAt() {
        return isAt;
    }

    @Override
    public boolean isSecurit() {
        return isSecurit;
    }

    public void setIsSecurit(boolean isSecurit) {
        this.isSecurit = isSecurit;
    }

    public void setIsAt(boolean isAt) {
        this.isAt = isAt;
    }

    @Override
    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    @Override
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    @Override
    public String getGroupToken() {
        return groupToken;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    @Override
    public String getChatBackgroud() {
        return chatBackgroud;
    }

    public void setChatBackgroud(String value) {
        chatBackgroud = value;
    }

    /**
     * Restores state from a database row. The stored cid is the conversation type followed by the
     * id (see getFromDb), and dropping one leading character recovers the id, e.g. "2123" gives
     * "123"; this matches only while the type is a single digit.
     */
    public void setFromDb(Conversation conversation) {
        this.cid = conversation.getCid().substring(1, conversation.getCid().length());
        this.conversationType = conversation.getConversationType();
        this.isNotification = conversation.getIsNotification();
        this.lastModifyTime = conversation.getLastModifyTime();
        this.name = conversation.getName();
        this.unreadCount = conversation.getUnreadCount();
        // urlList holds the member list as JSON; an empty value leaves members unchanged.
        String urlList = conversation.getUrlList();
        if (!TextUtils.isEmpty(urlList)) {
            Gson gson = new Gson();
            TypeToken<List<UserInfo>> token = new TypeToken<List<UserInfo>>() {};
            List<UserInfo> list = gson.fromJson(urlList, token.getType());
            this.members = list;
        }
        // The last message is stored as JSON and read back as the base MessageVo type.
        String messgage = conversation.getLastMessage();
        if (!TextUtils.isEmpty(messgage)) {
            Gson gson = new Gson();
            TypeToken<MessageVo> token = new TypeToken<MessageVo>() {};
            lastMessage = gson.fromJson(messgage, token.getType());
        }

        this.chatBackgroud = conversation.getChatBackgroud();

        this.isTop = conversation.getIsTop();

        this.groupToken = conversation.getGroupToken();

        this.memberVersion = conversation.getMemberVersion();

        this.isAt = conversation.getIsAt();
        this.draft = conversation.getDraft();
        this.isSecurit = conversation.getIsSecurit();
        this.isStateOpen = conversation.getIsOpenState();

    }

    /**
     * Builds a new row from this object's fields. The cid key is the type followed by the cid, so
     * type 1 and cid "55" give "155".
     */
    public Conversation getFromDb() {
        Conversation conver = new Conversation();
        conver.setCid(this.conversationType + cid);
        conver.setConversationType(this.conversationType);
        conver.setIsNotification(isNotification);
        // A null last message is stored as "", which setFromDb's isEmpty check then skips.
        if (lastMessage != null) {
            Gson gson = new Gson();
            conver.setLastMessage(gson.toJson(lastMessage));
        } else {
            conver.setLastMessage("");
        }
        conver.setLastModifyTime(lastModifyTime);
        conver.setName(name);
        conver.setUnreadCount(unreadCount);
        // A null or empty member list leaves urlList unset.
        if (null != members && members.size() > 0) {
            Gson gson = new Gson();
            conver.setUrlList(gson.toJson(members));
        }

        conver.setChatBackgroud(chatBackgroud);

        conver.setGroupToken(groupToken);

        conver.setIsTop(isTop);

        conver.setMemberVersion(memberVersion);

        conver.setIsAt(isAt);
        conver.setDraft(draft);
        conver.setIsSecurit(isSecurit);
        conver.setIsOpenState(isStateOpen);

        return conver;
    }


    /**
     * A pushed message whose seqId is already in mMsgList is dropped. The put is posted to the
     * handler before refresh posts its rebuild, so the rebuild queued behind it sees the new
     * message.
     */
    void addPushMsg(final MessageVo messageVo) {
        for (MessageVo listvo : mMsgList) {
            if (listvo.seqId == messageVo.seqId) {
                return;
            }
        }
        AppRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                mCacheMap.put(messageVo.messageId, messageVo);

            }
        });
        refresh(new ConversationEvent());
    }

    /**
     * Batch push addressed by cid; messages for any other cid are ignored. The seqId duplicate
     * check runs inside the posted task, against mMsgList as it is at that moment.
     */
    public void addPushMsg(String cid, final List<MessageVo> messages) {
        if (cid.equals(this.cid)) {
            AppRuntime.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (MessageVo m : messages) {
                        boolean isExist = false;
                        // Scans the whole list even after a match; isExist only ever changes from
                        // false to true.
                        for (MessageVo listvo : mMsgList) {
                            if (m.seqId == listvo.seqId)
                                isExist = true;
                        }
                        if (!isExist) {
                            mCacheMap.put(m.messageId, m);
                        }
                    }
                }
            });
            refresh(new ConversationEvent());
        }

    }

    /**
     * Replaces the whole cache with this one message, so after the refresh only it is shown.
     */
    void addDestroyPushMsg(final MessageVo messageVo) {
        AppRuntime.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                mCacheMap.clear();
                mCacheMap.put(messageVo.messageId, messageVo);
            }
        });
        refresh(new ConversationEvent());
    }

    /**
     * Sets a message's unreadCount, taking the message from the cache or, if not cached, from the
     * database, then saves it. A message found in neither place is skipped, but the refresh still
     * posts.
     */
    void updateUnreadCount(long msgId, int unreadCount) {

        MessageVo message = mCacheMap.get(msgId);
        if (message == null) {
            if (conversationType == 1) {
                message = DatabaseManager.getInstance().getSingleMessageManager().query(msgId);
            } else {
                message = DatabaseManager.getInstance().getGroupMessageManager().query(msgId);
            }
        }
        if (message != null) {
            message.unreadCount = unreadCount;
            refreshDb(message);
        }
        refresh(new ConversationEvent());
    }

    /**
     * Fills the conversation from a group and sets conversationType to 2, so every later call
     * takes the group paths.
     */
    public void setFromGroup(GroupVo group) {
        this.chatBackgroud = group.chatBackgroud;
        this.cid = String.valueOf(group.cid);
        this.name = group.name;
        this.groupToken = group.groupToken;

        this.isNotification = group.isNotification;
        this.isTop = group.isTop;
        this.members = group.members;
        this.conversationType = 2;
        this.isSecurit = group.isSecurit;
    }

    /**
     * Only types 1 and 2 send read acknowledgements; any other type does nothing.
     */
    @Override
    public void readMessage(List<MessageVo> messageVos) {
        if (conversationType == 1) {
            sendSingleRead(messageVos);
        } else if (conversationType == 2) {
            sendGroupRead(messageVos);
        }
    }


    /**
     * Marks each message isRead before the server answers. Code 0 also sets isReadSuccess, any
     * other code undoes isRead, and the messages are saved in both cases; an empty list returns at
     * once.
     */
    private void sendSingleRead(final List<MessageVo> messages) {
        if (messages.size() == 0) {
            return;
        }
        ArrayList<ReadAck> acks = new ArrayList<>();
        for (MessageVo messageVo : messages) {
            ReadAck ack = new ReadAck();
            ack.setMsgId(messageVo.messageId);
            ack.setUserId(messageVo.sendId);
            acks.add(ack);
            messageVo.isRead = true;
        }
        SingleChatSender.getInstance().ackReadMsgAsync(acks, new ResponseHandler() {

            @Override
            protected void process(int code) {
                super.process(code);
                if (code == 0) {
                    for (MessageVo messageVo : messages) {
                        messageVo.isReadSuccess = true;
                    }
                } else {
                    for (MessageVo messageVo : messages) {
                        messageVo.isRead = false;
                    }
                }
                ConversationImpl.this.refreshDb(messages);
            }
        });
    }

    /**
     * Builds one GroupMessageId per message, with the group id parsed from cid. Only code 0 sets
     * isReadSuccess and saves; other codes write nothing and leave isRead as set here.
     */
    private void sendGroupRead(final List<MessageVo> messages) {
        if (messages.size() == 0) {
            return;
        }
        ArrayList<GroupMessageId> groupMessageIds = new ArrayList<>();
        for (MessageVo messageVo : messages) {
            GroupMessageId request = new GroupMessageId();
            request.setMsgId(messageVo.messageId);
            request.setUserId(messageVo.sendId);
            request.setGroupId(Long.valueOf(cid));
            groupMessageIds.add(request);
            messageVo.isRead = true;
        }

        GroupChatRequest.getInstance().ackReadMsgAsync(groupMessageIds, new CodeCallback() {
            @Override
            protected void process(int code) {
                if (code == 0) {
                    // The success update is posted to the handler, while the single-chat path
                    // saves directly in its callback.
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            for (MessageVo messageVo : messages) {
                                messageVo.isReadSuccess = true;
                            }
                            ConversationImpl.this.refreshDb(messages);
                        }
                    });
                }
            }

        });
    }

    /**
     * Equality uses cid only. o must be null or a ConversationImpl, since any other type throws
     * ClassCastException at the cast, and this.cid must not be null.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        if (o != null) {
            ConversationImpl c = (ConversationImpl) o;
            isEquals = this.cid.equals(c.cid);
        }
        return isEquals;
    }

    /**
     * Earlier means shown higher: a secure group created by the current user comes first, then top
     * or secure conversations, then the newest lastModifyTime. When both times are 0, the last
     * message's sendTime decides.
     */
    @Override
    public int compareTo(ConversationImpl another) {
        // The group lookup parses cid as a long, so a secure conversation needs a numeric cid
        // here.
        if (this.isSecurit) {
            GroupVo groupVo = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(this.cid));
            if (groupVo != null) {
                String u = AccountManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(groupVo.createId) && !TextUtils.isEmpty(u)) {
                    if (groupVo.createId.equals(u)) {
                        return -1;
                    }
                }
            }
        }
        if (another.isSecurit) {
            GroupVo groupVo = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(another.cid));
            if (groupVo != null) {
                String u = AccountManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(groupVo.createId) && !TextUtils.isEmpty(u)) {
                    if (groupVo.createId.equals(u)) {
                        return 1;
                    }
                }
            }
        }
        boolean topA = false;
        boolean topB = false;
        if (this.isTop || this.isSecurit) {
            topA = true;
        }
        if (another.isTop || another.isSecurit) {
            topB = true;
        }
        if (topA && !topB) {
            return -1;
        }
        if (topA && topB || !topA && !topB) {
            if (lastModifyTime != 0 && another.lastModifyTime == 0) {
                return -1;
            }
            if (lastModifyTime == 0 && another.lastModifyTime != 0) {
                return 1;
            }
            if (lastModifyTime != 0 && another.lastModifyTime != 0) {

                if (lastModifyTime == another.lastModifyTime) {
                    return 0;
                }
                // Newer comes first: this at 200 against another at 100 gives -1, so this sorts
                // ahead.
                return lastModifyTime < another.lastModifyTime ? 1 : -1;
            }
            // Reached only when both lastModifyTime values are 0.
            if (lastMessage == null && another.lastMessage == null) {
                return 0;
            }
            if (lastMessage != null && another.lastMessage == null) {
                return -1;
            }
            if (lastMessage == null && another.lastMessage != null) {
                return 1;
            }
            return lastMessage.sendTime < another.lastMessage.sendTime ? 1 : -1;
        }
        // Reached only when another is pinned or secure and this is not, so this sorts after it.
        return 1;
    }


    /**
     * Empties the cache and the list, then posts an event carrying the empty list; clearMessage
     * alone changes memory without notifying the UI.
     */
    public void clearMessages() {
        clearMessage();
        refresh(new ConversationEvent());
    }

    public void clearMessage() {
        mMsgList.clear();
        mCacheMap.clear();
    }

    /**
     * Moves a sent message from its client-id key to its server-id key in the cache, refreshes,
     * and updates the database row found by the client id.
     */
    final void refreshRet(long clientSeqId, MessageVo messageVo) {
        mCacheMap.remove(clientSeqId);
        mCacheMap.put(messageVo.messageId, messageVo);
        refresh(new ConversationEvent());
        if (conversationType == 1) {
            DatabaseManager.getInstance().getSingleMessageManager().refresh(clientSeqId, messageVo);
        } else {
            DatabaseManager.getInstance().getGroupMessageManager().refresh(clientSeqId, messageVo);
        }
    }

    /**
     * Writes one message to the table that matches conversationType.
     */
    public void refreshDb(MessageVo messageVo) {
        if (conversationType == 1) {
            DatabaseManager.getInstance().getSingleMessageManager().refresh(messageVo);
        } else {
            DatabaseManager.getInstance().getGroupMessageManager().refresh(messageVo);
        }
    }

    /**
     * List form of refreshDb, used by sendAcceptMsg and the read acknowledgements.
     */
    public void refreshDb(List<MessageVo> messageVos) {
        if (conversationType == 1) {
            DatabaseManager.getInstance().getSingleMessageManager().refresh(messageVos);
        } else {
            DatabaseManager.getInstance().getGroupMessageManager().refresh(messageVos);
        }
    }


    /**
     * Copies only the background, notification and top settings from a Single; null flags become
     * false.
     */
    public void setFromSingle(Single single) {
        this.chatBackgroud = single.getChatBackgroud();
        this.isNotification = single.getIsNotification() == null ? false : single.getIsNotification();
        this.isTop = single.getIsTop() != null ? single.getIsTop() : false;
    }


}
