/*
 * Connects the fields of MailReceiveSetting to views in its layout through ButterKnife. Each id is
 * looked up as a required view, cast to the field's declared type and stored. Two rows also get
 * click listeners that call the activity's navigation methods. unbind sets all ten fields back to
 * null. Any id missing from the layout makes bind fail, so the layout and the field list must
 * change together.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class MailReceiveSetting$$ViewBinder<T extends com.belrebex.mail.activity.setting.MailReceiveSetting> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // back is declared as a plain View, so it is assigned directly with no cast.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
        view = finder.findRequiredView(source, R.id.replying_swbt, "field 'replyingSwbt'");
        target.replyingSwbt = finder.castView(view, R.id.replying_swbt, "field 'replyingSwbt'");
        view = finder.findRequiredView(source, R.id.auto_mode_setting_layout, "field 'autoModeSettingLayout'");
        target.autoModeSettingLayout = finder.castView(view, R.id.auto_mode_setting_layout, "field 'autoModeSettingLayout'");
        // The description names both the field and the handler, so a missing row reports both uses
        // in the error.
        view = finder.findRequiredView(source, R.id.receive_conten_layout, "field 'receiveContenLayout' and method 'goContenSetting'");
        target.receiveContenLayout = finder.castView(view, R.id.receive_conten_layout, "field 'receiveContenLayout'");
        // Debouncing drops a second tap that arrives before the first is handled, so one tap opens
        // one content-mode screen.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.goContenSetting();
                    }
                });
        view = finder.findRequiredView(source, R.id.load_img_setting_layout, "field 'loadImgSettingLayout' and method 'goLoadImgSetting'");
        target.loadImgSettingLayout = finder.castView(view, R.id.load_img_setting_layout, "field 'loadImgSettingLayout'");
        // The image-loading row gets the same handling and opens the image-mode choice screen.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.goLoadImgSetting();
                    }
                });
        view = finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'");
        target.footLayout = finder.castView(view, R.id.foot_layout, "field 'footLayout'");
        view = finder.findRequiredView(source, R.id.receive_img, "field 'receiveImgView'");
        target.receiveImgView = finder.castView(view, R.id.receive_img, "field 'receiveImgView'");
        view = finder.findRequiredView(source, R.id.receive_conten, "field 'receiveContenView'");
        target.receiveContenView = finder.castView(view, R.id.receive_conten, "field 'receiveContenView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity holds no view references, and any of these fields read later
        // is null.
        target.back = null;
        target.title = null;
        target.topBar = null;
        target.replyingSwbt = null;
        target.autoModeSettingLayout = null;
        target.receiveContenLayout = null;
        target.loadImgSettingLayout = null;
        target.footLayout = null;
        target.receiveImgView = null;
        target.receiveContenView = null;
    }
}
