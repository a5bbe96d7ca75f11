/*
 * Handles a choice in the activity's list dialog for one number or address, title. The first three
 * rows are fixed actions. The rows after them depend on how many entries activity.dialogItems
 * holds and end with a copy-to-clipboard row; the dialog is dismissed after any choice.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;
import android.widget.AdapterView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.uban.R;

class ItemActionClickListener implements AdapterView.OnItemClickListener {
  final PersonDetailActivityOldNoUse activity;

  final String title;

  ItemActionClickListener(PersonDetailActivityOldNoUse activity, String title) {
    this.activity = activity;
    this.title = title;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

    // Positions 0 to 2 act the same whatever dialogItems holds: call with an empty prefix, start a
    // single call, open the messenger.
    switch (position) {
      case 0:
        activity.callPhone("", title);
        break;
      case 1:
        activity.startSingleCall(title);
        break;
      case 2:
        activity.openMessenger(title);
        break;
    }
    // With no dialog items, row 3 repeats the single call and row 4 copies title with a success
    // toast.
    if (activity.dialogItems.size() == 0) {
      switch (position) {
        case 3:
          activity.startSingleCall(title);
          break;
        case 4:
          SystemUtils.copyToClipboard(title);
          ToastUtils.showToast(activity, activity.getString(R.string.copy_success));
          break;
      }
    }

    // Each dialog item adds one callPhone row starting at position 3 and pushes the copy row down;
    // with one item, row 3 calls with dialogItems.get(0) as the prefix.
    if (activity.dialogItems.size() == 1) {
      switch (position) {
        case 3:
          activity.callPhone(activity.dialogItems.get(0), title);
          break;
        case 4:
          SystemUtils.copyToClipboard(title);
          ToastUtils.showToast(activity, activity.getString(R.string.copy_success));
          break;
      }
    }

    // With two items, position 4 calls with dialogItems.get(1) and the copy row moves to position
    // 5.
    if (activity.dialogItems.size() == 2) {
      switch (position) {
        case 3:
          activity.callPhone(activity.dialogItems.get(0), title);
          break;
        case 4:
          activity.callPhone(activity.dialogItems.get(1), title);
          break;
        case 5:
          SystemUtils.copyToClipboard(title);
          ToastUtils.showToast(activity, activity.getString(R.string.copy_success));
          break;
      }
    }

    // With three items the copy row sits at 6. For more than three items none of these size blocks
    // match, so only rows 0 to 2 act.
    if (activity.dialogItems.size() == 3) {
      switch (position) {
        case 3:
          activity.callPhone(activity.dialogItems.get(0), title);
          break;
        case 4:
          activity.callPhone(activity.dialogItems.get(1), title);
          break;
        case 5:
          activity.callPhone(activity.dialogItems.get(2), title);
          break;
        case 6:
          SystemUtils.copyToClipboard(title);
          ToastUtils.showToast(activity, activity.getString(R.string.copy_success));
          break;
      }
    }
    // Dismissal runs for every position, including ones that no branch handled.
    activity.listDialog.dismiss();
  }
}
