package com.belrebex.framework.service.im;

import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.database.generator.Single;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.framework.vo.youban.AnnouncementVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the conversation list and the per-conversation settings; results of server calls arrive
 * through ApiCallback.
 */
public interface IConversationManager {

    /**
     * 清空会话未读信息
     */
    void clear();

    /**
     * get all conversation
     *
     * @return
     */
    public List<IConversation> getConversations();


    /**
     * 创建高级群
     *
     * @param users
     * @param callback
     */
    public void createConversation(ArrayList<UserInfo> users, final String chatBackgroud, final boolean secretFlag, ApiCallback<String> callback);

    /**
     * 群改名字
     *
     * @param cid
     * @param callback
     */
    public void changeTitle(long cid, String name, ApiCallback<Void> callback);


    /**
     * 高级群添加成员
     *
     * @param cid
     * @param user
     * @param callback
     */
    public void addMember(long cid, ArrayList<UserInfo> user, ApiCallback<Void> callback);

    /**
     * 清除指定会话聊天记录
     */
    public void clearMessages(String cid);

    /**
     * Clears the message history of every conversation, unlike clearMessages, which takes one cid.
     */
    public void clearAllMessage();

    /**
     * 获取群成员列表
     *
     * @param callback
     */
    public void getMembers(String id, ApiCallback<List<GroupMemberVo>> callback);

    /**
     * 获取未读成员列表
     *
     * @param id
     * @param showTime
     * @param callback
     */
    public void getUnreadMembers(String id, long showTime, ApiCallback<List<GroupMemberVo>> callback);

    /**
     * 踢人
     *
     * @param kickMember
     * @param callback
     */
    public void kickoutMember(long groupId, final String cid, final String kickMember,
                              ApiCallback<Void> callback);

    /**
     * 获取群详情成员列表
     *
     * @param id
     */
    public void getGroupDetail(String id);

    /**
     * 新公告、新邮件、新会议
     */
    public void refreshAnnouncement(AnnouncementVo announcementVo, int type);

    /**
     * Updates the mail conversation with a new mail message.
     */
    public void refreshMail(MessageVo messageVo);

    /**
     * 通过cid获取群会话
     *
     * @param cid
     * @return
     */
    public IConversation getConversation(String cid);


    /**
     * 通过userId 获取单聊会话
     *
     * @return
     */
    public Single getSingleConversation(String userId);

    /**
     * 获取成员列表，过滤自己
     *
     * @param cid
     * @param memberCallback
     */
    public void getMembersBySelect(String cid, ApiCallback<List<UserVo>> memberCallback);


    /**
     * 判断对方是否可以聊天
     *
     * @param uid
     * @param callback
     */
    public void isCanChat(long uid, ApiCallback<Boolean> callback);

    /**
     * 反馈内容
     *
     * @param content
     * @param callback
     */
    public void feedback(String content, ApiCallback<Void> callback);

    /**
     * 刷新单聊新朋友
     *
     * @param entity
     */
    public void refreshNewFriends(FriendReqEntity entity);

    /**
     * 刷新邮箱未读数
     *
     * @param unReadCount
     */
    public void refreshMailUnReadCount(int unReadCount);

    /**
     * 删除指定会话
     *
     * @param cid
     */
    public void deleteConversation(String cid);

    /**
     * 忽略群消息通知或开启消息提醒
     *
     * @param cid
     * @param open
     */
    public void setGroupNotification(String cid, boolean open);

    /**
     * 设置群置顶
     *
     * @param cid
     * @param open
     */
    public void setGroupTop(String cid, boolean open);

    /**
     * 设置单聊忽略消息提醒
     *
     * @param cid
     * @param open
     */
    public void setSingleNotification(String cid, boolean open);

    /**
     * 设置单聊置顶
     *
     * @param cid
     * @param open
     */
    public void setSingleTop(String cid, String topMark, boolean open);

    /**
     * 刷新日历信息
     *
     * @param vo
     */
    public void refreshSchedule(ScheduleVo vo);

    /**
     * 刷新公务审批
     *
     * @param approveVo
     */
    public void refreshApprove(ApproveVo approveVo, int plus);

    /**
     * 退出群聊后要清除聊天记录
     *
     * @param cid
     * @param callback
     */
    public void destroyGroup(String cid, ApiCallback<Void> callback);

    /**
     * 改变高级群的背景
     *
     * @param cid
     * @param value
     */
    public boolean setGroupBackgroud(String cid, String value);

    /**
     * 改变单聊的背景
     *
     * @param cid
     * @param value
     */
    public void setSingleBackgroud(String cid, String value);

    /**
     * 获取所有助手消息
     */
    public List<IConversation> syncGetConversations();

    /**
     * 清除助手未读信息
     */
    public void clearUnreadConversation(String cid);

    /**
     * 清除邮箱未读信息
     */
    public void clearMailConversation();

    /**
     * 清除日历未读信息
     */
    public void clearUnreadSchedule(long userId);

    /**
     * 刷新联系电话
     *
     * @param format
     */
    public void refreshPhoneRecord(PhoneRecordVo format);

    /**
     * 通过cid退出
     *
     * @param cid
     */
    public void quit(String cid);

    /**
     * 通过id, 群token, chatType进入
     *
     * @param id
     * @param token
     * @param chatType
     * @return
     */
    public IConversation enter(String id, String token, int chatType);

    /**
     * 保存本地草稿箱
     *
     * @param cid
     * @param chatType
     * @param draft
     * @param atUserNames
     */
    public void saveDraft(String cid, int chatType, String draft, String atUserNames);

    /**
     * 保存点对点或群的状态
     *
     * @param state
     */
    public void saveState(String title, boolean state);

    /**
     * 设置消息已读
     *
     * @param cid
     * @param showTime
     */
    public void clearUnreadMessage(String cid, long showTime);

    /**
     * 判断是否是系统会话
     *
     * @param cid
     * @return
     */
    public boolean isSystem(String cid);

    /**
     * Leaves a group by cid and reports the result through the callback, unlike quit, which takes
     * no callback.
     */
    public void quitGroup(String cid, ApiCallback<Void> callback);

    /**
     * Takes a group token, an id and a start and end time as strings; the result is reported only
     * through the callback.
     */
    public void junge(final String groupToken, final int outhorityId, final String startTime, final String endTime, final ApiCallback<Void> callback);

}
