/*
 * Handles one page of the sent-records list for SendRecordFragment. The page's records are
 * appended, the server's isLast flag is stored in hasMore, and the last record's id becomes
 * lastRecordId for the next request. The footer is then hidden and the adapter redraws. On error
 * the footer is hidden and the message is toasted, leaving the records and the cursor unchanged.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;
import android.widget.Toast;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.flowenvelope.BonusRecordsVo;

class SendRecordCallback implements ApiCallback<BonusRecordsVo> {
    final SendRecordFragment fragment;

    SendRecordCallback(SendRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(BonusRecordsVo data)
    {
        appendRecords(data);
    }

    @Override
    public void onProgress(Object data, int progress)
    {

    }

    @Override
    public void onException(int errCode, String errMsg)
    {
        fragment.loadMoreView.setVisibility(View.GONE);
        Toast.makeText(fragment.loadMoreView.getContext(), errMsg, Toast.LENGTH_SHORT).show();
    }

    public void appendRecords(BonusRecordsVo result)
    {
        if (result != null)
        {
            // Records are appended, not replaced, so each page extends the shown list; receiving
            // the same page twice would show its rows twice.
            fragment.records.addAll(result.records);
            fragment.hasMore = result.isLast;
            // The id of the last record, if any, becomes the cursor for the next page request.
            if (!fragment.records.isEmpty()) fragment.lastRecordId = fragment.records.get(fragment.records.size()-1).getBonusId();
            // The footer is hidden before the redraw, so it never stays visible under newly added
            // rows.
            fragment.loadMoreView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
