/*
 * Builds the long-press menu for the shown image; the item ids 10000 to 10002 are the ones
 * ShowImageFragment.onContextItemSelected acts on.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.uban.R;

class ShowImageContextMenuListener implements View.OnCreateContextMenuListener {
    final ShowImageFragment fragment;

    ShowImageContextMenuListener(ShowImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View arg1, ContextMenu.ContextMenuInfo arg2) {
        // Forward is offered only when imageUrl starts with "http", because forwarding sends the
        // URL itself as the message content; a local path such as "/sdcard/a.jpg" gets no forward
        // item.
        if (!TextUtils.isEmpty(fragment.imageUrl) && fragment.imageUrl.startsWith("http")) {
            menu.add(0, 10000, 0, R.string.forward);
        }
        menu.add(0, 10001, 0, fragment.getString(R.string.save_to_album));
        // Save to disk is added only when haveApp("1") returns true; save to album is always
        // added.
        if (ServiceManager.getInstance().getAppCenterManager().haveApp("1"))
            menu.add(0, 10002, 0, fragment.getString(R.string.save_to_disk));

    }
}
