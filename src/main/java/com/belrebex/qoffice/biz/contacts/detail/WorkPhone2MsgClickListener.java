/*
 * Passes the UserVo's workPhone2 to the fragment's callPhone with an empty first argument, the
 * same form the dialog listeners use for their row 0 call.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;

class WorkPhone2MsgClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;
    final UserVo vo;

    WorkPhone2MsgClickListener(DetailTabFragment detailTabFragment, UserVo userVo) {
        this.fragment = detailTabFragment;
        this.vo = userVo;
    }

    @Override
    public void onClick(View v) {
        this.fragment.callPhone("", this.vo.workPhone2);
    }
}
