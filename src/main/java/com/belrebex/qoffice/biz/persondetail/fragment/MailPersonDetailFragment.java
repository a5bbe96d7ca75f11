/*
 * Shows a mail-only contact. It runs the base-class host check and inflates the mail layout. When
 * a host is present, it fills the address view from the host's email and sets the host's nine
 * layout sections.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

/**
 * Detail page for a mail-only contact. The host's mail is shown as the mail address.
 */
public class MailPersonDetailFragment extends BasePersonDetailFragment {
    private TextView mailAddressView;
    private View mailIcon;

    public static MailPersonDetailFragment newInstance() {
        return new MailPersonDetailFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_personal_mail_detail, null);
        // Views are bound before fillMailAddress, which writes to them. Without a host, the layout
        // is returned unfilled and the host's sections are left as they were.
        initViews(contentView);
        if (getDetailHost() != null) {
            fillMailAddress();
            getDetailHost().setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE);
        }
        return contentView;
    }

    private void initViews(View contentView) {
        mailAddressView = (TextView) contentView.findViewById(R.id.mail_address);
        mailIcon = contentView.findViewById(R.id.img_mail);
    }

    private void fillMailAddress() {
        // With an empty mail there is no address to mail, so the mail icon is hidden and not wired.
        if (getDetailHost() != null && !StringUtils.isEmpty(getDetailHost().getEmail())) {
            mailAddressView.setText(getDetailHost().getEmail());
            // The icon's tag holds the address, and taps go to the host's more-click listener.
            mailIcon.setTag(getDetailHost().getEmail());
            mailIcon.setOnClickListener(getDetailHost().getMoreClickListener());
        } else {
            mailIcon.setVisibility(View.GONE);
        }
    }
}
