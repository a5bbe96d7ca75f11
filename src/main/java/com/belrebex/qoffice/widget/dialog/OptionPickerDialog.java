/*
 * A picker dialog that shows a list of option strings in a PickerView with cancel and confirm
 * buttons and an optional title. The options and title are bound once in initViews during
 * onCreate, so they must be set before the first show. Confirm reports the picker's current
 * position to the listener; cancel and the background only close it.
 */
package com.belrebex.qoffice.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.qoffice.widget.timepicker.PickerView;
import com.belrebex.uban.R;

import java.util.List;

public class OptionPickerDialog extends Dialog implements View.OnClickListener {

    private PickerView pickerView;

    protected View backgroundView;
    /**
     * 取消按钮
     */
    protected TextView cancelView;
    /**
     * 确认按钮
     */
    protected TextView confirmView;
    /**
     * 标题
     */
    protected TextView titleView;
    private String title;
    private List<String> options;

    private OnOptionConfirmListener listener;

    /**
     * options go to the picker unchanged; the listener may be null or set later.
     */
    public OptionPickerDialog(Context context, List<String> options, OnOptionConfirmListener listener) {
        super(context, R.style.share_dialog);
        this.listener = listener;
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }

    /**
     * An overload of Dialog.setTitle for String arguments; null or empty values keep the previous
     * title, and a title set after the first show is never displayed.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void setOnConfirmListener(OnOptionConfirmListener listener) {
        this.listener = listener;
    }

    protected void initViews() {
        setContentView(R.layout.picker);

        backgroundView = findViewById(R.id.dialog_bg);
        backgroundView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.dialog_confirm);
        confirmView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.dialog_title);
        // Without a title the title view is removed from the layout.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        pickerView = (PickerView) findViewById(R.id.picker_view);
        pickerView.setData(options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bg:
                dismiss();
                break;
            case R.id.dialog_confirm:
                // The dialog is already closing when the listener receives the index.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(pickerView.getCurrentPosition());
                }
                break;
            // Cancel closes without telling the listener.
            case R.id.dialog_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnOptionConfirmListener {
        void onConfirm(int index);
    }
}
