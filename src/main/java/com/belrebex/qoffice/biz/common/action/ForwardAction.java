package com.belrebex.qoffice.biz.common.action;

import android.app.Activity;
import android.text.TextUtils;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.qoffice.biz.common.ActivityHandler;
import com.belrebex.qoffice.biz.common.ResultCallback;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;

/**
 * A link shared from outside: it is sent on as a link message (type 10) to a chat the user picks,
 * after logging in when no one is. It needs no preparation, so it never reports through the
 * callback.
 */
public class ForwardAction implements ActivityHandler {
    private final String title;
    private final String desc;
    private final String pic;
    private final String link;
    private final String from;
    private final String icon;

    public ForwardAction(String title, ResultCallback callback, String desc, String pic, String link,
                         String from, String icon) {
        this.title = title;
        this.desc = desc;
        this.pic = pic;
        this.link = link;
        this.from = from;
        this.icon = icon;
    }

    @Override
    public boolean canHandle(Activity activity) {
        // Always ready: handle needs nothing from the activity's state.
        return true;
    }

    @Override
    public void handle(Activity activity) {
        // A new message is built on each call, so handling twice forwards twice.
        ForwardMessageVo message = new ForwardMessageVo();
        message.setType(10);
        message.setContent(title);
        AssistantVo assistant = new AssistantVo();
        assistant.setUrl(link);
        assistant.setContent(desc);
        assistant.setImage(pic);
        assistant.setFrom(from);
        assistant.setFromIcon(icon);
        message.setAssistant(assistant);
        // Null and empty tokens both count as logged out. The message then goes to the login
        // screen instead of the chat picker.
        if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            LoginActivity.startWithMessage(activity, message);
        } else {
            SelectChatActivity.launchWithSend(activity, message, true);
        }
    }
}
