/*
 * Opens the person detail screen for a tapped frequent contact in the contacts fragment's list.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

class FrequentUserClickListener implements AdapterView.OnItemClickListener {
    final ContactsFragment contactsFragment;

    FrequentUserClickListener(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so the header count is subtracted. With 2 headers,
        // position 2 maps to frequentUsers index 0.
        int pos = position - contactsFragment.listView.getHeaderViewsCount();
        // Taps on headers or beyond the end of the list are ignored.
        if (pos < 0 || pos >= contactsFragment.frequentUsers.size()) return;
        FrequentUserVo vo = contactsFragment.frequentUsers.get(pos);
        PersonDetailActivity.start(contactsFragment.getActivity(), vo.name, vo.uid + "", vo.mobile, SourceEnum.SOURCE_NULL);
    }
}
