/*
 * Shared base for the person-detail fragments. It binds to the hosting activity through the
 * PersonDetailView interface, builds the bottom action bars, and routes call actions through
 * CallDialogHelper and ContactActions. The host reference exists only between onAttach and
 * onDetach, so each method here checks getDetailHost() before using it and returns early, or
 * leaves the screen, when there is no host. Subclasses call super.onCreateView first, which
 * presses back when no host is attached. They then inflate their own layout and fill it from host
 * data.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.qoffice.biz.persondetail.action.CallDialogHelper;
import com.belrebex.qoffice.biz.persondetail.callback.PersonDetailView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BasePersonDetailFragment extends Fragment {

    /**
     * Set only when the attaching context implements PersonDetailView; cleared to null in
     * onDetach.
     */
    protected PersonDetailView host;
    private View personalBar;
    private View chatButton;
    private View multiButton;
    private View ybButton;
    protected View bottomView;
    protected TextView bottomTextView;
    private View.OnClickListener hostClickListener;
    private View.OnClickListener buttonClickListener;

    /**
     * Both listeners are created once per fragment instance and are given a reference to this
     * fragment.
     */
    public BasePersonDetailFragment() {
        hostClickListener = new ContactActionListener(this);
        buttonClickListener = new PersonDetailClickListener(this);
    }

    public PersonDetailView getDetailHost() {
        return host;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a PersonDetailView leaves host null, and onCreateView then presses
        // back. Otherwise the host receives this fragment's contact action listener as its
        // more-click listener.
        if (context != null && context instanceof PersonDetailView) {
            host = (PersonDetailView) context;
            host.setMoreClickListener(hostClickListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The host is refreshed right after the launch call returns, not when the result arrives.
        super.startActivityForResult(intent, requestCode);
        if (getDetailHost() != null) {
            getDetailHost().refresh();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Without a host, the activity handles back and null is returned. With a host, Fragment's
        // own onCreateView supplies the view.
        if (getDetailHost() == null) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    /**
     * Adds the add-friend bar to the host's bottom area. If the host reports
     * PhoneContactState.Sended, the button shows the request-sent text in grey and is disabled.
     * Otherwise it stays clickable.
     */
    protected void addAddFriendButton(LayoutInflater layoutInflater) {
        if (getDetailHost() != null) {
            bottomView = layoutInflater.inflate(R.layout.notc_notf_buttom, null);
            getDetailHost().addButtomView(bottomView);
            bottomTextView = ((TextView) bottomView.findViewById(R.id.fnn_buttom_text));
            bottomTextView.setOnClickListener(buttonClickListener);

            if (getDetailHost() != null && getDetailHost().getContactState() != null
                    && getDetailHost().getContactState() == PhoneContactState.Sended) {
                bottomTextView.setText(getString(R.string.addfriend_succerr));
                bottomTextView.setTextColor(getResources().getColor(R.color.color666666));
                bottomTextView.setEnabled(false);
            } else {
                bottomTextView.setOnClickListener(buttonClickListener);
                bottomTextView.setEnabled(true);
            }
        }
    }

    /**
     * Builds the chat, multi and yb bar and adds it to the host's bottom area. For a non-friend,
     * multi and yb are hidden, so only chat remains visible.
     */
    public void addPersonalButtons(LayoutInflater layoutInflater) {
        if (getDetailHost() != null) {
            personalBar = layoutInflater.inflate(R.layout.personal_isf_buttom, null);
            chatButton = personalBar.findViewById(R.id.tv_chat);
            multiButton = personalBar.findViewById(R.id.tv_multi);
            ybButton = personalBar.findViewById(R.id.tv_yb);
            chatButton.setOnClickListener(buttonClickListener);
            multiButton.setOnClickListener(buttonClickListener);
            ybButton.setOnClickListener(buttonClickListener);
            getDetailHost().addButtomView(personalBar);

            if (!getDetailHost().isFriend()) {
                multiButton.setVisibility(View.GONE);
                ybButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10000 with RESULT_OK sets the add-friend button to the same grey, disabled
        // request-sent state as PhoneContactState.Sended. This relies on addAddFriendButton having
        // run, because that method assigns bottomTextView. A result code of -10000 hides the
        // host's bottom area, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000 && getDetailHost() != null) {
                bottomTextView.setText(getString(R.string.addfriend_succerr));
                bottomTextView.setTextColor(getResources().getColor(R.color.color666666));
                bottomTextView.setEnabled(false);
            }
        } else if (resultCode == -10000 && getDetailHost() != null) {
            getDetailHost().setBottomVisible(false);
        }
    }

    /**
     * Does nothing on one's own profile. A friend gets the full call-options dialog with the
     * host's name and mobile. Anyone else goes to callWithFlag and its virtual-call dialog.
     */
    protected void dialNumber(String phoneNumber, boolean isPhone, boolean isMobile) {
        if (getDetailHost() == null || getDetailHost().isMyself()) {
            return;
        }

        if (getDetailHost().isFriend()) {
            CallDialogHelper.create()
                    .showCallOptions(getActivity(), phoneNumber, isPhone, isMobile, getDetailHost().getName2(), getDetailHost().getMobile());
        } else {
            callWithFlag(phoneNumber, isMobile);
        }
    }

    protected void callWithFlag(String phoneNumber, boolean isMobile) {
        if (getDetailHost() == null || getDetailHost().isMyself()) {
            return;
        }

        CallDialogHelper.create()
                .showVirtualCallOptions(getActivity(), phoneNumber, isMobile, getDetailHost().getName2(), getDetailHost().getMobile());
    }

    /**
     * A friend gets the phone-call dialog. Anyone else is dialed at once with an empty prefix.
     */
    protected void callOrMail(String phoneNumber) {
        if (getDetailHost() == null || getDetailHost().isMyself()) {
            return;
        }

        if (getDetailHost().isFriend()) {
            CallDialogHelper.create().showPhoneCallOptions(getActivity(), phoneNumber, getDetailHost().getName2(), getDetailHost().getMobile());
        } else {
            ContactActions.dialFromCallLog(getActivity(), "", phoneNumber);
        }
    }

    protected void composeMail(String mailAddress) {
        if (getDetailHost() == null || getDetailHost().isMyself()) {
            return;
        }

        ContactActions.dialFromCallLog(getActivity(), "", mailAddress);
    }

    /**
     * Returns an empty list, not null, when there is no host or no groups. The loop only finds the
     * last key in iteration order.
     */
    public List<UserVo> getSelectedUsers() {
        List<UserVo> users = new ArrayList<UserVo>();
        if (getDetailHost() == null || getDetailHost().getUserGroups() == null) {
            return users;
        }

        // the group stored under the last key of the map is returned
        String lastKey = "";
        Set<String> set = getDetailHost().getUserGroups().keySet();
        for (String key : set) {
            lastKey = key;
        }
        return getDetailHost().getUserGroups().get(lastKey);
    }
}
