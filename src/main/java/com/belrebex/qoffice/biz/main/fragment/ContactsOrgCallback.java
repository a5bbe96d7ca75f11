/*
 * Replaces the contacts fragment's organisation list with the server result and renders it again.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;

import java.util.List;

class ContactsOrgCallback extends ContextApiCallback<List<OrgAndBranchVO>> {
    final ContactsFragment contactsFragment;

    ContactsOrgCallback(ContactsFragment fragment, Context context) {
        super(context);
        contactsFragment = fragment;
    }

    @Override
    public void onDataSuccess(List<OrgAndBranchVO> data) {
        // The list is cleared and refilled in place rather than reassigned, so anything holding a
        // reference to orgList sees the new contents.
        contactsFragment.orgList.clear();
        contactsFragment.orgList.addAll(data);
        contactsFragment.renderOrgList(contactsFragment.orgList);
        // The invite row and its divider are only ever made visible here, never hidden, so an
        // empty result leaves them as they were.
        if (contactsFragment.orgList.size() > 0) {
            contactsFragment.inviteLayout.setVisibility(View.VISIBLE);
            contactsFragment.inviteDivider.setVisibility(View.VISIBLE);
        }
    }

}
