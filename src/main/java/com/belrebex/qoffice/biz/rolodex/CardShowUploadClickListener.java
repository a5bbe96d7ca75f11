/*
 * Logs the namecard_identification_upload event and deletes the shown card from the local rolodex
 * database. It then reopens the upload list with that card's single picture path and closes the
 * show screen.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;

import com.belrebex.framework.database.DatabaseManager;

class CardShowUploadClickListener implements View.OnClickListener {
    final ActCardShow cardShowActivity;

    CardShowUploadClickListener(ActCardShow cardShowActivity) {

        this.cardShowActivity = cardShowActivity;
    }

    @Override
    public void onClick(View arg0) {
        com.umeng.analytics.MobclickAgent.onEvent(cardShowActivity, "namecard_identification_upload");
        DatabaseManager.getInstance().getDbRolodexManager().delete(cardShowActivity.cardInfo);
        // The path is read from the in-memory cardInfo after the database delete, so the delete
        // does not affect it.
        String[] picPaths = new String[] { cardShowActivity.cardInfo.getPicPath() };
        ActUploadList.startWithPaths(cardShowActivity, picPaths);
        cardShowActivity.finish();
    }
}
