/*
 * Shows one level of an organization chart: the sub-branches and members of one department. The
 * fragment registers with EventBus, asks the contact manager for the items of its orgId and
 * departmentId, and builds a flat row list when a ContactsLoadedEvent arrives. Tapping a branch
 * hands it to the host activity, which must implement OnBranchSelectedListener. Tapping a member
 * opens their detail page.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.event.ContactsLoadedEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.IContactManager;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.ContactsSettingVO;
import com.belrebex.framework.vo.contacts.OrgViewItem;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.contacts.adapter.ContactsOrgAdapter;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance covers one department, and branches are drilled into through the host's callback
 * rather than inside this fragment.
 */
public class OrgStructFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String ARG_ORG_ID = "orgId";
    public static final String ARG_DEPARTMENT_ID = "departmentId";
    public static final String ARG_NAME = "name";
    public static final String ARG_IS_DEPARTMENT = "isDepartment";
    public static final String ARG_MY_DEPARTMENT = "myDepartment";
    
    /**
     * Read from the arguments in onCreate, with 0 when the key is missing.
     */
    private Long orgId;
    private Long departmentId;
    private String name;
    
    /**
     * Replaced as a whole by each ContactsLoadedEvent, and may be null until the first one
     * arrives.
     */
    private List<BranchVo> branches;
    private List<UserVo> users;
    /**
     * The one list handed to the adapter. refreshItems clears and refills it in place.
     */
    private List<OrgViewItem> items = new ArrayList<>();
    
    private ListView listView;
    private View emptyView;
    private ContactsOrgAdapter adapter;
    private Context context;
    private IContactManager contactManager;
    
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private OnBranchSelectedListener listener;
    public interface OnBranchSelectedListener {
        void onBranchSelected(OrgStructFragment fragment, Long orgId, Long departmentId, String branchName, String parentName, long id);
    }
    
    /**
     * orgId and departmentId must be non-null, because putLong unboxes them.
     */
    public static OrgStructFragment newInstance(Long orgId, Long departmentId, String name) {
    	OrgStructFragment fragment = new OrgStructFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ORG_ID, orgId);
        args.putLong(ARG_DEPARTMENT_ID, departmentId);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }
    
    public OrgStructFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        	orgId = getArguments().getLong(ARG_ORG_ID, 0);
            departmentId = getArguments().getLong(ARG_DEPARTMENT_ID, 0);
            name = getArguments().getString(ARG_NAME);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_org_struct, container, false);
        // Unregistered in onDestroy. OrgStructActivity swaps fragments with replace() and no back
        // stack, so a fragment is destroyed before it is added and registers again.
        EventBus.getDefault().register(this);
        context = getActivity();
        listView = (ListView) root.findViewById(R.id.listview);
        emptyView = root.findViewById(R.id.emptyview);
        adapter = new ContactsOrgAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        contactManager = ServiceManager.getInstance().getContactManager();
        // The reply is not returned here. It arrives as a ContactsLoadedEvent, and registration
        // happens before this call so an early event is not missed.
        contactManager.queryOrgItems(orgId, departmentId, null);
        return root;
    }

    /**
     * By EventBus's naming rule, this runs on the main thread, so it can touch the list and
     * adapter directly.
     */
    public void onEventMainThread(ContactsLoadedEvent event) {
        this.branches = event.branches;
        this.users = event.users;
        refreshItems();
        // The empty view is attached only once data has arrived, so it does not flash while the
        // query is pending.
        listView.setEmptyView(emptyView);
    }

    /**
     * Rebuilds the rows from branches and users. With a saved setting whose displayAdvance is 0,
     * branches come first; otherwise, including when no setting is saved, users come first. A
     * separator row goes between the groups only when both are non-empty. For example, 2 branches
     * and 3 users with displayAdvance 0 give branch, branch, separator, user, user, user.
     */
    public void refreshItems() {
        ContactsSettingVO settingVO = (ContactsSettingVO) PreferenceStore.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
    	if(items != null)
    		items.clear();
        if(settingVO != null && settingVO.getDisplayAdvance()==0) {
            addBranchItems(branches);
            if((users != null && users.size() > 0) && (branches != null && branches.size() > 0))
                addTitleItem(null);
            addUserItems(users);
        }else {
            addUserItems(users);
            if((users != null && users.size() > 0) && (branches != null && branches.size() > 0))
                addTitleItem(null);
            addBranchItems(branches);
        }
    	adapter.setItems(items);
    }
    
    private void addBranchItems(List<BranchVo> branches) {
        if(branches != null && branches.size() > 0) {
            for(BranchVo vo : branches) {
                OrgViewItem item = new OrgViewItem();
                // Row types are 0 for the separator, 1 for a branch and 2 for a user. onItemClick
                // acts only on 1 and 2.
                item.type = 1;
                item.branchVo = vo;
                items.add(item);
            }
        }
    }
    
    private void addUserItems(List<UserVo> users) {
        if(users != null && users.size() > 0 ) {
            for(UserVo vo : users) {
                OrgViewItem item = new OrgViewItem();
                item.type = 2;
                item.userVo = vo;
                items.add(item);
            }
        }
    }
    
    private void addTitleItem(String title) {
        OrgViewItem item = new OrgViewItem();
        item.type = 0;
        // The callers here pass null, so the separator row carries no title text.
        if(!TextUtils.isEmpty(title))
            item.title = title;
        items.add(item);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnBranchSelectedListener, or attaching throws
        // ClassCastException.
        try {
            listener = (OnBranchSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a click after detaching does not call into the old activity. onItemClick
        // checks for null.
        listener = null;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is fetched using the id the list reports for it, not the raw position.
        OrgViewItem item = (OrgViewItem) adapter.getItem((int) id);
        if(item.type == 1) {
        	if(listener != null) {
        		// The branch's departmentId is sent both as the new department and as the id, with
        		// this fragment's name as the parent name.
        		listener.onBranchSelected(this, orgId, item.branchVo.departmentId, item.branchVo.name, name, item.branchVo.departmentId);
            }
        } else if(item.type == 2) {
        	PersonDetailActivity.start(context, item.userVo.name, item.userVo.uid + "", "", SourceEnum.SOURCE_CONTACTS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView, so a destroyed fragment no longer receives
        // contact events.
        EventBus.getDefault().unregister(this);
    }

}
