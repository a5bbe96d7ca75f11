/*
 * A one-button dialog with the dialog_envelope_fail layout, whose confirm view only dismisses it.
 * It starts with the keyboard hidden and resizes when the keyboard opens.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.belrebex.uban.R;

public class WaitDialog extends Dialog {

    private View confirmButton;

    public WaitDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }

    protected void initViews() {
        setContentView(R.layout.dialog_envelope_fail);
        confirmButton = findViewById(R.id.confirm);
        // Unlike PasswordDialog, cancelable is left at the Dialog default, so the back key also
        // closes it.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
