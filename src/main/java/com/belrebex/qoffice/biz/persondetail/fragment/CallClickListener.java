/*
 * On click, reads the host's mobile number at that moment and passes it to the fragment's
 * composeMail; nothing is cached at construction.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

class CallClickListener implements View.OnClickListener {
    final NotColleagueIsFriendsFragment fragment;

    CallClickListener(NotColleagueIsFriendsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.composeMail(this.fragment.getDetailHost().getMobile());
    }
}
