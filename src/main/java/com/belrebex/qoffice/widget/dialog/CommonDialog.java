/*
 * A confirm/cancel dialog whose title, description, button labels, width and content view are
 * stored by setters and applied once in initViews during onCreate, so they must be set before the
 * dialog is first shown. Each of the background, confirm and cancel views dismisses the dialog and
 * then calls the matching callback, if one is set. hideCancel is the exception to the ordering: it
 * acts on the existing view, so it only works after onCreate.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.uban.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    protected TextView cancelButton;
    protected TextView confirmButton;
    protected TextView titleView;
    protected TextView descView;
    protected View backgroundView;
    private CommonConfirmCallback confirmCallback;
    private CommonCancelCallback cancelCallback;
    /**
     * null keeps the layout's own confirm label; initViews handles the empty-string case.
     */
    private String confirmText = null;
    private ViewGroup contentContainer;
    private View contentView;
    private LinearLayout containerLayout;
    private CommonCancelCallback backgroundCancelCallback;
    private String title;
    private String desc;
    private String cancelText;
    /**
     * 0, the default, keeps the container's inflated layout params.
     */
    private int width;

    public CommonDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    public CommonDialog(Context context, CommonConfirmCallback confirmCallback) {
        super(context, R.style.share_dialog);
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and the window resizes when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }

    public void setContent(View contentView) {
        this.contentView = contentView;
    }

    public void setCustomView(View contentView) {
        setContent(contentView);
    }

    public void setView(View contentView) {
        setContent(contentView);
    }

    /**
     * The dialog's text, shown as its title.
     */
    public void setContent(String text) {
        // This overload sets the title, not the content view; null or empty text is ignored.
        setTitle(text);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        // Null or empty text is ignored, so the earlier value or the layout's label stays.
        if (!TextUtils.isEmpty(cancelText)) {
            this.cancelText = cancelText;
        }
    }

    /**
     * Overloads Dialog.setTitle for String arguments and only stores the text, which reaches
     * titleView in initViews.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void setTitleAndDesc(String title, String desc) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }

        if (!TextUtils.isEmpty(desc)) {
            this.desc = desc;
        }
    }

    public void hideCancel() {
        // Before onCreate cancelButton is null and this does nothing; initViews does not hide the
        // button later.
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setCancelCallback(CommonCancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setConfirmCallback(CommonConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setBackgroundCancelCallback(CommonCancelCallback backgroundCancelCallback) {
        this.backgroundCancelCallback = backgroundCancelCallback;
    }

    protected void initViews() {
        setContentView(R.layout.common_dialog);

        backgroundView = this.findViewById(R.id.dialog_bg);
        backgroundView.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.dialog_confirm);
        confirmButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.dialog_title);
        descView = (TextView) findViewById(R.id.dialog_desc);

        containerLayout = (LinearLayout) findViewById(R.id.dialogContainer);
        // The container also gets this listener, but its id matches no case in onClick, so taps on
        // it do nothing.
        containerLayout.setOnClickListener(this);

        if (width != 0) {
            // Example: setWidth(600) gives the container a width of 600 px and wrap-content
            // height, centered in its parent; RelativeLayout params are used, so the parent is
            // expected to be a RelativeLayout.
            android.widget.RelativeLayout.LayoutParams param = new
                    android.widget.RelativeLayout.LayoutParams(width, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerLayout.setLayoutParams(param);
        }

        if (confirmText != null) {
            confirmButton.setText(confirmText);
            // An empty confirm text blanks the label and disables the button, so confirm can't be
            // tapped.
            if (TextUtils.isEmpty(confirmText)) {
                confirmButton.setEnabled(false);
            }
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }

        contentContainer = (ViewGroup) this.findViewById(R.id.dialog_content);
        if (contentView != null)
            contentContainer.addView(contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every branch dismisses before calling back. A background tap prefers
            // backgroundCancelCallback and falls back to cancelCallback; it never calls both.
            case R.id.dialog_bg: {
                dismiss();
                if (backgroundCancelCallback != null) {
                    backgroundCancelCallback.onCancel();
                } else if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
                break;
            }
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

    public interface CommonConfirmCallback {
        void onConfirm();
    }

    public interface CommonCancelCallback {
        void onCancel();
    }
}
