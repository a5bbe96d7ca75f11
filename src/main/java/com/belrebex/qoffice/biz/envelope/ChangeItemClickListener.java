/*
 * Turns a tap on a value item into the change screen's current selection by writing selectedValue
 * on the shared RedChangeActivity and highlighting the item through its adapter.
 */
package com.belrebex.qoffice.biz.envelope;

import android.view.View;

class ChangeItemClickListener implements View.OnClickListener {
    final RedChangeActivity activity;

    ChangeItemClickListener(RedChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The item view's tag holds its position in the value list
        int position = (Integer) v.getTag();
        long value = activity.valueList.get(position);
        // Values above maxValue are ignored, so the earlier selection and highlight stay as they
        // were.
        if (value <= activity.maxValue) {
            activity.selectedValue = value;
            activity. adapter.setSelectedPosition(position);
        }
    }
}
