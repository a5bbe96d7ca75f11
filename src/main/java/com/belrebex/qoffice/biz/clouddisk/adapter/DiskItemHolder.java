/*
 * Caches references to the child views of one inflated disk list row, so code that fills the row
 * can set text, icons and visibility without looking each view up again. The constructor resolves
 * every field once from the row view it is given. Callers then read and write the public fields
 * directly. Within these files the holder is only carried by UploadListAdapter's
 * UploadUpdateMessage and UploadUpdateRunnable, which pass it on to the adapter's update handler.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.uban.R;

public class DiskItemHolder {
    public TextView sizeText;
    public TextView dateText;
    public TextView titleText;
    public TextView titleText2;
    public TextView speedText;
    public TextView reUploadText;
    public ImageView fileTypeIcon;
    public LinearLayout moreLayout;
    public LinearLayout settingLayout;
    public LinearLayout settingLayout2;
    public LinearLayout checkBoxLayout;
    public ImageView moreIcon;
    /**
     * The numbered action fields come in matching sets: action1Text, action1Icon and action1Layout
     * are looked up by ids that share the number 1, and so on up to 5.
     */
    public TextView action1Text;
    public TextView action2Text;
    public TextView action3Text;
    public TextView action4Text;
    public TextView action5Text;
    public ImageView action1Icon;
    public ImageView action2Icon;
    public ImageView action3Icon;
    public ImageView action4Icon;
    public ImageView action5Icon;
    public ImageView haveDownloadIcon;
    public LinearLayout action1Layout;
    public LinearLayout action2Layout;
    public LinearLayout action3Layout;
    public LinearLayout action4Layout;
    public LinearLayout action5Layout;
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public LinearLayout dateLayout;
    public LinearLayout downloadLayout2;
    public CheckBox itemCheckBox;
    public TextView shareToText;

    /**
     * Pass the root of the inflated row. A field stays null when that layout has no view with the
     * id, because findViewById returns null in that case. Each cast assumes the found view has the
     * stated widget type, so a mismatch throws ClassCastException here.
     */
    public DiskItemHolder(View v) {
        action1Text = (TextView) v.findViewById(R.id.item_action1_tv);
        action2Text = (TextView) v.findViewById(R.id.item_action2_tv);
        action3Text = (TextView) v.findViewById(R.id.item_action3_tv);
        action4Text = (TextView) v.findViewById(R.id.item_action4_tv);
        action5Text = (TextView) v.findViewById(R.id.item_action5_tv);

        action1Icon = (ImageView) v.findViewById(R.id.item_action1_icon);
        action2Icon = (ImageView) v.findViewById(R.id.item_action2_icon);
        action3Icon = (ImageView) v.findViewById(R.id.item_action3_icon);
        action4Icon = (ImageView) v.findViewById(R.id.item_action4_icon);
        action5Icon = (ImageView) v.findViewById(R.id.item_action5_icon);

        reUploadText = (TextView) v.findViewById(R.id.re_upload);
        titleText = (TextView) v.findViewById(R.id.tv_title);
        titleText2 = (TextView) v.findViewById(R.id.tv_title2);
        dateText = (TextView) v.findViewById(R.id.tv_date);
        speedText = (TextView) v.findViewById(R.id.speed);
        shareToText = (TextView) v.findViewById(R.id.share_to);
        sizeText = (TextView) v.findViewById(R.id.tv_size);
        fileTypeIcon = (ImageView) v.findViewById(R.id.fileType);
        moreIcon = (ImageView) v.findViewById(R.id.iv_more);
        haveDownloadIcon = (ImageView) v.findViewById(R.id.have_download);

        moreLayout = (LinearLayout) v.findViewById(R.id.more);
        settingLayout = (LinearLayout) v.findViewById(R.id.disk_item_settinglay);
        settingLayout2 = (LinearLayout) v.findViewById(R.id.disk_item_settinglay2);
        action1Layout = (LinearLayout) v.findViewById(R.id.disk_item_action1);
        action2Layout = (LinearLayout) v.findViewById(R.id.disk_item_action2);
        action3Layout = (LinearLayout) v.findViewById(R.id.disk_item_action3);
        action4Layout = (LinearLayout) v.findViewById(R.id.disk_item_action4);
        action5Layout = (LinearLayout) v.findViewById(R.id.disk_item_action5);
        downloadLayout2 = (LinearLayout) v.findViewById(R.id.disk_item_download_lay2);
        progressLayout = (LinearLayout) v.findViewById(R.id.layout_progressbar);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_horizontal_indeter);
        checkBoxLayout = (LinearLayout) v.findViewById(R.id.lyout_checkBox);
        dateLayout = (LinearLayout) v.findViewById(R.id.layout_date);

        itemCheckBox = (CheckBox) v.findViewById(R.id.item_cb);
    }

}
