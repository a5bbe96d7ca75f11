/*
 * When the add-phone-contact entry on the friend-request screen is tapped, it records the click
 * with two analytics trackers and then opens the contact matching screen.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.belrebex.framework.service.file.DataClick;

class FriendsRequestAddPhoneClick implements View.OnClickListener {
    final FriendsRequestActivity activity;

    FriendsRequestAddPhoneClick(FriendsRequestActivity friendsRequestActivity) {
        this.activity = friendsRequestActivity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "newfriend_addphonecontact_click");
        // The same click is reported to the in-app tracker by its numeric id.
        DataClick.onEvent(338);
        MatchContactsActivity.start(this.activity);
    }
}
