/*
 * Shows a person's mobile number with call and msn icons, and decides whether the number counts as
 * matched, which sets an invite state used when the number bar is tapped. onCreateView normalizes
 * the host's mobile and binds the bar from the raw host value. It then picks a check: a
 * synchronous consumer lookup when the "first_match" preference is set, an immediate non-match for
 * numbers that are not 11 characters long, or an asynchronous isCaiyunUser call whose answer goes
 * to CaiyunCheckCallback. showMatchState stores the outcome in pendingInvite, which onClick reads.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.CommonEmptyView;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

public class NotColleagueNotFriendsFragment extends BasePersonDetailFragment implements View.OnClickListener {

    public static NotColleagueNotFriendsFragment newInstance() {
        NotColleagueNotFriendsFragment fragment = new NotColleagueNotFriendsFragment();
        // An empty Bundle is set so that getArguments() is non-null for fragments made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }
    public void setCaiyunMember(boolean caiyunMember) {
        this.caiyunMember = caiyunMember;
    }
    private TextView phoneNumber;
    private TextView noCaiyunText;
    private TextView phoneLabel;
    private RelativeLayout mobileBar;
    private FontIcon msnIcon;
    private FontIcon mobileIcon;
    private CommonEmptyView emptyView;
    private View divider;
    private String phoneValue="";
    boolean pendingInvite = false;
    private boolean caiyunMember;
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_notc_notf, null);
        initViews(view, inflater);
        if (getDetailHost() != null) {
            getDetailHost().setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            phoneValue = getDetailHost().getMobile();
            // Only the match checks below use the normalized value; bindData and onClick read the
            // host's raw mobile.
            phoneValue = AppHelper.normalizePhoneNumber(phoneValue);
        }


        bindData();
        getDetailHost().setLoading(false);

        // Starting state: noCaiyunText is shown and the divider hidden, until showMatchState(true)
        // swaps them.
        noCaiyunText.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(phoneValue)) {
            if (PreferenceStore.getInstance().getBoolean("first_match")) {
                // Only a positive result changes the state; a negative one keeps the defaults set
                // above and never calls showMatchState.
                boolean queryIsConsumer = ServiceManager.getInstance().getFriendManager().queryIsConsumerByMobile(phoneValue);
                if (queryIsConsumer) {
                    showMatchState(true, inflater);
                }
            } else {
                // Length is measured after normalization, so an 8-character number, for example,
                // is marked unmatched at once without any remote check.
                if (phoneValue.length() != 11) {
                    showMatchState(false, inflater);
                } else {
                    // The answer comes back later through CaiyunCheckCallback, which is given this
                    // fragment, the activity and the inflater.
                    ServiceManager.getInstance().getFriendManager().isCaiyunUser(phoneValue, new CaiyunCheckCallback(this, getActivity(), inflater));
                }
            }
        } else {
        	// With no number, only these three sources count as a match; any other source leaves
        	// the default state.
        	if(getDetailHost().getSource() == SourceEnum.SOURCE_SCAN || getDetailHost().getSource() == SourceEnum.SOURCE_TRIB
        			|| getDetailHost().getSource() == SourceEnum.SOURCE_CONTACTS){
        		showMatchState(true, inflater);
        	}
        }

        return view;
    }

    private void initViews(View view, LayoutInflater inflater) {
        // addAddFriendButton also runs from showMatchState(true) and startActivityForResult, so it
        // is called more than once for the same view.
        addAddFriendButton(inflater);

        mobileBar = (RelativeLayout) view.findViewById(R.id.mobile_bar);
        mobileBar.setOnClickListener(this);
        
        divider = view.findViewById(R.id.divider);
        noCaiyunText = (TextView) view.findViewById(R.id.person_nocaiyun);

        phoneNumber = (TextView) view.findViewById(R.id.phone_number);
        phoneLabel = (TextView) view.findViewById(R.id.tv_phone);
        phoneLabel.setText(getString(R.string.phonenumber));

        msnIcon = (FontIcon) view.findViewById(R.id.img_msn);
        mobileIcon = (FontIcon) view.findViewById(R.id.img_mobile);
    }

    private void bindData() {

        if (getDetailHost() != null) {
            mobileIcon.setVisibility(View.VISIBLE);
            msnIcon.setVisibility(View.VISIBLE);

            phoneNumber.setText(getDetailHost().getMobile());
            msnIcon.setTag(getDetailHost().getMobile());
            mobileIcon.setTag(getDetailHost().getMobile());

            msnIcon.setOnClickListener(getDetailHost().getMoreClickListener());

            mobileIcon.setOnClickListener(new MobileClickListener(this));
        }

        // The bar is shown first and then hidden when there is no host or the mobile is empty;
        // this order lets the hidden state win.
        mobileBar.setVisibility(View.VISIBLE);
        if (getDetailHost() == null || StringUtils.isEmpty(getDetailHost().getMobile())) {
            mobileBar.setVisibility(View.GONE);
        }
    }
    /**
     * With a host, stores isMatch in pendingInvite and sets loading and two views: true turns
     * loading on, hides noCaiyunText and shows the divider, while false does the opposite. Without
     * a host it calls onBackPressed on the activity, if one is attached.
     */
    final void showMatchState(boolean isMatch,LayoutInflater inflater) {

        if (getDetailHost() != null) {
            pendingInvite = isMatch;
            if (isMatch) {
                addAddFriendButton(inflater);
                getDetailHost().setLoading(true);

                noCaiyunText.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            } else {
                getDetailHost().setLoading(false);
                
                noCaiyunText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            }
        } else {
          if(getActivity()!=null){
        	  getActivity().onBackPressed();
          }   
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_bar:
                // Length and pendingInvite give four outcomes. An 11-character mobile gives
                // dialNumber(m, false, true) when pendingInvite is true and callWithFlag(m, true)
                // when it is false. Any other length gives dialNumber(m, false, false) or
                // callWithFlag(m, false).
                if (getDetailHost() != null && getDetailHost().getMobile()!=null&&getDetailHost().getMobile().length() == 11) {
                    if(pendingInvite){
                    	dialNumber(getDetailHost().getMobile(),false,true);
                    }else{
                     callWithFlag(getDetailHost().getMobile(), true);
                    }
                } else {
                    if(pendingInvite){
                    	dialNumber(getDetailHost().getMobile(),false,false);
                    }else{
                    callWithFlag(getDetailHost().getMobile(), false);
                    }
                }

                break;

        }

    }

    @Override
    public void startActivityForResult(Intent i, int requestCode) {
        super.startActivityForResult(i, requestCode);

        // After the base call starts the activity, the add-friend button is added again and the
        // bar is rebound from the host.
        addAddFriendButton(getActivity().getLayoutInflater());
        bindData();
    }

}
