/*
 * Scrolls the fragment's contact list to the first entry under a letter touched on the side index
 * bar, mapping letter to section to position through the fragment's letter indexer.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import com.belrebex.qoffice.widget.letter.LetterView;

class LetterSectionListener implements LetterView.OnTouchingLetterChangedListener {
    final SelectPhoneFragment fragment;

    LetterSectionListener(SelectPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Nothing happens until the fragment has an adapter, and a letter with no section or
        // position is ignored.
        if(fragment.contactAdapter != null) {
            int section = fragment.letterIndexer.getSectionForLetter(letter);
            if(section >= 0) {
                int position = fragment.letterIndexer.getPositionForSection(section);
                if(position >= 0) {
                    // Header views occupy the first list positions, so their count is added to the
                    // adapter position.
                    fragment.contactListView.setSelection(position + fragment.contactListView.getHeaderViewsCount());
                }
            }
        }
    }
}
