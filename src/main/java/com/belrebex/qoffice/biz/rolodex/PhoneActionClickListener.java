/*
 * Handles a tap in the action menu for a phone number on the card info screen, then dismisses that
 * menu. Positions 0 and 1 are fixed: call the number and send a message. After them come one call
 * entry per calling choice in the holder's list, then the copy-to-clipboard entry, so the copy
 * position moves with the number of choices. Lists of zero to three choices are mapped; with more,
 * positions from 2 upward do nothing.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.uban.R;

class PhoneActionClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owner of the menu, supplying the choices list, the call and message actions, the activity
     * and the dialog to close.
     */
    final RolodexInfoActivity.CallClickListener holder;
    /**
     * Number that every entry in this menu acts on.
     */
    final String phoneNumber;

    PhoneActionClickListener(RolodexInfoActivity.CallClickListener holder, String phoneNumber) {
        this.holder = holder;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 mean the same whatever the choices; the blocks below only match
        // positions from 2 upward.
        switch (position) {
            case 0:
                // The plain call passes an empty first argument, while the later call entries pass
                // a choice from the list.
                holder.callNumber("", phoneNumber);
                break;
            case 1:
                holder.sendMessage(phoneNumber);
                break;
        }

        // The menu holds one call entry per extra choice, followed by the copy entry
        if (holder.choices.size() == 0) {
            switch (position) {
                case 2:
                    // Copy records event 425 and the analytics event, copies the number and
                    // confirms with a toast.
                    DataClick.onEvent(425);
                    com.umeng.analytics.MobclickAgent.onEvent(holder.activity, "namecard_detail_number_copy");
                    SystemUtils.copyToClipboard(phoneNumber);
                    ToastUtils.showToast(holder.activity, holder.activity.getString(R.string.copy_success));
                    break;
            }
        }

        // Example: with one choice the menu reads call, message, call with choice 0, copy, so
        // position 2 calls and position 3 copies.
        if (holder.choices.size() == 1) {
            switch (position) {
                case 2:
                    holder.callNumber(holder.choices.get(0), phoneNumber);
                    break;
                case 3:
                    DataClick.onEvent(425);
                    com.umeng.analytics.MobclickAgent.onEvent(holder.activity, "namecard_detail_number_copy");
                    SystemUtils.copyToClipboard(phoneNumber);
                    ToastUtils.showToast(holder.activity, holder.activity.getString(R.string.copy_success));
                    break;
            }
        }

        // With two choices, positions 2 and 3 call with choices 0 and 1, and copy moves to
        // position 4.
        if (holder.choices.size() == 2) {
            switch (position) {
                case 2:
                    holder.callNumber(holder.choices.get(0), phoneNumber);
                    break;
                case 3:
                    holder.callNumber(holder.choices.get(1), phoneNumber);
                    break;
                case 4:
                    DataClick.onEvent(425);
                    com.umeng.analytics.MobclickAgent.onEvent(holder.activity, "namecard_detail_number_copy");
                    SystemUtils.copyToClipboard(phoneNumber);
                    ToastUtils.showToast(holder.activity, holder.activity.getString(R.string.copy_success));
                    break;
            }
        }

        // With three choices, call entries span positions 2 to 4, using choice index position
        // minus 2, and copy sits at position 5.
        if (holder.choices.size() == 3) {
            switch (position) {
                case 2:
                    holder.callNumber(holder.choices.get(0), phoneNumber);
                    break;
                case 3:
                    holder.callNumber(holder.choices.get(1), phoneNumber);
                    break;
                case 4:
                    holder.callNumber(holder.choices.get(2), phoneNumber);
                    break;
                case 5:
                    DataClick.onEvent(425);
                    com.umeng.analytics.MobclickAgent.onEvent(holder.activity, "namecard_detail_number_copy");
                    SystemUtils.copyToClipboard(phoneNumber);
                    ToastUtils.showToast(holder.activity, holder.activity.getString(R.string.copy_success));
                    break;
            }
        }
        // Dismissed after every tap, including positions that no branch handles.
        holder.phoneDialog.dismiss();
    }
}
