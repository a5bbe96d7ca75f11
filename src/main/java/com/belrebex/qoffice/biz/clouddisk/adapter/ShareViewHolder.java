package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.uban.R;

/**
 * Caches the views of one share row so a recycled row skips the lookups. Every id must exist in
 * item_fragment_disk_share or the field stays null and later use throws.
 */
public class ShareViewHolder {

    TextView dateText;
    public TextView download2Text;
    public TextView action1Text;
    public TextView reUpload;
    ImageView fileDotIcon;
    ImageView fileTypeIcon;
    ImageView haveDownloadIcon;
    LinearLayout downloadLayout1;
    LinearLayout downloadLayout2;
    LinearLayout progressLayout;
    LinearLayout dateLayout;
    LinearLayout action4Layout;
    LinearLayout saveLayout;
    LinearLayout settingLayout;
    LinearLayout settingLayout2;
    LinearLayout moreLayout;
    ImageView moreIcon;
    ProgressBar progressBar;
    TextView titleText;
    TextView shareToText;
    TextView sizeText;
    TextView speedText;

    /**
     * Looks up each child once; the holder is bound to this one inflated view and reused with it.
     */
    ShareViewHolder(View paramView) {
        reUpload = (TextView)paramView.findViewById(R.id.re_upload);
        action1Text = (TextView)paramView.findViewById(R.id.item_action1_tv);
        download2Text = (TextView)paramView.findViewById(R.id.down_textview2);
        titleText = (TextView)paramView.findViewById(R.id.tv_title);
        dateText = (TextView)paramView.findViewById(R.id.tv_date);
        shareToText = (TextView)paramView.findViewById(R.id.share_to);
        sizeText = (TextView)paramView.findViewById(R.id.tv_size);
        fileTypeIcon = (ImageView)paramView.findViewById(R.id.fileType);
        moreIcon = (ImageView)paramView.findViewById(R.id.iv_more);
        moreLayout = (LinearLayout)paramView.findViewById(R.id.more);
        settingLayout = (LinearLayout)paramView.findViewById(R.id.disk_item_settinglay);
        settingLayout2 = (LinearLayout)paramView.findViewById(R.id.disk_item_settinglay2);
        downloadLayout1 = (LinearLayout)paramView.findViewById(R.id.disk_item_download_lay1);
        downloadLayout2 = (LinearLayout)paramView.findViewById(R.id.disk_item_download_lay2);
        action4Layout = (LinearLayout)paramView.findViewById(R.id.disk_item_action4);
        saveLayout = (LinearLayout)paramView.findViewById(R.id.disk_item_save_lay);
        progressLayout = (LinearLayout)paramView.findViewById(R.id.layout_progressbar);
        progressBar = (ProgressBar)paramView.findViewById(R.id.progress_horizontal_indeter);
        dateLayout = (LinearLayout)paramView.findViewById(R.id.layout_date);
        speedText = (TextView)paramView.findViewById(R.id.speed);
        haveDownloadIcon = (ImageView)paramView.findViewById(R.id.have_download);
        fileDotIcon = (ImageView)paramView.findViewById(R.id.file_dot);
    }
}
