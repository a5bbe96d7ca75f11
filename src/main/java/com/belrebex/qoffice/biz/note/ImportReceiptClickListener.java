/*
 * On click, logs an analytics event and DataClick event 218, then shows the keyboard for the reply
 * field and gives that field focus so typing can start right away.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.util.AppHelper;
import com.umeng.analytics.MobclickAgent;

/**
 *  导入小票按钮点击监听
 */
class ImportReceiptClickListener implements View.OnClickListener {

    final NoteFromOthersDetailsActivity activity;

    ImportReceiptClickListener(NoteFromOthersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.activityContext, "importreceipt_click");
        DataClick.onEvent(218);

        AppHelper.showKeyboard(activity, activity.replyEditText);
        activity.replyEditText.requestFocus();
    }
}
