/*
 * Dialog button listener that only dismisses the dialog it is called for, whichever button was
 * pressed.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
