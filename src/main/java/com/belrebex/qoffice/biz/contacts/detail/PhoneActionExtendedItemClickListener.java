/*
 * Maps a tap in the fragment's dialog to an action on the one number held in content: callPhone,
 * startUmeetingCall, sendSms, callPhone through one of the fragment's dialogItems, or
 * copyToClipboard with a copy_success toast. fullMenu picks one of two row layouts. Rows are
 * located from the current size of dialogItems, so that list must match the rows the dialog shows.
 * Whatever row is tapped, the dialog is dismissed afterwards.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.uban.R;

class PhoneActionExtendedItemClickListener implements AdapterView.OnItemClickListener {
    final String content;
    final boolean fullMenu;
    final DetailTabFragment fragment;
    /**
     * Read only for row 0 of the full layout, where it decides whether DataClick.onEvent(328) is
     * recorded before calling.
     */
    final boolean sendEvent;

    PhoneActionExtendedItemClickListener(DetailTabFragment fragment, boolean fullMenu, String content, boolean sendEvent) {
        this.fragment = fragment;
        this.fullMenu = fullMenu;
        this.content = content;
        this.sendEvent = sendEvent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Short layout: row 0 calls with an empty first argument, row 1 runs startUmeetingCall,
        // rows 2 to size+1 each use one dialogItems entry, and row size+2 copies.
        if (!this.fullMenu) {
            switch (position) {
                case 0:
                    this.fragment.callPhone("", this.content);
                    break;
                case 1:
                    this.fragment.startUmeetingCall(this.content);
                    break;
                default:
                    break;
            }
            int result = 2;
            // The scan stops at the matching row, so row p calls with dialogItems[p-2]. With two
            // items, rows 2 and 3 use items 0 and 1.
            while (position > 1 && result <= this.fragment.dialogItems.size() + 1) {
                if (result == position) {
                    this.fragment.callPhone(this.fragment.dialogItems.get(result - 2), this.content);
                    break;
                }
                result++;
            }
            // After subtracting size+2, only the copy row lands on 0. With two items, row 4
            // copies, while rows 0 to 3 go negative.
            position -= this.fragment.dialogItems.size() + 2;
            switch (position) {
                case 0:
                    SystemUtils.copyToClipboard(this.content);
                    ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                    break;
                default:
                    break;
            }
        } else {
            // The full layout adds sendSms at row 2, so the dialogItems rows start at 3 and the
            // copy row follows them.
            switch (position) {
                case 0:
                    if (this.sendEvent) {
                        DataClick.onEvent(328);
                    }
                    this.fragment.callPhone("", this.content);
                    break;
                case 1:
                    this.fragment.startUmeetingCall(this.content);
                    break;
                case 2:
                    this.fragment.sendSms(this.content);
                    break;
                default:
                    break;
            }
            // Only lists of 0 to 3 items are mapped. With 3 items, rows 3 to 5 use items 0 to 2
            // and row 6 copies; with 4 or more items, only rows 0 to 2 act.
            if (this.fragment.dialogItems.size() == 0) {
                switch (position) {
                    case 3:
                        SystemUtils.copyToClipboard(this.content);
                        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                        break;
                }
            }
            if (this.fragment.dialogItems.size() == 1) {
                switch (position) {
                    case 3:
                        this.fragment.callPhone(this.fragment.dialogItems.get(0), this.content);
                        break;
                    case 4:
                        SystemUtils.copyToClipboard(this.content);
                        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                        break;
                }
            }
            if (this.fragment.dialogItems.size() == 2) {
                switch (position) {
                    case 3:
                        this.fragment.callPhone(this.fragment.dialogItems.get(0), this.content);
                        break;
                    case 4:
                        this.fragment.callPhone(this.fragment.dialogItems.get(1), this.content);
                        break;
                    case 5:
                        SystemUtils.copyToClipboard(this.content);
                        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                        break;
                }
            }
            if (this.fragment.dialogItems.size() == 3) {
                switch (position) {
                    case 3:
                        this.fragment.callPhone(this.fragment.dialogItems.get(0), this.content);
                        break;
                    case 4:
                        this.fragment.callPhone(this.fragment.dialogItems.get(1), this.content);
                        break;
                    case 5:
                        this.fragment.callPhone(this.fragment.dialogItems.get(2), this.content);
                        break;
                    case 6:
                        SystemUtils.copyToClipboard(this.content);
                        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                        break;
                }
            }
            this.fragment.dialog.dismiss();
        }
        // Reached after every tap, including one that matched no row.
        this.fragment.dialog.dismiss();
    }
}
