/*
 * Base fragment with the same helpers as BaseActivity, adapted for fragments: page start and end
 * reports to the analytics agent on resume and pause, keyboard hiding, centered toasts and a
 * progress dialog created on first use. The dialog lives in the package-visible progressDialog
 * field, so FragmentDismissListener can dismiss it on cancel, and hideProgressDialog2 releases it.
 * The keyboard, toast and dialog helpers reach the host through getActivity.
 */
package com.belrebex.qoffice.biz;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    public boolean isFinished() {
        // Always reports false, unlike BaseActivity.isFinished.
        return false;
    }
    ProgressDialog progressDialog;
    protected void hideKeyBoard() {
        // getActivity is used unchecked here, so call this only while the fragment is attached;
        // nothing happens when no view has focus.
        final View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }


    public void showLoadingDialog() {
        // Shows the loading string in a cancelable dialog with an empty title.
        showProgressDialog(getString(R.string.loading));
    }



    protected void showProgressDialog(final String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(final String msg, final boolean cancelable) {
        showProgressDialogWithTitle("", msg, cancelable);
    }

    protected void showProgressDialogWithTitle(final String title, final String msg, final boolean cancelable) {
        // Skipped when the fragment has no host, the host is finishing, or the fragment is
        // detached.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if (progressDialog == null) {
                // Created once and reused. Later calls keep the original title, message and
                // cancelable flag, and a dialog hidden by cancel is shown again below.
                progressDialog = ProgressDialog.show(getActivity(), title, msg, true, cancelable,new FragmentDismissListener(this));
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgressDialog2() {
        // Only a showing dialog is released; a cancelled one stays stored for reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    public void showToast(String msg) {
        // Uses the host activity as the context and centers the toast on screen.
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



}
