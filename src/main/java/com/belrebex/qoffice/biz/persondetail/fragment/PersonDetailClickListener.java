/*
 * Dispatches taps on the person detail buttons by view id to ContactActions or to the friend
 * verification screen. It reads the uid, tribe name, mobile and source from the fragment's host at
 * tap time. Ids not listed do nothing.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.friends.VerificationActivity;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

/**
 * Click handler for the person detail buttons. Each action reads the fragment's host and is
 * skipped when getDetailHost() returns null.
 */
class PersonDetailClickListener implements View.OnClickListener {
    final BasePersonDetailFragment fragment;

    PersonDetailClickListener(BasePersonDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chat:
                if (fragment.getDetailHost() != null) {
                    ContactActions.startChat(fragment.getActivity(), fragment.getDetailHost().getUid(), fragment
                            .getDetailHost().getTribeName());
                }
                break;
            case R.id.tv_multi:
                // The meeting button needs both a host and a non-blank mobile; if either is
                // missing, it shows the call_error toast rather than doing nothing as the other
                // buttons do.
                if (fragment.getDetailHost() != null && !StringUtils.isBlank(fragment.getDetailHost().getMobile())) {
                    ContactActions.startMeeting(fragment.getActivity(), fragment.getDetailHost().getMobile(), fragment
                            .getDetailHost().getUid(), fragment.getDetailHost().getTribeName());
                } else {
                    ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.call_error));
                }
                break;
            case R.id.tv_yb:
                if (fragment.getDetailHost() != null) {
                    ContactActions.createNote(fragment.getActivity(), fragment.getDetailHost().getUid(), fragment
                            .getDetailHost().getTribeName(), fragment.getDetailHost().getMobile());
                }
                break;
            case R.id.fnn_buttom_text:
                // 加好友
                if (fragment.getDetailHost() != null) {
                    // Records the add-friend tap with two analytics calls before opening
                    // verification.
                    com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "contactdetails_addfriend_click");
                    DataClick.onEvent(331);
                    SourceEnum se = fragment.getDetailHost().getSource();
                    // A missing source and SOURCE_CONTACTS are both sent as SOURCE_NULL; any other
                    // source passes through unchanged.
                    if (se == null || se == SourceEnum.SOURCE_CONTACTS) {
                        se = SourceEnum.SOURCE_NULL;
                    }

                    // The uid, mobile, normalized source and tribe name go to the verification
                    // screen, which is started from the fragment.
                    VerificationActivity.start(fragment, fragment.getDetailHost().getUid(), fragment.getDetailHost()
                            .getMobile(), se, fragment.getDetailHost().getTribeName());
                }
                break;
            default:
                break;
        }
    }

}
