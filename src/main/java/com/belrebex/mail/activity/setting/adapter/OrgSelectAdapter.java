/*
 * Shows organizations as a multi-select list and keeps the chosen entries in a map keyed by
 * organization id. Each bound row gets a ToggleOrgClickListener, which adds or removes its entry
 * in that map and then redraws. getView marks every row whose id is in the map with the check icon
 * and a highlight color. Callers read the current choice through getSelectedMap.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门选择adapter
 */
public class OrgSelectAdapter extends CommonAdapter<OrgAndBranchVO> {

    /**
     * Package-private so ToggleOrgClickListener can change it directly; getSelectedMap returns
     * this same instance.
     */
    Map<Long, OrgAndBranchVO> selectedMap = new HashMap<>();
    private Context context;

    public OrgSelectAdapter(Context context, List<OrgAndBranchVO> data) {
        super(context, data);
        this.context = context;
    }

    public Map<Long, OrgAndBranchVO> getSelectedMap() {
        return selectedMap;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final OrgAndBranchVO org = items.get(position);
        if (view == null) {
            view = View.inflate(context, R.layout.common_select_item, null);
        }
        View line = ViewHolder.get(view, R.id.line);
        FontIcon selectIv = ViewHolder.get(view, R.id.select_iv);
        TextView name = ViewHolder.get(view, R.id.name);

        // The first row drops its divider, and the else branch resets recycled views.
        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        if (selectedMap.get(org.organizationVo.id) != null) {
            selectIv.setVisibility(View.VISIBLE);
            name.setTextColor(Color.parseColor("#fa565a"));
        } else {
            selectIv.setVisibility(View.GONE);
            name.setTextColor(Color.parseColor("#222222"));
        }
        name.setText(items.get(position).organizationVo.name);
        // A new listener is attached on every bind, so a recycled view always toggles the org it
        // now shows.
        view.setOnClickListener(new ToggleOrgClickListener(this, org));

        return view;
    }

}
