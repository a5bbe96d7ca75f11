package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

/**
 * Sends the host's current mobile number one of two ways, reading the fragment's pendingInvite
 * flag at click time.
 */
class MobileClickListener implements View.OnClickListener {
    final NotColleagueNotFriendsFragment fragment;

    MobileClickListener(NotColleagueNotFriendsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // When pendingInvite is set, the number goes to callOrMail; otherwise it goes to
        // composeMail.
        if (fragment.pendingInvite) {
            fragment.callOrMail(fragment.getDetailHost().getMobile());
            return;
        }
        fragment.composeMail(fragment.getDetailHost().getMobile());
    }
}
