/*
 * Shows the loaded card list in the select-card fragment. It stores the list, then either creates
 * the indexed adapter on first use or feeds the new data to the existing one. It attaches the
 * adapter to the list view and rebuilds the letter index bar from the adapter's section titles.
 * Progress and exceptions are ignored.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.qoffice.biz.rolodex.adapter.SelectIndexedRolodexAdapter;

import java.util.List;

class RolodexSelectListCallback implements ApiCallback {

    final RolodexSelectFragment fragment;

    RolodexSelectListCallback(RolodexSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(Object data) {
        List<RolodexInfo> list = (List<RolodexInfo>) data;
        applyList(list);
    }

    public void applyList(List<RolodexInfo> list) {
        fragment.rolodexList = list;
        // The adapter is built once with the fragment's selection listener and single-select flag;
        // later loads only swap its data.
        if (fragment.resultAdapter == null) {
            fragment.resultAdapter = new SelectIndexedRolodexAdapter(fragment.getActivity(),
                    fragment.rolodexList, fragment.listener, fragment.singleSelect);
        } else {
            fragment.resultAdapter.setData(fragment.rolodexList);
        }
        fragment.listView.setAdapter(fragment.resultAdapter);
        // The adapter also serves as the list's scroll listener.
        fragment.listView.setOnScrollListener(fragment.resultAdapter);
        // Section titles become the blade letters, and requestLayout makes the bar lay out the new
        // set; sections A, C and Z give a three-letter bar.
        fragment.bladeView.setBList(fragment.resultAdapter.getSectionTitles()
                .toArray(new String[fragment.resultAdapter.getSectionTitles().size()]));
        fragment.bladeView.requestLayout();
    }

    @Override
    public void onProgress(Object obj, int currentSize) {

    }

    @Override
    public void onException(int errorCode, String reason) {
    }
}
