/*
 * Jumps the card list in SelectCardFragment to the first entry under the letter touched on the
 * LetterView sidebar. No jump happens before the adapter exists.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import com.belrebex.qoffice.widget.letter.LetterView;

class CardLetterListener implements LetterView.OnTouchingLetterChangedListener {
    final SelectCardFragment fragment;

    CardLetterListener(SelectCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String s) {
        if (fragment.adapter != null) {
            int section = fragment.letterIndex.getSectionForLetter(s);
            // A letter with no section, or a section with no position, gives a negative value and
            // leaves the list where it is.
            if (section >= 0) {
                int position = fragment.letterIndex.getPositionForSection(section);
                if (position >= 0) {
                    // Header views sit above the adapter rows, so their count is added; e.g. one
                    // header and position 5 selects list row 6.
                    fragment.listView.setSelection(position + fragment.listView.getHeaderViewsCount());
                }
            }
        }
    }
}
