/*
 * Maps a tap in the fragment's dialog for the number in content to callPhone, sendSms, callPhone
 * through one of the fragment's dialogItems, or copyToClipboard with a copy_success toast.
 * fullMenu selects one of two row layouts, and neither has a startUmeetingCall row. Row positions
 * are computed from the current size of dialogItems, which must match what the dialog lists.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.uban.R;

class PhoneActionItemClickListener implements AdapterView.OnItemClickListener {
    final String content;
    final boolean fullMenu;
    final DetailTabFragment fragment;
    /**
     * Consulted only for row 0 of the full layout, to record DataClick.onEvent(328) before the
     * call.
     */
    final boolean sendEvent;

    PhoneActionItemClickListener(DetailTabFragment fragment, boolean fullMenu, String content, boolean sendEvent) {
        this.fragment = fragment;
        this.fullMenu = fullMenu;
        this.content = content;
        this.sendEvent = sendEvent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Short layout: row 0 calls with an empty first argument, rows 1 to size use one
        // dialogItems entry each, and row size+1 copies.
        if (!this.fullMenu) {
            if (position == 0) {
                this.fragment.callPhone("", this.content);
            }
            int result = 1;
            // The position > 0 guard keeps row 0 out of the scan. For row p the loop stops at
            // result p and uses dialogItems[p-1]; for example, row 2 uses item 1.
            while (position > 0 && result <= this.fragment.dialogItems.size()) {
                if (result == position) {
                    this.fragment.callPhone(this.fragment.dialogItems.get(result - 1), this.content);
                    break;
                }
                result++;
            }

            // Subtracting size+1 zeroes only the copy row. With one item, row 2 copies, and rows 0
            // and 1 become negative.
            position -= this.fragment.dialogItems.size() + 1;
            switch (position) {
                case 0:
                    SystemUtils.copyToClipboard(this.content);
                    ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                    break;
                default:
                    break;
            }
        } else {
            // Full layout: row 0 calls and row 1 runs sendSms; the dialogItems rows begin at 2,
            // and the copy row comes right after them.
            switch (position) {
                case 0:
                    if (this.sendEvent) {
                        DataClick.onEvent(328);
                    }
                    this.fragment.callPhone("", this.content);
                    break;
                case 1:
                    this.fragment.sendSms(this.content);
                    break;
                default:
                    break;
            }
            // Each block handles one exact list size from 0 to 3, so the copy row is 2, 3, 4 or 5.
            // With 4 or more items, only rows 0 and 1 act.
            if (this.fragment.dialogItems.size() == 0) {
                switch (position) {
                    case 2:
                        SystemUtils.copyToClipboard(this.content);
                        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                        break;
                }
            }
            if (this.fragment.dialogItems.size() == 1) {
                switch (position) {
                    case 2:
                        this.fragment.callPhone(this.fragment.dialogItems.get(0), this.content);
                        break;
                    case 3:
                        SystemUtils.copyToClipboard(this.content);
                        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                        break;
                }
            }
            if (this.fragment.dialogItems.size() == 2) {
                switch (position) {
                    case 2:
                        this.fragment.callPhone(this.fragment.dialogItems.get(0), this.content);
                        break;
                    case 3:
                        this.fragment.callPhone(this.fragment.dialogItems.get(1), this.content);
                        break;
                    case 4:
                        SystemUtils.copyToClipboard(this.content);
                        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                        break;
                }
            }
            if (this.fragment.dialogItems.size() == 3) {
                switch (position) {
                    case 2:
                        this.fragment.callPhone(this.fragment.dialogItems.get(0), this.content);
                        break;
                    case 3:
                        this.fragment.callPhone(this.fragment.dialogItems.get(1), this.content);
                        break;
                    case 4:
                        this.fragment.callPhone(this.fragment.dialogItems.get(2), this.content);
                        break;
                    case 5:
                        SystemUtils.copyToClipboard(this.content);
                        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.copy_success));
                        break;
                }
            }
        }
        // Both layouts end here, so the dialog closes even when the tap matched no row.
        this.fragment.dialog.dismiss();
    }
}
