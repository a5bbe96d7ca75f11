/*
 * Binds the account-list screen's views to the activity's fields and wires its two buttons. bind
 * looks up each required view in the given source, casts it to the field's type where needed, and
 * attaches debounced click listeners that call createMail or goHelpWeb on the target. unbind nulls
 * the same five fields so the activity's views are not held after teardown. bind must run after
 * the layout is set, because every lookup is required.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class AccountList$$ViewBinder<T extends com.belrebex.mail.activity.setup.AccountList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_list, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.address_list, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.action_new_email, "field 'createEmail' and method 'createMail'");
    target.createEmail = view;
    // A DebouncingOnClickListener ignores rapid repeat taps, so one tap starts a single compose
    // screen.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.createMail();
        }
      });
    view = finder.findRequiredView(source, R.id.help_iv, "field 'helpIv' and method 'goHelpWeb'");
    target.helpIv = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goHelpWeb();
        }
      });
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'");
    target.refreshableView = finder.castView(view, R.id.refreshable_view, "field 'refreshableView'");
  }

  @Override public void unbind(T target) {
    target.addressList = null;
    target.createEmail = null;
    target.helpIv = null;
    target.topBar = null;
    target.refreshableView = null;
  }
}
