/*
 * Routes a picked big emoji to one of two send methods on the chat activity, depending on whether
 * a gifMd5 value came with it.
 */
package com.belrebex.qoffice.biz.im;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;

class EmojBigSmileListener implements EmojBigSmileFragment.OnBigSmileClickListener {

    final ChatDetailActivity activity;

    EmojBigSmileListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiPicked(String textMd5, String gifMd5, String gifName) {
        // A null or empty gifMd5 sends only textMd5 through sendSmile. Otherwise all three values
        // go to sendNewSmile.
        if (TextUtils.isEmpty(gifMd5)) {
            activity.sendSmile(textMd5);
        } else {
            activity.sendNewSmile(textMd5, gifMd5, gifName);
        }
    }

}
