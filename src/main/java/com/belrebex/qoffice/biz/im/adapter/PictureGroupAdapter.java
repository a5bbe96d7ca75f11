/*
 * Lists pictures grouped into sections, each row showing the group's name as a time label above a
 * nested grid of that group's images. The full flat list of pictures is held alongside the groups.
 * This lets a tap in any nested grid open the image viewer at the matching picture.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.biz.im.model.ChatMessageHolder;
import com.belnevio.freeza.widget.NoGridView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class PictureGroupAdapter extends CommonAdapter<ChatMessageHolder> {

    /**
     * A flat list across all groups, in group order; PictureItemClickListener indexes into it and
     * reads this field directly.
     */
    ArrayList<PictureVo> pictures;
    private LayoutInflater inflater = null;

    public PictureGroupAdapter(Context context, List<ChatMessageHolder> entity, ArrayList<PictureVo> pictures) {
        super(context, entity);
        this.pictures = pictures;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield no rows.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageHolder holder = items.get(position);
        // Each call builds a grid adapter over this group's messages and sets it below, so the
        // nested grid always shows the current group.
        PictureGridAdapter pictureAdapter = new PictureGridAdapter(context, holder.getMessages());

        PictureGroupHolder pg = null;

        if (convertView == null) {
            pg = new PictureGroupHolder();
            convertView = inflater.inflate(R.layout.item_picture_manager, null);
            pg.timeView = (TextView)convertView.findViewById(R.id.tv_pic_time);
            pg.gridView = (NoGridView)convertView.findViewById(R.id.gv_pic_manager);
            convertView.setTag(pg);
        } else {
            pg = (PictureGroupHolder)convertView.getTag();
        }

        pg.timeView.setText(holder.getName());
        pg.gridView.setAdapter(pictureAdapter);

        // The listener keeps this row's position so it can turn a cell index into a flat index.
        pg.gridView.setOnItemClickListener(new PictureItemClickListener(this, position));

        return convertView;
    }

    class PictureGroupHolder {

        TextView timeView;
        GridView gridView;
    }
}
