package com.belrebex.mail.util;

import android.app.Activity;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.activity.detail.MailSelectMemberActivity;
import com.belrebex.mail.vo.MailShareVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Acting on a mail's people: a phone meeting, a group chat that the mail is shared into, or a
 * task, each after choosing the members (the current user is always among them).
 */
public class MailActionHelper {

    public static void startCall(Activity activity, List<UserVo> users, UserVo me, String subject, boolean fromPeopleList) {
        MailSelectMemberActivity.start(activity, others(users, me), MailSelectMemberActivity.TYPE_MEETING, subject, 0);
    }

    public static void startChat(Activity activity, List<UserVo> users, UserVo me, String subject, boolean fromPeopleList,
                                 MailShareVO share) {
        // The share goes to the screen through a static field, so it must be set before start is
        // called.
        MailSelectMemberActivity.shareVo = share;
        MailSelectMemberActivity.start(activity, others(users, me), MailSelectMemberActivity.TYPE_CHAT_GROUP, subject, 0);
    }

    public static void startYouban(Activity activity, List<UserVo> users, UserVo me, String subject, boolean fromPeopleList) {
        MailSelectMemberActivity.start(activity, others(users, me), MailSelectMemberActivity.TYPE_TASK, subject, 0);
    }

    /**
     * This drops every entry whose uid equals me's uid. With me null, every user is kept. A null
     * users list throws.
     */
    private static List<UserVo> others(List<UserVo> users, UserVo me) {
        List<UserVo> others = new ArrayList<UserVo>();
        for (UserVo user : users) {
            if (me == null || user.uid != me.uid) {
                others.add(user);
            }
        }
        return others;
    }
}
