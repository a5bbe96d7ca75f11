package com.belrebex.qoffice.biz.im.fragment;

import android.view.View;

/**
 * A tap on the picture or around it closes the pictures.
 */
class ShowImageClickListener implements View.OnClickListener {

    final ShowImageFragment fragment;

    ShowImageClickListener(ShowImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

}
