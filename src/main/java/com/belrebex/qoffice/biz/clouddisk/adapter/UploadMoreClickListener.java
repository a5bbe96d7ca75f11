/*
 * Toggles the settings panel of one upload row when its more button is tapped. isMyshare picks
 * settingLayout or settingLayout2, and that panel's current visibility decides whether it opens or
 * closes. The adapter's selectedPosition is updated to match. No action listener is notified.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.view.View;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.uban.R;

class UploadMoreClickListener implements View.OnClickListener {
    final UploadListAdapter adapter;
    final DiskUserShareModel model;
    final ShareViewHolder holder;
    final int position;

    UploadMoreClickListener(UploadListAdapter adapter, DiskUserShareModel model, ShareViewHolder holder, int position) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (model.isMyshare()) {
            if (holder.settingLayout.getVisibility() == View.GONE) {
                // Opening records this row as selectedPosition, and closing resets it to -1.
                // getView expands only the row at selectedPosition.
                adapter.selectedPosition = position;
                holder.moreIcon.setImageResource(R.drawable.uc_packup);
                holder.settingLayout.setVisibility(View.VISIBLE);
            } else {
                adapter.selectedPosition = -1;
                holder.moreIcon.setImageResource(R.drawable.uc_open);
                holder.settingLayout.setVisibility(View.GONE);
            }
        } else {
            if (holder.settingLayout2.getVisibility() == View.GONE) {
                adapter.selectedPosition = position;
                holder.moreIcon.setImageResource(R.drawable.uc_packup);
                holder.settingLayout2.setVisibility(View.VISIBLE);
            } else {
                adapter.selectedPosition = -1;
                holder.moreIcon.setImageResource(R.drawable.uc_open);
                holder.settingLayout2.setVisibility(View.GONE);
            }
        }
        // Rebinding makes getView collapse every other row, because only selectedPosition keeps a
        // panel open.
        adapter.notifyDataSetChanged();
    }
}
