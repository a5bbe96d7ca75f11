/*
 * Shows and edits the settings of one group conversation, reusing the single-chat settings screen
 * it extends and redirecting notification, pin, background and judge actions to group versions.
 * initContent loads the group for the inherited conversation id and closes the screen when none is
 * found; otherwise initViews binds the views, and loadSettings fills them and requests the member
 * list. The members list is then updated from ConversationGroupEvent, and every member change goes
 * through refreshMembers to redraw the avatar row. The creator is offered rename and destroy;
 * other members get quit.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupChatDetailActivity extends SingleChatDetailActivity {


    private TextView memberCountView;
    private TextView groupNameView;
    private TextView changeNameView;
    private TextView quitGroupView;
    private View groupAllLayout;
    ArrayList<GroupMemberVo> members = new ArrayList<>();
    private String userId;

    View loadingView;
    private CommonDialog quitDialog;

    /**
     * Read by loadSettings, refreshMembers, onClick, destroyOrQuitGroup and the event handler, all
     * of which assume initContent has already set it to a non-null value.
     */
    private GroupVo group;

    public static void launch(Context context,String cid){
        Intent intent=new Intent(context,GroupChatDetailActivity.class);
        intent.putExtra("cid",cid);
        context.startActivity(intent);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.chat_group_detail);
        group= ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(conversationId));
        // finish() only schedules the close and does not return, so the else branch is what keeps
        // a null group away from initViews and loadSettings.
        if(group==null){
            finish();
        }else {
            userId = AccountManager.getInstance().getUserId();
            initViews();
            loadSettings();
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        memberCountView=(TextView)findViewById(R.id.member_count);
        groupNameView=(TextView)findViewById(R.id.group_name);
        changeNameView=(TextView)findViewById(R.id.change_group_name);
        loadingView=findViewById(R.id.pbLoading);
        groupAllLayout=findViewById(R.id.group_all_layout);
        quitGroupView=(TextView)findViewById(R.id.quit_group);
        quitGroupView.setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(ConversationGroupEvent event) {
        if (event.nameChanged) {
            // The displayed name is read from the group the manager holds, which changeTitle has
            // renamed, rather than from the event.
            group = ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(conversationId));
            groupNameView.setText(group.name);
        }
        if (!TextUtils.isEmpty(event.removedUid)) {
            // Removes only the first member whose uid matches. The break right after the remove is
            // required: calling next() again after a direct list removal throws
            // ConcurrentModificationException.
            Iterator<GroupMemberVo> iterator = members.iterator();
            while (iterator.hasNext()) {
                GroupMemberVo tmp = iterator.next();
                if (tmp.uid.equals(event.removedUid)) {
                    members.remove(tmp);
                    break;
                }
            }
            refreshMembers();
        }

        if (event.addedMembers != null) {
            members.addAll(event.addedMembers);
            refreshMembers();
        }
    }

    /**
     * Puts the creator at index 0 so their avatar is drawn first, then rebuilds the row with as
     * many members as fit across the screen. len is read before the move and is still the full
     * count, because the move only reorders; the break stops the scan once the indices have
     * shifted.
     */
    final void refreshMembers() {
        int i;
        int len = members.size();
        for (i = 0; i < len; i++) {
            if (members.get(i).uid.equals(group.createId)) {
                GroupMemberVo tmp = members.remove(i);
                members.add(0, tmp);
                break;
            }
        }

        avatarLayout.removeAllViews();

        memberCountView.setText(getString(R.string.group_member_count, String.valueOf(len)));

        // Capacity is the screen width minus both horizontal margins, divided by one avatar plus
        // its spacing. Example: 1080 px wide, 48 px margins and a 150 px slot give (1080 - 96) /
        // 150 = 6, so a 10-member group shows its first six avatars and a 4-member group shows all
        // four.
        int width = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
        int tmpAvatarWidth = getResources().getDimensionPixelSize(R.dimen.group_avatar_size) + getResources().getDimensionPixelSize(R.dimen.group_avatar_margin);
        int itemNum = (getResources().getDisplayMetrics().widthPixels - width) / tmpAvatarWidth;//一行能显示的数量
        int userNum = len > itemNum ? itemNum : len;
        for (i = 0; i < userNum; i++) {
            View v = createAvatarItem(members.get(i).uid, members.get(i).name);
            avatarLayout.addView(v);
        }

        groupAllLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
    }

    @Override
    protected void loadSettings(){
        groupNameView.setText(group.name);
        chatType=2;
        if(group.createId.equals(userId)){
            changeNameView.setOnClickListener(this);
            quitGroupView.setText(getResources().getString(R.string.destroy_group));
        }else{
            changeNameView.setTextColor(getResources().getColor(R.color.youban_finish_gray));
            groupNameView.setTextColor(getResources().getColor(R.color.youban_finish_gray));
        }

        conversationManager.getMembers(conversationId,new GroupMemberListCallback(this,this));

        notifySwitch.setChecked(group.isNotification);
        topSwitch.setChecked(group.isTop);
        if(group.type== 2){
            findViewById(R.id.qiut_layout).setVisibility(View.GONE);
            findViewById(R.id.add_new_member).setVisibility(View.GONE);
            findViewById(R.id.add_new_member_divide).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setNotification(boolean value) {
        conversationManager.setGroupNotification(conversationId,value);
    }

    @Override
    protected void setTop(boolean value) {
        conversationManager.setGroupTop(conversationId,value);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void addMember() {
        if(members.size()>=500) {
            ToastUtils.showToast(this, getString(R.string.add_member_error));
        }else{
            List<UserVo> contentList=new ArrayList<UserVo>();
            for(GroupMemberVo member:members){
                UserVo userVo=new UserVo();
                userVo.uid= Long.valueOf(member.uid);
                userVo.name=member.name;
                contentList.add(userVo);
            }
            SelectPersonActivity.startWithChat(this,4,conversationId,contentList);
        }
    }

    @Override
    protected void changeBackground() {
        SelectBackgroudActivity.launch(this,conversationId,2);
    }

    @Override
    protected void openChatJudge() {
        ChatJungeActivity.start(this,conversationId,2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.group_all_layout:
            case R.id.avatar_layout:
                ChatMemberActivity.start(this,group.cid,members);
                break;
            case R.id.change_group_name:
                GroupModifyNameActivity.launch(this,group.cid,group.name);
                break;
            // The dialog is built once and reused. Its title is fixed at build time from whether
            // the current user created the group, and the isShowing check stops a second tap from
            // showing it twice.
            case R.id.quit_group:
                if(quitDialog==null){
                    quitDialog=new CommonDialog(this,new GroupExitConfirmListener(this));
                    if(group.createId.equals(userId)){
                        quitDialog.setTitle(getString(R.string.sure_to_destroy));
                    }else {
                        quitDialog.setTitle(getString(R.string.sure_to_quit));
                    }
                }
                if(!quitDialog.isShowing()){
                    quitDialog.show();
                }
                break;
        }
    }

    /**
     * Creators destroy the group and everyone else leaves it; both paths show the progress dialog
     * first and report to a callback built with this activity. destroyGroup is keyed by the
     * conversation id, quitGroup by the group's cid as a string.
     */
    final void destroyOrQuitGroup() {
        showProgressDialog();
        if (group.createId.equals(userId)) {
            conversationManager.destroyGroup(conversationId, new GroupFinishCallback(this, this));
        } else {
            conversationManager.quitGroup(String.valueOf(group.cid), new GroupChatDetailCallback(this, this));
        }
    }
}
