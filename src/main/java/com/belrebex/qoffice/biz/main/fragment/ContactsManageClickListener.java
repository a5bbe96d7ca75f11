/*
 * When an organisation's manage button is tapped, logs an analytics event and then opens that
 * organisation's management web page.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;

import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.uban.UrlConfig;
import com.umeng.analytics.MobclickAgent;

class ContactsManageClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;
    final OrgAndBranchVO orgVo;

    ContactsManageClickListener(ContactsFragment fragment, OrgAndBranchVO vo) {
        contactsFragment = fragment;
        orgVo = vo;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(contactsFragment.getActivity(), "contactstab_manage_click");
        // The organisation's name and id come from the OrgAndBranchVO bound at construction, so
        // each organisation row needs its own listener instance.
        CommonWebViewActivity.startWithOrg(contactsFragment.getActivity(), UrlConfig.MSIGN_URL, orgVo.organizationVo.name, orgVo.organizationVo.id);
    }
}
