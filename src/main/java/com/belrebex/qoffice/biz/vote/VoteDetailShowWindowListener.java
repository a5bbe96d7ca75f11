/*
 * Click handler that calls detail.showWindow() on the vote detail screen; the debouncing base
 * class drops rapid repeat clicks before doClick runs.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VoteDetailShowWindowListener extends DebouncingOnClickListener {
  final ActVoteDetail$$ViewBinder binder;
  final ActVoteDetail detail;

  VoteDetailShowWindowListener(ActVoteDetail$$ViewBinder binder, ActVoteDetail detail) {
    this.binder = binder;
    this.detail = detail;
  }

  @Override
  public void doClick(View view) {
    detail.showWindow();
  }
}
