/*
 * Detail page for a cloud contact. After the base-class host check, it inflates a container and
 * adds one row per field of the host's CloudContactVo. Phone rows carry call and mail icons and
 * are clickable; email, address, company and job rows are plain text. With no host, the activity's
 * back handling runs and nothing is filled.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

public class CloudContactFragment extends BasePersonDetailFragment {

    private LinearLayout contactContainer;

    public static CloudContactFragment newInstance() {
        return new CloudContactFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_cloud, null);
        if (getDetailHost() != null) {
            getDetailHost().setLayoutVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE);
        }
        // initViews must run before fillContactInfo, because the rows are added to
        // contactContainer.
        initViews(contentView);
        fillContactInfo();
        return contentView;
    }

    private void initViews(View contentView) {
        contactContainer = (LinearLayout) contentView.findViewById(R.id.fc_layout);
    }

    private void fillContactInfo() {
        if (getDetailHost() != null) {
            CloudContactVo cloudContactVo = getDetailHost().getCloudContact();
            // Only the first three numbers are shown, each as an action row. Emails below use the
            // same cap of three.
            if (cloudContactVo != null && cloudContactVo.number != null && cloudContactVo.number.size() > 0) {
                for (int i = 0; i < cloudContactVo.number.size() && i < 3; i++) {
                    addInfoRow(getString(R.string.work_mobile), cloudContactVo.number.get(i), true);
                }
            }

            if (cloudContactVo != null && cloudContactVo.email != null && cloudContactVo.email.size() > 0) {
                for (int i = 0; i < cloudContactVo.email.size() && i < 3; i++) {
                    String email = cloudContactVo.email.get(i);
                    if (!StringUtils.isEmpty(email)) {
                        if (email.startsWith("\"")) {
                            email = email.substring(1);
                        }
                        if (email.endsWith("、")) {
                            email = email.substring(0, email.length() - 1);
                        }
                        if (email.endsWith("\"")) {
                            email = email.substring(0, email.length() - 1);
                        }
                    }
                    addInfoRow(getString(R.string.email), email, false);
                }
            }

            // Address, company and job each get a plain row only when non-empty, in that order,
            // below the phones and emails.
            if (cloudContactVo != null && !StringUtils.isEmpty(cloudContactVo.location)) {
                addInfoRow(getString(R.string.address), cloudContactVo.location, false);
            }

            if (cloudContactVo != null && !StringUtils.isEmpty(cloudContactVo.company)) {
                addInfoRow(getString(R.string.company), cloudContactVo.company, false);
            }

            if (cloudContactVo != null && !StringUtils.isEmpty(cloudContactVo.job)) {
                addInfoRow(getString(R.string.job), cloudContactVo.job, false);
            }
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Inflates one key/value row and appends it to contactContainer. When batch is true, the row
     * shows call and mail icons, both tagged with the value; the mail icon uses the host's
     * more-click listener and the whole row takes taps. When batch is false, both icons are
     * hidden.
     */
    private void addInfoRow(String key, String value, boolean batch) {
        View contactRow = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_personal_detail, null, false);

        TextView titleView = (TextView) contactRow.findViewById(R.id.tv_phone);
        titleView.setText("" + key);
        TextView infoView = (TextView) contactRow.findViewById(R.id.phone_number);
        infoView.setText("" + value);

        FontIcon callIcon = (FontIcon) contactRow.findViewById(R.id.img_mobile);
        FontIcon mailIcon = (FontIcon) contactRow.findViewById(R.id.img_msn);
        if (batch) {
            callIcon.setTag(value);
            callIcon.setVisibility(View.VISIBLE);
            callIcon.setTag(value);
            if (getDetailHost() != null) {
                callIcon.setOnClickListener(new CloudContactToggleListener(this, value));
            }

            mailIcon.setTag(value);
            mailIcon.setVisibility(View.VISIBLE);
            if (getDetailHost() != null) {
                mailIcon.setOnClickListener(getDetailHost().getMoreClickListener());
            }

            contactRow.setOnClickListener(new CloudContactClickListener(this, value));
        } else {
            callIcon.setVisibility(View.GONE);
            mailIcon.setVisibility(View.GONE);
        }

        contactContainer.addView(contactRow);
    }
}
