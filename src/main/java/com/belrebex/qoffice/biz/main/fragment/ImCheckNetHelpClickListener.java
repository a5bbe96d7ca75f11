/*
 * Launches the IM network-check help screen from the message fragment's activity when the view is
 * tapped.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;

import com.belrebex.qoffice.biz.im.ImCheckNetHelpActivity;

class ImCheckNetHelpClickListener implements View.OnClickListener {
    final MessageFragment messageFragment;

    ImCheckNetHelpClickListener(MessageFragment fragment) {
        messageFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ImCheckNetHelpActivity.launch(messageFragment.getActivity());
    }
}
