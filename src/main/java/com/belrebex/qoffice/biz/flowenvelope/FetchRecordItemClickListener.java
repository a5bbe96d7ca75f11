/*
 * Opens the detail screen for a tapped fetched record. The adapter row id is used as the index
 * into fragment.records, and an id of -1 skips navigation.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.redpacket.RedPacket;

class FetchRecordItemClickListener implements AdapterView.OnItemClickListener
{
    final FetchRecordFragment fragment;

    FetchRecordItemClickListener(FetchRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // This position and id toast is shown on every tap, including taps that open nothing.
        fragment.showToast("position:"+position+" id:"+id);

        if (id != -1)
        {
            RedPacket record = fragment.records.get((int)id);
            BonusDetailActivity.start(fragment.getActivity(), record.getBonusId());
        }
    }
}
