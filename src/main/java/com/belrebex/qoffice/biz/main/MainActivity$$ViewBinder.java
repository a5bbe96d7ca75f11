/*
 * Looks up four tab icon views by resource id in the source and stores each in a field of a
 * MainActivity target, through ButterKnife's Finder; unbind later clears those same four fields.
 */
package com.belrebex.qoffice.biz.main;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class MainActivity$$ViewBinder<T extends com.belrebex.qoffice.biz.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if no view has the id, so a layout
    // missing any icon stops binding.
    view = finder.findRequiredView(source, R.id.tab_message_icon, "field 'tabMessageIcon'");
    // castView converts the found view to the field's declared type, reporting the same
    // description on a mismatch.
    target.tabMessageIcon = finder.castView(view, R.id.tab_message_icon, "field 'tabMessageIcon'");
    view = finder.findRequiredView(source, R.id.tab_youban_icon, "field 'tabYoubanIcon'");
    target.tabYoubanIcon = finder.castView(view, R.id.tab_youban_icon, "field 'tabYoubanIcon'");
    view = finder.findRequiredView(source, R.id.tab_contacts_icon, "field 'tabContactsIcon'");
    target.tabContactsIcon = finder.castView(view, R.id.tab_contacts_icon, "field 'tabContactsIcon'");
    view = finder.findRequiredView(source, R.id.tab_center_icon, "field 'tabCenterIcon'");
    target.tabCenterIcon = finder.castView(view, R.id.tab_center_icon, "field 'tabCenterIcon'");
  }

  @Override public void unbind(T target) {
    // Nulls every field that bind set, so the target holds no view references after unbinding.
    target.tabMessageIcon = null;
    target.tabYoubanIcon = null;
    target.tabContactsIcon = null;
    target.tabCenterIcon = null;
  }
}
