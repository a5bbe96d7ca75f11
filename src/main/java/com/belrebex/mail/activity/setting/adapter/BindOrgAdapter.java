/*
 * Lists the organizations in the given list by name, with a divider under every row but the last.
 * The adapter keeps a reference to the caller's list, so changes to that list appear after the
 * next redraw.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.uban.R;

import java.util.List;

public class BindOrgAdapter extends BaseAdapter {
    private List<OrgAndBranchVO> orgs;

    private Context context;

    public BindOrgAdapter(Context context, List<OrgAndBranchVO> retList) {
        this.orgs = retList;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null list gives an empty view rather than a failure.
        return orgs == null ? 0 : orgs.size();
    }

    @Override
    public Object getItem(int i) {
        return getOrg(i);
    }

    public OrgAndBranchVO getOrg(int position) {
        // Positions at or past the end return null instead of throwing.
        return position >= orgs.size() ? null : orgs.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.bind_org_item, null);
        }
        View line = ViewHolder.get(view, R.id.line);
        TextView name = ViewHolder.get(view, R.id.name);

        // Only the last row hides its divider; with three orgs, only position 2 does.
        if (position == getCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        name.setText(orgs.get(position).organizationVo.name);

        return view;

    }
}
