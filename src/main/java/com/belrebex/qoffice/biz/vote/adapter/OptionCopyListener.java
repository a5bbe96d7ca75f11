/*
 * On a long press, copies the bound option's name to the clipboard and shows a copy-success toast
 * using the adapter's context.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.view.View;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.vote.model.Option;
import com.belrebex.uban.R;

class OptionCopyListener implements View.OnLongClickListener {
    final Option option;
    final VoteDetailAdapter adapter;


    OptionCopyListener(VoteDetailAdapter detailAdapter, Option op) {
        adapter = detailAdapter;
        option = op;
    }

    @Override public boolean onLongClick(View arg0) {
        SystemUtils.copyToClipboard(option.name);
        ToastUtils.showToast(adapter.context, R.string.copy_success);
        // Returning true marks the long press as consumed, so no ordinary click is delivered after
        // it.
        return true;
    }
}
