/*
 * Callback for a request that returns a user list, which decides the selection the activity
 * finishes with. A null or empty list clears the selection and prompts the user to reselect. A
 * list the same size as the selection finishes with the existing selection; any other size shows a
 * toast with the difference and finishes with the returned list. On error the activity finishes
 * with its current selection.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.uban.R;

import java.util.List;

class UserListCallback extends ContextApiCallback<List<UserVo>> {

    final SelectPersonActivity activity;

    UserListCallback(SelectPersonActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(List<UserVo> list) {
        onUsersLoaded(list);
    }

    public void onUsersLoaded(List<UserVo> list) {
        activity.hideProgressDialog();
        activity.notifyFragmentChanged();
        if (list == null || list.size() == 0) {
            ToastUtils.showToast(activity, activity.getString(R.string.reselect));
            activity.selectedUsers.clear();
            // The fragment is notified again after clearing so that it sees the empty selection.
            activity.notifyFragmentChanged();
            activity.selectedAdapter.notifyDataSetChanged();
        } else {
            if (activity.selectedUsers.size() == list.size()) {
                activity.finishWithUsers(activity.selectedUsers);

            } else {
                // For example, 5 selected users and 3 returned gives 2 in the select_envelope
                // message.
                ToastUtils.showToast(activity, activity.getString(R.string.select_envelope, String.valueOf(activity.selectedUsers.size() - list.size())));
                activity.finishWithUsers(list);
            }
        }
    }

    @Override
    public void onException(int errCode, String msg) {
        super.onException(errCode, msg);
        activity.hideProgressDialog();
        // After a failure the current selection is returned unchanged instead of being cleared.
        activity.finishWithUsers(activity.selectedUsers);
    }
}
