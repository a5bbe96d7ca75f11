/*
 * Handles taps on the footer's add row. It starts the add-account flow when the mail manager
 * allows another account; otherwise it shows a long toast with the maximum account count.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;
import android.widget.Toast;

import com.belrebex.uban.R;

class AddAccountClickListener implements View.OnClickListener {
    final FooterView footerView;

    AddAccountClickListener(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View view) {
        if (footerView.accountManager.canAddAccount()) {
            AddAccount.launch(footerView.context, false, false);
        } else {
            // The limit from getMaxAccountCount is boxed and used as the format argument of
            // mail_max_count.
            Toast.makeText(footerView.context, footerView.context.getString(R.string.mail_max_count, Integer.valueOf(footerView.accountManager.getMaxAccountCount())), Toast.LENGTH_LONG).show();
        }
    }
}
