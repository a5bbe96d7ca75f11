/*
 * Shows group members in a grid. The members come from setMembers, which refills the list the
 * adapter was built on. A tap opens the member's detail page, or, when the adapter is in delete
 * mode, shows a loading dialog and asks the conversation manager to remove that member, passing
 * RemoveMemberCallback for the result. When isSecurity is set, taps do nothing.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.im.adapter.GroupMemberAdapter;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.widget.CommonEmptyView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ShowMemberFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private CommonEmptyView emptyView;
    GroupMemberAdapter adapter;
    private boolean isSecurity;//是否禁止查看信息
    private long groupId;
    private String groupName;
    /**
     * The adapter is built on this same list object, so setMembers changes it in place rather than
     * replacing it.
     */
    List<GroupMemberVo> members = new ArrayList<GroupMemberVo>();

    //创建新Fragment实例
    public static ShowMemberFragment newInstance(boolean isSecurity,long groupId, String name) {
        Bundle args = new Bundle();
        args.putBoolean("isSecurity", isSecurity);
        // The group id is stored under the key "cid", and onCreate reads it back under that same
        // key.
        args.putLong("cid", groupId);
        args.putString("name", name);

        ShowMemberFragment fragment = new ShowMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSecurity = getArguments().getBoolean("isSecurity");
        groupId = getArguments().getLong("cid");
        groupName = getArguments().getString("name");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.group_member_fragment, null);

        gridView = (GridView) view.findViewById(R.id.all_group_member_gridview);
        gridView.setOnItemClickListener(this);
        emptyView = (CommonEmptyView) view.findViewById(R.id.no_record_emptyview);
        // The grid shows the empty view whenever the adapter has no items.
        gridView.setEmptyView(emptyView);
        adapter = new GroupMemberAdapter(getActivity(),members);

        gridView.setAdapter(adapter);


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // isSecurity blocks both opening the detail page and removing a member.
        if(!isSecurity) {
            // The position i is used directly as an index into members, the list the adapter
            // displays.
            GroupMemberVo vo = members.get(i);
            if (adapter.isDeleteMode()) {
                // In delete mode, a tap on the signed-in user's own entry does nothing, so the
                // user never removes themselves.
                if (!AccountManager.getInstance().getUserId().equals(vo.uid)) {
                    // The loading dialog is shown before the asynchronous kick request, and
                    // RemoveMemberCallback receives the member that was tapped.
                    showLoadingDialog();
                    ServiceManager.getInstance().getConversationManager().kickoutMember(groupId, vo.uid,vo.name, new RemoveMemberCallback(this, getActivity(), vo));
                }
            } else {
                // The uid is turned into a string for the detail page, which is opened with
                // SOURCE_TRIB and the group name.
                PersonDetailActivity.start(getActivity(), vo.name, vo.uid + "", "", SourceEnum.SOURCE_TRIB, groupName);
            }
        }
    }

    /**
     * 设置是否点击删除
     * @param editable
     */
    public void setEditable(boolean editable) {
        // Calling this before onCreateView has no effect, because the adapter is still null then.
        if(adapter !=null ){
            adapter.setDeleteMode(editable);
        }
    }

    /**
     * 更新列表
     * @param members
     */
    public void setMembers(List<GroupMemberVo> members) {
        // The caller's elements are copied into the existing list, so later changes to the
        // caller's list do not reach the grid; before onCreateView the list is filled and shown
        // once the adapter is created.
        this.members.clear();
        this.members.addAll(members);
        if(adapter !=null) {
            adapter.notifyDataSetChanged();
        }
    }
}
