/*
 * Starts a call from a tapped phone record. A single-meeting record calls the member who is not
 * the signed-in user, and any other record creates a meeting with all of the record's members. A
 * record with a null or empty member list does nothing.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgress;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgressSingle;
import com.umeng.analytics.MobclickAgent;

class PhoneRecordItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PhoneRecordFragment fragment;

    PhoneRecordItemClickListener(PhoneRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's list are ignored; for example, position 5 with 5 records
        // returns at once.
        if (position < 0 || position >= fragment.adapter.getRecords().size())
            return;//越界保护

        PhoneRecordVo record = fragment.adapter.getRecords().get(position);

        // 当成员列表不为空时才响应点击事件
        if (null != record.umeetMembers && record.umeetMembers.size() > 0) {
            if (record.isSingleMeeting()) { // 单人通话
                PhoneMemberVo phoneMemberVo;
                // 取非自己的成员，进行单人通话
                if (record.umeetMembers.get(0).getPhone().equals(AccountManager.getInstance().getPhone())) {
                    phoneMemberVo = record.umeetMembers.get(1);
                } else {
                    phoneMemberVo = record.umeetMembers.get(0);
                }

                // The single call and both analytics events happen only when the chosen member
                // entry is not null.
                if (phoneMemberVo != null) {
                    // 发起单人通话
                    UmeetingInProgressSingle.startActivity(fragment.getActivity(), phoneMemberVo.getUserId(), phoneMemberVo.getName(), phoneMemberVo.getPhone());
                    // 发起单人通话埋点
                    MobclickAgent.onEvent(fragment.getActivity(), "calllogfastsinglecall_click");
                    // Records click code 603 alongside the analytics event above.
                    DataClick.onEvent(603);
                }
            } else {
                // 发起会议
                UmeetingInProgress.createUmeeting(fragment.getActivity(), record.umeetMembers);
            }
        }
    }
}
