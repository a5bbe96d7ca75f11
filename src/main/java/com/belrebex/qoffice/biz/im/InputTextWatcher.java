package com.belrebex.qoffice.biz.im;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The send button is enabled only while there is text to send. In a group chat a typed "@" opens
 * the member picker, whose result replaces that "@" with the chosen names.
 */
class InputTextWatcher implements TextWatcher {

    final ChatDetailActivity activity;

    InputTextWatcher(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a single "@" typed at the very end opens the picker. A paste, a deletion or an "@"
        // typed mid-text does not. Type 2 is a group chat.
        if (activity.conversationType == 2 && count == 1 && s.charAt(start) == '@' && start == s.length() - 1) {
            SelectMemberActivity.startForResult(activity, activity.conversationId, SelectMemberActivity.MODE_MENTION,
                    ChatDetailActivity.REQUEST_AT_MEMBER);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace alone does not enable sending.
        activity.sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }

}
