/*
 * Handles taps on a row's more button: it toggles that row's action panel directly on the holder,
 * records or clears the adapter's selectedPosition, refreshes the list and then forwards the click
 * to the adapter's listener. Upload entries use settingLayout2 and the others settingLayout,
 * matching the split getView applies when rebinding.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.view.View;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.uban.R;

class ItemClickListener implements View.OnClickListener {

    final UploadInfoVo info;
    final DiskItemHolder holder;
    final int position;
    final DiskFileListAdapter adapter;

    ItemClickListener(DiskFileListAdapter adapter, UploadInfoVo info, DiskItemHolder holder, int position) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!info.isUpload()) {
            // The panel's visibility decides the direction: a hidden panel opens and marks this
            // position, an open one closes and sets -1.
            if (holder.settingLayout.getVisibility() == View.GONE) {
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
        //刷新
        adapter.notifyDataSetChanged();
        // The listener is called after the refresh, so selectedPosition already holds the new
        // value when it runs.
        adapter.listener.onItemAction(v.getId(), position, info);
    }
}
