/*
 * Adapter for ListDialog's rows, drawing each item as one line of text from either a plain String
 * or an OrgAndBranchVO's organization name. A row gets the link color when its organization id
 * matches selectedId or its text equals selectedText; every other row uses the main text color.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ListBaseAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.uban.R;

import java.util.List;

/**
 * 人员组织列表
 *
 */
public class OrgBranchAdapter extends ListBaseAdapter<Object> {
    private LayoutInflater inflater;
    private Context context;
    private long selectedId = -1;
    private String selectedText;

    /**
     * items may mix String and OrgAndBranchVO entries; selectedId -1 turns id matching off.
     */
    public OrgBranchAdapter(Context context, List items, String selectedText, long selectedId) {
        super(context, items);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectedId = selectedId;
        this.selectedText = selectedText;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list gives null instead of an exception; out-of-range positions still go
        // to items.get.
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so click ids cannot tell rows apart; use the position.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a String is taken as type 1 and later cast to OrgAndBranchVO, which
        // throws for any other class.
        if (this.items.get(position) instanceof String) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dialog_list2, null);
        }

        TextView nameTv = (TextView) ViewHolder.get(convertView, R.id.dialog_list_item_tv);

        String name = "";
        // String rows keep -1, so they can only be highlighted by text.
        long itemId = -1;
        switch (viewType) {
            case 0:
                name = (String) this.items.get(position);
                break;
            case 1:
                OrgAndBranchVO vo = (OrgAndBranchVO) this.items.get(position);
                name = vo.organizationVo.name;
                itemId = vo.organizationVo.id;
                break;
            default:
                break;
        }
        nameTv.setText(name);
        // The color is reset on every bind because convertView may be a recycled row that was
        // highlighted.
        nameTv.setTextColor(context.getResources().getColor(R.color.s_text_main_color));
        // Example: selectedText "Sales" highlights a String item "Sales" and also an organization
        // named "Sales"; an empty name never matches.
        if ((selectedId != -1 && selectedId == itemId) || (!TextUtils.isEmpty(name) && name.equals(selectedText))) {
            nameTv.setTextColor(context.getResources().getColor(R.color.s_text_link_color));
        }

        return convertView;
    }
}
