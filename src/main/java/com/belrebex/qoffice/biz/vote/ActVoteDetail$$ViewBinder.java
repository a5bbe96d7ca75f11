/*
 * Binds the detail screen's views into ActVoteDetail. bind looks up the list, the title and the
 * right-hand button, stores them in the activity's fields, and sets click listeners on the right
 * button and the back view. unbind clears the three stored fields.
 */
package com.belrebex.qoffice.biz.vote;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class ActVoteDetail$$ViewBinder<T extends ActVoteDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the description string only names the
        // field in that failure.
        view = finder.findRequiredView(source, R.id.vote_lsit, "field 'vote_lsit'");
        target.vote_lsit = finder.castView(view, R.id.vote_lsit, "field 'vote_lsit'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'showWindow'");
        target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
        view.setOnClickListener(new VoteDetailShowWindowListener(this, target));
        // The back view is given a listener but is not stored in a field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'gofinish'");
        view.setOnClickListener(new VoteDetailFinishListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.vote_lsit = null;
        target.title = null;
        target.btnRight = null;
    }
}
