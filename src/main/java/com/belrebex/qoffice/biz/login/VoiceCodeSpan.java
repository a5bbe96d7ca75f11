/*
 * Tapping this span opens a confirmation dialog whose confirm button uses the confirm_pick string
 * and whose body is a text view filled from call_to_get_voice_code. Confirming the dialog goes on
 * through VoiceCodeConfirmListener.
 */
package com.belrebex.qoffice.biz.login;

import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class VoiceCodeSpan extends ClickableSpan {

    final RegisterActivity activity;

    VoiceCodeSpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // A new dialog is built on every tap; unlike the help menu's call dialog, nothing keeps or
        // reuses it.
        CommonDialog dialog = new CommonDialog(activity, new VoiceCodeConfirmListener(this)) ;
        dialog.setConfirmText(activity.getResources().getString(R.string.confirm_pick));
        TextView tvContent = (TextView) LayoutInflater.from(activity).inflate(R.layout.dialog_text_view, null);
        tvContent.setText(activity.getString(R.string.call_to_get_voice_code));
        dialog.setContent(tvContent);
        dialog.show();
    }
}
