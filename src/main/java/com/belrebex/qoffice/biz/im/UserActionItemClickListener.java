package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;

/**
 * The call choice of R.array.call_array: 0 is a business call, as from the person detail screen,
 * 1 dials the peer's mobile from this device.
 */
class UserActionItemClickListener implements AdapterView.OnItemClickListener {

    final ChatDetailActivity activity;

    final UserVo user;

    UserActionItemClickListener(ChatDetailActivity activity, UserVo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.callDialog.dismiss();
        if (position == 0) {
            ContactActions.startSingleCall(activity, null, user.mobile, String.valueOf(user.uid), user.name);
        } else {
            SystemUtils.dialPhone(activity, user.mobile);
        }
    }

}
