/*
 * Jumps the main card list to the section for a letter tapped on the blade index, using the pinyin
 * adapter's map from section letter to list position.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.qoffice.biz.rolodex.widget.BladeView;

class BladeLetterListener implements BladeView.OnLetterSelectedListener {

    final RolodexMainActivity activity;

    BladeLetterListener(RolodexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        // Letters with no cards have no map entry and are ignored, so setSelection is never handed
        // a null position to unbox.
        if (activity.pinyinAdapter.getSectionPositionMap().get(letter) != null) {
            activity.listView.setSelection(activity.pinyinAdapter.getSectionPositionMap().get(letter));
        }
    }
}
