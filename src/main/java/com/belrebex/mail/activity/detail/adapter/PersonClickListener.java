/*
 * Handles a tap on a person row in PeopleListAdapter by passing that row's person to the adapter's
 * listener through onPersonClick; with no listener set the tap is ignored.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.view.View;

import com.belrebex.mail.vo.PeopleListVo;

class PersonClickListener implements View.OnClickListener {
    final PeopleListAdapter adapter;
    final PeopleListVo person;

    PersonClickListener(PeopleListAdapter peopleListAdapter, PeopleListVo peopleListVo) {
        adapter = peopleListAdapter;
        person = peopleListVo;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onPersonClick(person);
        }
    }
}
