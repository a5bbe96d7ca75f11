/*
 * Binds the org list and title views of BindOrgSelectActivity by id through ButterKnife and clears
 * both fields again on unbind. No click handlers are attached here; the activity sets its own item
 * listener.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class BindOrgSelectActivity$$ViewBinder<T extends com.belrebex.mail.activity.setting.BindOrgSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here, and the error message carries the field name.
        view = finder.findRequiredView(source, R.id.select_list, "field 'select_list'");
        target.select_list = finder.castView(view, R.id.select_list, "field 'select_list'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.select_list = null;
        target.title = null;
    }
}
