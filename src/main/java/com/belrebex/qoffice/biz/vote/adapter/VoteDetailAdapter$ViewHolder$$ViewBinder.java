/*
 * Binds the six views of a vote detail option row into a VoteDetailAdapter.ViewHolder by resource
 * id. bind finds each id in source with findRequiredView, which fails with a message naming the
 * field if the view is absent, and casts the view to the field's type. unbind clears every field
 * to null.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class VoteDetailAdapter$ViewHolder$$ViewBinder<T extends VoteDetailAdapter.ViewHolder> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option_content, "field 'option'");
    target.option = finder.castView(view, R.id.option_content, "field 'option'");
    view = finder.findRequiredView(source, R.id.vote_member_size, "field 'voteMemberSize'");
    target.voteMemberSize = finder.castView(view, R.id.vote_member_size, "field 'voteMemberSize'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
    view = finder.findRequiredView(source, R.id.cb_option, "field 'cb_option'");
    target.cb_option = finder.castView(view, R.id.cb_option, "field 'cb_option'");
    // arrow is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
  }

  @Override
  public void unbind(final T target) {
    target.option = null;
    target.voteMemberSize = null;
    target.myProgressBar = null;
    target.cb_option = null;
    target.arrow = null;
    target.itemLayout = null;
  }
}
