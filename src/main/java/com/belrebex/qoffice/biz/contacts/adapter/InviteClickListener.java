/*
 * Connects the share dialog back to InviteAdapter: a chosen item is passed on to shareToChannel,
 * and cancelling does nothing.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import com.belrebex.qoffice.widget.dialog.ShareDialog;

class InviteClickListener implements ShareDialog.OnShareItemListener {
    final InviteAdapter inviteAdapter;

    InviteClickListener(InviteAdapter inviteAdapter) {
        this.inviteAdapter = inviteAdapter;
    }

    @Override
    public void onItemClick(ShareDialog.ShareItem shareItem) {
        inviteAdapter.shareToChannel(shareItem);
    }

    @Override
    public void onItemCancel() {
    }
}
