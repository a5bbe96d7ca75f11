/*
 * On each tap, toggles one organization in its adapter's selection map and redraws the list so the
 * mark updates.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.view.View;

import com.belrebex.framework.vo.contacts.OrgAndBranchVO;

class ToggleOrgClickListener implements View.OnClickListener {
    final OrgSelectAdapter adapter;
    final OrgAndBranchVO vo;

    ToggleOrgClickListener(OrgSelectAdapter adapter, OrgAndBranchVO org) {
        this.adapter = adapter;
        vo = org;

    }

    @Override
    public void onClick(View v) {
        // An id already in the map is removed; a missing id is added with this entry as its value.
        if (adapter.selectedMap.get(vo.organizationVo.id) != null) {
            adapter.selectedMap.remove(Long.valueOf(vo.organizationVo.id));
        } else {
            adapter.selectedMap.put(vo.organizationVo.id, vo);
        }
        adapter.notifyDataSetChanged();


    }
}
