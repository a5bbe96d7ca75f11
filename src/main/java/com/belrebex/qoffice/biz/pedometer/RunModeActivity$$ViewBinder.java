/*
 * Butter Knife binder for RunModeActivity. bind finds the switch, the slider row and the slider
 * and stores them on the activity, and attaches a click listener to test_layout that calls
 * onTestClick. unbind clears the three fields but leaves the listener on the view.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

// Generated code from Butter Knife. Do not modify!
public class RunModeActivity$$ViewBinder<T extends RunModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_btn_screen, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.switch_btn_screen, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.seek_layout, "field 'seekLayout'");
    target.seekLayout = view;
    view = finder.findRequiredView(source, R.id.sb_screen, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.sb_screen, "field 'seekBar'");
    // test_layout is needed only for its click, so it is not kept in a field.
    view = finder.findRequiredView(source, R.id.test_layout, "method 'onTestClick'");
    view.setOnClickListener(
      new TestClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.switchButton = null;
    target.seekLayout = null;
    target.seekBar = null;
  }
}
