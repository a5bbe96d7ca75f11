package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.belrebex.framework.database.generator.Single;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a conversation: its members, no notifications, pin to top, its pictures and files,
 * its background, a report and clearing its messages. This is the single chat's screen; the group
 * chat's screen extends it and replaces the group-specific parts.
 */
public class SingleChatDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        CommonDialog.CommonConfirmCallback {

    public static void start(Context context, String cid, String chatName) {
        Intent intent = new Intent(context, SingleChatDetailActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("name", chatName);
        context.startActivity(intent);
    }

    String conversationId;
    String chatName;
    /**
     * 1 for a single chat, 2 for a group; the background, report and pictures screens take it.
     */
    int chatType = 1;
    IConversationManager conversationManager;
    ViewGroup avatarLayout;
    SwitchButton notifySwitch;
    SwitchButton topSwitch;
    private CommonDialog clearDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationId = getIntent().getStringExtra("cid");
        chatName = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(conversationId)) {
            finish();
            return;
        }
        conversationManager = ServiceManager.getInstance().getConversationManager();
        EventBus.getDefault().register(this);
        initContent();
    }

    protected void initContent() {
        setContentView(R.layout.chat_single_detail);
        initViews();
        loadSettings();
    }

    protected void initViews() {
        initBack();
        avatarLayout = (ViewGroup) findViewById(R.id.avatar_layout);
        notifySwitch = (SwitchButton) findViewById(R.id.notify_switch);
        topSwitch = (SwitchButton) findViewById(R.id.top_switch);
        findViewById(R.id.add_new_member).setOnClickListener(this);
        findViewById(R.id.chat_pictures).setOnClickListener(this);
        findViewById(R.id.chat_files).setOnClickListener(this);
        findViewById(R.id.chat_background).setOnClickListener(this);
        findViewById(R.id.chat_junge).setOnClickListener(this);
        findViewById(R.id.clear_history).setOnClickListener(this);
    }

    /**
     * The switches answer the user only once they show the saved settings, so showing them
     * writes nothing back.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (notifySwitch != null) {
            notifySwitch.setOnCheckedChangeListener(this);
            topSwitch.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Shows the peer and the saved switches.
     */
    protected void loadSettings() {
        avatarLayout.addView(createAvatarItem(conversationId, chatName));
        Single single = conversationManager.getSingleConversation(conversationId);
        if (single != null) {
            notifySwitch.setChecked(Boolean.TRUE.equals(single.getIsNotification()));
            topSwitch.setChecked(Boolean.TRUE.equals(single.getIsTop()));
        }
    }

    /**
     * One member's avatar for the member row, its size and gap as the row's width is counted in.
     */
    final View createAvatarItem(String uid, String name) {
        AvatarImageView avatar = new AvatarImageView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.group_avatar_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.group_avatar_margin);
        avatar.setLayoutParams(params);
        avatar.showAvatar(name, uid);
        return avatar;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.notify_switch) {
            setNotification(isChecked);
        } else if (buttonView.getId() == R.id.top_switch) {
            setTop(isChecked);
        }
    }

    protected void setNotification(boolean value) {
        conversationManager.setSingleNotification(conversationId, value);
    }

    protected void setTop(boolean value) {
        conversationManager.setSingleTop(conversationId, chatName, value);
    }

    /**
     * A single chat becomes a group: the person picker opens with the peer already chosen.
     */
    protected void addMember() {
        List<UserVo> users = new ArrayList<UserVo>();
        UserVo peer = new UserVo();
        peer.uid = Long.valueOf(conversationId);
        peer.name = chatName;
        users.add(peer);
        SelectPersonActivity.startWithChat(this, 1, conversationId, users);
    }

    protected void changeBackground() {
        SelectBackgroudActivity.launch(this, conversationId, 1);
    }

    protected void openChatJudge() {
        ChatJungeActivity.start(this, conversationId, 1);
    }

    /**
     * A single chat that is dissolved has nothing left to set.
     */
    public void onEventMainThread(ConversationGroupEvent event) {
        if (conversationId.equals(event.conversationId) && event.dissolved) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_new_member:
                addMember();
                break;
            case R.id.chat_pictures:
                ChatPictureManagerActivity.start(this, conversationId, chatType);
                break;
            case R.id.chat_files:
                ChatFileManagerActivity.start(this, conversationId);
                break;
            case R.id.chat_background:
                changeBackground();
                break;
            case R.id.chat_junge:
                openChatJudge();
                break;
            case R.id.clear_history:
                if (clearDialog == null) {
                    clearDialog = new CommonDialog(this, this);
                    clearDialog.setTitleAndDesc("", getString(R.string.setting_clear_chat));
                }
                if (!clearDialog.isShowing()) {
                    clearDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clearing confirmed: the conversation's messages are removed.
     */
    @Override
    public void onConfirm() {
        conversationManager.clearMessages(conversationId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
