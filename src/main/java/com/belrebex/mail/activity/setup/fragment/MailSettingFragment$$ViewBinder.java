/*
 * Wires the twelve views of the mail setting layout into the matching fields of a
 * MailSettingFragment and releases them again. bind fetches each view by id from the source
 * through the Finder and casts it to the field's declared type. unbind nulls the same twelve
 * fields, so a field added to or removed from one list must be changed in the other too.
 */
package com.belrebex.mail.activity.setup.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MailSettingFragment$$ViewBinder<T extends MailSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so a layout that lacks any of these ids fails here instead of
   * leaving a null field behind. The quoted text names the field for the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address, "field 'addressEditView'");
    target.addressEditView = finder.castView(view, R.id.address, "field 'addressEditView'");
    view = finder.findRequiredView(source, R.id.receive_server, "field 'receiveServerEditView'");
    target.receiveServerEditView = finder.castView(view, R.id.receive_server, "field 'receiveServerEditView'");
    view = finder.findRequiredView(source, R.id.receive_user_name, "field 'receiveUserNameEditView'");
    target.receiveUserNameEditView = finder.castView(view, R.id.receive_user_name, "field 'receiveUserNameEditView'");
    view = finder.findRequiredView(source, R.id.receive_password, "field 'receivePasswordEditView'");
    target.receivePasswordEditView = finder.castView(view, R.id.receive_password, "field 'receivePasswordEditView'");
    view = finder.findRequiredView(source, R.id.receive_port, "field 'receivePortEditView'");
    target.receivePortEditView = finder.castView(view, R.id.receive_port, "field 'receivePortEditView'");
    view = finder.findRequiredView(source, R.id.receive_ssl, "field 'receiveSslBtn'");
    target.receiveSslBtn = finder.castView(view, R.id.receive_ssl, "field 'receiveSslBtn'");
    view = finder.findRequiredView(source, R.id.send_server, "field 'sendServerEditView'");
    target.sendServerEditView = finder.castView(view, R.id.send_server, "field 'sendServerEditView'");
    view = finder.findRequiredView(source, R.id.send_user_name, "field 'sendUserNameEditView'");
    target.sendUserNameEditView = finder.castView(view, R.id.send_user_name, "field 'sendUserNameEditView'");
    view = finder.findRequiredView(source, R.id.send_password, "field 'sendPasswordEditView'");
    target.sendPasswordEditView = finder.castView(view, R.id.send_password, "field 'sendPasswordEditView'");
    view = finder.findRequiredView(source, R.id.send_port, "field 'sendPortEditView'");
    target.sendPortEditView = finder.castView(view, R.id.send_port, "field 'sendPortEditView'");
    view = finder.findRequiredView(source, R.id.send_ssl, "field 'sendSslBtn'");
    target.sendSslBtn = finder.castView(view, R.id.send_ssl, "field 'sendSslBtn'");
    // typeView is the heading label that MailSettingFragment later fills with the POP3 or IMAP
    // receive-setting text.
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeView'");
    target.typeView = finder.castView(view, R.id.type_tv, "field 'typeView'");
  }

  /**
   * Clearing every field drops the fragment's references to the views of a layout that is going
   * away; MailSettingFragment calls this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.addressEditView = null;
    target.receiveServerEditView = null;
    target.receiveUserNameEditView = null;
    target.receivePasswordEditView = null;
    target.receivePortEditView = null;
    target.receiveSslBtn = null;
    target.sendServerEditView = null;
    target.sendUserNameEditView = null;
    target.sendPasswordEditView = null;
    target.sendPortEditView = null;
    target.sendSslBtn = null;
    target.typeView = null;
  }
}
