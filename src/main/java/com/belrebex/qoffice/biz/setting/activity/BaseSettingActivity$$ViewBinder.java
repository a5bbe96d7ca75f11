/*
 * Connects BaseSettingActivity's fields to the views of its layout and routes three row clicks to
 * listener objects. bind finds each id in source, casts the view to the field's type through the
 * finder, and stores it on target. The message-signature, clear-cache and IP-call rows only
 * receive listeners built from this binder and target. unbind nulls the five view fields and
 * leaves the listeners on the views.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class BaseSettingActivity$$ViewBinder<T extends BaseSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, so each of these ids is
    // required. castView reports a view whose type does not match the field, here SwitchButton for
    // the three switches.
    view = finder.findRequiredView(source, R.id.switch_btn_call_assistant, "field 'btnCallAssistant'");
    target.btnCallAssistant = finder.castView(view, R.id.switch_btn_call_assistant, "field 'btnCallAssistant'");
    view = finder.findRequiredView(source, R.id.switch_btn_earphone, "field 'btnEarphone'");
    target.btnEarphone = finder.castView(view, R.id.switch_btn_earphone, "field 'btnEarphone'");
    view = finder.findRequiredView(source, R.id.switch_btn_double_card, "field 'btnDoubleCard'");
    target.btnDoubleCard = finder.castView(view, R.id.switch_btn_double_card, "field 'btnDoubleCard'");
    view = finder.findRequiredView(source, R.id.tvMsgSign, "field 'tvMsgSign'");
    target.tvMsgSign = finder.castView(view, R.id.tvMsgSign, "field 'tvMsgSign'");
    view = finder.findRequiredView(source, R.id.tv_ip_setting, "field 'tvIpSetting'");
    target.tvIpSetting = finder.castView(view, R.id.tv_ip_setting, "field 'tvIpSetting'");
    view = finder.findRequiredView(source, R.id.msg_sign_layout, "method 'goMsgSignSetting'");
    view.setOnClickListener(new BaseMsgSignClickListener(this, target));
    view = finder.findRequiredView(source, R.id.clear_layout, "method 'goClearCache'");
    view.setOnClickListener(new BaseClearCacheClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ip_call_container, "method 'goIpCall'");
    view.setOnClickListener(new BaseIpCallClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.btnCallAssistant = null;
    target.btnEarphone = null;
    target.btnDoubleCard = null;
    target.tvMsgSign = null;
    target.tvIpSetting = null;
  }
}
