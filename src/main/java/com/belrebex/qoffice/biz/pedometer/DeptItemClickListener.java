/*
 * Handles a pick in the department dialog. The row position indexes deptIds, whose order matches
 * the names the dialog shows; then the dialog closes and the ranking reloads for that department.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.AdapterView;

class DeptItemClickListener implements AdapterView.OnItemClickListener {
    final RankFragment fragment;
    DeptItemClickListener(RankFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long l) {
        fragment.deptId = fragment.deptIds.get(position);
        fragment.dialog.dismiss();
        fragment.loadRanking();
    }
}
