/*
 * Shows a fixed result screen with the dialog_envelope_success layout, filling its content and
 * description with a name given before showing. Its change and confirm views both just dismiss it,
 * with no callback to the caller.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.uban.R;

public class LoadingDialog extends Dialog {

    private View changeButton;
    private View confirmButton;

    private String name;

    public LoadingDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and the window resizes when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }

    protected void initViews() {
        setContentView(R.layout.dialog_envelope_success);
        TextView contentView = (TextView) findViewById(R.id.content);
        TextView descView = (TextView) findViewById(R.id.desc);
        // With no name set, the layout's own texts stay unchanged. The name is the format argument
        // of get_envelope.
        if (!TextUtils.isEmpty(name)) {
            contentView.setText(name);
            descView.setText(getContext().getString(R.string.get_envelope, name));
        }
        changeButton = findViewById(R.id.change);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Read only when the views are built in onCreate, so it must be set before the first show.
     */
    public void setName(String name) {
        this.name = name;
    }
}
