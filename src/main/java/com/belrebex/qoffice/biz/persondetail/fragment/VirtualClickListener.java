package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;

/**
 * Dials the user's virtualCellPhone through SinFragment.dialNumber with the second argument true
 * and the third always false; there is no length check, unlike the other phone listeners.
 */
class VirtualClickListener implements View.OnClickListener {
    final SinFragment fragment;
    final UserVo user;

    VirtualClickListener(SinFragment fragment, UserVo user) {
        this.fragment = fragment;
        this.user = user;
    }

    public void onClick(View view) {
        this.fragment.dialNumber(this.user.virtualCellPhone, true, false);
    }
}
