/*
 * Wires AccountSettingActivity's annotated fields and click handlers to the views of its layout
 * through ButterKnife's Finder. bind looks up each view by id, casts it to the field's declared
 * type and assigns it. For three rows it also attaches a click listener that calls the matching
 * activity method. unbind later clears the same fields. bind must run after the content view is
 * set, because every lookup here is required.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class AccountSettingActivity$$ViewBinder<T extends com.belrebex.mail.activity.setting.AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout.
        // Removing a view from the layout without removing its binding therefore breaks the screen
        // at bind time.
        view = finder.findRequiredView(source, R.id.service_setting_layout, "field 'serviceSettingLayout' and method 'goServiceSetting'");
        target.serviceSettingLayout = finder.castView(view, R.id.service_setting_layout, "field 'serviceSettingLayout'");
        // The debouncing listener drops rapid repeat clicks, so a double tap opens the service
        // settings screen only once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.goServiceSetting();
                    }
                });
        view = finder.findRequiredView(source, R.id.replying_setting_layout, "field 'replyingSettingLayout'");
        target.replyingSettingLayout = finder.castView(view, R.id.replying_setting_layout, "field 'replyingSettingLayout'");
        view = finder.findRequiredView(source, R.id.bind_setting_layout, "field 'bindSettingLayout'");
        target.bindSettingLayout = finder.castView(view, R.id.bind_setting_layout, "field 'bindSettingLayout'");
        view = finder.findRequiredView(source, R.id.uc_setting_layout, "field 'ucSettingLayout'");
        target.ucSettingLayout = finder.castView(view, R.id.uc_setting_layout, "field 'ucSettingLayout'");
        view = finder.findRequiredView(source, R.id.del_layout, "field 'delLayout' and method 'delAccount'");
        target.delLayout = finder.castView(view, R.id.del_layout, "field 'delLayout'");
        // The same debouncing keeps a double tap from calling delAccount twice on one account.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.delAccount();
                    }
                });
        view = finder.findRequiredView(source, R.id.replying_swbt, "field 'replyingSwbt'");
        target.replyingSwbt = finder.castView(view, R.id.replying_swbt, "field 'replyingSwbt'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // This row is looked up only to attach its click handler. No field holds it, which is why
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.load_img_setting_layout, "method 'goLoadImgSetting'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.goLoadImgSetting();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay set on the views.
        target.serviceSettingLayout = null;
        target.replyingSettingLayout = null;
        target.bindSettingLayout = null;
        target.ucSettingLayout = null;
        target.delLayout = null;
        target.replyingSwbt = null;
        target.title = null;
    }
}
