/*
 * Opens the tapped announcement in the shared web view screen, building the view URL from the
 * announcement's orgId and id.
 */
package com.belrebex.qoffice.biz.announcement;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

class AnnouncementClickListener implements AdapterView.OnItemClickListener {
    final AnnouncementListActivity activity;

    AnnouncementClickListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // List positions count the pull-to-refresh header row, so position - 1 is the index into
        // mAnnouncements; for example, tapping position 3 opens the item at index 2.
        CommonWebViewActivity.startWithAllOptions(activity,
                UrlConfig.ANNOUNCE_VIEW_URL + "?orgId=" + activity.mAnnouncements.get(position - 1).orgId + "&id=" + activity.mAnnouncements.get(position -1).id,
                activity.getString(R.string.annoument_company), true,false,true);
    }
}
