/*
 * Binds the seven views of a vote center list row into a VoteCenterAdapter.ViewHolder by resource
 * id. bind looks up each id in source with findRequiredView, which fails with an error naming the
 * field when the view is absent, and casts the view to the field's type. unbind sets every field
 * back to null so the holder drops its references to the row's views.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class VoteCenterAdapter$ViewHolder$$ViewBinder<T extends VoteCenterAdapter.ViewHolder> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears only in the error raised when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.read_status, "field 'readStatus'");
    target.readStatus = finder.castView(view, R.id.read_status, "field 'readStatus'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.have_vote, "field 'haveVote'");
    target.haveVote = finder.castView(view, R.id.have_vote, "field 'haveVote'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  @Override
  public void unbind(final T target) {
    target.readStatus = null;
    target.title = null;
    target.haveVote = null;
    target.name = null;
    target.endTime = null;
    target.status = null;
    target.header = null;
  }
}
