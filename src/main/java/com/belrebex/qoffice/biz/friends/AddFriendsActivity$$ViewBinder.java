/*
 * Wires AddFriendsActivity's layout for ButterKnife. bind finds five required views, casts the
 * scanning and address-book views to RelativeLayout and stores them in the activity's fields. It
 * gives all five views a debouncing click listener that passes the clicked view to the one onClick
 * method, which tells them apart by id. unbind clears only the two stored fields, because the
 * back, search and QR-card views are never kept in fields.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class AddFriendsActivity$$ViewBinder<T extends AddFriendsActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T addfriendsactivity, Object obj)
    {
        View view = (View)finder.findRequiredView(obj, R.id.scanning_layout, "field 'scanningLayout' and method 'onClick'");
        // castView checks the view's type, so a layout that uses another widget class for this id
        // fails here with the field description in the error, not later at a field access.
        addfriendsactivity.scanningLayout = (RelativeLayout)finder.castView(view, R.id.scanning_layout, "field 'scanningLayout'");
        // The listener is set on the view that was found, which is the same object just stored in
        // scanningLayout.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked)
            {
                // The clicked view itself is passed on, so onClick can branch on its id.
                addfriendsactivity.onClick(clicked);
            }
        });
        View view1 = (View)finder.findRequiredView(obj, R.id.add_book_layout, "field 'addBookLayout' and method 'onClick'");
        // Same two steps as the scanning layout: the view is found once, cast and stored, and then
        // given its listener.
        addfriendsactivity.addBookLayout = (RelativeLayout)finder.castView(view1, R.id.add_book_layout, "field 'addBookLayout'");
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked)
            {
                addfriendsactivity.onClick(clicked);
            }
        });
        ((View)finder.findRequiredView(obj, R.id.back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked)
            {
                addfriendsactivity.onClick(clicked);
            }
        });
        ((View)finder.findRequiredView(obj, R.id.search, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked)
            {
                addfriendsactivity.onClick(clicked);
            }
        });
        ((View)finder.findRequiredView(obj, R.id.qrcode_card, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked)
            {
                addfriendsactivity.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T addfriendsactivity)
    {
        // Only the fields that bind assigned are cleared; the listeners stay on the views
        // themselves.
        addfriendsactivity.scanningLayout = null;
        addfriendsactivity.addBookLayout = null;
    }
}
