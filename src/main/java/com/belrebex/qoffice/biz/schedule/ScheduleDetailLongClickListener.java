/*
 * On a long press, copies the current text of the fragment's schedule content field to the
 * clipboard and shows a copy-success toast. Returning true marks the long press as consumed, so no
 * ordinary click follows it.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.uban.R;

class ScheduleDetailLongClickListener implements View.OnLongClickListener {
    final ScheduleDetailFragment target;

    ScheduleDetailLongClickListener(ScheduleDetailFragment target) {
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        SystemUtils.copyToClipboard(target.mScheduleContentEt.getText().toString());
        ToastUtils.showToast(target.getActivity(), R.string.copy_success);
        return true;
    }
}
