/*
 * Cancel listener for BaseFragment's progress dialog. It dismisses the stored dialog, which stays
 * referenced so the fragment can show it again.
 */
package com.belrebex.qoffice.biz;

import android.content.DialogInterface;

class FragmentDismissListener implements DialogInterface.OnCancelListener {
    private final BaseFragment fragment;

    FragmentDismissListener(final BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        fragment.progressDialog.dismiss();
    }
}
