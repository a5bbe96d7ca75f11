/*
 * Picks the conversation that a ForwardMessageVo is forwarded to. The three launch methods differ
 * only in the isSend and fromOutside extras. onCreate reads these and passes them on unchanged to
 * the two header actions: a new chat through SelectPersonActivity and a group picked through
 * MyGroupActivity. Both are started for a result, and a RESULT_OK reply closes this screen. The
 * list below the header shows recent conversations and is refilled on each ConversationGroupEvent,
 * for which the activity is registered on EventBus between onCreate and onDestroy. Tapping a
 * conversation opens a confirm dialog instead of forwarding directly.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.MyGroupActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.im.adapter.SelectChatAdapter;
import com.belrebex.qoffice.widget.dialog.ForwardGroupDialog;
import com.belrebex.qoffice.widget.dialog.GroupInfoDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectChatActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by both header actions, so onActivityResult can't tell which one replied; success
     * from either one closes this screen.
     */
    private static final int REQUEST_CODE=10001;

    private ListView listView;
    private SelectChatAdapter adapter;
    /**
     * Handed to SelectChatAdapter by reference, so refreshConversations must refill this same list
     * instead of replacing it.
     */
    private List<IConversation> conversations=new ArrayList<>();

    ForwardMessageVo message;
    boolean isSend;
    boolean fromOutside;
    public static void launch(Context context, ForwardMessageVo message){
        Intent intent=new Intent(context,SelectChatActivity.class);
        intent.putExtra("message",message);
        context.startActivity(intent);
    }

    public static void launchWithSend(Context context, ForwardMessageVo message,boolean isSend){
        Intent intent=new Intent(context,SelectChatActivity.class);
        intent.putExtra("message",message);
        intent.putExtra("isSend",isSend);
        context.startActivity(intent);
    }

    public static void launchFromOutside(Context context,ForwardMessageVo message){
        Intent intent=new Intent(context,SelectChatActivity.class);
        intent.putExtra("message",message);
        intent.putExtra("fromOutside",true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_chat);
        message = getIntent().getParcelableExtra("message");
        isSend=getIntent().getBooleanExtra("isSend",false);
        fromOutside=getIntent().getBooleanExtra("fromOutside",false);

        EventBus.getDefault().register(this);

        initBack();
        initViews();
        refreshConversations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE){
            finish();
        }
    }

    private void refreshConversations(){
        // System conversations and those flagged by isSecurit are left out. When the manager
        // returns no conversations, the old contents are kept rather than cleared.
        List<IConversation> conversationList = ServiceManager.getInstance().getConversationManager().getConversations();

        if(conversationList.size()>0){
            conversations.clear();
            for(IConversation conversation:conversationList){
                if(!ServiceManager.getInstance().getConversationManager().isSystem(conversation.getCid())&&!conversation.isSecurit())
                    conversations.add(conversation);
            }
        }

        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any group event, whatever changed, triggers a full rebuild of the list.
     */
    public void onEventMainThread(ConversationGroupEvent event){
        refreshConversations();
    }

    private void initViews(){
        listView=(ListView)findViewById(android.R.id.list);
        adapter=new SelectChatAdapter(this,conversations);
        View view=View.inflate(this, R.layout.select_chat_header,null);

        view.findViewById(R.id.create_new_chat).setOnClickListener(this);
        view.findViewById(R.id.select_one_group).setOnClickListener(this);
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.create_new_chat:
                SelectPersonActivity.startForward(this,message,REQUEST_CODE,isSend,fromOutside);
                break;
            case R.id.select_one_group:
                MyGroupActivity.start(this,message,REQUEST_CODE,isSend,fromOutside);
                break;
        }
    }

    /**
     * Both dialogs are created on first use and then reused; each tap updates their contents
     * before showing them.
     */
    ForwardGroupDialog forwardDialog;
    GroupInfoDialog chatDialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The header row takes position 0, so positions are shifted by the header count; a tap on
        // the header gives -1 and falls outside the range check.
        int offset= position- listView.getHeaderViewsCount();
        if(offset>=0&&offset<conversations.size()){
            if(conversations.size()==0){
                return;
            }
            IConversation conversation=conversations.get(offset);

            // Only a message of type 10 coming from outside goes through ForwardGroupDialog, which
            // is pointed at the tapped conversation's id; every other case uses GroupInfoDialog.
            if (fromOutside && message.getType() == 10) {
                if(forwardDialog==null){
                    forwardDialog=new ForwardGroupDialog(this,new SelectChatForwardCallback(this),message);
                }

                forwardDialog.setGroupId(conversation.getCid());
                if(!forwardDialog.isShowing()){
                    forwardDialog.show();
                }
            }else {
                if(chatDialog==null){
                    chatDialog=new GroupInfoDialog(this,new ForwardConfirmListener(this));
                }
                // Conversation type 1 shows only the chat name; any other type also shows the
                // group's avatars.
                if(conversation.getConversationType()==1){
                    chatDialog.setSingleInfo(conversation.getCid(),conversation.getName());
                }else {
                    chatDialog.setGroupInfo(conversation.getCid(), conversation.getGroupAvatars(), conversation.getName());
                }
                // The isShowing check keeps repeated taps from showing the dialog twice.
                if(!chatDialog.isShowing()){
                    chatDialog.show();
                }
            }
        }
    }

}
