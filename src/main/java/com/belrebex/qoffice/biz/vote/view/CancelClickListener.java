/*
 * Forwards a debounced click on the picker's cancel button to ChooseType.cancel, which hides the
 * picker. The ButterKnife base class drops repeat clicks that arrive during its debounce window.
 */
package com.belrebex.qoffice.biz.vote.view;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final ChooseType$$ViewBinder binder;
  final ChooseType target;

  CancelClickListener(final ChooseType$$ViewBinder viewBinder, ChooseType chooseType) {
    binder = viewBinder;
    target = chooseType;
  }

  @Override public void doClick(
    android.view.View p0
  ) {
    target.cancel();
  }
}
