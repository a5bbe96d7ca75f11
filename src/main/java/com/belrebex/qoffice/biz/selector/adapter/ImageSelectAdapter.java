/*
 * Builds the three-column image grid, where each square cell is sized from the screen width and
 * shows either a camera cell or a thumbnail with a checkbox. Clicks go to listeners supplied by
 * the caller, which find the row through the position stored as each view's tag. Selection is read
 * from each ImageItem's index, where 1 means selected; the adapter never changes it itself.
 */
package com.belrebex.qoffice.biz.selector.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnevio.freeza.image.MagicImageView;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.selector.loader.AlbumLoader;
import com.belrebex.qoffice.biz.selector.support.ImageItem;
import com.belrebex.uban.R;

import java.util.List;

public class ImageSelectAdapter extends BaseAdapter {
    private Context context;
    private List<ImageItem> items;
    private View.OnClickListener selectListener;
    private View.OnClickListener itemClickListener;
    private int selectMode;
    private int itemSize;

    public ImageSelectAdapter(Context ctx, List<ImageItem> items, View.OnClickListener selectListener, View.OnClickListener imageClickListener, int selectMode) {
        this.context = ctx;
        this.items = items;
        this.selectListener = selectListener;
        // Without a separate image listener, a tap on a thumbnail or on the camera cell goes to
        // the same listener as the checkbox.
        if (imageClickListener == null) {
            this.itemClickListener = selectListener;
        } else {
            this.itemClickListener = imageClickListener;
        }
        this.selectMode = selectMode;
        Resources resources = ctx.getResources();
        // The cell side in pixels is the screen width minus padding on both sides, split three
        // ways with integer division; a 1080-pixel screen with 30-pixel padding gives (1080 - 60)
        // / 3 = 340.
        itemSize = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.picture_select_padding) * 2) / 3;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.isEmpty() ? position : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.multi_picture_selector_selected_item, null);
        }
        LinearLayout bg = ViewHolder.findView(view, R.id.layout);
        ImageView checkbox = ViewHolder.findView(view, R.id.image_checkbox);
        MagicImageView thumb = ViewHolder.findView(view, R.id.image_item);

        // One square params object is shared by the thumbnail, the overlay and the camera cell, so
        // all three cover the same area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        thumb.setLayoutParams(params);
        bg.setLayoutParams(params);
        ImageItem item = items.get(position);
        View cameraRl = ViewHolder.findView(view, R.id.multi_camera);
        cameraRl.setLayoutParams(params);
        // The camera cell is drawn only at position 0 for an item with id 0 and an empty name,
        // such as the ImageItem(0, "") that AlbumLoader.listImages puts first when listing album
        // 0.
        if (item.getId() == 0 && TextUtils.isEmpty(item.getName())&&position==0) {
            checkbox.setVisibility(View.GONE);
            thumb.setVisibility(View.GONE);
            cameraRl.setVisibility(View.VISIBLE);
            cameraRl.setTag(position);
            cameraRl.setOnClickListener(itemClickListener);
        } else {
            cameraRl.setVisibility(View.GONE);
            checkbox.setVisibility(View.VISIBLE);
            thumb.setVisibility(View.VISIBLE);
            thumb.setLocalImage(item.getName(),AlbumLoader.THUMB_SIZE,context.getResources().getDrawable(R.drawable.xx_ic_slt), null);
            thumb.setTag(position);
            thumb.setOnClickListener(itemClickListener);
        }

        // Mode 1 hides the checkbox entirely; any other mode shows the checkbox, plus the overlay
        // for selected items.
        if (selectMode == 1) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setOnClickListener(selectListener);
            // Each branch sets both the icon and the overlay, since a recycled cell may carry the
            // previous item's state.
            if (item.getIndex() == 1) {
                checkbox.setImageResource(R.drawable.contacts_select);
                bg.setVisibility(View.VISIBLE);
            } else {
                checkbox.setImageResource(R.drawable.contacts_unselect);
                bg.setVisibility(View.GONE);
            }
            checkbox.setTag(position);
        }

        return view;
    }

}
