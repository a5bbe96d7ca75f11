/*
 * Click handler bound to the per-account row of SignatureSetting. A tap switches that screen to
 * one signature per account by calling forone.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OneAccountClickListener extends DebouncingOnClickListener {
  final SignatureSetting$$ViewBinder binder;
  final SignatureSetting setting;
  OneAccountClickListener(SignatureSetting$$ViewBinder binder, SignatureSetting setting) {
    this.binder = binder;
    this.setting = setting;
  }
  @Override
  public void doClick(View view) {
    setting.forone();
  }
}
