/*
 * Caches the child views of one share row so getView binds fields instead of repeating
 * findViewById lookups. ShareAdapter creates one holder per inflated row and stores it as the
 * row's tag. It also uses the holder as the key in holderModelIds, so progress updates can tell
 * which item the holder currently shows.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrebex.uban.R;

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
    /**
     * The progress area and the date area below are shown alternately: progress while a transfer
     * runs, the date otherwise.
     */
    LinearLayout progressLayout;
    LinearLayout dateLayout;
    LinearLayout action4Layout;
    LinearLayout saveLayout;
    LinearLayout settingLayout;
    /**
     * The expandable panel, toggled by ExpandClickListener and reset by getView from
     * selectedPosition.
     */
    LinearLayout settingLayout2;
    /**
     * Click target that expands or collapses settingLayout2.
     */
    LinearLayout moreLayout;
    ImageView moreIcon;
    /**
     * ShareHandler reads this bar's current value so that progress only advances.
     */
    ProgressBar progressBar;
    TextView titleText;
    TextView shareToText;
    TextView sizeText;
    TextView speedText;

    /**
     * Every id must exist in the inflated layout with the cast type. A mismatched type throws
     * here, and a missing id leaves the field null until its first use.
     */
    ShareViewHolder(View itemView) {
        reUpload = (TextView)itemView.findViewById(R.id.re_upload);
        action1Text = (TextView)itemView.findViewById(R.id.item_action1_tv);
        download2Text = (TextView)itemView.findViewById(R.id.down_textview2);
        titleText = (TextView)itemView.findViewById(R.id.tv_title);
        dateText = (TextView)itemView.findViewById(R.id.tv_date);
        shareToText = (TextView)itemView.findViewById(R.id.share_to);
        sizeText = (TextView)itemView.findViewById(R.id.tv_size);
        fileTypeIcon = (ImageView)itemView.findViewById(R.id.fileType);
        moreIcon = (ImageView)itemView.findViewById(R.id.iv_more);
        moreLayout = (LinearLayout)itemView.findViewById(R.id.more);
        settingLayout = (LinearLayout)itemView.findViewById(R.id.disk_item_settinglay);
        settingLayout2 = (LinearLayout)itemView.findViewById(R.id.disk_item_settinglay2);
        downloadLayout1 = (LinearLayout)itemView.findViewById(R.id.disk_item_download_lay1);
        downloadLayout2 = (LinearLayout)itemView.findViewById(R.id.disk_item_download_lay2);
        action4Layout = (LinearLayout)itemView.findViewById(R.id.disk_item_action4);
        saveLayout = (LinearLayout)itemView.findViewById(R.id.disk_item_save_lay);
        progressLayout = (LinearLayout)itemView.findViewById(R.id.layout_progressbar);
        progressBar = (ProgressBar)itemView.findViewById(R.id.progress_horizontal_indeter);
        dateLayout = (LinearLayout)itemView.findViewById(R.id.layout_date);
        speedText = (TextView)itemView.findViewById(R.id.speed);
        haveDownloadIcon = (ImageView)itemView.findViewById(R.id.have_download);
        fileDotIcon = (ImageView)itemView.findViewById(R.id.file_dot);
    }
}
