/*
 * Connects an InviteActivity to its layout: bind looks up five views by id in source through
 * ButterKnife's Finder, stores them in the activity's fields, and hooks the switch view's click to
 * an InviteShowDialogListener; unbind clears the same five fields.
 */
package com.belrebex.qoffice.biz.contacts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.qoffice.widget.letter.LetterView;
import com.belrebex.uban.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.letter, "field 'mLetterView'");
    target.mLetterView = finder.castView(view, R.id.letter, "field 'mLetterView'");
    // The description string goes into the error ButterKnife raises when this id is missing,
    // naming both the field and the click method tied to it.
    view = finder.findRequiredView(source, R.id.action_switch, "field 'mSwichView' and method 'showDialog'");
    target.mSwichView = view;
    view.setOnClickListener(
      new InviteShowDialogListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.no_record_emptyview, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mListView = null;
    target.mLetterView = null;
    target.mSwichView = null;
    target.mEmptyView = null;
  }
}
