/*
 * Shows a list of amounts as buttons that all share one click listener. Each button is tagged with
 * its position so the listener can tell which amount was tapped. Amounts above the limit are
 * disabled. The selected position is drawn with a highlighted colour and background. Calling
 * setSelectedPosition redraws every row so the highlight moves.
 */
package com.belrebex.qoffice.biz.envelope.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belrebex.uban.R;

import java.util.List;

public class EnvelopeValueAdapter extends BaseListAdapter<Long> {

    /**
     * Upper bound for an enabled amount. It starts at 0, so every positive amount is disabled
     * until setLimit is called.
     */
    private long limit;
    /**
     * -1 matches no position, so no button is highlighted until a selection is set.
     */
    private int selectedPosition = -1;
    private View.OnClickListener clickListener;

    public EnvelopeValueAdapter(Context context, List<Long> data, View.OnClickListener clickListener) {
        super(context, data);

        this.clickListener = clickListener;
    }

    /**
     * No redraw happens here, so the new limit shows only when the rows are next drawn.
     */
    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.envelope_value_item, null);
        }

        Button button = (Button) convertView;
        long count = items.get(position);
        // With a limit of 50, an amount of 50 stays enabled and 70 is disabled.
        if (count > limit) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }

        if (position == selectedPosition) {
            button.setTextColor(context.getResources().getColor(R.color.s_white_color));
            button.setBackgroundResource(R.drawable.red_btn_liuliang_xuanzhong);
        } else {
            button.setTextColor(context.getResources().getColor(R.color.envelope_value_selector));
            button.setBackgroundResource(R.drawable.envelope_check_select);
        }

        button.setText(count + "M");
        // The shared listener can read this tag back to find the tapped position.
        button.setTag(position);
        button.setOnClickListener(clickListener);

        return convertView;
    }

}
