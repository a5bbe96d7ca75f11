/*
 * Receives the organization and branch list from a request, stores it on
 * SelectMainFragment.orgList and asks the fragment to render it.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;

import java.util.List;

class OrgListCallback extends ContextApiCallback {

    final SelectMainFragment fragment;

    OrgListCallback(SelectMainFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object data) {
        List<OrgAndBranchVO> orgAndBranchVOs = (List<OrgAndBranchVO>) data;
        showOrgList(orgAndBranchVOs);
    }

    /**
     * 展示公司列表
     */
    public void showOrgList(final List<OrgAndBranchVO> orgAndBranchVOs) {
        // The field is assigned first and then passed to showOrgs, so both refer to the same list.
        fragment.orgList = orgAndBranchVOs;
        fragment.showOrgs(fragment.orgList);
    }
}
