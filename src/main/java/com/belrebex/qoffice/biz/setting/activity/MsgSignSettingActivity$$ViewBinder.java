/*
 * Connects the MsgSignSettingActivity switch, signature field and container to the views of its
 * layout by resource id, casting each found view to the field's type. findRequiredView throws when
 * an id is missing. unbind clears the same three fields. No click listeners are attached here,
 * because the activity adds its own in onCreate.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class MsgSignSettingActivity$$ViewBinder<T extends MsgSignSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_btn_msg_sign, "field 'btnMsgSign'");
    target.btnMsgSign = finder.castView(view, R.id.switch_btn_msg_sign, "field 'btnMsgSign'");
    view = finder.findRequiredView(source, R.id.etMsgSign, "field 'etMsgSign'");
    target.etMsgSign = finder.castView(view, R.id.etMsgSign, "field 'etMsgSign'");
    view = finder.findRequiredView(source, R.id.setting_msg_group_virtual_advance, "field 'mySignContainer'");
    target.mySignContainer = finder.castView(view, R.id.setting_msg_group_virtual_advance, "field 'mySignContainer'");
  }

  @Override public void unbind(T target) {
    target.btnMsgSign = null;
    target.etMsgSign = null;
    target.mySignContainer = null;
  }
}
