/*
 * Opens the detail screen for the tapped card on the main list, reading the card from whichever
 * adapter the Rolodex_list_type preference says is showing.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.generator.RolodexInfo;

class RolodexListItemClickListener implements AdapterView.OnItemClickListener {

    final RolodexMainActivity activity;

    RolodexListItemClickListener(RolodexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must match the one on screen, or the position would pick a card from the
        // other ordering; 0 means cardAdapter, any other value pinyinAdapter.
        if (PreferenceStore.getInstance().getInt("Rolodex_list_type") == 0) {
            RolodexInfoActivity.launchWithCardId(activity,
                    ((RolodexInfo) activity.cardAdapter.getItem(position)).getCardId());
        } else {
            RolodexInfoActivity.launchWithCardId(activity,
                    ((RolodexInfo) activity.pinyinAdapter.getItem(position)).getCardId());
        }
    }
}
