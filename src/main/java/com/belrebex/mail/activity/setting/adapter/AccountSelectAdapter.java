/*
 * Renders a single-choice list whose rows may hold Account objects or plain strings, and marks one
 * row by its index. setSelectedIndex stores that index and triggers a redraw. getView then shows
 * the check icon and link color on the marked row and the normal color on every other row.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.mail.Account;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

import java.util.List;

public class AccountSelectAdapter extends CommonAdapter {

    private Context context;

    public AccountSelectAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    /**
     * Starts at 0, so the first row is marked until a caller picks another.
     */
    private int selectedIndex = 0;

    public void setSelectedIndex(int index) {
        // An index of -1 is ignored, which keeps the previous mark and skips the redraw.
        if (index != -1) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.common_select_item, null);
        }
        View line = ViewHolder.get(view, R.id.line);
        FontIcon selectIv = ViewHolder.get(view, R.id.select_iv);
        TextView name = ViewHolder.get(view, R.id.name);

        // The first row has no divider above it, and recycled views need the visibility reset both
        // ways.
        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        if (position == selectedIndex) {
            selectIv.setVisibility(View.VISIBLE);
            name.setTextColor(context.getResources().getColor(R.color.s_text_link_color));
        } else {
            selectIv.setVisibility(View.GONE);
            name.setTextColor(context.getResources().getColor(R.color.item_content_color));
        }

        // Account rows show the email and String rows show the string itself; any other element
        // type keeps whatever text the view already had.
        if (items.get(position) instanceof Account) {
            name.setText(((Account) items.get(position)).getEmail());
        } else if (items.get(position) instanceof String) {
            name.setText((CharSequence) items.get(position));
        }


        return view;
    }

}
