/*
 * Detail page that writes the host's email into its phone_number text view and sets the host's
 * nine layout sections, both only when a host is attached.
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

public class MySelfNoCompanyFragment extends BasePersonDetailFragment {
    private TextView phoneNumberView;

    public static MySelfNoCompanyFragment newInstance() {
        return new MySelfNoCompanyFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_nocompany_myself, null);
        initViews(contentView, inflater);
        // Without a host, the inflated layout is returned unfilled.
        if (getDetailHost() != null) {
            fillPhoneNumber();
            getDetailHost().setLayoutVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE,
                    View.GONE, View.VISIBLE, View.VISIBLE);
        }
        return contentView;
    }

    private void initViews(View contentView, LayoutInflater inflater) {
        phoneNumberView = (TextView) contentView.findViewById(R.id.phone_number);
    }

    private void fillPhoneNumber() {
        // An empty email leaves the view showing whatever text the layout defines.
        if (getDetailHost() != null && !StringUtils.isEmpty(getDetailHost().getEmail())) {
            phoneNumberView.setText(getDetailHost().getEmail());
        }
    }
}
