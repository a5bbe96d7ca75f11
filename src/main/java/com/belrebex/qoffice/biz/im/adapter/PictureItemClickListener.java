/*
 * Opens the image viewer when a cell in one group's picture grid is tapped. It turns the group
 * position and cell index into an index in the adapter's flat picture list.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.im.model.ChatMessageHolder;

class PictureItemClickListener implements AdapterView.OnItemClickListener {

    final PictureGroupAdapter adapter;
    final int position;

    PictureItemClickListener(PictureGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        // index in the flat picture list: pictures of all earlier groups plus the clicked one
        int offset = 0;
        // For example, with groups of 3 and 5 pictures, a tap on cell 2 of the third group gives 3
        // + 5 + 2 = 10.
        for (int i = 0; i < position; i++) {
            ChatMessageHolder holder = adapter.items.get(i);
            offset += holder.getMessages().size();
        }
        ShowImageActivity.start(adapter.context, adapter.pictures, offset + index, false, true);
    }
}
