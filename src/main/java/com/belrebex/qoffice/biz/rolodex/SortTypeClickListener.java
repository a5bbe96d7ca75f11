/*
 * Applies the list ordering picked in the main screen's sort menu. It saves the choice in the
 * Rolodex_list_type preference, which list loads and item taps read later.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.PreferenceStore;

class SortTypeClickListener implements AdapterView.OnItemClickListener {

    final RolodexMainActivity activity;

    SortTypeClickListener(RolodexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the type already in use skips saving and redrawing; the menu still closes.
        if (PreferenceStore.getInstance().getInt("Rolodex_list_type") != position) {
            // Saved before switchListType so that item taps reading the preference match the
            // adapter now shown.
            PreferenceStore.getInstance().putInt("Rolodex_list_type", position);
            activity.switchListType(position);
            if (position == 0) {
                com.umeng.analytics.MobclickAgent.onEvent(activity, "namecard_list_sort_time");
            } else {
                com.umeng.analytics.MobclickAgent.onEvent(activity, "namecard_list_sort_alphabetical");
            }
        }
        activity.sortDialog.dismiss();
    }
}
