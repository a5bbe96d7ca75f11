package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.youban.NoteVo;

import java.util.List;

/**
 * Finishes a note list load. The container becomes visible and loading completes on both success
 * and failure.
 */
class NoteListCallback extends ContextApiCallback<List<NoteVo>> {
    final NoteFragment noteFragment;

    NoteListCallback(NoteFragment fragment, Context context) {
        super(context);
        noteFragment = fragment;
    }

    @Override
    public void onDataSuccess(List<NoteVo> result) {
        noteFragment.emptyView.setContainerVisibility(View.VISIBLE);
        // Fewer than 19 notes in the returned page marks the end of data. This checks the size of
        // the result, not the total list size.
        if (result == null || result.size() < 19) noteFragment.hasMoreAll = false;
        noteFragment.onLoadFinished(true);
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        noteFragment.emptyView.setContainerVisibility(View.VISIBLE);
        noteFragment.onLoadFinished(true);
    }
}
