/*
 * Looks up each view of MailSearchActivity's layout by id in source, stores it in the matching
 * field of target, and attaches click listeners to the clear, edit and select-all views. unbind
 * nulls the same eight fields again. bind needs the layout to be in place already, because
 * findRequiredView fails when an id is absent.
 */
package com.belrebex.mail.activity.detail;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MailSearchActivity$$ViewBinder<T extends com.belrebex.mail.activity.detail.MailSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup names the field, and the method where there
    // is one, for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.back, "field 'searchBack'");
    // searchBack and imgDelete are declared as plain View, so they take the found view without
    // castView. The other fields are cast to their declared widget types.
    target.searchBack = view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchInput'");
    target.searchInput = finder.castView(view, R.id.et_search, "field 'searchInput'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'delAll'");
    target.imgDelete = view;
    // The listener is built with both this binder and the target activity. The clear view, the
    // edit text and the select-all text are the only views given click listeners here.
    view.setOnClickListener(new SearchDeleteAllClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.edit_layout, "field 'editLayout'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'goEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view.setOnClickListener(new SearchEditClickListener(this, target));
    view = finder.findRequiredView(source, R.id.select_all, "field 'tvSelectAll' and method 'selectAll'");
    target.tvSelectAll = finder.castView(view, R.id.select_all, "field 'tvSelectAll'");
    view.setOnClickListener(new SearchSelectAllClickListener(this, target));
  }

  /**
   * Clearing each field drops the activity's references to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.searchBack = null;
    target.searchInput = null;
    target.imgDelete = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.editLayout = null;
    target.tvEdit = null;
    target.tvSelectAll = null;
  }
}
