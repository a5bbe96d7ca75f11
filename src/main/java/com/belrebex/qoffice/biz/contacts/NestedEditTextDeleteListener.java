/*
 * Delete-key handler for the search field that removes selected users from the end of the list in
 * two presses: the first marks the last avatar by darkening it and setting alpha to 0.5, and the
 * second removes it. It acts only when the field has focus and is blank and at least one user is
 * selected.
 */
package com.belrebex.qoffice.biz.contacts;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.contacts.view.NestedEditText;
import com.belrebex.qoffice.widget.AvatarImageView;

class NestedEditTextDeleteListener implements NestedEditText.OnKeyDeleteListener {

    final SelectPersonActivity activity;

    NestedEditTextDeleteListener(SelectPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyDelete() {
        // 点击删除键，删除字段
        if (activity.searchEdit.hasFocus()
                && activity.selectedUsers.size() > 0
                && TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
            // This is the index of the last selected user, which is the entry matched by the last
            // visible child below.
            int curPos = activity.selectedUsers.size() - 1;
            // When enabled is false, a press only scrolls the selected list to its end and sets
            // enabled, so marking starts on the next press.
            if (activity.enabled) {
                // An alpha of exactly 0.5 means an earlier press already marked this avatar.
                if (activity.selectedRecyclerView.getChildAt(activity.selectedRecyclerView.getChildCount() - 1).getAlpha() == 0.5f) {
                    activity.selectedUsers.remove(curPos);
                    activity.refreshSelected(false, true);
                } else {
                    ((AvatarImageView) activity.selectedRecyclerView.getChildAt(activity.selectedRecyclerView.getChildCount() - 1)).setColorFilter(Color.BLACK, PorterDuff.Mode.OVERLAY);
                    activity.selectedRecyclerView.getChildAt(activity.selectedRecyclerView.getChildCount() - 1).setAlpha(0.5f);
                }

            } else {
                activity.selectedRecyclerView.scrollToPosition(activity.selectedAdapter.getItemCount() - 1);
                activity.enabled = true;
            }

        }
    }
}
