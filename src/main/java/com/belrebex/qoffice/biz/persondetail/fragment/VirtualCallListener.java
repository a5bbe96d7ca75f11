package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;

/**
 * Hands the activity and the user's virtualCellPhone to ContactActions.dialFromCallLog on each
 * click, instead of SinFragment.dialNumber, which the other phone listeners use; the user must be
 * non-null.
 */
class VirtualCallListener implements View.OnClickListener {
    final SinFragment fragment;
    final UserVo user;

    VirtualCallListener(SinFragment fragment, UserVo user) {
        this.fragment = fragment;
        this.user = user;
    }

    public void onClick(View view) {
        ContactActions.dialFromCallLog(this.fragment.getActivity(), "", this.user.virtualCellPhone);
    }
}
