/*
 * Renders each ConvertRecord as a list row showing its value followed by "M" and its time string.
 * Both are read straight from the record at the row's position.
 */
package com.belrebex.qoffice.biz.envelope.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.BaseListAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.callback.ConvertRecord;
import com.belrebex.uban.R;

import java.util.List;

public class EnvelopeRecordAdapter extends BaseListAdapter<ConvertRecord> {

    public EnvelopeRecordAdapter(Context context, List<ConvertRecord> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and both text fields are overwritten below, so no old
        // record's text stays on screen.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.envelope_record_item, null);
        }

        // The record is looked up by position in the adapter's item list, so the position must be
        // below that list's size.
        ConvertRecord bean = items.get(position);

        ((TextView) ViewHolder.get(convertView, R.id.record_value)).setText(bean.getValue() + "M");
        ((TextView) ViewHolder.get(convertView, R.id.record_time)).setText(bean.getGmtTime());

        return convertView;
    }

}
