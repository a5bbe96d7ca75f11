/*
 * Supplies ranking rows to a list view from a list of PedometerItem. Each item's type picks one of
 * two row layouts: rank_me_item for type 0 and rank_item for any other. Each row's RankViewHolder
 * is kept in the view's tag, so recycled rows skip the view lookups. setItems swaps the list and
 * asks the view to redraw.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.framework.vo.pedometer.PedometerItem;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import java.util.List;

public class RankAdapter extends BaseAdapter {

    private List<PedometerItem> items;

    private Context context;

    private LayoutInflater inflater;

    public RankAdapter(Context context, List<PedometerItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows until items are supplied.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    public PedometerItem itemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be 0 or 1, below the count of 2 from getViewTypeCount, for the list
        // view's per-type recycling.
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // Only fresh views are inflated and given a holder. A recycled convertView already has the
        // layout for this type, since the list view recycles views by type.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.rank_me_item, null);
                    convertView.setTag(new RankViewHolder(convertView));
                    break;
                default:
                    convertView = inflater.inflate(R.layout.rank_item, null);
                    convertView.setTag(new RankViewHolder(convertView));
                    break;
            }
        }
        RankViewHolder holder = (RankViewHolder) convertView.getTag();
        holder.avatarImg.setAvatar(items.get(position).name, items.get(position).uid);
        // Rank and step count are joined to a string so that setText gets text, because the int
        // overload of setText takes a resource id.
        holder.tvRank.setText("" + items.get(position).rank);
        holder.tvName.setText(items.get(position).name);
        holder.tvStepCount.setText("" + items.get(position).stepCount);
        return convertView;
    }

    class RankViewHolder {
        @Bind(R.id.img_avatar)
        AvatarImageView avatarImg;

        @Bind(R.id.tv_rank)
        TextView tvRank;

        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.tv_step_count)
        TextView tvStepCount;

        RankViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the list reference and notifies, so the view rebuilds its rows from the new list.
     */
    public void setItems(List<PedometerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
