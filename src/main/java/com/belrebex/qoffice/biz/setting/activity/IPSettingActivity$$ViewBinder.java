/*
 * Connects the IPSettingActivity fields and click handlers to the views of its layout. bind finds
 * each required view in source by resource id, casts it to the field's type and stores it on the
 * target. The three delete buttons and the add-option row also get click listeners that call the
 * target's handler methods. unbind clears the same thirteen fields, so the activity no longer
 * holds the views. The fields are assigned directly, which works because they are package-private
 * and this class is in the same package.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class IPSettingActivity$$ViewBinder<T extends IPSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_delete_custom_one, "field 'deletePrefixOne' and method 'delete_one'");
    target.deletePrefixOne = finder.castView(view, R.id.btn_delete_custom_one, "field 'deletePrefixOne'");
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a fast
    // double tap calls delete_one once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.delete_one();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_custom_two, "field 'deletePrefixTwo' and method 'delete_two'");
    target.deletePrefixTwo = finder.castView(view, R.id.btn_delete_custom_two, "field 'deletePrefixTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.delete_two();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_custom_three, "field 'deletePrefixThree' and method 'delete_three'");
    target.deletePrefixThree = finder.castView(view, R.id.btn_delete_custom_three, "field 'deletePrefixThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.delete_three();
      }
    });
    // From here on the views are only stored in fields: the switch, the edit texts, the option
    // rows and the container get no listener in this binder.
    view = finder.findRequiredView(source, R.id.switch_btn_ip, "field 'btnIpSwitch'");
    target.btnIpSwitch = finder.castView(view, R.id.switch_btn_ip, "field 'btnIpSwitch'");
    view = finder.findRequiredView(source, R.id.etCustomIp_one, "field 'etCustomIpOne'");
    target.etCustomIpOne = finder.castView(view, R.id.etCustomIp_one, "field 'etCustomIpOne'");
    view = finder.findRequiredView(source, R.id.etCustomIp_two, "field 'etCustomIpTwo'");
    target.etCustomIpTwo = finder.castView(view, R.id.etCustomIp_two, "field 'etCustomIpTwo'");
    view = finder.findRequiredView(source, R.id.etCustomIp_three, "field 'etCustomIpThree'");
    target.etCustomIpThree = finder.castView(view, R.id.etCustomIp_three, "field 'etCustomIpThree'");
    view = finder.findRequiredView(source, R.id.setting_ip_add_custom_one, "field 'addedOptionOne'");
    target.addedOptionOne = finder.castView(view, R.id.setting_ip_add_custom_one, "field 'addedOptionOne'");
    view = finder.findRequiredView(source, R.id.setting_ip_add_custom_two, "field 'addedOptionTwo'");
    target.addedOptionTwo = finder.castView(view, R.id.setting_ip_add_custom_two, "field 'addedOptionTwo'");
    view = finder.findRequiredView(source, R.id.setting_ip_add_custom_three, "field 'addedOptionThree'");
    target.addedOptionThree = finder.castView(view, R.id.setting_ip_add_custom_three, "field 'addedOptionThree'");
    view = finder.findRequiredView(source, R.id.add_ip_call_option, "field 'addIpPrefixOption' and method 'addIpCallOption'");
    target.addIpPrefixOption = finder.castView(view, R.id.add_ip_call_option, "field 'addIpPrefixOption'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addIpCallOption();
      }
    });
    view = finder.findRequiredView(source, R.id.ip_choice_container, "field 'ipPrefixContainer'");
    target.ipPrefixContainer = finder.castView(view, R.id.ip_choice_container, "field 'ipPrefixContainer'");
    view = finder.findRequiredView(source, R.id.add_split_line_top, "field 'addSplitLineTop'");
    // addSplitLineTop is a plain View, so the found view is stored without a cast.
    target.addSplitLineTop = view;
  }

  /**
   * Nulls each field that bind set. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.deletePrefixOne = null;
    target.deletePrefixTwo = null;
    target.deletePrefixThree = null;
    target.btnIpSwitch = null;
    target.etCustomIpOne = null;
    target.etCustomIpTwo = null;
    target.etCustomIpThree = null;
    target.addedOptionOne = null;
    target.addedOptionTwo = null;
    target.addedOptionThree = null;
    target.addIpPrefixOption = null;
    target.ipPrefixContainer = null;
    target.addSplitLineTop = null;
  }
}
