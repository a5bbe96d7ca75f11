/*
 * Handles a tap on the center fragment's avatar. It records the first tap in preferences, then
 * either refuses the change, opens the picture selector directly, or offers a two-item list dialog
 * whose choices go to AvatarDialogItemClickListener. All state lives on the shared CenterFragment,
 * including the listDialog field that the dialog handler later dismisses.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

class AvatarClickListener implements View.OnClickListener {
    final CenterFragment centerFragment;

    AvatarClickListener(CenterFragment fragment) {
        centerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is written to preferences only on the first tap; later taps skip the write.
        if (!centerFragment.hasFirstAvatar) {
            centerFragment.hasFirstAvatar = true;
            PreferenceStore.getInstance().putBoolean("firstAvatar", centerFragment.hasFirstAvatar);
        }
        // A non-empty organisation avatar takes precedence: the user gets a toast and nothing else
        // happens.
        if (!StringUtils.isEmpty(AccountManager.getInstance().getCurrentOrgAvatar())) {
            centerFragment.showToast(centerFragment.getString(R.string.cant_change_avatar));
            return;
        }
        // With no custom avatar there is nothing to reset, so the picker opens without a dialog.
        if (!centerFragment.avatarView.hasCustomAvatar()) {
            centerFragment.openPictureSelector();
            return;
        }
        String[] items = {centerFragment.getString(R.string.list_dialog_changeavatar),
                centerFragment.getString(R.string.list_dialog_defaultavatar)};
        centerFragment.listDialog = new ListDialog(centerFragment.getActivity(),
                centerFragment.getString(R.string.list_dialog_title), items, new AvatarDialogItemClickListener(this));
        centerFragment.listDialog.show();
    }
}
