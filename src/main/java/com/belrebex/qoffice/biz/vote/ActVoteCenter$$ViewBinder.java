/*
 * Binds ActVoteCenter's annotated fields to the views found by id in the source. It sends the
 * back, right-button and help taps to gofinish, goCreate and goHelpWebView through ButterKnife's
 * debouncing listener. Every lookup is required, so a missing id makes the bind throw instead of
 * leaving a null field.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class ActVoteCenter$$ViewBinder<T extends ActVoteCenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'gofinish'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls gofinish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gofinish();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'goCreate'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCreate();
      }
    });
    target.vote_lsit = finder.castView(finder.findRequiredView(source, R.id.vote_lsit, "field 'vote_lsit'"), R.id.vote_lsit, "field 'vote_lsit'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.no_vote_emptyview, "field 'emptyView'"), R.id.no_vote_emptyview, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.help_iv, "field 'helpIV' and method 'goHelpWebView'");
    target.helpIV = finder.castView(view, R.id.help_iv, "field 'helpIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHelpWebView();
      }
    });
    target.refreshable_view = finder.castView(finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshable_view'"), R.id.refreshable_view, "field 'refreshable_view'");
  }

  /**
   * Only clears the bound fields. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnRight = null;
    target.vote_lsit = null;
    target.emptyView = null;
    target.helpIV = null;
    target.refreshable_view = null;
  }
}
