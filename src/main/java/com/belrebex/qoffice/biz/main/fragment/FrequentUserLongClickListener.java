/*
 * Responds to a long press on a frequent contact by showing a list dialog of actions built from
 * the long_click_delete array. The choice goes to a FrequentUserDeleteClickListener that holds the
 * pressed contact.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

class FrequentUserLongClickListener implements AdapterView.OnItemLongClickListener {
    final ContactsFragment contactsFragment;

    FrequentUserLongClickListener(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(contactsFragment.context, "Android_commoncontacts_longpress");
        // Header views are subtracted as in the click listener, so position 3 with one header
        // means frequentUsers index 2.
        int pos = position - contactsFragment.listView.getHeaderViewsCount();
        // Returning true even when the press lands on a header consumes it, so no plain item click
        // follows.
        if (pos < 0 || pos >= contactsFragment.frequentUsers.size()) return true;
        final FrequentUserVo userVo = contactsFragment.frequentUsers.get(pos);

        // Each long press stores a new dialog in progressDialog2, replacing the earlier reference.
        contactsFragment.progressDialog2 = new ListDialog(contactsFragment.getActivity(), contactsFragment.getResources().getStringArray(R.array.long_click_delete), new FrequentUserDeleteClickListener(this, userVo));
        if (!contactsFragment.progressDialog2.isShowing()) {
            contactsFragment.progressDialog2.show();
        }
        return true;
    }

}
