/*
 * Binds FolderListActivity's five view fields to their layout ids and attaches click listeners to
 * the new-mail and help views; unbind clears the same five fields. findRequiredView throws when an
 * id is missing from the layout, and the quoted text names the field and method in that error.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class FolderListActivity$$ViewBinder<T extends FolderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.folder_list, "field 'folderList'");
    target.folderList = finder.castView(view, R.id.folder_list, "field 'folderList'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.action_new_email, "field 'createEmail' and method 'createMail'");
    target.createEmail = view;
    // createEmail and helpIv are kept as plain View, so no castView check is done; their click
    // handling comes only from the listener objects set here, each given both this binder and the
    // activity.
    view.setOnClickListener(new FolderListCreateMailListener(this, target));
    view = finder.findRequiredView(source, R.id.help_iv, "field 'helpIv' and method 'goHelpWeb'");
    target.helpIv = view;
    view.setOnClickListener(new FolderListHelpListener(this, target));
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'");
    target.refreshableView = finder.castView(view, R.id.refreshable_view, "field 'refreshableView'");
  }

  /**
   * Nulling the fields drops the activity's references to the views. The click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.folderList = null;
    target.title = null;
    target.createEmail = null;
    target.helpIv = null;
    target.refreshableView = null;
  }
}
