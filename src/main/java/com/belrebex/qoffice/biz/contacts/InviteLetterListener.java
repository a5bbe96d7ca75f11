package com.belrebex.qoffice.biz.contacts;

import com.belrebex.qoffice.widget.letter.LetterView;

/**
 * Jumps the invite list to the first row of the letter being touched on the side letter bar.
 */
class InviteLetterListener implements LetterView.OnTouchingLetterChangedListener {
  final InviteActivity activity;

  InviteLetterListener(InviteActivity activity) {
    this.activity = activity;
  }

  @Override public void onLetterChanged(String str) {
    if (activity.adapter != null) {
          int position = activity.letterIndex.getSectionForLetter(str);
          // A negative section or position means nothing is filed under that letter, so the list
          // is not moved.
          if (position >= 0) {
              int index = activity.letterIndex.getPositionForSection(position);
              if (index >= 0) {
                  // setSelection counts header rows, so the header count is added to the data
                  // position.
                  activity.mListView.setSelection(index + activity.mListView.getHeaderViewsCount());
              }
          }
      }
  }
}
