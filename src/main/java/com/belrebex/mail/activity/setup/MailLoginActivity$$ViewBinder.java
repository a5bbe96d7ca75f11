/*
 * Binds the eleven view fields of MailLoginActivity to their layout ids and attaches a click
 * listener to the next button; unbind nulls each of the same eleven fields. Every lookup goes
 * through findRequiredView, so a layout missing any id makes binding throw, with the quoted text
 * naming the field. castView checks that the found view fits the field's declared type.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MailLoginActivity$$ViewBinder<T extends MailLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // back is declared as a plain View, so it is stored without a castView check.
    target.back = view;
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.tip_tv, "field 'tipView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.how_to_open, "field 'btnOpen'");
    target.btnOpen = finder.castView(view, R.id.how_to_open, "field 'btnOpen'");
    view = finder.findRequiredView(source, R.id.tv_bind_mail, "field 'bindMailView'");
    target.bindMailView = finder.castView(view, R.id.tv_bind_mail, "field 'bindMailView'");
    view = finder.findRequiredView(source, R.id.tv_get_password, "field 'tv_get_passowrd'");
    target.tv_get_passowrd = finder.castView(view, R.id.tv_get_password, "field 'tv_get_passowrd'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'getNext'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    // btnRight is the only view given a listener here. The description names getNext, the
    // activity's @OnClick handler for this id, and the listener receives both this binder and the
    // activity.
    view.setOnClickListener(new MailLoginNextListener(this, target));
    view = finder.findRequiredView(source, R.id.domain, "field 'domain'");
    target.domain = finder.castView(view, R.id.domain, "field 'domain'");
    view = finder.findRequiredView(source, R.id.address, "field 'addressEditText'");
    target.addressEditText = finder.castView(view, R.id.address, "field 'addressEditText'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.layout_input_mail, "field 'inputMailLayout'");
    target.inputMailLayout = finder.castView(view, R.id.layout_input_mail, "field 'inputMailLayout'");
  }

  /**
   * Clearing the fields drops the activity's references to its views. The listener set on btnRight
   * stays on the view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tipView = null;
    target.title = null;
    target.btnOpen = null;
    target.bindMailView = null;
    target.tv_get_passowrd = null;
    target.btnRight = null;
    target.domain = null;
    target.addressEditText = null;
    target.passwordEditText = null;
    target.inputMailLayout = null;
  }
}
