/*
 * A base Dialog with the share_dialog style and the hw_dialog layout, whose background and confirm
 * views both simply dismiss it. onCreate sets the soft input mode and then calls initViews, which
 * subclasses can override.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.uban.R;

public class HwDialog extends Dialog implements View.OnClickListener {

    protected View backgroundView;
    protected TextView confirmButton;

    public HwDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and the window resizes when it appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }


    /**
     * Overrides must call super first, or backgroundView and confirmButton stay unset and their
     * clicks are never handled.
     */
    protected void initViews() {
        setContentView(R.layout.hw_dialog);

        backgroundView = findViewById(R.id.dialog_bg);
        backgroundView.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.dialog_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both known views close the dialog; no callback is made either way.
        switch (v.getId()) {
            case R.id.dialog_bg:
                dismiss();
                break;
            case R.id.dialog_confirm:
                dismiss();
                break;

            default:
                break;
        }

    }

}
