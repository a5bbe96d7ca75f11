/*
 * Handles a tap on the empty note view's help link by opening a fixed guide page in
 * CommonWebViewActivity and logging the tap to two analytics services.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;

class EmptyNoteHelpClickListener implements View.OnClickListener {
    final EmptyNoteView view;
    /**
     * Used both to start the web activity and as the context for the MobclickAgent event.
     */
    final Context context;

    EmptyNoteHelpClickListener(EmptyNoteView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Opens the guide page in CommonWebViewActivity, then reports the click to MobclickAgent and to
     * DataClick as event 244.
     */
    @Override
    public void onClick(View v) {

        // The two literals are joined into one address, query string included, before it is passed
        // to startUrl.
        String url = "http://static.example/html/newbie_guide/guide_detail." +
                "html?2&4";
        CommonWebViewActivity.startUrl(context, url);
        com.umeng.analytics.MobclickAgent.onEvent(context, "uban_blank_howsenduban_click");
        DataClick.onEvent(244);
    }
}
