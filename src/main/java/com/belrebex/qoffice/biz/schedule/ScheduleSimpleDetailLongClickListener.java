/*
 * On a long press, copies the text shown in the activity's schedule content view to the clipboard
 * and shows a copy-success toast on the activity. It returns true so the press counts as consumed.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.uban.R;

class ScheduleSimpleDetailLongClickListener implements View.OnLongClickListener {
    final ScheduleSimpleDetailActivity target;

    ScheduleSimpleDetailLongClickListener(ScheduleSimpleDetailActivity target) {
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        SystemUtils.copyToClipboard(target.mScheduleContentTv.getText().toString());
        ToastUtils.showToast(target, R.string.copy_success);
        return true;
    }
}
