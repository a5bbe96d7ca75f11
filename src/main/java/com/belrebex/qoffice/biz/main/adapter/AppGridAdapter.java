/*
 * Grid adapter for app tiles laid out four to a row, with drag reordering support. getCount pads
 * the item list up to a full last row, and getView draws padding cells and the hidden position as
 * invisible. setHideItem with a position hides that cell. setHideItem(-1) shows all cells again
 * and pushes the current order of app ids to the app center manager. A trailing item of type 4 is
 * kept out of the draggable count and the reorder range.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.widget.adapter.CommonAdapter;
import com.belnevio.freeza.widget.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.qoffice.biz.main.view.DragGridBaseAdapter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppGridAdapter extends CommonAdapter<AppInfo> implements DragGridBaseAdapter {
    /**
     * Cell position drawn invisible; -1 hides none.
     */
    private int hiddenPosition = -1;
    public static final int COLUMNS = 4;

    @Override
    public Object getItem(int pos) {
        // Delegates to getAppInfo, so padding positions past the real items return null instead of
        // throwing.
        return getAppInfo(pos);
    }

    public AppGridAdapter(Context context, List<AppInfo> appInfoList) {
        super(context, appInfoList);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.app_info_item, null);
        }

        SimpleDraweeView icon = ViewHolder.get(convertView, R.id.app_icon);
        TextView txtName = ViewHolder.get(convertView, R.id.app_name);
        TextView txtDesc = ViewHolder.get(convertView, R.id.app_desc);
        ImageView app_dot = ViewHolder.get(convertView, R.id.app_dot);
        View app_dot_new = ViewHolder.get(convertView, R.id.app_dot_new);
        View item_view = ViewHolder.get(convertView, R.id.item_view);

        View line = ViewHolder.get(convertView, R.id.line);
        // The last cell of each row hides its separator line; with 4 columns, positions 3, 7, 11
        // and so on hide it.
        if(pos % COLUMNS == COLUMNS - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // Padding cells that fill up the last row stay empty
        if (pos == hiddenPosition) {
            item_view.setVisibility(View.INVISIBLE);
        } else if (pos >= items.size()){
            item_view.setVisibility(View.INVISIBLE);
        }else{
            item_view.setVisibility(View.VISIBLE);
            AppInfo appInfo = items.get(pos);
            txtName.setText(appInfo.getName());
            txtDesc.setText(appInfo.getDesc());
            // Dot and new badge come from the app center manager per app id, and each is set both
            // ways so a recycled view never keeps a stale state.
            if(ServiceManager.getInstance().getAppCenterManager().isShowAppDot(appInfo.getAppId())){
                app_dot.setVisibility(View.VISIBLE);
            } else {
                app_dot.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appInfo.getIcon())) {
                icon.setImageURI(Uri.parse(appInfo.getIcon()));
            }
            if(ServiceManager.getInstance().getAppCenterManager().isShowAppNew(appInfo.getAppId())){
                app_dot_new.setVisibility(View.VISIBLE);
            }else {
                app_dot_new.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        int counts = 0;
        if(items != null) {
            // Rounds up to a multiple of COLUMNS: 6 items give mod 2, so 2 padding cells and 8 in
            // total; 8 items stay 8; null items give 0.
            int mod = items.size() % COLUMNS;
            if (mod != 0) {
                counts += (COLUMNS - mod);
            }
            counts += items.size();
        }
        return counts;
    }

    public AppInfo getAppInfo(int pos) {
        // Positions past the real items are padding cells and map to null.
        if (pos >= items.size()){
            return null;
        }else{
            return items.get(pos);
        }

    }

    @Override
    public int getDraggableCount() {
        if (items == null || items.size() == 0){
            return 0;
        }else if (items.get(items.size() -1).getType() == 4){
            return items.size() - 1;
        }else{
            return items.size();
        }
    }

    @Override
    public void reorderItems(int formPosition, int toPosition) {
        boolean last = false;
        // Requires a non-empty list, since the last item is read unconditionally.
        if(items.get(items.size() - 1).getType() == 4){
            last = true;
        }
        // Clamps the target to the last draggable index so nothing moves past a trailing type-4
        // item; with 5 items ending in one, toPosition is capped at 3.
        if(toPosition >= items.size() - 1 - (last ? 1 : 0)){
            toPosition = items.size() - 1 - (last ? 1 : 0);
        }
        // Keeps the moved item, then walks it to the target by adjacent swaps, shifting the items
        // in between one slot toward the origin; moving 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        AppInfo temp = items.get(formPosition);

        if (formPosition < toPosition) {
            for (int i = formPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else if (formPosition > toPosition) {
            for (int i = formPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        items.set(toPosition, temp);
    }

    @Override
    public void setHideItem(int hiddenPosition) {
        this.hiddenPosition = hiddenPosition;
        // Redraws at once so the hidden cell appears or disappears.
        notifyDataSetChanged();
        if (hiddenPosition == -1) {
            // -1 ends hiding; the ids of all items in their current order, a trailing type-4 item
            // included, go to the manager's sequece.
            ServiceManager.getInstance().getAppCenterManager().sequece(getAppIds(items));
        }
    }

    /**
     * Keeps list order; null or empty input gives an empty list.
     */
    public List<String> getAppIds(List<AppInfo> appInfoList) {
        List<String> appIdList = new ArrayList<>();
        if(appInfoList != null && appInfoList.size() > 0) {
            for (AppInfo appInfo : appInfoList) {
                appIdList.add(appInfo.getAppId());
            }
        }
        return appIdList;
    }
}
