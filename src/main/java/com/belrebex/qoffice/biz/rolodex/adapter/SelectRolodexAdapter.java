/*
 * Backs a flat card list with checkboxes and keeps the selection as a list of card ids capped at
 * maxSelectCount. toggleSelection adds or removes the tapped row's id and shows a toast once the
 * cap is reached. getView reads the same list to set each checkbox. setSelection seeds the
 * selection and the cap, and getSelectedInfos maps the ids back to cards from the current data.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevio.freeza.util.ToastUtils;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRolodexAdapter extends BaseAdapter {
    private List<RolodexInfo> infos;
    private Context context;
    public int maxSelectCount = Integer.MAX_VALUE;
    /**
     * A separate selection by numeric id, changed only through toggleSelectedId and not read by
     * getView.
     */
    public List<Long> selectedIds = new ArrayList<Long>();
    /**
     * Selected card ids; getView, toggleSelection and getSelectedInfos all work from this list.
     */
    public List<String> selectedCardIds = new ArrayList<String>();
    private boolean hideCheckBox = false;

    public SelectRolodexAdapter(Context context, List<RolodexInfo> rolodexInfos) {
        infos = rolodexInfos;
        this.context = context;
    }

    public void setData(List<RolodexInfo> rolodexInfos, ArrayList<Long> unSelectableIds) {
        infos = rolodexInfos;
        notifyDataSetChanged();
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    /**
     * Adopts the caller's list itself, so later toggles change that same list; null is replaced by
     * a new empty list.
     */
    public void setSelection(List<String> selectedIds, int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        if (selectedIds != null && selectedIds.size() >= 0)
            this.selectedCardIds = selectedIds;
        else
            this.selectedCardIds = new ArrayList<String>();
        notifyDataSetChanged();
    }

    /**
     * Walks the cards in list order and collects those whose id is selected, stopping once as many
     * cards as ids have been found. Ids with no matching card add nothing.
     */
    public List<RolodexInfo> getSelectedInfos() {
        List<RolodexInfo> result = new ArrayList<RolodexInfo>();
        for (RolodexInfo info : infos) {
            String id = info.getCardId();
            if (selectedCardIds.contains(id)) {
                result.add(info);
                if (result.size() >= selectedCardIds.size()) {
                    break;
                }
            }
        }
        return result;
    }

    public List<String> getSelectedCardIds() {
        return selectedCardIds;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_rolodex_info_item, null);
        }
        CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.select_check_box);
        AvatarImageView imageView = (AvatarImageView) ViewHolder.get(convertView, R.id.list_item_image);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
        TextView org = (TextView) ViewHolder.get(convertView, R.id.org);
        imageView.setAvatar(infos.get(position).getName(), infos.get(position).getHeadAddress());

        // The checkbox state is reset on every bind, so a recycled row never keeps another card's
        // check.
        if (selectedCardIds.contains(((RolodexInfo) getItem(position)).getCardId())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        if (hideCheckBox) {
            checkBox.setVisibility(View.GONE);
        }
        name.setText(infos.get(position).getName());
        org.setText(infos.get(position).getOrg());
        return convertView;
    }

    /**
     * Deselects an already selected card. Otherwise it selects only while under the cap: with a
     * cap of 3 and 3 already selected, a fourth tap shows the over_num text formatted with 3
     * instead.
     */
    public void toggleSelection(int pos) {
        String id = ((RolodexInfo) getItem(pos)).getCardId();
        if (selectedCardIds.contains(id)) {
            selectedCardIds.remove(id);
            notifyDataSetChanged();
        } else if (selectedCardIds.size() < maxSelectCount) {
            selectedCardIds.add(id);
            notifyDataSetChanged();
        } else {
            ToastUtils.showToast(context, String.format(context.getString(R.string.over_num), maxSelectCount));
        }
    }

    public void toggleSelectedId(long id) {
        if (selectedIds.contains(id)) {
            // Removes the first stored element equal to the boxed id.
            selectedIds.remove(Long.valueOf(id));
        } else {
            selectedIds.add(id);
        }
    }
}
