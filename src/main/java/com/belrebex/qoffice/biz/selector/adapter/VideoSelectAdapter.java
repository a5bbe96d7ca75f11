/*
 * Builds the three-column video grid from the ImageFolder list that VideoLoader.listVideos
 * returns. Each square cell shows a video thumbnail, its duration and, outside mode 1, a checkbox.
 * Unlike the image grid there is no camera cell, and selection comes from a SelectionChecker
 * passed through setChecker. Clicks go to caller listeners that read the row position from the
 * view tag. The constructor also sizes a BitmapCache to a sixth of the maximum heap.
 */
package com.belrebex.qoffice.biz.selector.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.image.MagicImageView;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.belrebex.qoffice.biz.selector.loader.AlbumLoader;
import com.belrebex.qoffice.biz.selector.support.ImageFolder;
import com.belrebex.uban.R;

import java.util.List;

public class VideoSelectAdapter extends BaseAdapter {
    private Context context;
    private List<ImageFolder> videos;
    private View.OnClickListener selectListener;
    private View.OnClickListener itemClickListener;
    private int selectMode;
    private int itemSize;
    private LruCache thumbCache;
    private SelectionChecker checker;

    public VideoSelectAdapter(Context ctx, List<ImageFolder> videos, View.OnClickListener selectListener, View.OnClickListener imageClickListener, int selectMode) {
        this.context = ctx;
        this.videos = videos;
        this.selectListener = selectListener;
        // With no separate image listener, a tap on the thumbnail reaches the checkbox listener.
        if (imageClickListener == null) {
            this.itemClickListener = selectListener;
        } else {
            this.itemClickListener = imageClickListener;
        }
        this.selectMode = selectMode;
        Resources resources = ctx.getResources();
        itemSize = (resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelSize(R.dimen.picture_select_padding) * 2) / 3;

        // maxMemory is a long in bytes cast to int; with a 192 MB heap the cache budget is 32 MB,
        // which BitmapCache measures by bitmap byte counts.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        final int cacheSize = maxMemory / 6;
        thumbCache = new BitmapCache(this, cacheSize);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    /**
     * Must be called before getView in any selectMode other than 1, since getView asks the checker
     * about every row.
     */
    public void setChecker(SelectionChecker checker) {
        this.checker = checker;
    }

    @Override
    public Object getItem(int position) {
        return videos.isEmpty() ? position : videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.multi_video_selector_selected_item, null);
        }
        LinearLayout bg = ViewHolder.findView(view, R.id.layout);
        ImageView checkbox = ViewHolder.findView(view, R.id.image_checkbox);
        TextView duration = ViewHolder.findView(view, R.id.duration);
        MagicImageView thumb = ViewHolder.findView(view, R.id.image_item);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        thumb.setLayoutParams(params);
        bg.setLayoutParams(params);
        ImageFolder item = videos.get(position);
        View cameraRl = ViewHolder.findView(view, R.id.multi_camera);
        cameraRl.setLayoutParams(params);
        // Every part of the cell is reset on each call because the cell may be a recycled view.
        cameraRl.setVisibility(View.GONE);
        checkbox.setVisibility(View.VISIBLE);
        thumb.setVisibility(View.VISIBLE);

        thumb.setVideo(item.getName(), AlbumLoader.THUMB_SIZE, context.getResources().getDrawable(R.drawable.uc_video_jiazai), null);
        thumb.setTag(position);
        thumb.setOnClickListener(itemClickListener);
        if (selectMode == 1) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setOnClickListener(selectListener);
            // Selection state lives behind the checker, not in the ImageFolder, so a change
            // appears only after notifyDataSetChanged redraws the row.
            if (checker.isSelected(item)) {
                checkbox.setImageResource(R.drawable.contacts_select);
                bg.setVisibility(View.VISIBLE);
            } else {
                checkbox.setImageResource(R.drawable.contacts_unselect);
                bg.setVisibility(View.GONE);
            }
            checkbox.setTag(position);
        }

        // VideoLoader stores the duration in milliseconds in the id field.
        duration.setText(formatDuration(item.getId()));

        return view;
    }

    /**
     * Formats milliseconds as two-digit minutes and seconds, with an hour part only when hours are
     * nonzero; 3,725,000 gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05", while 65,000
     * gives "01:05".
     */
    public String formatDuration(long time) {
        StringBuilder sb = new StringBuilder();

        long h = time / (60 * 60 * 1000);
        sb.append(h == 0 ? "" : h + ":");
        long m = time % (60 * 60 * 1000) / (60 * 1000);
        // Whole hours are removed before the minutes are computed; zero still prints "00:" so the
        // seconds always follow a colon.
        sb.append(m == 0 ? "00:" : m >= 10 ? m + ":" : "0" + m + ":");
        long s = time % (60 * 1000) / 1000;
        sb.append(s == 0 ? "00" : s >= 10 ? "" + s : "0" + s);
        return sb.toString();
    }

    /**
     * Lets the owner say whether a video is selected, which getView uses to pick the checkbox icon
     * and overlay.
     */
    public interface SelectionChecker{

        boolean isSelected(ImageFolder video);
    }

}
