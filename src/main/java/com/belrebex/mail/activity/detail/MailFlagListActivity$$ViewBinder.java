/*
 * Fills the six view fields of MailFlagListActivity from their layout ids and attaches click
 * listeners to three of them. unbind sets the same fields back to null.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

/**
 * Binds the flagged mail screen's views by id; the search, new mail and filter clicks go through
 * debounced listeners.
 */
public class MailFlagListActivity$$ViewBinder<T extends MailFlagListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the string names the field in that
    // failure, so a layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.action_search, "field 'actionSearch' and method 'goSearch'");
    // actionSearch and actionNewEmail are plain View fields, so they take the found view without a
    // castView.
    target.actionSearch = view;
    view.setOnClickListener(new FlagListSearchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_new_email, "field 'actionNewEmail' and method 'goSendEmail'");
    target.actionNewEmail = view;
    view.setOnClickListener(new FlagListSendEmailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.switching_account, "field 'switchingAccount' and method 'goShow'");
    target.switchingAccount = finder.castView(view, R.id.switching_account, "field 'switchingAccount'");
    view.setOnClickListener(new FlagListShowClickListener(this, target));
    view = finder.findRequiredView(source, R.id.no_file, "field 'noFileLayout'");
    target.noFileLayout = finder.castView(view, R.id.no_file, "field 'noFileLayout'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading, "field 'loadingLayout'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared. The click listeners set in bind stay on the views.
    target.title = null;
    target.actionSearch = null;
    target.actionNewEmail = null;
    target.switchingAccount = null;
    target.noFileLayout = null;
    target.loadingLayout = null;
  }
}
