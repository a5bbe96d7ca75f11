/*
 * A non-cancelable result dialog with the dialog_open_success layout that shows a help text built
 * around a given name, with the name colored. Its only exit is the confirm view, which dismisses
 * it and then calls the ConfirmCallback.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.uban.R;

public class PasswordDialog extends Dialog {

    private TextView contentView;
    private View confirmButton;

    private String name;
    ConfirmCallback confirmCallback;

    public PasswordDialog(Context context, ConfirmCallback confirmCallback) {
        super(context, R.style.share_dialog);
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The back key and outside taps do not close it; only the confirm view does.
        setCancelable(false);
        initViews();
    }

    protected void initViews() {
        setContentView(R.layout.dialog_open_success);
        contentView = (TextView) findViewById(R.id.content);
        // The name must be set before the first show; without it the layout's own text stays.
        if (!TextUtils.isEmpty(name)) {
            String content = getContext().getString(R.string.envolope_help, name);
            SpannableString spannableString = new SpannableString(content);
            // For name "Ann" the span runs from 1 to 4 (end exclusive), coloring characters 1
            // through 3; the formatted text must be at least name.length() + 1 long or setSpan
            // throws.
            ForegroundColorSpan span = new ForegroundColorSpan(
                    getContext().getResources().getColor(R.color.envelope_name));
            // the name is highlighted starting right after the first character
            spannableString.setSpan(span, 1, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
        }
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, then the callback runs.
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            }
        });
    }

    public void setName(String name) {
        this.name = name;
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
