/*
 * Click handler that opens MailReceiveSetting's content setting through goContenSetting.
 * ButterKnife's debouncing base class filters rapid repeated taps first.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReceiveContentClickListener extends DebouncingOnClickListener {
  final MailReceiveSetting$$ViewBinder binder;
  final MailReceiveSetting setting;
  ReceiveContentClickListener(MailReceiveSetting$$ViewBinder binder, MailReceiveSetting setting) {
    this.binder = binder;
    this.setting = setting;
  }
  @Override
  public void doClick(View view) {
    setting.goContenSetting();
  }
}
