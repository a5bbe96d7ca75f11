/*
 * Lets the user pick a chat background from a grid for one conversation. The intent supplies the
 * conversation id and a chat type: 1 selects the single-chat calls, and any other non-zero type
 * selects the group calls. With type 0 or no id, the screen closes at once. On open, the stored
 * background name is read to highlight its grid cell. Each tap stores "local_" plus the tapped
 * position and moves the highlight without closing the screen.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.adapter.BackgroundSelectAdapter;
import com.belrebex.uban.R;

public class SelectBackgroudActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private BackgroundSelectAdapter backgroundAdapter;

    private int chatType;
    private String cid;

    private IConversationManager conversationManager;

    public static void launch(Context context,String cid,int type){
        Intent intent=new Intent(context,SelectBackgroudActivity.class);
        intent.putExtra("cid",cid);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatType=getIntent().getIntExtra("type",0);
        cid=getIntent().getStringExtra("cid");
        if(chatType==0||TextUtils.isEmpty(cid)){
            finish();
            return;
        }
        conversationManager= ServiceManager.getInstance().getConversationManager();
        setContentView(R.layout.select_backgroud);
        initBack();

        gridView=(GridView)findViewById(R.id.selet_backgrroud_gridview);
        gridView.setOnItemClickListener(this);

        backgroundAdapter=new BackgroundSelectAdapter(this);
        gridView.setAdapter(backgroundAdapter);

        loadCurrentBackground();
    }


    private void loadCurrentBackground(){
        String currentBackgroudString;
        // A group chat may have no conversation entry, in which case the background comes from the
        // group manager's record instead.
        if(chatType==1){
            currentBackgroudString=conversationManager.getSingleConversation(cid).getChatBackgroud();
        }else {
            IConversation conversation=conversationManager.getConversation(cid);
            if(conversation==null){
                GroupVo group= ServiceManager.getInstance().getGroupManager().getGroup(Long.valueOf(cid));
                currentBackgroudString=group.chatBackgroud;
            }else {
                currentBackgroudString = conversation.getChatBackgroud();
            }
        }
        if(!TextUtils.isEmpty(currentBackgroudString)) {
            // Only the final character is parsed as the index, matching names written by
            // applyBackground: "local_3" gives 3. Integer.valueOf throws NumberFormatException if
            // that character is not a digit.
            int currentIndex=Integer.valueOf(currentBackgroudString.substring(currentBackgroudString.length() - 1, currentBackgroudString.length()));
            backgroundAdapter.setSelectedIndex(currentIndex);
        }
    }

    /**
     * Stores the choice through the single or group setter that matches chatType, then updates the
     * adapter so the highlight follows the tap.
     */
    private void applyBackground(int index){
        if(chatType==1){
            conversationManager.setSingleBackgroud(cid,"local_"+index);
        }else {

            conversationManager.setGroupBackgroud(cid,"local_"+index);
        }
        backgroundAdapter.setSelectedIndex(index);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has no header, so the adapter position is used directly as the background
        // index.
        applyBackground(position);
    }
}
