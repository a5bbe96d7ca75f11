/*
 * A dialog with a content view between confirm and cancel buttons that cannot be cancelled with
 * the back key, so it closes through its buttons. The content view and callbacks are stored first
 * and attached in initViews during onCreate. Background taps reach onClick but match no case, so
 * they are ignored.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.uban.R;

public class FirstInDialog extends Dialog implements View.OnClickListener {
    private FirstInConfirmCallback confirmCallback;
    private FirstInCancelCallback cancelCallback;
    private ViewGroup contentContainer;
    private View contentView;
    protected View backgroundView;
    public TextView cancelButton;
    public TextView confirmButton;

    public FirstInDialog(Context context, FirstInConfirmCallback confirmCallback) {
        super(context, R.style.share_dialog);
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
        // Set after initViews; with cancelable off, back presses and outside touches do not close
        // the dialog.
        setCancelable(false);
    }

    protected void initViews() {
        setContentView(R.layout.common_firstin_dialog);

        backgroundView = this.findViewById(R.id.dialog_bg);
        // The background gets this listener, but onClick has no dialog_bg case, so background taps
        // are ignored.
        backgroundView.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.dialog_confirm);
        confirmButton.setOnClickListener(this);

        contentContainer = (ViewGroup) this.findViewById(R.id.dialog_content);
        if (contentView != null)
            contentContainer.addView(contentView);
    }

    public void setContent(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Only replaces the reference; initViews overwrites it with the layout's button, so a call
     * before onCreate is lost.
     */
    public void setCancelButton(TextView cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void setConfirmButton(TextView confirmButton) {
        this.confirmButton = confirmButton;
    }

    /**
     * confirmButton must be non-null here, that is, onCreate has run or setConfirmButton was
     * called first.
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm: {
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
                break;
            }
            case R.id.dialog_cancel: {
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
                break;
            }
        }
    }
    public interface FirstInConfirmCallback {
        void onConfirm();
    }

    public interface FirstInCancelCallback {
        void onCancel();
    }
}
