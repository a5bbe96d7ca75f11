/*
 * Handles single-chat pushes by their mt code. Every packet is first acknowledged to the sender
 * with a status packet, and then its payload is decoded. Chat messages (mt 1) are stored. The
 * conversation list is then updated on the AppRuntime handler. Status packets (mt 2) clear unread
 * counts, and receipts (mt 6) replace a conversation's message with its revoked form. Most other
 * codes unpack a SyncMessage whose text or JSON extdata becomes task, file-share, vote, card,
 * mail, approval or notice EventBus events. Approval pushes also update conversation and database
 * state.
 */
package com.belrebex.framework.service.im.impl;

import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.SystemUtils;
import com.google.gson.Gson;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.NotifyMsgHandler;
import com.belrebex.chat.handler.SingleChatHandler;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.MsgReceipt;
import com.belrebex.chat.model.MsgStatus;
import com.belrebex.chat.model.ReadAck;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.event.ApproveEvent;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.event.ConversationUpdateEvent;
import com.belrebex.framework.event.FileShareEvent;
import com.belrebex.framework.event.MailPullEvent;
import com.belrebex.framework.event.NoteClosedEvent;
import com.belrebex.framework.event.NoticeEvent;
import com.belrebex.framework.event.RolodexCardEvent;
import com.belrebex.framework.event.ScheduleTimeChangedEvent;
import com.belrebex.framework.event.TaskEvent;
import com.belrebex.framework.event.VoteEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.mail.bean.MailBeanForIm;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSingleMessage extends SingleChatHandler {

    /**
     * Push code for approval payloads, compared against mt in notifyMsg like the literal codes
     * there.
     */
    public static final int MT_APPROVE = 14;

    @Override
    protected void sendMsg(String uid, int mt, byte[] msg, boolean needack) {

    }

    @Override
    protected void notifyMsg(final String cid, final int mt, byte[] msg, final boolean need_ack, final long message_id, final long timestamp) {

        // The acknowledgement goes out before mt is examined. So every push is confirmed with
        // status 1 for its message_id, sent back to the same cid as code 2, even if its payload
        // later fails to unpack or is ignored.
        MsgStatus ack = new MsgStatus();
        ack.setMsgId(message_id);
        ack.setStatus(1);
        byte[] ackBytes = PackBuffer.pack(ack);
        SingleChatSender.getInstance().sendMsgAsync(cid, 2, ackBytes, need_ack, new NotifyMsgHandler());

        // Chat message. If MessageVo.getMessageVo returns null, the push is acknowledged but
        // otherwise dropped.
        if (mt == 1) {
            final MessageVo message = MessageVo.getMessageVo(msg);
            if (null != message) {
                message.cid = cid;
                message.isNeedBack = need_ack;
                message.messageId = message_id;
                // The sender id is set to the conversation id, so a stored message identifies its
                // peer by cid.
                message.sendId = cid;
                message.sendTime = timestamp;
                message.setAcceptMsg(cid);
                // 添加好友
                if (message.getType() == 90) {
                    // Type 90 only refreshes the friend list. It is neither saved nor shown in any
                    // conversation.
                    ServiceManager.getInstance().getFriendManager().addNewFriends();
                } else {
                    // 收到消息保存到本地
                    DatabaseManager.getInstance().getSingleMessageManager().refresh(message);
                    // All conversation-manager work for chat messages runs inside this Runnable on
                    // AppRuntime's handler, in order: update the conversation, refresh its group,
                    // post the event, then persist it.
                    AppRuntime.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ConversationManager manager = (ConversationManager) ServiceManager.getInstance().getConversationManager();
                            String currentCid = manager.getCurrentCid();
                            ConversationImpl conversation = (ConversationImpl) manager.getConversation(message.cid);
                            // The first message from a peer creates an in-memory conversation of
                            // type 1, the same type used for receipts below.
                            if (conversation == null) {
                                conversation = new ConversationImpl();
                                conversation.setCid(message.cid);
                                conversation.setConversationType(1);
                            }
                            conversation.setName(message.name);
                            conversation.setLastMessage(message);
                            boolean updateConversation = true;
                            // If this conversation is the one currently open, the message is
                            // appended to the open view and the unread count is left alone.
                            // Otherwise the count goes up by one, e.g. 3 becomes 4.
                            if (!TextUtils.isEmpty(currentCid) && currentCid.equals(message.cid)) {
                                updateConversation = false;
                                conversation.addPushMsg(message);
                            } else {
                                conversation.setUnreadCount(conversation.getUnreadCount() + 1);
                            }
                            manager.refreshGroup(conversation, new ConversationGroupEvent(conversation.getCid()));
                            // 发出更新信号
                            if (updateConversation || !SystemUtils.isAppInForeground(BaseApplication.getContext())) {
                                ConversationUpdateEvent event = new ConversationUpdateEvent();
                                event.type = 1;
                                event.message = message;
                                event.name = conversation.getName();
                                event.unreadCount = conversation.getUnreadCount();
                                event.isAt = conversation.isAt();
                                EventBus.getDefault().post(event);
                            }
                            // The conversation is persisted last, after its unread count and last
                            // message have been set above.
                            DatabaseManager.getInstance().getConversationManager().refresh(conversation);
                        }
                    });
                }
            }
        } else if (mt == 2) {//判断消息接受状态
            // Status packet. Its msgId names the message whose unread count is cleared.
            MsgStatus status = new MsgStatus();
            if (PackBuffer.unpack(msg, status)) {

                boolean find = false;
                ConversationManager manager = (ConversationManager) ServiceManager.getInstance().getConversationManager();
                String currentCid = manager.getCurrentCid();
                // The in-memory conversation is used only when it is the one currently open and it
                // exists in the manager.
                if (!TextUtils.isEmpty(currentCid) && currentCid.equals(cid)) {
                    ConversationImpl conversation = (ConversationImpl) manager.getConversation(cid);
                    if (conversation != null) {
                        find = true;
                        conversation.updateUnreadCount(status.getMsgId(), 0);//清除未读
                    }
                }
                // Otherwise the stored message is loaded by msgId and saved with unreadCount 0. If
                // no row exists, nothing changes.
                if (!find) {
                    MessageVo message = DatabaseManager.getInstance().getSingleMessageManager().query(status.getMsgId());
                    if (message != null) {
                        message.unreadCount = 0;
                        DatabaseManager.getInstance().getSingleMessageManager().refresh(message);
                    }
                }
            }
        } else if (mt == 4) {
            SyncMessage message = new SyncMessage();
            if (PackBuffer.unpack(msg, message)) {
                try {
                    int type = message.getType();
                    // Type 10007 is dropped before any parsing, so it posts no events.
                    if (type == 10007) {
                        return;
                    }
                    String remindName = new String(message.getMessage());
                    String username = message.getUserName();
                    // extdata must hold taskId and sendTime. If either is missing, getLong or
                    // getString throws JSONException, which is caught below, and no event is
                    // posted.
                    JSONObject object = new JSONObject(new String(message.getExtdata()));
                    long taskId = object.getLong("taskId");
                    long orgId = 0;
                    // Only type 20002 reads orgId and refreshes announcement info. Every other
                    // type leaves orgId at 0.
                    if (type == 20002) {
                        orgId = object.getLong("orgId");
                        AccountManager.getInstance().getAnnouncementInfo(false);
                    }
                    String sendTime = object.getString("sendTime");
                    //处理关闭任务
                    if (type == 10006) {
                        ServiceManager.getInstance().getNoteManager().updateNoteListStateById(taskId, "closed");
                        //发送通知
                        EventBus.getDefault().post(new NoteClosedEvent());
                    } else {
                        TaskEvent event = new TaskEvent(taskId, username, orgId, remindName, sendTime, type);
                        EventBus.getDefault().post(event);
                        // 发送时间变更通知日程
                        EventBus.getDefault().post(new ScheduleTimeChangedEvent(sendTime));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (mt == 5) {
            SyncMessage message = new SyncMessage();
            if (PackBuffer.unpack(msg, message)) {
                try {
                    String username = message.getUserName();
                    int type = message.getType();
                    JSONObject object = new JSONObject(new String(message.getExtdata()));
                    // fileId is required. A missing fileId throws JSONException, which the outer
                    // catch handles, and no event is posted.
                    long fileId = object.getLong("fileId");
                    long shareId = 0;
                    try {
                        // shareId is optional. Any failure here leaves it at 0, and the event is
                        // still posted.
                        shareId = object.getLong("shareId");
                    } catch (Exception e) {
                        //不处理
                    }
                    FileShareEvent event = new FileShareEvent(fileId, username, type);
                    event.shareId = shareId;
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (mt == 9) {
            SyncMessage message = new SyncMessage();
            if (PackBuffer.unpack(msg, message)) {
                try {
                    String username = message.getUserName();
                    int type = message.getType();
                    JSONObject object = new JSONObject(new String(message.getExtdata()));
                    // voteId is read as a string. If it is missing, the outer catch drops the
                    // push.
                    String voteId = object.getString("voteId");
                    VoteEvent event = new VoteEvent(voteId, username, type);
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (mt == 6) {
            // Receipt naming a message to show as revoked.
            MsgReceipt receipt = new MsgReceipt();
            if (PackBuffer.unpack(msg, receipt)) {
                ConversationManager manager = (ConversationManager) ServiceManager.getInstance().getConversationManager();
                ConversationImpl conversation = (ConversationImpl) manager.getConversation(cid);
                // A missing conversation is created here, named after the receipt's user. It is
                // only refreshed and persisted if the message lookup below succeeds.
                if (conversation == null) {
                    conversation = new ConversationImpl();
                    conversation.setCid(cid);
                    conversation.setConversationType(1);
                    conversation.setName(receipt.getUserName());
                }
                // A null result means no matching message in this conversation, and nothing else
                // happens.
                MessageVo message = conversation.getRevokeMessage(receipt.getMsgId());
                if (message != null) {
                    conversation.refreshRevoke(message, receipt.getUserName());
                    // The last message is replaced only when there is none, or when it is the
                    // revoked message itself. A revoke of an older message therefore does not
                    // overwrite a newer preview.
                    if (conversation.getLastMessage() == null) {
                        conversation.setLastMessage(message);
                    } else if (conversation.getLastMessage().messageId == message.messageId) {
                        conversation.setLastMessage(message);
                    }
                    manager.refreshGroup(conversation, new ConversationGroupEvent(conversation.getCid()));
                    DatabaseManager.getInstance().getConversationManager().refresh(conversation);
                    String cid1 = manager.getCurrentCid();
                    // The open chat view gets the revoked message only when it shows this
                    // conversation.
                    if (!TextUtils.isEmpty(cid1) && cid1.equals(message.cid)) {
                        conversation.addRevokeMsg(true, message);
                    }
                }
            }
        } else if (mt == 8) {
            SyncMessage message = new SyncMessage();
            if (PackBuffer.unpack(msg, message)) {
                //重新同步名片
                ServiceManager.getInstance().getRolodexManager().asyncGetAllCard("1", null);
                ServiceManager.getInstance().getRolodexManager().asyncGetAllCard("2", null);
                try {
                    int type = message.getType();
                    JSONObject object = new JSONObject(new String(message.getExtdata()));
                    Logger.log("MsgStructEnum.MT_ROLODEX:", object.toString());
                    // optString returns an empty string for missing keys, so absent fields do not
                    // stop the RolodexCardEvent.
                    String errorCode = object.optString("errorCode");
                    String orgId = object.optString("orgId");
                    String rolodexUid = object.optString("cardId");
                    RolodexCardEvent event = new RolodexCardEvent(errorCode, orgId, rolodexUid);
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (mt == 11) {
            SyncMessage message = new SyncMessage();
            if (PackBuffer.unpack(msg, message)) {
                // Mail data travels in the message body, not in extdata.
                String mailString = new String(message.getMessage());
                // Stays null on empty text or bad JSON, and the MailPullEvent is still posted with
                // null.
                MailBeanForIm mailBeanForIm = null;
                if (!TextUtils.isEmpty(mailString)) {
                    Gson gson = new Gson();
                    try {
                        mailBeanForIm = gson.fromJson(mailString, MailBeanForIm.class);
                    } catch (Exception e) {
                        //ignore json error
                    }
                }
                EventBus.getDefault().post(new MailPullEvent(mailBeanForIm));

            }

        } else if (mt == 10) {
            // 不处理
        }else if(mt == MT_APPROVE){
            SyncMessage message = new SyncMessage();
            if (PackBuffer.unpack(msg, message)) {
                // Approval pushes without extdata are acknowledged but otherwise ignored.
                if(message.getExtdata() != null){
                    String extdata = new String(message.getExtdata());
                    Gson gson = new Gson();
                    ApproveVo approveVo = gson.fromJson(extdata, ApproveVo.class);
                    if (approveVo != null) {
                        // An id of 0 is replaced with a fresh sequence id. The conversation, the
                        // event and the database row therefore all share one nonzero id.
                        if (approveVo.id == 0)
                            approveVo.id = MessageVo.getSeqId();
                        // The payload's applyDate is overwritten with the push timestamp.
                        approveVo.applyDate = timestamp;
                        // Approval data is applied to the conversation list first, then announced,
                        // then saved to the database.
                        ServiceManager.getInstance().getConversationManager().refreshApprove(approveVo, 1);
                        EventBus.getDefault().post(new ApproveEvent(approveVo.id,approveVo.applyDesc));
                        DatabaseManager.getInstance().getApproveManager().refresh(approveVo);
                    }
                }
            }
        }else if (mt == 12){
            SyncMessage message = new SyncMessage();
            if (PackBuffer.unpack(msg, message)) {
                // The notice event carries the raw message text, with no JSON parsing.
                String message1 = new String(message.getMessage());
                NoticeEvent noticeEvent = new NoticeEvent(message1);
                EventBus.getDefault().post(noticeEvent);
            }
        }
    }

    @Override
    protected void notifyInputStatus(String cid, int mt) {

    }

    @Override
    protected void ackReadMsg(ArrayList<ReadAck> seqids) {
    }

    @Override
    protected void sendInputStatus(String cid, int mt) {
    }


}
