package com.belrebex.qoffice.biz.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.youban.AttenderListVo;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.note.adapter.AttenderGridAdapter;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoteReadStatusActivity extends BaseActivity {
    private View backView;
    private TextView remindSecondView;
    private FontIcon notifyLogo;
    private GridView unreadGrid;
    private GridView hasReadGrid;
    private GridView acceptedGrid;
    private GridView refusedGrid;
    private FontIcon talkTogetherIcon;
    private TextView unReadText;
    private TextView hasReadText;
    private TextView acceptedText;
    private TextView notAcceptText;
    AttenderGridAdapter hasReadAdapter;
    AttenderGridAdapter unreadAdapter;
    AttenderGridAdapter acceptedAdapter;
    AttenderGridAdapter refusedAdapter;

    private TextView dividerLarge;
    private TextView dividerTwo;
    private TextView dividerThree;
    private long noteId;
    private List<AttenderListVo> readList;
    private List<AttenderListVo> unReadList;
    private List<AttenderListVo> confirmList;
    private List<AttenderListVo> refuseList;
    private INoteManager noteManager;
    ListDialog alertDialog;
    NoteVo note;
    private RelativeLayout remindLayout;
    private CommonDialog talkDialog;
    EditText groupNameEdit;
    EditText inputEdit;
    private TextWatcher textWatcher = new MaxLength20Watcher(this);

    static void requestRemind(NoteReadStatusActivity activity, long noteId, int remindSecond) {
        activity.remindUnread(noteId, remindSecond);
    }

    public static void start(Context context, long taskId) {
        Intent intent = new Intent(context, NoteReadStatusActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_status);
        noteManager = ServiceManager.getInstance().getNoteManager();
        initData();
        initViews();
        loadData();
    }

    private void initData() {
        noteId = getIntent().getLongExtra("taskId", 0L);
        note = ServiceManager.getInstance().getNoteManager().getNoteFromMDById(noteId);
        readList = new ArrayList<AttenderListVo>();
        unReadList = new ArrayList<AttenderListVo>();
        confirmList = new ArrayList<AttenderListVo>();
        refuseList = new ArrayList<AttenderListVo>();
    }

    private void initViews() {
        talkTogetherIcon = (FontIcon) findViewById(R.id.talk_together);
        remindSecondView = (TextView) findViewById(R.id.remind_second);
        notifyLogo = (FontIcon) findViewById(R.id.notify_logo);
        backView = findViewById(R.id.back);
        remindLayout = (RelativeLayout) findViewById(R.id.relayout_remind);
        unreadGrid = (GridView) findViewById(R.id.gridView_unread);
        hasReadGrid = (GridView) findViewById(R.id.gridView_hasread);
        acceptedGrid = (GridView) findViewById(R.id.gridView_accepted);
        refusedGrid = (GridView) findViewById(R.id.gridView_not_accepted);
        hasReadAdapter = new AttenderGridAdapter(this, readList);
        unreadAdapter = new AttenderGridAdapter(this, unReadList);
        acceptedAdapter = new AttenderGridAdapter(this, confirmList);
        refusedAdapter = new AttenderGridAdapter(this, refuseList);
        unreadGrid.setAdapter(unreadAdapter);
        hasReadGrid.setAdapter(hasReadAdapter);
        acceptedGrid.setAdapter(acceptedAdapter);
        refusedGrid.setAdapter(refusedAdapter);
        unReadText = (TextView) findViewById(R.id.un_read_textview);
        hasReadText = (TextView) findViewById(R.id.has_read_textview);
        acceptedText = (TextView) findViewById(R.id.accepted_textview);
        notAcceptText = (TextView) findViewById(R.id.not_accept_textview);
        dividerLarge = (TextView) findViewById(R.id.divider_large);
        dividerTwo = (TextView) findViewById(R.id.divider_two);
        dividerThree = (TextView) findViewById(R.id.divider_three);
        talkTogetherIcon.setOnClickListener(this);
        backView.setOnClickListener(this);
        remindSecondView.setOnClickListener(this);
        notifyLogo.setOnClickListener(this);

    }

    private void loadData() {
        requestConfirmDetail(noteId);
    }

    private void requestConfirmDetail(long noteId) {
        showProgressDialog();
        noteManager.async_getConfirmDetailV2(noteId, new RefreshReadStatusCallback(this, this));
    }

    final void showReadStatus(){
        note = ServiceManager.getInstance().getNoteManager().getNoteFromMDById(noteId);
        Collections.sort(note.readList,AttenderListActivity.ATTENDER_COMPARATOR);
        Collections.sort(note.unReadList,AttenderListActivity.ATTENDER_COMPARATOR);
        Collections.sort(note.confirmList,AttenderListActivity.ATTENDER_COMPARATOR );
        Collections.sort(note.refuseList,AttenderListActivity.ATTENDER_COMPARATOR);

        readList.addAll(note.readList);
        unReadList.addAll(note.unReadList);
        confirmList.addAll(note.confirmList);
        refuseList.addAll(note.refuseList);
        unReadText.setText(this.getString(R.string.unread_member_count,unReadList.size()));
        hasReadText.setText(this.getString(R.string.read_member_count,readList.size()));
        acceptedText.setText(this.getString(R.string.read_member_accept,confirmList.size()));
        notAcceptText.setText(this.getString(R.string.read_member_deny, refuseList.size()));
        if(unReadList.size()!=0){
            unReadText.setVisibility(View.VISIBLE);
            remindSecondView.setVisibility(View.VISIBLE);
            notifyLogo.setVisibility(View.VISIBLE);
            unreadGrid.setVisibility(View.VISIBLE);
            remindLayout.setVisibility(View.VISIBLE);
        }
        if(readList.size()!=0){
            hasReadText.setVisibility(View.VISIBLE);
            hasReadGrid.setVisibility(View.VISIBLE);
            if(unReadList.size()!=0)
                dividerLarge.setVisibility(View.VISIBLE);
        }
        if(confirmList.size()!=0){
            acceptedText.setVisibility(View.VISIBLE);
            acceptedGrid.setVisibility(View.VISIBLE);
            if(unReadList.size()!=0||readList.size()!=0)
                dividerTwo.setVisibility(View.VISIBLE);
        }
        if(refuseList.size()!=0){
            notAcceptText.setVisibility(View.VISIBLE);
            refusedGrid.setVisibility(View.VISIBLE);
            if(unReadList.size()!=0||readList.size()!=0||confirmList.size()!=0)
                dividerThree.setVisibility(View.VISIBLE);
        }
        hasReadAdapter.notifyDataSetChanged();
        unreadAdapter.notifyDataSetChanged();
        acceptedAdapter.notifyDataSetChanged();
        refusedAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.talk_together://一起聊
                ArrayList<UserInfo> checkedList = collectContacts();
                if(checkedList.size()<=0){
                    showToast(this.getString(R.string.youban_all_phone_mobile));
                }else if(checkedList.size()==1){
                    ChatDetailActivity.start(this, checkedList.get(0).getUserId(), checkedList.get(0).getUserName(),1);
                    finish();
                }else{
                    talkDialog = new CommonDialog(v.getContext(), new CreateGroupConfirmListener(this, v));
                    View view = View.inflate(this, R.layout.dialog_create_dialog, null);
                    groupNameEdit = (EditText) view.findViewById(R.id.create_group_name);
                    talkDialog.setContent(view);
                    groupNameEdit.setHint(this.getResources().getString(R.string.input_group_name));
                    talkDialog.setTitle(this.getResources().getString(R.string.create_group_chat));
                    talkDialog.show();
                }
                break;
            case R.id.remind_second:
            case R.id.notify_logo:
                int array = R.array.alert_type_2;
                if(!hasUnregisteredMember()){
                    array = R.array.alert_type_1;
                }
                alertDialog = new ListDialog(this,getResources().getStringArray(array),new ReadStatusMenuListener(this));
                alertDialog.show();
                break;
        }
    }

    final boolean hasUnregisteredMember(){
        for(AttenderListVo vo : unReadList){
            if(vo.uid<=0){
                return true;
            }
        }
        return false;
    }

    private void remindUnread(long noteId, int remindSecond) {
        showProgressDialog();
        noteManager.async_remindUnreader(noteId, remindSecond, new RemindSuccessCallback(this, this));
    }

    private boolean isRegistered(AttenderListVo vo){
        if(vo.uid>0){
            return true;
        }
        return false;
    }


    final ArrayList<UserInfo> collectContacts(){
        ArrayList<UserInfo> checkedList = new ArrayList<UserInfo>();
        for(AttenderListVo vo : readList){
            if(isRegistered(vo)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(String.valueOf(vo.uid));
                userInfo.setUserName(vo.name);
                checkedList.add(userInfo);
            }
        }
        for(AttenderListVo vo : unReadList){
            if(isRegistered(vo)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(String.valueOf(vo.uid));
                userInfo.setUserName(vo.name);
                checkedList.add(userInfo);
            }
        }
        for(AttenderListVo vo : refuseList){
            if(isRegistered(vo)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(String.valueOf(vo.uid));
                userInfo.setUserName(vo.name);
                checkedList.add(userInfo);
            }
        }
        for(AttenderListVo vo : confirmList){
            if(isRegistered(vo)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(String.valueOf(vo.uid));
                userInfo.setUserName(vo.name);
                checkedList.add(userInfo);
            }
        }
        return  checkedList;
    }

}
