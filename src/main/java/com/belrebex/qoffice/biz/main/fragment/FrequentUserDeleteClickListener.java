/*
 * Handles the menu shown by FrequentUserLongClickListener for one frequent contact and deletes
 * that contact when the first item is chosen.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.umeng.analytics.MobclickAgent;

class FrequentUserDeleteClickListener implements AdapterView.OnItemClickListener {
    final FrequentUserLongClickListener longClickListener;
    final FrequentUserVo userVo;

    FrequentUserDeleteClickListener(FrequentUserLongClickListener listener, FrequentUserVo vo) {
        longClickListener = listener;
        userVo = vo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only index 0 acts; any other item does nothing and leaves the dialog showing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(longClickListener.contactsFragment.context, "Android_commoncontacts_longpress_delete_click");
                longClickListener.contactsFragment.deleteFrequent(userVo);
                // The fragment's progressDialog2 field holds the menu dialog created by the
                // long-click listener, so this closes the menu after the delete call.
                longClickListener.contactsFragment.progressDialog2.dismiss();
                break;
            default:
                break;
        }
    }
}
