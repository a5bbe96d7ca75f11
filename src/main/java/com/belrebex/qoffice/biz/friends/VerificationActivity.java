/*
 * Lets the user write a verification message and send a friend invitation to one target. The start
 * methods launch it for a result with the target's uid, mobile, source and group name. onCreate
 * reads these back, prefills the message with the user's own name and gets the friend manager.
 * Tapping send posts the message through inviteFriend, whose response goes to
 * VerificationAddFriendCallback.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

public class VerificationActivity extends MBaseActivity {
    public static final int TYPE_REQUEST = 1;
    public static final int TYPE_INVITE = 2;
    /**
     * Request code used by both start methods; the outcome comes back through the caller's
     * onActivityResult with this code.
     */
    public static final int REQUEST_CODE = 10000;
    public static final int REQUEST_CODE_NEGATIVE = -10000;
    public static final String TYPE_KEY = "type";

    @Bind(R.id.back)
    FontIcon back;
    @Bind(R.id.send_tv)
    TextView sendTv;
    @Bind(R.id.img_delete)
    View imgDelete;
    @Bind(R.id.msg_et)
    EditText msgEt;

    private String targetUid;

    private String mobile;

    private String myName;

    private String tribName;

    private String content;

    private SourceEnum sourceEnum;

    private FriendManager friendManager;

    private int state;

    public static void start(Activity activity, String uid, String mobile, SourceEnum sourceEnum, String tribName) {
        Intent intent = new Intent(activity, VerificationActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("mobile", mobile);
        intent.putExtra("sourceEnum", sourceEnum);
        intent.putExtra("tribName", tribName);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Fragment variant: the result is delivered to the fragment's onActivityResult rather than
     * only to its host activity.
     */
    public static void start(Fragment fragment, String uid, String mobile, SourceEnum sourceEnum, String tribName) {
        Intent intent = new Intent(fragment.getActivity(), VerificationActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("mobile", mobile);
        intent.putExtra("sourceEnum", sourceEnum);
        intent.putExtra("tribName", tribName);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_verification);
        ButterKnife.bind(this);
        targetUid = getIntent().getStringExtra("uid");
        mobile = getIntent().getStringExtra("mobile");
        sourceEnum = (SourceEnum) getIntent().getSerializableExtra("sourceEnum");
        tribName = getIntent().getStringExtra("tribName");
        // Neither start method puts a content extra, so this is null when the screen is launched
        // through them. inviteFriend replaces it with the field's text before sending.
        content = getIntent().getStringExtra("content");
        myName = AccountManager.getInstance().getName();
        String myNameTip;
        // Invitations from a group source use the template that names both the group and the user;
        // other sources name only the user.
        if (sourceEnum == SourceEnum.SOURCE_TRIB)
        {
            myNameTip = getString(R.string.friend_verification_my_name_for_group, tribName, myName);
        } else
        {
            myNameTip = getString(R.string.friend_verification_my_name, myName);
        }

        msgEt.setText(myNameTip);
        // Places the cursor after the prefilled text, so typing appends to it.
        msgEt.setSelection(msgEt.getText().toString().length());
        msgEt.addTextChangedListener(new VerificationTextWatcher(this));

        if (state == -1)
        {
            finish();
        }

        // friendManager is assigned at the end of onCreate. inviteFriend needs it, and the send
        // view can only be tapped after onCreate has finished.
        friendManager = ServiceManager.getInstance().getFriendManager();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    @OnClick({R.id.back, R.id.img_delete, R.id.send_tv, R.id.msg_et})
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.img_delete:
                // Clears the message; if it is sent empty, inviteFriend substitutes the default
                // text.
                msgEt.setText("");
                break;
            case R.id.send_tv:
                try
                {
                    // Exceptions thrown while starting the request are printed, and the screen
                    // stays open.
                    inviteFriend(targetUid, mobile, sourceEnum, tribName);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void inviteFriend(String uid, String mobile, SourceEnum fromId, String tribName) throws Exception {
        content = msgEt.getText().toString();
        // An empty field falls back to the standard verification message, so the typed text is
        // never sent as an empty string.
        if (TextUtils.isEmpty(content))
        {
            content = getString(R.string.friend_verification_normal);
        }
        showProgressDialog();
        // The callback is built with the activity and the target uid. The progress dialog shown
        // just before stays up until something hides it.
        friendManager.inviteFriendByUid(uid, mobile, fromId, tribName, content, new VerificationAddFriendCallback(this, this, uid));
    }


}
