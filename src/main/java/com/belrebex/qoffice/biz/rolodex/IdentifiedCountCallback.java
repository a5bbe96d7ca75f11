/*
 * Shows on the main card screen how many entries the received list holds, and hides the row when
 * there are none. With at least one entry, it fills the count text and shows the unread dot only
 * when the database reports unread entries. The progress and exception callbacks do nothing, so a
 * failed request leaves the row as it was.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;

import com.belrebex.framework.database.generator.BCradInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.uban.R;

import java.util.List;

class IdentifiedCountCallback implements ApiCallback {

    final RolodexMainActivity activity;

    IdentifiedCountCallback(RolodexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object data) {
        List<BCradInfo> list = (List<BCradInfo>) data;
        showIdentifiedCount(list);
    }

    public void showIdentifiedCount(List<BCradInfo> list) {
        // Example: three entries show the row with 3 in the formatted count text; zero hides the
        // whole row, dot included.
        int count = list.size();
        if (count > 0) {
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.sortTextView.setText(activity.getString(R.string.card_identified_count, count));
            if (activity.dbRolodexManager.hasUnReadListCount()) {
                activity.dotImageView.setVisibility(View.VISIBLE);
            } else {
                activity.dotImageView.setVisibility(View.GONE);
            }
        } else {
            activity.listLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(Object obj, int currentSize) {

    }

    @Override
    public void onException(int errorCode, String reason) {
    }
}
