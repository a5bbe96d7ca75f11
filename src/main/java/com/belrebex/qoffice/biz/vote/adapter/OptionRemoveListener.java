/*
 * On a click, removes from the owning adapter's options the entry matching this row's position as
 * a decimal string, so position 3 becomes "3", then calls the adapter's action listener.
 */
package com.belrebex.qoffice.biz.vote.adapter;

import android.view.View;

class OptionRemoveListener implements View.OnClickListener {
    int position;
    final OptionListAdapter owner;

    OptionRemoveListener(final OptionListAdapter adapter, int i) {
        owner = adapter;
        position = i;
    }

    @Override public void onClick(View view) {
        owner.options.remove(position + "");
        owner.actionListener.onAction();
    }
}
