/*
 * Fetches the members of conversation cid and lists everyone except the current user. Each tap
 * toggles a member in or out of the selection. On confirm, the selection becomes a result or a new
 * chat, depending on mode. The selection lives in selectedMembers, keyed by numeric uid, which the
 * adapter reads to mark rows; members is the adapter's backing list. Loading is asynchronous, so
 * the list stays empty until SelectMemberLoadCallback calls showMembers.
 */
package com.belrebex.qoffice.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.adapter.SelectMemberAdapter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks members of a group chat, the current user left out. The mode says what the choice is for:
 * MODE_MENTION returns them for an @ in the input ("data", or "isAll" for everyone), MODE_MEETING
 * returns their ids ("uids") for a phone meeting, and MODE_SECURE starts a secure chat with them.
 */
public class SelectMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Mode values travel in the "mode" extra; an absent extra falls back to MODE_MENTION in
     * onCreate.
     */
    static final int MODE_MENTION = 1;
    static final int MODE_MEETING = 2;
    static final int MODE_SECURE = 3;

    /**
     * Starts the picker for a result under requestCode; only cid and mode are passed.
     */
    public static void startForResult(Activity activity, String cid, int mode, int requestCode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without a result. The name is carried for MODE_SECURE, where confirm and
     * SelectMemberCreateCallback read it for the new chat.
     */
    public static void start(Activity activity, String cid, String name, int mode) {
        Intent intent = new Intent(activity, SelectMemberActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("name", name);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    String cid;
    int mode;
    final List<GroupMemberVo> members = new ArrayList<GroupMemberVo>();
    /**
     * LinkedHashMap keeps pick order, so the uids array and the returned list follow tap order.
     * The key is the member's uid parsed to Long.
     */
    final Map<Long, GroupMemberVo> selectedMembers = new LinkedHashMap<Long, GroupMemberVo>();
    SelectMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid = getIntent().getStringExtra("cid");
        mode = getIntent().getIntExtra("mode", MODE_MENTION);
        setContentView(R.layout.select_member);
        initBack();

        ListView listView = (ListView) findViewById(R.id.select_member_list);
        adapter = new SelectMemberAdapter(this, members, true);
        adapter.setSelectedMembers(selectedMembers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View allView = findViewById(R.id.select_member_all);
        // Only a mention can name everyone at once.
        allView.setVisibility(mode == MODE_MENTION ? View.VISIBLE : View.GONE);
        allView.setOnClickListener(this);
        findViewById(R.id.select_member_confirm).setOnClickListener(this);

        // Results arrive through SelectMemberLoadCallback, which skips a null list.
        ServiceManager.getInstance().getConversationManager().getMembers(cid, new SelectMemberLoadCallback(this, this));
    }

    /**
     * Everyone but the current user can be picked.
     */
    final void showMembers(List<GroupMemberVo> list) {
        members.clear();
        // The current user is dropped only when member.uid matches this id text exactly.
        String userId = AccountManager.getInstance().getUserId();
        for (GroupMemberVo member : list) {
            if (!member.uid.equals(userId)) {
                members.add(member);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to members because no header views are added to the list.
        GroupMemberVo member = members.get(position);
        // Long.valueOf throws NumberFormatException on a non-numeric uid. Tapping a selected
        // member again removes it.
        Long uid = Long.valueOf(member.uid);
        if (selectedMembers.containsKey(uid)) {
            selectedMembers.remove(uid);
        } else {
            selectedMembers.put(uid, member);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_member_all:
                // The everyone option returns the whole filtered members list with isAll set,
                // regardless of what was ticked.
                Intent all = new Intent();
                all.putExtra("isAll", true);
                all.putParcelableArrayListExtra("data", new ArrayList<GroupMemberVo>(members));
                setResult(RESULT_OK, all);
                finish();
                break;
            case R.id.select_member_confirm:
                // Confirming with nothing chosen does nothing, and the screen stays open.
                if (!selectedMembers.isEmpty()) {
                    confirm();
                }
                break;
            default:
                break;
        }
    }

    private void confirm() {
        // Secure mode turns the chosen members into UserInfo and creates a conversation with them.
        // The screen stays open behind the progress dialog until the callback finishes it.
        if (mode == MODE_SECURE) {
            ArrayList<UserInfo> infos = new ArrayList<UserInfo>();
            for (GroupMemberVo member : selectedMembers.values()) {
                UserInfo info = new UserInfo();
                info.setUserId(member.uid);
                info.setUserName(member.name);
                infos.add(info);
            }
            showProgressDialog();
            ServiceManager.getInstance().getConversationManager().createConversation(infos,
                    getIntent().getStringExtra("name"), true, new SelectMemberCreateCallback(this, this));
            return;
        }
        Intent data = new Intent();
        // Meeting mode unboxes the map keys into a primitive array; for example, picking uids 12
        // then 7 gives {12, 7}. Mention mode returns the GroupMemberVo objects under "data"
        // instead.
        if (mode == MODE_MEETING) {
            long[] uids = new long[selectedMembers.size()];
            int i = 0;
            for (Long uid : selectedMembers.keySet()) {
                uids[i++] = uid;
            }
            data.putExtra("uids", uids);
        } else {
            data.putParcelableArrayListExtra("data", new ArrayList<GroupMemberVo>(selectedMembers.values()));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
