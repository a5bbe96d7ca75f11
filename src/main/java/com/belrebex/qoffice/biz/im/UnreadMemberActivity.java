package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.adapter.SelectMemberAdapter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has not read a group message yet, with their count. With detailPopup the members who have
 * read it follow them.
 */
public class UnreadMemberActivity extends BaseActivity {

    public static void start(Context context, String cid, long messageId, boolean detailPopup) {
        Intent intent = new Intent(context, UnreadMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("messageId", messageId);
        intent.putExtra("detailPopup", detailPopup);
        context.startActivity(intent);
    }

    final List<GroupMemberVo> members = new ArrayList<GroupMemberVo>();
    SelectMemberAdapter adapter;
    TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unread_member);
        initBack();
        countView = (TextView) findViewById(R.id.unread_member_count);
        ListView listView = (ListView) findViewById(R.id.unread_member_list);
        adapter = new SelectMemberAdapter(this, members, false);
        listView.setAdapter(adapter);

        ServiceManager.getInstance().getConversationManager().getUnreadMembers(getIntent().getStringExtra("cid"),
                getIntent().getLongExtra("messageId", 0), new UnreadMemberCallback(this, this));
    }

    final void showMembers(List<GroupMemberVo> list) {
        members.clear();
        List<GroupMemberVo> readMembers = new ArrayList<GroupMemberVo>();
        for (GroupMemberVo member : list) {
            if (member.isRead) {
                readMembers.add(member);
            } else {
                members.add(member);
            }
        }
        countView.setText(getString(R.string.unread_count, String.valueOf(members.size())));
        if (getIntent().getBooleanExtra("detailPopup", false)) {
            members.addAll(readMembers);
        }
        adapter.notifyDataSetChanged();
    }
}
