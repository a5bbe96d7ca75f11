/*
 * Click handler bound to one card row: it reports the card and its card id to the adapter's
 * selection listener, then refreshes the adapter so checkboxes show the new state.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.view.View;

import com.belrebex.framework.database.generator.RolodexInfo;

class ItemClickListener implements View.OnClickListener {
    final SelectIndexedRolodexAdapter adapter;
    final RolodexInfo info;

    ItemClickListener(SelectIndexedRolodexAdapter adapter, RolodexInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onClick(info, info.getCardId());
        adapter.notifyDataSetChanged();
    }
}
