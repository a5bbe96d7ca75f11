package com.belrebex.framework.service.im;

import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.AudioVo;
import com.belrebex.framework.vo.im.BonusVo;
import com.belrebex.framework.vo.im.CardVo;
import com.belrebex.framework.vo.im.DiskVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.MailVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.framework.vo.im.SmileVo;
import com.belrebex.framework.vo.im.VoteVo;

import java.util.List;

/**
 * 会话,针对点对点、群聊、系统会话(助手、邮箱)
 */
public interface IConversation {

    /**
     * Fixed ids for built-in system conversations; they are compared as strings, so "10001" and
     * 10001 are not interchangeable.
     */
    static final String ASSISTANT_CID = "10001";
    static final String SIGN_CID = "10100";

    /**
     * Values returned by getConversationType: 1 for point-to-point, 2 for group chat.
     */
    static final int TYPE_P2P = 1;
    static final int TYPE_GROUP = 2;

    /**
     * Small fixed cids for the phone, announcement, mail, approve, schedule and friends
     * conversations; each must stay distinct from the others and from real conversation ids.
     */
    public static final String PHONE_CID = "1";
    public static final String ANNOUNCEMENT_CID = "2";
    public static final String MAIL_CID = "3";
    public static final String APPROVE_CID = "4";
    public static final String SCHUDLE_CID = "5";
    public static final String FRIENDS_CID = "6";
    
    /**
     * Numeric range bounds for system conversations; ASSISTANT_CID and SIGN_CID both fall between
     * 10000 and 20000.
     */
    static final int SYSTEM_START = 10000;
    public static final int SYSTEM_END = 20000;

    /**
     * @return 获取会话关键字类型   1：点对点，2：群聊
     */
    public int getConversationType();

    /**
     * @return 会话名称
     */
    public String getName();

    /**
     * @return String 会话id
     */
    public String getCid();

    /**
     * @return 群token
     */
    public String getGroupToken();

    /**
     * @return 获取最后一条消息
     */
    public MessageVo getLastMessage();

    /**
     * @return 获取未读消息数
     */
    public int getUnreadCount();

    /**
     * 是否开启秘密模式
     *
     * @return
     */
    public boolean isSecurit();

    /**
     * 加载消息
     */
    public void loadMessages();

    /**
     * 获取指定指定日志的消息列表
     *
     * @param date
     */
    public void getMessages(long date, ApiCallback<Void> callback);

    /**
     * 发送点对点或群消息(文字)
     *
     * @param content 显示文字
     * @param list    at id
     */
    public void sendTxtMsg(String content, List<String> list, boolean secretFlag);

    /**
     * 发送智能助手消息
     *
     * @param content
     * @param assistantVo
     * @param secretFlag
     */
    public void sendLinkMsg(String content, AssistantVo assistantVo, boolean secretFlag);

    /**
     * 发送投票
     *
     * @param content
     * @param voteVo
     * @param secretFlag
     */
    public void sendVoteMsg(String content, VoteVo voteVo, boolean secretFlag);

    /**
     * 发送disk、文件
     *
     * @param content
     * @param diskVo
     * @param secretFlag
     */
    public void sendDiskMsg(String content, DiskVo diskVo, boolean secretFlag);

    /**
     * 发送邮箱
     *
     * @param content
     * @param mailVo
     * @param secretFlag
     */
    public void sendMailMsg(String content, MailVo mailVo, boolean secretFlag);

    /**
     * 发送图片
     *
     * @param picPath
     * @param secretFlag
     */
    public void sendImageMsg(String picPath, int type, int length, boolean secretFlag);

    /**
     * 发送图片
     *
     * @param pictureVo
     * @param secretFlag
     */
    public void sendImageMsg(PictureVo pictureVo, boolean secretFlag);

    /**
     * 发送音频信息
     */
    public void sendVoiceMsg(AudioVo audioVo, boolean secretFlag);

    /**
     * 添加一条消息
     *
     * @param contactMessage
     */
    public void sendMsg(MessageVo contactMessage);

    /**
     * 发送红包信息
     *
     * @param bonusVo
     * @param content
     */
    public void sendBonusMsg(BonusVo bonusVo, String content);

    /**
     * 发送名片消息
     *
     * @param content
     * @param cardVo
     * @param secretFlag
     */
    public void sendCardMsg(String content, CardVo cardVo, boolean secretFlag);

    /**
     * 发送小黄人消息
     *
     * @param content
     * @param secretFlag
     */
    public void sendSmileMsg(String content, boolean secretFlag);

    /**
     * 发送接受加入群消息
     *
     * @param content
     */
    public void sendAcceptMsg(String content);

    /**
     * 新小黄人
     *
     * @param content
     * @param smileVo
     * @param secretFlag
     */
    public void sendNewSmileMsg(String content, SmileVo smileVo, boolean secretFlag);

    /**
     * @return 获取草稿
     */
    public String getDraft();

    /**
     * @return 点对点是否在线
     */
    public boolean isStateOpen();

    /**
     * @return 是否开启消息提醒
     */
    public boolean isNotification();

    /**
     * @return 获取群聊天背景
     */
    public String getChatBackgroud();

    /**
     * Deletes the message identified by its time value, so the time acts as the message key within
     * this conversation.
     */
    public void deleteMessage(long date);


    /**
     * Marks the given messages as read.
     */
    public void readMessage(List<MessageVo> messageVos);

    /**
     * Replaces the stored state of one message with the given value.
     */
    public void refreshMessage(MessageVo messageVo);

    /**
     * Time of the latest change, usable for ordering conversations.
     */
    public long getLastModifyTime();

    /**
     * Revokes the message whose creation time matches; the outcome arrives through the callback.
     */
    public void revoke(final long createTime, ApiCallback<Void> callback);

    /**
     * Forwards into this conversation; secretFlag has the same meaning as on the send methods.
     */
    public void forwardMessage(ForwardMessageVo contactForwardMessage, boolean secretFlag);

    /**
     * Member info used to build the group avatar.
     */
    public List<UserInfo> getGroupAvatars();

    /**
     * True when the conversation is pinned to the top.
     */
    public boolean isTop();

    /**
     * True when the conversation holds a message that mentions the current user.
     */
    public boolean isAt();
}
