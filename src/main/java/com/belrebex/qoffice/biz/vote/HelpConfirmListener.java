/*
 * Confirm callback for a first-run dialog. It opens the vote help page in CommonWebViewActivity,
 * titled with the vote title string.
 */
package com.belrebex.qoffice.biz.vote;

import android.content.Context;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.FirstInDialog;
import com.belrebex.uban.R;

class HelpConfirmListener implements FirstInDialog.FirstInConfirmCallback {

    final ActVoteCenter center;
    final Context context;

    HelpConfirmListener(ActVoteCenter acting, Context c){
        center=acting;
        context=c;
    }

    @Override
    public void onConfirm() {
        // The page is started with the stored context, while the title string comes from the vote
        // center's resources.
        CommonWebViewActivity.startWithTitle(context,
                "http://help.example/faq/vote.html", center.getString(R.string.title_vote));
    }
}
