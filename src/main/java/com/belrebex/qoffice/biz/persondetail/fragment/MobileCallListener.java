package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;

/**
 * Dials the user's mobile field through SinFragment.dialNumber when clicked; the user and its
 * mobile must be non-null.
 */
class MobileCallListener implements View.OnClickListener {
    final SinFragment fragment;
    final UserVo user;

    MobileCallListener(SinFragment fragment, UserVo user) {
        this.fragment = fragment;
        this.user = user;
    }

    public void onClick(View view) {
        // Length 11 passes true as the third argument; any other length, for example 10, passes
        // false.
        if (this.user.mobile.length() == 11) {
            this.fragment.dialNumber(this.user.mobile, false, true);
            return;
        }

        this.fragment.dialNumber(this.user.mobile, false, false);
    }
}
