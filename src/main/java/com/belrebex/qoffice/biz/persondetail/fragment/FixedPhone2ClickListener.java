package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;

/**
 * Dials the user's workPhone2 through SinFragment.dialNumber, with the third argument true only
 * for an 11-character number.
 */
class FixedPhone2ClickListener implements View.OnClickListener {
    final SinFragment fragment;
    final UserVo user;

    FixedPhone2ClickListener(SinFragment fragment, UserVo user) {
        this.fragment = fragment;
        this.user = user;
    }

    public void onClick(View view) {
        // A null workPhone2, or any length other than 11 such as 10, falls through to the call
        // below with the third argument false.
        if ((this.user != null) && (this.user.workPhone2 != null) && (this.user.workPhone2.length() == 11)) {
            this.fragment.dialNumber(this.user.workPhone2, false, true);
            return;
        }

        this.fragment.dialNumber(this.user.workPhone2, false, false);
    }
}
