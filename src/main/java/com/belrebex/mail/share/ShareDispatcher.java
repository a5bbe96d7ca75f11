/*
 * Sends a selected mail on to a person picker, a note editor or a meeting screen, depending on how
 * many people the mail mentions and whether the only one is the current user. The mail object is
 * handed to the target screens through their static fields before they start, and both the picker
 * and member-selection screens are started with a mode number and a request code. The note and
 * meeting paths change the caller's list in place before choosing a branch. Two helpers compare
 * the current activity with the top of the running task.
 */
package com.belrebex.mail.share;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.activity.detail.MailSelectMemberActivity;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件分享分发类，将用户选择的邮件转发至通讯录、便签、会议
 */
public class ShareDispatcher {
    /**
     * 选人
     */
    private static final int REQUEST_SELECT_PERSON = 10001;
    /**
     * 会议
     */
    private static final int REQUEST_SELECT_MEETING = 10002;
    /**
     * 记录
     */
    private static final int REQUEST_SELECT_NOTE = 10003;

    /**
     * 转发邮件
     *
     * @param activity 管理mail的activity
     * @param attList  邮件中@到的人员列表
     * @param me       我的联系人
     * @param subject  邮件主题
     * @param finish   是否手动finish掉activity
     * @param vo       邮件对象
     */
    public static void shareToSelectedMembers(final Activity activity, final List<UserVo> attList, final UserVo me, final String subject, final boolean finish, final MailShareVO vo) {

        // With no mentioned people the general person picker opens in mode 15; the mail is stored
        // in its static field first so the picker can read it once started.
        if (attList == null || attList.size() == 0) {
            SelectPersonActivity.sharedMail = vo;
            SelectPersonActivity.start(activity, 15);

        } else if (attList.size() == 1 && attList.get(0).uid == me.uid) {
            // A list holding only the current user is treated like an empty one.
            SelectPersonActivity.sharedMail = vo;
            SelectPersonActivity.start(activity, 15);

        } else if (attList.size() == 1) {
            // One other person and several people take the same path: both screens get the mail
            // through their static fields, and member selection opens in mode 3 with
            // REQUEST_SELECT_PERSON.
            SelectPersonActivity.sharedMail = vo;
            MailSelectMemberActivity.shareVo = vo;
            MailSelectMemberActivity.start(activity, attList, 3, subject, REQUEST_SELECT_PERSON);
        } else {
            SelectPersonActivity.sharedMail = vo;
            MailSelectMemberActivity.shareVo = vo;
            MailSelectMemberActivity.start(activity, attList, 3, subject, REQUEST_SELECT_PERSON);
        }

        // The activity is finished only after the next screen has been started.
        if (finish) {
            activity.finish();
        }
    }

