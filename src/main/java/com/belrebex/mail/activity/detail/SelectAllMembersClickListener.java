/*
 * Applies the all-members checkbox after a tap. When checked, every displayed user is put into
 * selectedUsers keyed by uid, so users already there are just replaced. When unchecked, the map is
 * cleared and the current user is selected again. Both paths then refresh the complete button and
 * the list.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;

class SelectAllMembersClickListener implements View.OnClickListener {

    final MailSelectMemberActivity activity;

    SelectAllMembersClickListener(MailSelectMemberActivity mailSelectMemberActivity) {
        activity = mailSelectMemberActivity;
    }

    @Override
    public void onClick(View v) {

        if (activity.allCheckBox.isChecked()) {
            for (UserVo user : activity.displayedUsers) {
                activity.selectedUsers.put(user.uid, user);
            }
        } else {
            activity.selectedUsers.clear();
            activity.selectCurrentUser();
        }
        activity.updateCompleteButton();
        activity.adapter.notifyDataSetChanged();
    }
}
