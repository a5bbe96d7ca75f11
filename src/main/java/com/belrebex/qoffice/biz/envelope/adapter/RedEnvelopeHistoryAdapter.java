/*
 * Renders each RecordInfo as a history row with three fields: the invite string followed by the
 * other party's name, the record's time string, and its value followed by "M".
 */
package com.belrebex.qoffice.biz.envelope.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.callback.RecordInfo;
import com.belrebex.uban.R;

import java.util.List;

public class RedEnvelopeHistoryAdapter extends BaseListAdapter<RecordInfo> {

    public RedEnvelopeHistoryAdapter(Context context, List<RecordInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and all three text fields are rewritten below, so nothing from
        // an earlier record remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.red_envelope_history_item, null);
        }

        RecordInfo bean = items.get(position);

        ((TextView) ViewHolder.get(convertView, R.id.name)).setText(context.getString(R.string.invite) + bean.getOtherName());
        ((TextView) ViewHolder.get(convertView, R.id.time)).setText(bean.getGmtTime());
        ((TextView) ViewHolder.get(convertView, R.id.content)).setText(bean.getValue() + "M");

        return convertView;
    }

}