    /**
     * 创建记录
     *
     * @param activity 管理mail的activity
     * @param attList  邮件中@到的人员列表
     * @param me       我的联系人
     * @param subject  邮件主题
     * @param finish   是否手动finish掉activity
     */
    public static void shareAsNote(final Activity activity, final List<UserVo> attList, final UserVo me, final String subject, final boolean finish) {
        // This changes the caller's list: only the first non-null member with an empty mobile is
        // removed, so [A(no mobile), B(no mobile), C] becomes [B, C].
        if (attList != null && attList.size() != 0) {
            for (int i = 0; i < attList.size(); i++) { // 移除第一个没有手机号码的人员
                UserVo p = attList.get(i);
                if (p != null && TextUtils.isEmpty(p.mobile)) {
                    attList.remove(i);
                    // Stopping after one removal also avoids skipping elements after the indices
                    // shift.
                    break;
                }
            }
        }
        if (attList == null || attList.size() == 0) { // 新建记录
            // The note text is the mail_youban string followed by the subject, or by the
            // no-subject string when the subject is empty.
            String content = activity.getString(R.string.mail_youban) + (TextUtils.isEmpty(subject) ? activity.getString(R.string.mail_no_subject) : subject);
            // An empty list passes null attenders, while the self-only case below passes a new
            // empty list.
            AddNewNoteActivity.startWithAttenders(activity, null, content);

        } else if (attList.size() == 1 && attList.get(0).uid == me.uid) { // 新建记录
            String content = activity.getString(R.string.mail_youban) + (TextUtils.isEmpty(subject) ? activity.getString(R.string.mail_no_subject) : subject);
            AddNewNoteActivity.startWithAttenders(activity, new ArrayList<>(), content);

        } else if (attList.size() == 1 && attList.get(0).uid != me.uid) {
            String content = activity.getString(R.string.mail_youban) + (TextUtils.isEmpty(subject) ? activity.getString(R.string.mail_no_subject) : subject);
            // The caller's list itself is passed as the attenders.
            AddNewNoteActivity.startWithAttenders(activity, attList, content); // 携带attList参数
        } else {
            // With several people, the first entry whose uid equals the current user's is dropped
            // before member selection opens in mode 1 with REQUEST_SELECT_NOTE.
            for (int i = 0; i < attList.size(); i++) {
                if (attList.get(i).uid == me.uid) {
                    attList.remove(i);
                    break;
                }
            }
            MailSelectMemberActivity.start(activity, attList, 1, subject, REQUEST_SELECT_NOTE);
        }

        if (finish) {
            activity.finish();
        }
    }

    /**
     * 发起会议
     *
     * @param activity 管理mail的activity
     * @param attList  邮件中@到的人员列表
     * @param me       我的联系人
     * @param subject  邮件主题
     * @param finish   是否手动finish掉activity
     */
    public static void startMeeting(final Activity activity, final List<UserVo> attList, final UserVo me, final String subject, final boolean finish) {
        // Same in-place pruning as in shareAsNote: only the first member without a mobile number
        // is removed.
        if (attList != null && attList.size() != 0) {
            for (int i = 0; i < attList.size(); i++) { // 移除第一个没有手机号码的人员
                UserVo p = attList.get(i);
                if (p != null && TextUtils.isEmpty(p.mobile)) {
                    attList.remove(i);
                    break;
                }
            }
        }

        // The uid list stays empty for the empty and self-only cases, which start the meeting
        // screen with no invitees.
        List<Long> uids = new ArrayList<>();
        if (attList == null || attList.size() == 0) { // 新建会议,会议室
            UmeetingActivity.startActivity(activity, uids, 0);

        } else if (attList.size() == 1 && attList.get(0).uid == me.uid) { // 新建会议,会议室(会议室开会)
            UmeetingActivity.startActivity(activity, uids, 0);

        } else if (attList.size() == 1 && attList.get(0).uid != me.uid) {
            uids.add(attList.get(0).uid);
            UmeetingActivity.startActivity(activity, uids, 0);

        } else {
            // Unlike shareAsNote, the current user is not removed from the list before member
            // selection opens in mode 2 with REQUEST_SELECT_MEETING.
            MailSelectMemberActivity.start(activity, attList, 2, subject, REQUEST_SELECT_MEETING);
        }

        if (finish) {
            activity.finish();
        }
    }

    /**
     * 获取当前活动页面
     *
     * @param activity 当前页面
     */
    public static String getTopActivityName(Activity activity) {
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the front task; on newer Android versions
        // getRunningTasks only reports the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        if (rti != null) {
            return rti.get(0).topActivity.getClassName();
        }
        return null;
    }

    /**
     * 判断是否是当前活动页
     *
     * @param activity 当前页面
     * @return true 是当前页面
     */
    public static boolean isTopActivity(Activity activity) {
        boolean result = false;
        if (activity == null) {
            return false;
        }
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        if (rti != null) {
            // The fully qualified class name of this activity is compared with the class name of
            // the task's top activity.
            result = activity.getClass().getName().equals(rti.get(0).topActivity.getClassName());
        }
        return result;
    }
}
