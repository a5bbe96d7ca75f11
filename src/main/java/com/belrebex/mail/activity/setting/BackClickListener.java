/*
 * Click handler for SignatureSetting's back view. It calls back(), which goes through
 * onBackPressed, so the signatures are saved before the screen closes.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final SignatureSetting$$ViewBinder binder;
  final SignatureSetting setting;
  BackClickListener(SignatureSetting$$ViewBinder binder, SignatureSetting setting) {
    this.binder = binder;
    this.setting = setting;
  }
  @Override
  public void doClick(View view) {
    setting.back();
  }
}
