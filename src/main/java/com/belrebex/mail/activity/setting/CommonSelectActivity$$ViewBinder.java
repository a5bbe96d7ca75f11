/*
 * Binds the option list, title and bottom tip views of CommonSelectActivity by id through
 * ButterKnife, casting each to its field type, and clears the three fields on unbind. Every lookup
 * is required, so the tip view must be present in the layout even for option types that never show
 * it.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class CommonSelectActivity$$ViewBinder<T extends com.belrebex.mail.activity.setting.CommonSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.select_list, "field 'select_list'");
        target.select_list = finder.castView(view, R.id.select_list, "field 'select_list'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // bottomTip keeps whatever visibility the layout gives it until showLoadImgTip makes it
        // visible.
        view = finder.findRequiredView(source, R.id.bottom_tip, "field 'bottomTip'");
        target.bottomTip = finder.castView(view, R.id.bottom_tip, "field 'bottomTip'");
    }

    @Override
    public void unbind(T target) {
        target.select_list = null;
        target.title = null;
        target.bottomTip = null;
    }
}
