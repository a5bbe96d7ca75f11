/*
 * Binds the views of MailListActivity's layout to its fields and connects its click handlers. bind
 * looks up each view by id in source and casts it when the field type needs that. For the search,
 * new-mail and account-switch views, it also attaches a click listener that calls goSearch,
 * goSendEmail or goShow on the target. unbind clears the same seven fields so the activity no
 * longer holds the views.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class MailListActivity$$ViewBinder<T extends MailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder,
      final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not in the
    // layout, so every id looked up here must exist in the layout bound.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.action_search, "field 'actionSearch' and method 'goSearch'");
    // actionSearch is declared as a plain View, so no cast is needed.
    target.actionSearch = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.action_new_email, "field 'actionNewEmail' and method 'goSendEmail'");
    target.actionNewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goSendEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.switching_account, "field 'switchingAccount' and method 'goShow'");
    target.switchingAccount = finder.castView(view, R.id.switching_account, "field 'switchingAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goShow();
      }
    });
    view = finder.findRequiredView(source, R.id.no_file, "field 'noFileLayout'");
    target.noFileLayout = finder.castView(view, R.id.no_file, "field 'noFileLayout'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading, "field 'loadingLayout'");
  }

  /**
   * Nulls exactly the fields that bind assigns, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.title = null;
    target.actionSearch = null;
    target.actionNewEmail = null;
    target.switchingAccount = null;
    target.noFileLayout = null;
    target.loadingLayout = null;
  }
}
