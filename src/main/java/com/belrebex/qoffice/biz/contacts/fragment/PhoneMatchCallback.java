/*
 * Handles the reply to a phone-contacts match request for SelectPhoneFragment. Both success and
 * failure dismiss the progress dialog first; success switches the screen from the match prompt to
 * the contact list and adds the matched users, while failure shows one of two toasts chosen by the
 * error code.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.content.Context;
import android.view.View;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.uban.R;

import java.util.List;

class PhoneMatchCallback extends ContextApiCallback {
    final SelectPhoneFragment fragment;

    PhoneMatchCallback(SelectPhoneFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object data) {
        List<ContactsMatchedVo> list = (List<ContactsMatchedVo>) data;
        onMatchSuccess(list);
    }

    @Override
    public void onException(int errorCode, String errorMessage) {
        fragment.hideProgressDialog2();
        if (errorCode == -90008) {//通讯录上没有任何联系人,提供给用户提示,而不是默认提示
            fragment.showToast(fragment.getString(R.string.match_failed_no_contacts));
        } else {
            fragment.showToast(fragment.getString(R.string.match_failed));
        }
    }

    public void onMatchSuccess(List<ContactsMatchedVo> list) {
        fragment.hideProgressDialog2();
        // Records in preferences that a match has succeeded by setting first_match to false.
        PreferenceStore.getInstance().putBoolean("first_match", false);
        // The list is shown and the match layout hidden before users are added, so the results
        // land in the visible view.
        fragment.listLayout.setVisibility(View.VISIBLE);
        fragment.matchPhoneLayout.setVisibility(View.GONE);
        fragment.addMatchedUsers(list);
    }
}
