/*
 * Clickable span that opens a CommonDialog asking the user to confirm a call for a voice code.
 * Confirm handling lives in VoiceCodeDialogListener, which is given this span.
 */
package com.belrebex.qoffice.biz.login;

import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class GuardVoiceCodeSpan extends ClickableSpan {
    final GuardDevicesCheckCodeActivity activity;

    GuardVoiceCodeSpan(GuardDevicesCheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        CommonDialog dialog = new CommonDialog(activity, new VoiceCodeDialogListener(this));
        dialog.setConfirmText(activity.getResources().getString(R.string.confirm_pick));
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // and the dialog's content container decides the TextView's size.
        TextView tv = (TextView) LayoutInflater.from(activity).inflate(
                R.layout.dialog_text_view, null);
        tv.setText(activity.getString(R.string.call_to_get_voice_code));
        dialog.setContent(tv);
        dialog.show();
    }
}
