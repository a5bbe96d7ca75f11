/*
 * Looks up the mail-share views in the given root and assigns them to the activity's fields,
 * failing through findRequiredView when an id is absent. Clicks on the send and cancel views are
 * routed to the activity's sendMail and cancleShareMail. unbind clears only the three view fields
 * and leaves the click listeners on the views.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class ChatDetailActivity$$ViewBinder<T extends com.belrebex.qoffice.biz.im.ChatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mail_layout, "field 'mailLayout'");
    target.mailLayout = view;
    view = finder.findRequiredView(source, R.id.tv_mail_subject, "field 'mailSubjectTV'");
    // castView converts the found view to the field's TextView type, and the description string
    // appears in the error if the lookup or cast fails.
    target.mailSubjectTV = finder.castView(view, R.id.tv_mail_subject, "field 'mailSubjectTV'");
    view = finder.findRequiredView(source, R.id.tv_mail_content, "field 'mailContentTV'");
    target.mailContentTV = finder.castView(view, R.id.tv_mail_content, "field 'mailContentTV'");
    view = finder.findRequiredView(source, R.id.tv_send_mail, "method 'sendMail'");
    // DebouncingOnClickListener drops a repeated click that is posted before the previous one has
    // been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.sendMail();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share_cancel, "method 'cancleShareMail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.cancleShareMail();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mailLayout = null;
    target.mailSubjectTV = null;
    target.mailContentTV = null;
  }
}
