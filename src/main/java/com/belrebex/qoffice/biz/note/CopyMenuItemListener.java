/*
 * Handles the long-press menu on a received note's content: position 0 copies the content text to
 * the clipboard, shows a success toast and dismisses the menu; other positions do nothing.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.uban.R;

/**
 *     长按复制菜单项监听器
 *
 */
class CopyMenuItemListener implements AdapterView.OnItemClickListener {

    final LongClickCopyListener listener;

    CopyMenuItemListener(LongClickCopyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        switch (which) {
            case 0: // 复制至剪贴板
                // Null text skips the copy and the toast, but the menu is still dismissed.
                if (listener.activity.noteContentView.getText() != null) {
                    SystemUtils.copyToClipboard(listener.activity.noteContentView.getText().toString());
                    listener.activity.showToast(listener.activity.getString(R.string.copy_success));
                }
                // progressDialog here holds the list dialog that LongClickCopyListener created.
                listener.activity.progressDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
