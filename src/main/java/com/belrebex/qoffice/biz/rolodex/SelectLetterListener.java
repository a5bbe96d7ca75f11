/*
 * Scrolls the select-card fragment's list to the section of the tapped index letter, using the
 * result adapter's section position map.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.qoffice.biz.rolodex.widget.BladeView;

class SelectLetterListener implements BladeView.OnLetterSelectedListener {

    final RolodexSelectFragment fragment;

    SelectLetterListener(RolodexSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String letter) {
        // Letters missing from the map leave the list where it is, and a null position is never
        // unboxed.
        if (fragment.resultAdapter.getSectionPositionMap().get(letter) != null) {
            fragment.listView.setSelection(fragment.resultAdapter.getSectionPositionMap().get(letter));
        }
    }
}
