/*
 * Opens the fragment's call dialog for the UserVo's workPhone, with both flags false. The field is
 * read on each click, so later edits to that UserVo are used.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;

class WorkPhoneCallClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;
    final UserVo vo;

    WorkPhoneCallClickListener(DetailTabFragment detailTabFragment, UserVo userVo) {
        this.fragment = detailTabFragment;
        this.vo = userVo;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showCallDialog(this.vo.workPhone, false, false);
    }
}
