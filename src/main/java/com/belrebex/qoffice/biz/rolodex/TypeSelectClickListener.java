/*
 * Opens the type picker for one field of the card editor. It passes the available types and the
 * field's current text, and first records the tapped view in the editor's pendingView.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class TypeSelectClickListener implements View.OnClickListener {
    final ActCardEditActivity cardEditActivity;
    final String[] types;
    final TextView currentTypeView;

    TypeSelectClickListener(ActCardEditActivity cardEditActivity, String[] types, TextView currentTypeView) {

        this.cardEditActivity = cardEditActivity;
        this.types = types;
        this.currentTypeView = currentTypeView;
    }

    @Override
    public void onClick(View v) {
        // This is set before the launch, so it is already in place when the result with code 11
        // arrives.
        cardEditActivity.pendingView = v;
        Intent intent = new Intent(cardEditActivity, ActSelectTypeActivity.class);
        intent.putExtra("strings", types);
        // getText returns a CharSequence, so the "current" extra is stored as a CharSequence, not
        // a String.
        intent.putExtra("current", this.currentTypeView.getText());
        cardEditActivity.startActivityForResult(intent, 11);
    }
}
