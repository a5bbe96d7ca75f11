/*
 * Butter Knife binder for the outbox list screen. bind looks up each required view in the source
 * by id and casts it into the matching field of the target activity; findRequiredView fails when
 * an id is missing, and the description string names the field. The new-mail button also gets a
 * WaitSendSendEmailClickListener built from this binder and the target. unbind clears the same
 * eight fields so the activity stops holding the views.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MailWaitSendListActivity$$ViewBinder<T extends com.belrebex.mail.activity.detail.MailWaitSendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.msg_list, "field 'msg_list'");
    target.msg_list = finder.castView(view, R.id.msg_list, "field 'msg_list'");
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tipTextView'");
    target.tipTextView = finder.castView(view, R.id.tv_tip, "field 'tipTextView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.action_new_email, "field 'actionNewEmail' and method 'goSendEmail'");
    // actionNewEmail is a plain View, so it is assigned without castView.
    target.actionNewEmail = view;
    view.setOnClickListener(new WaitSendSendEmailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.no_file, "field 'noFileLayout'");
    target.noFileLayout = finder.castView(view, R.id.no_file, "field 'noFileLayout'");
  }

  /**
   * Must mirror bind: every field set there is nulled here.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.msg_list = null;
    target.tipLayout = null;
    target.tipTextView = null;
    target.title = null;
    target.actionNewEmail = null;
    target.progressBar = null;
    target.noFileLayout = null;
  }
}
