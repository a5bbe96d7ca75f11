/*
 * Fills a three-line quote panel: bindViews looks up the name, description and title text views
 * under a given root and caches them, and showQuote writes the three strings and picks the name's
 * colour. bindViews must run first, since showQuote uses the cached fields directly.
 */
package com.belrebex.qoffice.biz.im.message;

import android.view.View;
import android.widget.TextView;

import com.belnevio.freeza.BaseApplication;
import com.belrebex.uban.R;

public class QuotePanelHolder {
    private TextView nameView;
    private TextView descView;
    private TextView titleView;

    public void bindViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.chat_qp_name);
        descView = (TextView) rootView.findViewById(R.id.chat_qp_desc);
        titleView = (TextView) rootView.findViewById(R.id.chat_qp_title);
    }

    public void showQuote(String name,
                          String desc,
                          String title,
                          boolean needBack) {
        nameView.setText(name);
        descView.setText(desc);
        titleView.setText(title);
        // the name is drawn in link colour when the flag is set
        if (needBack) {
            // Colours are read through the application-wide instance's resources rather than a
            // context passed in by the caller.
            nameView.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.s_text_link_color));
        } else {
            nameView.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.s_text_main_color));
        }
    }
}
