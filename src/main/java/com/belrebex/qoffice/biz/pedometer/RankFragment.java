/*
 * Shows a step ranking for the user's organizations in a list, in one of three modes chosen
 * through newInstance. onCreateView binds the views, loads the user's organizations and shows a
 * loading dialog. onResume then picks the current organization (the saved id or the first one),
 * prepares the switch bar for departments or companies, and calls loadRanking. loadRanking sends
 * one request for the mode, and RankDataCallback passes the result to the adapter and hides the
 * progress dialog. Picks in the switch dialogs update orgId or deptId through the item click
 * listeners, which then reload the ranking.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.pedometer.PedometerItem;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public class RankFragment extends BaseFragment {

    /**
     * Rank modes passed to newInstance and kept in rankType; onResume and loadRanking branch on
     * them.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_DEPARTMENT = 2;
    public static final int TYPE_COMPANY = 3;
    /**
     * Page size sent with every ranking request.
     */
    public static final int PAGE_SIZE = 200;
    private static final String ARG_TYPE = "type";
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.switch_layout)
    View switchLayout;
    @Bind(R.id.tv_switch_title)
    TextView switchTitle;

    private int rankType;
    private List<PedometerItem> items = new ArrayList<>();
    private RankAdapter adapter;
    /**
     * Current organization id; it stays 0 until onResume resolves it.
     */
    long orgId;
    /**
     * Current department id, used only by the department mode; 0 when the organization's first
     * branch is missing.
     */
    long deptId;
    /**
     * Insertion-ordered, so the name array, and with it the dialog row positions, follow orgList
     * order.
     */
    private Map<Long, String> orgNames = new LinkedHashMap<>();
    private Map<Long, String> deptNames = new LinkedHashMap<>();
    List<OrgAndBranchVO> orgList;
    ListDialog dialog;
    /**
     * Parallel to deptNames: entry i is the id of row i in the department dialog, as long as
     * department ids are distinct.
     */
    List<Long> deptIds = new ArrayList<>();
    /**
     * Set only in onCreateView from the host activity; called after the user picks another
     * organization.
     */
    OrgSwitchCallback switchCallback;

    public static RankFragment newInstance(int type) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments rankType stays 0, which matches no mode, so loadRanking sends nothing.
        if (getArguments() != null) {
            rankType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // orgList is set in onCreateView, so it is null here only when the contact manager
        // returned null; then nothing is drawn or loaded.
        if (orgList != null) {
            orgId = PreferenceStore.getInstance().getLong("pedometerorgid");
            // A stored id of 0 falls back to the first organization; for example, orgList ids [12,
            // 30] give orgId 12.
            if (orgId == 0 && orgList.size() > 0) {
                orgId = orgList.get(0).organizationVo.id;
            }
            // The labelled block lets the department branch skip the switch-bar setup and still
            // reach loadRanking.
            draw: {
                if (rankType == TYPE_DEPARTMENT) {
                    OrgAndBranchVO currentOrg = null;
                    for (OrgAndBranchVO vo : orgList) {
                        if (vo.organizationVo.id == orgId) {
                            currentOrg = vo;
                            break;
                        }
                    }
                    // the saved organization is not among mine: leave the switch bar untouched
                    if (currentOrg == null) {
                        break draw;
                    }
                    List<BranchVo> branchVos = currentOrg.branchVos;
                    // The switch appears only with more than one department. The lists are rebuilt
                    // on each resume, so departments of another organization do not linger.
                    if (branchVos != null && branchVos.size() > 1) {
                        switchLayout.setVisibility(View.VISIBLE);
                        switchTitle.setText(getString(R.string.switch_dept));
                        deptIds.clear();
                        deptNames.clear();
                        for (BranchVo vo : branchVos) {
                            deptIds.add(vo.departmentId);
                            deptNames.put(vo.departmentId, vo.name);
                        }
                    }
                    else {
                        switchLayout.setVisibility(View.GONE);
                    }
                    // With a null branch list, deptId keeps its previous value.
                    if (branchVos != null) {
                        // Each resume resets deptId to the first department, even after another
                        // one was picked; for example, branches [5, 9] give deptId 5.
                        if (branchVos.size() == 0 || branchVos.get(0) == null) {
                            deptId = 0;
                        }
                        else {
                            deptId = branchVos.get(0).departmentId;
                        }
                    }
                }
                else if (orgList.size() == 1) {
                    switchLayout.setVisibility(View.GONE);
                }
                else {
                    switchLayout.setVisibility(View.VISIBLE);
                    switchTitle.setText(getString(R.string.switch_company));
                    // orgNames is never cleared; putting the same ids again keeps their original
                    // order.
                    for (OrgAndBranchVO vo : orgList) {
                        orgNames.put(vo.organizationVo.id, vo.organizationVo.name);
                    }
                }

            }
            loadRanking();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        ButterKnife.bind(this, view);
        adapter = new RankAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        orgList = ServiceManager.getInstance().getContactManager()
                                .getMyOrg();
        // The host activity must implement OrgSwitchCallback when there are several organizations
        // and the mode is not company, otherwise the cast throws ClassCastException.
        if (orgList != null && orgList.size() > 1 && rankType != TYPE_COMPANY) {
            setSwitchCallback((OrgSwitchCallback) getActivity());
        }
        // Closed by hideProgressDialog2 when a request ends or the network is down.
        showLoadingDialog();
        return view;
    }

    final void loadRanking() {
        // With no network, the loading dialog is closed and a toast is shown instead of sending a
        // request.
        if (!AppHelper.isNetworkAvailable()) {
            hideProgressDialog2();
            showToast(getString(R.string.net_error));
        }
        else {
            // Each mode calls a different pedometer manager method with the same page size and
            // orgId; the department mode also sends deptId.
            if (rankType == TYPE_ALL) {
                MobclickAgent.onEvent(getActivity(),"monthranking_all_click");
                ServiceManager.getInstance().getPedometerManager().getOrgMonthData(PAGE_SIZE,orgId
                        ,new RankDataCallback(getActivity()));
            }
            else if (rankType == TYPE_DEPARTMENT) {
                MobclickAgent.onEvent(getActivity(), "monthranking_department_click");
                ServiceManager.getInstance().getPedometerManager().getDeptMonthData(PAGE_SIZE,orgId
                        ,deptId
                        ,new RankDataCallback(getActivity()));
            }
            else if (rankType == TYPE_COMPANY) {
                ServiceManager.getInstance().getPedometerManager().getOrgTotalData(PAGE_SIZE,orgId
                        ,new RankDataCallback(getActivity()));
            }
        }
    }

    @OnClick(R.id.switch_layout)
    public void onSwitchlayout() {
        if (!AppHelper.isNetworkAvailable()) {
            hideProgressDialog2();
            showToast(getString(R.string.net_error));
        }
        else {
            // With no organizations there is nothing to list in a dialog.
            if (orgList == null ) {
                return;
            }
            if (rankType == TYPE_DEPARTMENT) {
                MobclickAgent.onEvent(getActivity(), "monthranking_department_switchdepartment_click");
                showDeptSwitchDialog();
            }
            else {
                MobclickAgent.onEvent(getActivity(), "monthranking_all_switchcompany_click");
                showOrgSwitchDialog();
            }
        }
    }

    private void showOrgSwitchDialog() {
        dialog = new ListDialog(getActivity(), null,
                orgNames.values().toArray(new String[orgNames.size()]),
                orgNames.get(orgId), new OrgItemClickListener(this));
        dialog.show();
    }

    private void showDeptSwitchDialog() {
        dialog = new ListDialog(getActivity(), null,
                deptNames.values().toArray(new String[deptNames.size()]),
                                new DeptItemClickListener(this));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Releases the Butter Knife-bound view fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void setSwitchCallback(
            OrgSwitchCallback switchCallback) {
        this.switchCallback = switchCallback;
    }

    class RankDataCallback extends ContextApiCallback {

        public RankDataCallback(Context context) {
            super(context);
        }

        @Override
        public void onDataSuccess(Object data) {
            // The cast checks only that data is a List; the element types are not checked here.
            onRankLoaded((List<PedometerItem>) data);
        }

        @Override
        public void onException(int status, String errorMsg) {
            // The base class handles the error first, then the loading dialog is closed.
            super.onException(status, errorMsg);
            hideProgressDialog2();
        }

        public void onRankLoaded(List<PedometerItem> pedometerItems) {
            hideProgressDialog2();
            adapter.setItems(pedometerItems);
        }

    }

    public interface OrgSwitchCallback {
        void onSwitched();
    }
}
