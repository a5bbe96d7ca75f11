/*
 * A single-button variant of CommonDialog: the cancel button is hidden once the base setup has
 * run, and only the confirm button's click is passed on to the base handling.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrebex.uban.R;

public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context, CommonConfirmCallback confirmCallback) {
        super(context, confirmCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placed after super.onCreate so the base setup has already run when the button is hidden.
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are dropped here instead of reaching CommonDialog.
        switch (v.getId()) {
            case R.id.dialog_confirm:
                super.onClick(v);
                break;

            default:
                break;
        }
    }
}
