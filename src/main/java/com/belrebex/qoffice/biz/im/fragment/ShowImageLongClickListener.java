/*
 * On a long press, attaches the fragment's context menu listener and opens the menu, unless the
 * image is marked secure.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.view.View;

class ShowImageLongClickListener implements android.view.View.OnLongClickListener {
    final ShowImageFragment fragment;

    ShowImageLongClickListener(ShowImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View arg0) {
        if (!fragment.isSecurity) {
            fragment.imageView.setOnCreateContextMenuListener(fragment.contextMenuListener);
            fragment.imageView.showContextMenu();
        }
        // Returns false whether or not a menu was shown.
        return false;
    }
}
