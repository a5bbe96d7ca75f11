/*
 * Holds one chat message for display and storage, and builds it from three sources: rows of the
 * single and group message tables, network payloads unpacked with PackBuffer, and system notices
 * made on the device. The static factories getMessageVo and getMsgByType pick a class by type code
 * through getMessageVo(int) and fill it with setFromNet. They also turn group events such as
 * creation, renames, member joins, kicks, quits and removal into TYPE_SYSTEM text taken from
 * string resources. Local ordering ids come from getSeqId, which shares the static SEQ_ID counter
 * with every caller. Messages sort by sendTime and then seqId, and move between components as a
 * Parcelable.
 */
package com.belrebex.framework.vo.im;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnevio.freeza.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.a.group2.GroupCreate;
import com.belrebex.a.group2.GroupDetail;
import com.belrebex.a.group2.GroupNameInfo;
import com.belrebex.a.group2.MemberUserInfo;
import com.belrebex.a.group2.SenderInfo;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.a.group2.UserInfo2;
import com.belrebex.a.group2.UserList;
import com.belrebex.a.group2.UserSecurityInfo;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.model.ChatMessage;
import com.belrebex.chat.model.MsgReceipt;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.GroupMessage;
import com.belrebex.framework.database.generator.SingleMessage;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageVo implements Parcelable, Comparable<MessageVo>
{
    /**
     * Type codes kept in the type field; the same numbers arrive as SyncMessage types, so
     * getMessageVo(int) and the switch in getMsgByType(SyncMessage) both depend on them staying in
     * step.
     */
    public static final int TYPE_TXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_SMILE = 4;
    public static final int TYPE_DISK = 5; //文件
    public static final int TYPE_VOTE = 6;//投票
    public static final int TYPE_CARD = 7;
    public static final int TYPE_TXT_IMAGE = 8; //图文
    public static final int TYPE_SYSTEM = 9;//系统消息
    public static final int TYPE_LINK = 10;//链接
    public static final int TYPE_MAIL = 11;//邮件
    public static final int TYPE_NEW_SMILE = 12; //新表情
    public static final int TYPE_BONUS = 13;//红包协议
    public static final int TYPE_BONUS_MSG = 15;//红包消息
    public static final int TYPE_NEW_MAIL = 16;//新邮件类型
    public static final int TYPE_SCHEDULE = 17;// 日程类型
    public static final int TYPE_SIGN = 18;
    /**
     * Values kept in status, which is saved to and loaded from the message tables with the other
     * columns.
     */
    public static final int STATUS_SECCUSS = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAIL = 2;

    public int type;
    public String name;

    public boolean isShowHistory;

    public MessageVo()
    {
    }

    /**
     * Server message id; it stays 0 until set, and equals() treats 0 as a separate "no id" value
     * rather than matching it against real ids.
     */
    public long messageId;
    /**
     * Local ordering key, usually from getSeqId (wall-clock millis plus a small counter);
     * compareTo uses it to break ties on sendTime.
     */
    public long seqId;
    public String cid;//组和聊天id
    public long sendTime;
    public int status;
    public int unreadCount;
    public boolean isNeedBack;
    public boolean isRead;
    public boolean isReadSuccess;

    public String sendId;

    public String content;

    /**
     * Entries under the "atList" key of a text message's extdata JSON, filled in
     * getMsgByType(SyncMessage); null when there is no such key or no extdata.
     */
    public List<String> atList;

    /**
     * Copies every column of a single-chat row into this object; subclasses such as
     * ScheduleMessageVo override it to also parse the extra column after this runs.
     */
    public void setSingleFromDb(SingleMessage sm)
    {
        seqId = sm.getSeqId();
        messageId = sm.getMid();
        content = sm.getContent();
        sendId = sm.getUid();
        name = sm.getName();
        sendTime = sm.getTime();
        type = sm.getType();
        cid = sm.getCid();
        status = sm.getStatus();
        isNeedBack = sm.getNeedBack();
        unreadCount = sm.getUnreadcount();
        isRead = sm.getIsRead();
        isReadSuccess = sm.getIsReadSuccess();
    }

    public void setGroupFromDb(GroupMessage gm)
    {
        seqId = gm.getSeqId();
        messageId = gm.getMid();
        content = gm.getContent();
        sendId = gm.getUid();
        name = gm.getName();
        sendTime = gm.getTime();
        type = gm.getType();
        cid = gm.getCid();
        status = gm.getStatus();
        isNeedBack = gm.getNeedBack();
        unreadCount = gm.getUnreadcount();
        isRead = gm.getIsRead();
        isReadSuccess = gm.getIsReadSuccess();
    }

    /**
     * Builds a new GroupMessage row from the fields, the inverse of setGroupFromDb; the extra
     * column is left for subclasses to fill.
     */
    public GroupMessage getGroupFromDb()
    {
        GroupMessage gm = new GroupMessage();
        gm.setSeqId(seqId);
        gm.setCid(cid);
        gm.setContent(content);
        gm.setUid(sendId);
        gm.setMid(messageId);
        gm.setTime(sendTime);
        gm.setType(type);
        gm.setStatus(status);
        gm.setNeedBack(isNeedBack);
        gm.setUnreadcount(unreadCount);
        gm.setIsRead(isRead);
        gm.setIsReadSuccess(isReadSuccess);
        gm.setName(name);
        return gm;
    }

    /**
     * Single-chat counterpart of getGroupFromDb, setting the same columns on a new SingleMessage.
     */
    public SingleMessage getSingleFromDb()
    {
        SingleMessage sm = new SingleMessage();
        sm.setSeqId(seqId);
        sm.setCid(cid);
        sm.setContent(content);
        sm.setUid(sendId);
        sm.setMid(messageId);
        sm.setTime(sendTime);
        sm.setType(type);
        sm.setStatus(status);
        sm.setNeedBack(isNeedBack);
        sm.setUnreadcount(unreadCount);
        sm.setIsRead(isRead);
        sm.setIsReadSuccess(isReadSuccess);
        sm.setName(name);
        return sm;
    }

    /**
     * Fills content, name, type and seqId from a decoded network message; messageId, sendId and
     * sendTime are not touched here and are set afterward by getMessageVo(ChatMessage).
     */
    public void setFromNet(SyncMessage sm)
    {
        if (sm.getMessage() != null)
        {
            // Decodes the payload bytes with the platform default charset; a null payload keeps
            // whatever content is already present.
            content = new String(sm.getMessage());
        }
        name = sm.getUserName();
        type = sm.getType();

        // A server seqId of zero or less is replaced by a local one, so the message still has an
        // ordering key for compareTo.
        if (sm.getSeqId() <= 0)
        {
            seqId = getSeqId();
        }
        else
        {
            seqId = sm.getSeqId();
        }
    }

    /**
     * Converts a received ChatMessage: getMsgByType decodes the body and then the envelope fields
     * are copied on. Null means the type is not handled or the body could not be unpacked.
     */
    public static MessageVo getMessageVo(ChatMessage msg)
    {
        MessageVo vo = getMsgByType(msg.getMsgType(), msg.getMessage());
        if (vo == null)
        {
            return null;
        }
        vo.messageId = msg.getMsgId();
        vo.sendId = msg.getFromUserId();
        vo.sendTime = msg.getSendTime();
        // extId becomes the conversation id as a decimal string, for example 12345 gives "12345".
        vo.cid = String.valueOf(msg.getExtId());
        vo.isNeedBack = msg.isNeedFeedBack();
        return vo;
    }

    /**
     * Dispatches on the transport type. Types 1 and 7 carry a packed SyncMessage that is decoded
     * directly, type 3 carries a SyncMessage routed through the group-event path, and type 6
     * carries a receipt that becomes a system notice. Other types, or a failed unpack, fall
     * through to null.
     */
    public static MessageVo getMsgByType(int msgType, byte[] message)
    {
        switch (msgType) {
        case 1:
        case 7:
            return getMessageVo(message);
        case 3:
            SyncMessage syncMessage = new SyncMessage();
            if (PackBuffer.unpack(message, syncMessage))
            {
                return getMsgByType(syncMessage);
            }
            break;
        case 6:
            MsgReceipt msgReceipt = new MsgReceipt();
            if (PackBuffer.unpack(message, msgReceipt))
            {
                MessageVo msgVo = new MessageVo();
                // The receipt has no ordering key of its own, so a new seqId is made, while
                // messageId takes the id carried in the receipt.
                msgVo.seqId = getSeqId();
                msgVo.messageId = msgReceipt.getMsgId();
                msgVo.type = TYPE_SYSTEM;
                msgVo.content = BaseApplication.getInstance().getString(R.string.msg_revoke, msgReceipt.getUserName());
                return msgVo;
            }

            break;
        }
        return null;
    }

    /**
     * Creates a system notice for a conversation, timed with AccountManager's current time;
     * messageId reuses the nonzero seqId, so equals() can tell two such notices in the same cid
     * apart.
     */
    public static MessageVo getSystemMsg(String cid, String content)
    {
        long current = AccountManager.getInstance().getNowTime();
        MessageVo msg = new MessageVo();
        msg.setCid(cid);
        msg.setSeqId(getSeqId());
        msg.setMessageId(msg.getSeqId());
        msg.setSendTime(current);
        msg.setType(TYPE_SYSTEM);
        msg.setContent(content);
        return msg;
    }

    /**
     * Turns a decoded SyncMessage into a message object. Group events (61 to 70) unpack their own
     * payload and build text in the local content variable, while chat types copy the body with
     * setFromNet. The only null return is for an activation event of type 64.
     */
    public static MessageVo getMsgByType(SyncMessage syncMessage)
    {
        MessageVo msgVo = getMessageVo(syncMessage.getType());
        // Set before the switch. The chat cases call setFromNet, which overwrites type with the
        // message's own code, so only the event cases stay system messages.
        msgVo.type = TYPE_SYSTEM;
        String userId = AccountManager.getInstance().getUserId();
        Resources resources = BaseApplication.getInstance().getResources();
        // Event text collects here and is applied at the end only when content is still empty; it
        // stays "" when an event payload fails to unpack.
        String content = "";
        switch (syncMessage.getType())
        {
        case 61:
            GroupCreate gc = new GroupCreate();
            if (PackBuffer.unpack(syncMessage.getMessage(), gc))
            {
                if (gc.isSecurity())
                {
                    content = AppHelper.formatTimeString(R.string.create_securit_group_msg, gc.getUserName());
                }
                else
                {
                    content = resources.getString(R.string.msg_create_group, gc.getUserName());
                }
            }
            break;
        case 62:
            GroupNameInfo gni = new GroupNameInfo();
            if (PackBuffer.unpack(syncMessage.getMessage(), gni))
            {
                // When the current user did the rename, a separate template that takes only the
                // new group name is used.
                if (gni.getUserId().equals(userId))
                {
                    content = resources.getString(R.string.msg_update_title_me, gni.getGroupName());
                }
                else
                {
                    content = resources.getString(R.string.msg_update_title, gni.getUserName(), gni.getGroupName());
                }
            }
            break;
        case 64:
            GroupDetail gd = new GroupDetail();
            if (PackBuffer.unpack(syncMessage.getMessage(), gd))
            {
                if(gd.isActivate()) //激活新人暂时不显示
                {
                    return null;
                }

                // Active members come before not-yet-active ones, so the three names that
                // getAddMemberContent shows are taken from active members first.
                List<UserInfo> infoList = new ArrayList<UserInfo>();
                if(gd.getMemberList() != null && gd.getMemberList().size() > 0)
                {
                	infoList.addAll(gd.getMemberList());
                }

                if(gd.getNotactiveList() != null && gd.getNotactiveList().size() > 0)
                {
                	infoList.addAll(gd.getNotactiveList());
                }
                // Example: five merged members and an adder who is the current user give
                // msg_add_member_me2 with the first three names and 5.
                content = getAddMemberContent(infoList, gd.getUserId().equals(userId), gd.isNew(), gd.getUserName());
            }
            break;
        case 66:
            SenderInfo si = new SenderInfo();
            if (PackBuffer.unpack(syncMessage.getMessage(), si))
            {
                content = resources.getString(R.string.msg_create_group, si.getUserName());
            }
            break;
        case 67:
            MemberUserInfo mui = new MemberUserInfo();
            if (PackBuffer.unpack(syncMessage.getMessage(), mui))
            {
                // Three wordings: the current user removed someone, the current user was removed,
                // or two other people were involved. The actor is checked before the removed
                // member.
                if (mui.getUserId().equals(userId))
                {
                    content = resources.getString(R.string.msg_kick_member_me, mui.getMemberName());
                }
                else if (mui.getMemberId().equals(userId))
                {
                    content = resources.getString(R.string.msg_you_kick_member);
                }
                else
                {
                    content = resources.getString(R.string.msg_kick_member, mui.getMemberName(), mui.getUserName());
                }
            }
            break;
        case 68:
            UserInfo2 ui = new UserInfo2();
            if (PackBuffer.unpack(syncMessage.getMessage(), ui))
            {
                content = resources.getString(R.string.msg_quit_group, ui.getUserName());
            }
            break;
        case 69:
            UserSecurityInfo usi = new UserSecurityInfo();
            if (PackBuffer.unpack(syncMessage.getMessage(), usi))
            {
                // Only a successful unpack matters here; the text uses no fields from the payload.
                content = resources.getString(R.string.msg_destroy_group);
            }
            break;
        // Plain text. Besides the body, extdata may hold JSON with an atList entry; malformed JSON
        // is printed and ignored, so the message still arrives without mentions.
        case 1:
            msgVo.setFromNet(syncMessage);
            if(syncMessage.getExtdata() != null)
            {
                 String extData = new String(syncMessage.getExtdata());
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic Map<String, List<String>>
                    // type, which a class literal cannot express, so Gson builds lists of strings.
                    Type type = new TypeToken<Map<String, List<String>>>() {
                    }.getType();
                    Map<String, List<String>> map = gson.fromJson(extData, type);
                    if (map != null) {
                        msgVo.atList = map.get("atList");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        // Chat types that carry content keep their body as sent; a subclass chosen by
        // getMessageVo(int), such as ScheduleMessageVo, can parse extdata in its own setFromNet
        // override.
        case 12:
        case 13:
        case 18:
        case 8:
        case 10:
        case 17:
        case 16:
        case 7:
        case 6:
        case 5:
        case 4:
        case 2:
        case 3:
            msgVo.setFromNet(syncMessage);
            break;
        case 15:
            msgVo.setFromNet(syncMessage);
            // The decoded body is placed into the msg_bonus_msg template before the fallback below
            // runs, so the fallback does not replace it.
            msgVo.content = resources.getString(R.string.msg_bonus_msg, msgVo.content);
            break;
        case 70: //未激活新进入的组成员
            UserList userList = new UserList();
            if(PackBuffer.unpack(syncMessage.getMessage(), userList))
            {
                // An empty user list gives empty member text.
                ArrayList<UserInfo> users = userList.getUsers();

                // Joins every user name with "、" and then drops the trailing separator, so users A
                // and B give "A、B".
                StringBuilder sb = new StringBuilder();
                for(int i = 0; i < users.size(); ++i)
                {
                    sb.append(users.get(i).getUserName()).append("、");
                }
                content = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                // The total from getCount, not the number of names joined, picks the template, and
                // above 3 that total is passed as a string.
                if(userList.getCount() > 3)//显示头三个+   人加入群
                {
                    content = resources.getString(R.string.unactive_group_msg2, content, String.valueOf(userList.getCount()));
                }
                else//显示所有人加入群
                {
                    content = resources.getString(R.string.unactive_group_msg, content);
                }
            }

            break;
        default:
            // Codes not listed still copy the body; getMessageVo(int) returned an UnknowMessageVo
            // for them.
            msgVo.setFromNet(syncMessage);
            break;
        }

        // Event text fills content only when the chat path left it empty, so a non-empty body is
        // never replaced.
        if (TextUtils.isEmpty(msgVo.content))
        {
            msgVo.content = content;
        }
        // Event cases never call setFromNet, so their seqId is still 0 and gets a local value
        // here.
        if (msgVo.seqId <= 0)
        {
            msgVo.seqId = getSeqId();
        }

        return msgVo;
    }

    /**
     * Counter shared by every getSeqId call in the process; it runs from 0 to 999.
     */
    public static int SEQ_ID = 1;

    /**
     * Returns the current millis plus the counter, then advances the counter, which wraps from
     * 1000 to 0. Example: at time T with SEQ_ID 999 it returns T+999, and a second call in the
     * same millisecond returns T+0.
     */
    public static long getSeqId()
    {
        long l = System.currentTimeMillis() + SEQ_ID;
        SEQ_ID++;
        if (SEQ_ID == 1000)
        {
            SEQ_ID = 0;
        }
        return l;
    }

    /**
     * Builds the "members added" text from at most the first three names. The caller passes sameId
     * when the current user did the adding. An empty list gives empty member text.
     */
    public static String getAddMemberContent(List<UserInfo> infoList, boolean sameId, boolean isNew, String senderName)
    {

        StringBuilder sb = new StringBuilder();
        int len = infoList.size();
        int i = 0;
        for(; i < len; ++i)
        {
            if(i >= 3)
            {
                break;
            }
            sb.append(infoList.get(i).getUserName()).append("、");
        }
        // Strips the trailing "、", so three names A, B and C give "A、B、C".
        String member = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        if (sameId)
        {
            // The template gets the full list size, so five members show three names and the
            // number 5.
            if(infoList.size() > 3)//显示头三个+   人加入群
            {
                member = BaseApplication.getInstance().getString(R.string.msg_add_member_me2, member, infoList.size());
            }
            else//显示所有人加入群
            {
                member = BaseApplication.getInstance().getString(R.string.msg_add_member_me, member);
            }

            return member;
        }
        else if (isNew)
        {
            // A new group shows the creation text with the sender's name, and the member list is
            // not used.
            String content = BaseApplication.getInstance().getString(R.string.msg_create_group, senderName);
            return content;
        }
        else
        {
            if(infoList.size() > 3)//显示头三个+   人加入群
            {
                member = BaseApplication.getInstance().getString(R.string.msg_add_member2, senderName, member,infoList.size());
            }
            else//显示所有人加入群
            {
                member = BaseApplication.getInstance().getString(R.string.msg_add_member, senderName, member);
            }

            return member;
        }
    }

    /**
     * Maps a type code to the class that handles its payload. Text, smile, system, bonus-message
     * and codes 90 and 91 use the base class; image-text, link and sign share AssistantMessageVo.
     * Any code not listed yields UnknowMessageVo, so every branch returns a non-null object.
     */
    public static MessageVo getMessageVo(int type)
    {
        MessageVo msgVo = null;
        switch (type)
        {
            case TYPE_TXT:
            case TYPE_SMILE:
            case TYPE_SYSTEM:
            case 90:
            case 91:
            case TYPE_BONUS_MSG:
                msgVo = new MessageVo();
                break;
            case TYPE_DISK:
                msgVo = new DiskMessageVo();
                break;
            case TYPE_CARD:
                msgVo = new CardMessageVo();
                break;
            case TYPE_VOTE:
                msgVo = new VoteMessageVo();
                break;
            case TYPE_TXT_IMAGE:
                msgVo = new AssistantMessageVo();
                break;
            case TYPE_IMAGE:
                msgVo = new ImageMessageVo();
                break;
            case TYPE_VOICE:
                msgVo = new AudioMessageVo();
                break;
            case TYPE_LINK:
                msgVo = new AssistantMessageVo();
                break;
            case TYPE_BONUS:
            	msgVo = new BonusMessageVo();
                break;
            case TYPE_NEW_MAIL:
            	msgVo = new MailMessageVo();
                break;
            case TYPE_NEW_SMILE:
                msgVo = new SmileMessageVo();
                break;
            case TYPE_SIGN:
                msgVo = new AssistantMessageVo();
                break;
            case TYPE_SCHEDULE:
            	msgVo = new ScheduleMessageVo();
                break;
            default:
                msgVo = new UnknowMessageVo();
        }
        return msgVo;
    }

    /**
     * Unpacks a SyncMessage from bytes and fills the matching class. Returns null for null or
     * empty input and when unpacking fails; unlike getMsgByType(SyncMessage), it builds no
     * group-event text.
     */
    public static MessageVo getMessageVo(byte[] message)
    {
        if (message == null || message.length == 0)
        {
            return null;
        }

        SyncMessage cm = new SyncMessage();
        if (PackBuffer.unpack(message, cm))
        {
            MessageVo msgVo = getMessageVo(cm.getType());
            msgVo.setFromNet(cm);
            return msgVo;
        }

        return null;
    }

    /**
     * Converts a message of type 91 into a system notice with the mate_accept_message text and
     * leaves other types unchanged. nickName must be a decimal number, or Long.parseLong throws
     * NumberFormatException.
     */
    public void setAcceptMsg(String nickName)
    {
        if (getType() == 91)
        {
            setType(TYPE_SYSTEM);
            List<UserVo> uservos = DatabaseManager.getInstance().getContactManager().queryUsersByUid(Long.parseLong(nickName));

            if (uservos != null && uservos.size() > 0)
            {
                setContent(BaseApplication.getInstance().getString(R.string.mate_accept_message));
            }
            else
            {
                setContent(BaseApplication.getInstance().getString(R.string.mate_accept_message));
            }
        }
    }


    /**
     * Two messages match on conversation id plus server message id: the cids must both be null or
     * equal, and the messageIds must both be 0 or equal. Example: two messages in cid "7" with
     * messageId 0 are equal.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean ret = false;
        if(object != null && object instanceof MessageVo)
        {
            MessageVo messageVo = (MessageVo)object;
            boolean equalCid = (cid == null && messageVo.cid == null) || (cid != null && cid.equals(messageVo.cid));//cid 判断
            boolean equalId = (0l == messageId && 0l == messageVo.messageId) || (0l != messageId && messageId == messageVo.messageId);//messageId判断
            if(equalCid && equalId)
            {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    //按发送时间升序排列，时间相同时按seqId
    @Override
    public int compareTo(MessageVo another) {
        // When sendTime is equal, seqId decides and the lower or equal seqId sorts first. For
        // example, sendTime 100 against 200 gives -1, and equal times with seqId 5 against 3 give
        // 1.
        int result = 1;
        if (sendTime == another.sendTime) {
            if (seqId <= another.seqId) {
                result = -1;
            }
        } else if (sendTime <= another.sendTime) {
            result = -1;
        }
        return result;
    }

    public void setSeqId(long seqId)
    {
        this.seqId = seqId;
    }

    public long getMessageId()
    {
        return messageId;
    }

    public void setMessageId(long messageId)
    {
        this.messageId = messageId;
    }

    public String getCid()
    {
        return cid;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public String getSendId()
    {
        return sendId;
    }

    public void setSendId(String sendId)
    {
        this.sendId = sendId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public long getSendTime()
    {
        return sendTime;
    }

    public void setSendTime(long sendTime)
    {
        this.sendTime = sendTime;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getUnreadCount()
    {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount)
    {
        this.unreadCount = unreadCount;
    }

    public boolean isNeedBack()
    {
        return isNeedBack;
    }

    public void setNeedBack(boolean isNeedBack)
    {
        this.isNeedBack = isNeedBack;
    }

    public boolean isRead()
    {
        return isRead;
    }

    public void setRead(boolean isRead)
    {
        this.isRead = isRead;
    }

    public boolean isReadSuccess()
    {
        return isReadSuccess;
    }

    public void setReadSuccess(boolean isReadSuccess)
    {
        this.isReadSuccess = isReadSuccess;
    }

    public void setIsNeedBack(boolean isNeedBack)
    {
        this.isNeedBack = isNeedBack;
    }

    public void setIsRead(boolean isRead)
    {
        this.isRead = isRead;
    }

    public void setIsReadSuccess(boolean isReadSuccess)
    {
        this.isReadSuccess = isReadSuccess;
    }

    public List<String> getAtList() {
        return atList;
    }

    public void setAtList(List<String> atList) {
        this.atList = atList;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them, with booleans sent as the
     * ints 1 or 0. seqId, atList and isShowHistory are not in the parcel and come back as 0, null
     * and false.
     */
    public MessageVo(Parcel in)
    {
        messageId = in.readLong();
        cid = in.readString();
        sendId = in.readString();
        name = in.readString();
        type = in.readInt();
        content = in.readString();
        sendTime = in.readLong();
        status = in.readInt();
        unreadCount = in.readInt();
        isNeedBack = in.readInt() == 1;
        isRead = in.readInt() == 1;
        isReadSuccess = in.readInt() == 1;
    }

    /**
     * Rebuilds base MessageVo objects; subclasses such as ScheduleMessageVo declare their own
     * CREATOR to read their extra data.
     */
    public static final Parcelable.Creator<MessageVo> CREATOR = new Parcelable.Creator<MessageVo>()
    {
        public MessageVo createFromParcel(Parcel in)
        {
            return new MessageVo(in);
        }

        public MessageVo[] newArray(int size)
        {
            return new MessageVo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Subclasses call this first and then append their own data, so a field added here needs a
     * matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(messageId);
        dest.writeString(cid);
        dest.writeString(sendId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeLong(sendTime);
        dest.writeInt(status);
        dest.writeInt(unreadCount);
        dest.writeInt(isNeedBack ? 1 : 0);
        dest.writeInt(isRead ? 1 : 0);
        dest.writeInt(isReadSuccess ? 1 : 0);
    }
}
