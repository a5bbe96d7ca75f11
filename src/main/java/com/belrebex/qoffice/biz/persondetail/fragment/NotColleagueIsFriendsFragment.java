/*
 * Shows one mobile-number row, with call and msn icons, for the person held by the detail host,
 * and passes that number to callWithFlag when the row is tapped. onCreateView inflates the layout,
 * and initViews adds the personal buttons and looks up the row's views. Only when a host is
 * present does bindData fill those views and the host set its section visibility. An empty mobile
 * hides the row and both icons.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

public class NotColleagueIsFriendsFragment extends BasePersonDetailFragment implements View.OnClickListener {

	public static NotColleagueIsFriendsFragment newInstance() {
		NotColleagueIsFriendsFragment fragment = new NotColleagueIsFriendsFragment();
		return fragment;
	}
	private View phoneLayout;
	private TextView phoneNumberView;
	private FontIcon msnIcon;
	private FontIcon mobileIcon;
		
	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Base setup runs first so getDetailHost() is available for the binding below.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_notc_isf, null);
		initViews(view,inflater);
		if (getDetailHost() != null) {
			bindData();
			// These nine flags differ from the ones NotColleagueNotFriendsFragment passes only in
			// the second and eighth places, which are VISIBLE here and GONE there.
			getDetailHost().setLayoutVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,View.GONE,View.VISIBLE, View.GONE);
		}
		return view;
	}
	
	private void initViews(View view,LayoutInflater inflater) {
		addPersonalButtons(inflater);
		
		phoneLayout = view.findViewById(R.id.fni_phonelayout);
		phoneLayout.setOnClickListener(this);
		phoneNumberView = (TextView) view.findViewById(R.id.phone_number);
		msnIcon = (FontIcon) view.findViewById(R.id.img_msn);
		mobileIcon = (FontIcon) view.findViewById(R.id.img_mobile);
	}
	
	private void bindData() {
		if (getDetailHost() != null) {
			if (!StringUtils.isEmpty(getDetailHost().getMobile())) {
				msnIcon.setVisibility(View.VISIBLE);
				mobileIcon.setVisibility(View.VISIBLE);
				phoneLayout.setVisibility(View.VISIBLE);
				phoneNumberView.setText(getDetailHost().getMobile());
				// Each icon carries the mobile as its tag for the listener that handles its click:
				// the host's shared listener for msn, and a CallClickListener bound to this
				// fragment for the call icon.
				msnIcon.setTag(getDetailHost().getMobile());
				msnIcon.setOnClickListener(getDetailHost().getMoreClickListener());
				mobileIcon.setTag(getDetailHost().getMobile());
				mobileIcon.setOnClickListener(new CallClickListener(this));
			} else {
				msnIcon.setVisibility(View.GONE);
				mobileIcon.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fni_phonelayout:
				// An 11-character mobile calls callWithFlag with true; a null mobile or any other
				// length passes false.
				if (getDetailHost() != null && getDetailHost().getMobile()!=null && getDetailHost().getMobile().length() == 11) {
					callWithFlag(getDetailHost().getMobile(), true);				
				} else {
					// Reached with a null host too, where getDetailHost() here would throw.
					callWithFlag(getDetailHost().getMobile(), false);
				}

				break;
			default:
				break;
		}
	}
}
