/*
 * Acts on the option chosen in the long-press dialog for the approval row whose id was saved at
 * construction.
 */
package com.belrebex.qoffice.biz.approve;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;

class DeleteOptionClickListener implements AdapterView.OnItemClickListener {
    final ApproveItemLongClickListener parent;
    final long position;

    DeleteOptionClickListener(ApproveItemLongClickListener approveItemLongClickListener, long j) {
        this.parent = approveItemLongClickListener;
        this.position = j;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only option 0 deletes. Any other choice returns without dismissing the dialog.
        switch (position) {
            case 0:
                // The record is deleted from the database with a null callback, then removed from
                // the in-memory list at the same index, so the list updates without a reload.
                DatabaseManager.getInstance().getApproveManager().delete(this.parent.activity.approveList.get((int) this.position).id, null);
                this.parent.activity.approveList.remove((int) this.position);
                this.parent.activity.adapter.notifyDataSetChanged();
                this.parent.activity.dialog.dismiss();
                // When the last row is removed, the approval conversation is refreshed with a
                // count of 0.
                if (this.parent.activity.approveList.size() == 0) {
                    ServiceManager.getInstance().getConversationManager().refreshApprove(null, 0);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
