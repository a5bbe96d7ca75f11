/*
 * Share screen with four icons: WeChat chat, WeChat Moments, QQ and an in-app option. onCreate
 * sets this activity as the click listener on each icon, and onIconClick dispatches by view id.
 * The WeChat and QQ paths send the share title, content and URL prefix through helper singletons.
 * The in-app path opens a person picker and, from its result, sends an install SMS to the first
 * chosen user, with SendSmsCallback handling the reply.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.setting.share.QqShareHelper;
import com.belrebex.qoffice.biz.setting.share.WeChatShareHelper;
import com.belrebex.qoffice.widget.IconView;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import java.util.List;

/**
 * 分享页面
 */
public class ShareActivity extends BaseActivity implements IconView.OnIconClickListener {

    @Bind(R.id.share_uban)
    IconView ivUban;
    @Bind(R.id.share_qq)
    IconView ivQQ;
    @Bind(R.id.share_wechat)
    IconView ivWeChat;
    @Bind(R.id.share_moment)
    IconView ivMoment;

    /**
     * 跳转到分享页面
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_setting);
        ButterKnife.bind(this);
        initBack();
        ivUban.setIconClickListener(this);
        ivUban.setActionMode(2);
        ivQQ.setIconClickListener(this);
        ivQQ.setActionMode(2);
        ivWeChat.setIconClickListener(this);
        ivWeChat.setActionMode(2);
        ivMoment.setIconClickListener(this);
        ivMoment.setActionMode(2);
    }

    /**
     * 选人
     */
    private void pickPerson() {
        // Request code 111 must match the check in onActivityResult, or the picked users are never
        // read.
        SelectPersonActivity.startForMode(this, 11, 1, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; a cancelled picker or any other
        // request skips the block.
        if (resultCode == RESULT_OK && requestCode == 111) {
            List<UserVo> users = (List<UserVo>) data.getSerializableExtra("userList");
            // Only the first selected user is used; a null or empty list sends nothing and shows
            // no progress dialog.
            if (users != null && users.size() > 0) {
                UserVo user = users.get(0);
                showProgressDialog(getString(R.string.msg_sending));
                // The organization name is looked up from the user's orgId and sent along with the
                // orgId and the user's mobile number.
                String orgName = AccountManager.getInstance().getOrgNameByOid(user.orgId);
                ServiceManager.getInstance().getContactManager().sendInstallSms(user.orgId, orgName,
                        user.mobile, new SendSmsCallback(this, this));
            }
        }
    }

    private void shareWeChat() {
        setLockUnanable(true);
        // The second argument is true here and false in shareMoments; that boolean is the only
        // difference between the two calls.
        WeChatShareHelper.getInstance().shareWebpage(this, true, getString(R.string.share_title), getString(R.string.share_content),
                BitmapFactory.decodeResource(getResources(), R.drawable.logo), UrlConfig.SHARE_URL_PREFIX);
    }

    private void shareMoments() {
        setLockUnanable(true);
        WeChatShareHelper.getInstance().shareWebpage(this, false, getString(R.string.share_title), getString(R.string.share_content),
                BitmapFactory.decodeResource(getResources(), R.drawable.logo), UrlConfig.SHARE_URL_PREFIX);
    }

    private void shareQQ() {
        setLockUnanable(true);
        // Unlike the WeChat calls, QQ gets an empty string between the content and the URL, and no
        // logo bitmap is decoded.
        QqShareHelper.getInstance().shareWebpage(this, getString(R.string.share_title), getString(R.string.share_content), "", UrlConfig.SHARE_URL_PREFIX);
    }

    @Override
    public void onIconClick(IconView iconView) {
        // Any id other than these four falls through and does nothing.
        switch (iconView.getId()) {
            case R.id.share_wechat:
                shareWeChat();
                break;
            case R.id.share_moment:
                shareMoments();
                break;
            case R.id.share_qq:
                shareQQ();
                break;
            case R.id.share_uban:
                pickPerson();
                break;
        }
    }
}
