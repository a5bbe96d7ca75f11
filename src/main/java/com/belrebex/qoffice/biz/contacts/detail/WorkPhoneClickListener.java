/*
 * Click handler that passes the captured UserVo's workPhone, read at tap time, to the fragment's
 * showCallDialog with both boolean flags false.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;

class WorkPhoneClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;
    final UserVo vo;

    WorkPhoneClickListener(DetailTabFragment detailTabFragment, UserVo userVo) {
        this.fragment = detailTabFragment;
        this.vo = userVo;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showCallDialog(this.vo.workPhone, false, false);
    }
}
