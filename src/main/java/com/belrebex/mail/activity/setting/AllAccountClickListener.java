/*
 * Click handler bound to the all-accounts row of SignatureSetting. A tap switches that screen to
 * one shared signature by calling forAll.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AllAccountClickListener extends DebouncingOnClickListener {
  final SignatureSetting$$ViewBinder binder;
  final SignatureSetting setting;
  AllAccountClickListener(SignatureSetting$$ViewBinder binder, SignatureSetting setting) {
    this.binder = binder;
    this.setting = setting;
  }
  @Override
  public void doClick(View view) {
    setting.forAll();
  }
}
