/*
 * Fills RedChangeActivity with the change options from the server. The values replace valueList,
 * convertValues becomes both maxValue and the adapter's limit, and the current value is shown in a
 * partly colored text. A null result leaves every field and view unchanged.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.envelope.EnvelopeChangeVo;
import com.belrebex.uban.R;

class ChangeValueCallback extends ContextApiCallback {
    final RedChangeActivity activity;

    ChangeValueCallback(RedChangeActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        showChangeValue((EnvelopeChangeVo) object);
    }

    public void showChangeValue(EnvelopeChangeVo vo) {
        if (vo != null) {
            activity.valueList.clear();
            // Because valueList was just cleared, a null or empty values list leaves the grid with
            // no items.
            if (vo.values != null && vo.values.size() > 0) {
                activity.valueList.addAll(vo.values);
            }
            activity.maxValue = vo.convertValues;
            String txt = activity.getString(R.string.current_value, String.valueOf(activity.maxValue));
            SpannableString span = new SpannableString(txt);
            // Colors from index 6 to the end of the text; a 12-character text gets characters 6
            // through 11 colored. The formatted text must be at least 6 characters long for this
            // range to be valid.
            span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.envelope_red)), 6, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.mCountView.setText(span);
            activity.adapter.setLimit(vo.convertValues);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
