/*
 * Maps a smile bar tab index to an emoji type and a number, and passes both to showEmojPanel on
 * the chat activity.
 */
package com.belrebex.qoffice.biz.im;

import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.widget.inputbar.SmileBar;

class SmileBarListener implements SmileBar.OnTabSelectedListener {

    final ChatDetailActivity activity;

    SmileBarListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int key) {
        // Tabs 0 to 4 map to SMILE, BIGSMILE, BIGSMILE2, BIGSMILE3 and BIGSMILE4, with 0, 4, 6, 9
        // and 11 as the second argument. Any other key does nothing.
        switch (key) {
            case 0:
                activity.showEmojPanel(EmojAdapter.EmojType.SMILE, 0);
                break;
            case 1:
                activity.showEmojPanel(EmojAdapter.EmojType.BIGSMILE, 4);
                break;
            case 2:
                activity.showEmojPanel(EmojAdapter.EmojType.BIGSMILE2, 6);
                break;
            case 3:
                activity.showEmojPanel(EmojAdapter.EmojType.BIGSMILE3, 9);
                break;
            case 4:
                activity.showEmojPanel(EmojAdapter.EmojType.BIGSMILE4, 11);
                break;
            default:
                break;
        }
    }

}
