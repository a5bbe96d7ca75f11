/*
 * A single-choice list of strings with an extra "none" row at the end. setSelected stores the
 * chosen string and redraws. getView marks the row whose text equals that string, or the none row
 * when no element equals it.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 单选时的选项适配器
 */
public class StringSelectAdapter extends CommonAdapter<String> {

    private Context context;
    private String selected = "";
    private boolean selectedFound = false;

    public StringSelectAdapter(Context context, List<String> data) {
        super(context, data);
        this.context = context;
    }

    /**
     * Redraws so the mark moves to the row that matches the new value.
     */
    public void setSelected(String selected) {
        selectedFound = false;
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra position for the none row; three strings give a count of 4, with none at
        // position 3.
        return super.getCount() + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public String getStringAt(int i) {
        // The none row's index returns an empty string instead of throwing.
        return i < items.size() ? items.get(i) : "";
    }

    @Override
    public Object getItem(int position) {
        return getStringAt(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.common_select_item, null);
        }
        View line = ViewHolder.get(view, R.id.line);
        FontIcon selectIv = ViewHolder.get(view, R.id.select_iv);
        TextView name = ViewHolder.get(view, R.id.name);

        // The first row has no divider above it.
        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // Every row starts unmarked, so a recycled view does not keep an old mark.
        selectIv.setVisibility(View.GONE);
        name.setTextColor(context.getResources().getColor(R.color.item_content_color));
        // The "none" row is marked only if no row in the data matches, whether or not that row
        // has been bound.
        if (items.size() == position) {
            name.setText(R.string.none);
            if (!items.contains(selected)) {
                selectIv.setVisibility(View.VISIBLE);
                name.setTextColor(context.getResources().getColor(R.color.s_text_link_color));
            }
        } else {
            // The match uses equals on the row text, so a null selected value marks no data row.
            String currentString = items.get(position);
            name.setText(currentString);
            if (currentString.equals(selected)) {
                selectIv.setVisibility(View.VISIBLE);
                name.setTextColor(context.getResources().getColor(R.color.s_text_link_color));
                // Records that a data row matched; setSelected clears this before each redraw.
                selectedFound = true;
            }
        }

        return view;
    }

}
