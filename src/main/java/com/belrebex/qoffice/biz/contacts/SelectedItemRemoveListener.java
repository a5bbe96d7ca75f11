/*
 * Item click handler for the selected-user list that removes the tapped user and refreshes the
 * selection. The current account's own entry cannot be removed.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.widget.RecyclerItemClickListener;

class SelectedItemRemoveListener implements RecyclerItemClickListener.OnItemClickListener {

    final SelectPersonActivity activity;

    SelectedItemRemoveListener(SelectPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        //防止下标越界
        if (position >= 0 && position < activity.selectedUsers.size()) {
            //如果是自己则直接返回，不可移除
            if (activity.selectedUsers.get(position).uid == Long.valueOf(AccountManager.getInstance().getUserId())) {
                return;
            } else {
                activity.selectedUsers.remove(position);
                // Removal happens before refreshSelected, so the refresh shows the shortened list.
                activity.refreshSelected(false, false);
            }
        }
    }
}
