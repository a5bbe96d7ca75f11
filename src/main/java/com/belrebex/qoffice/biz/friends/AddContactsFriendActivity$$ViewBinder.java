/*
 * Binds AddContactsFriendActivity's views for ButterKnife. bind looks up three required views in
 * the layout, stores them in the activity's fields, and sends clicks on the search view through a
 * debouncing listener to the activity's onClick. unbind clears the same three fields, so the
 * activity no longer holds the views.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class AddContactsFriendActivity$$ViewBinder<T extends AddContactsFriendActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T addcontactsfriendactivity, Object obj)
    {
        addcontactsfriendactivity.back = (View)finder.findRequiredView(obj, R.id.back, "field 'back'");
        // findRequiredView fails with this description in its error message when the id is missing
        // from the layout.
        addcontactsfriendactivity.imgSearch = (View)finder.findRequiredView(obj, R.id.search, "field 'imgSearch' and method 'onClick'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // opens search once.
        addcontactsfriendactivity.imgSearch.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                addcontactsfriendactivity.onClick();
            }
        });
        addcontactsfriendactivity.noRecordEmptyview = (View)finder.findRequiredView(obj, R.id.no_record_emptyview, "field 'noRecordEmptyview'");
    }

    @Override
    public void unbind(T addcontactsfriendactivity)
    {
        // Each field set in bind is cleared here; a field added to bind must also be cleared here.
        addcontactsfriendactivity.back = null;
        addcontactsfriendactivity.imgSearch = null;
        addcontactsfriendactivity.noRecordEmptyview = null;
    }
}
