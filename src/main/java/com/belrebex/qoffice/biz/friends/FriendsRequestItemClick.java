/*
 * Handles a tap in the options dialog for one friend request. If the tapped item reads as the
 * delete label, it records analytics and removes the request by uid. Any tap dismisses the dialog.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.AdapterView;

import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.service.file.DataClick;
import com.umeng.analytics.MobclickAgent;
import com.belrebex.uban.R;

class FriendsRequestItemClick implements AdapterView.OnItemClickListener {
    final FriendReqEntity entity;
    final FriendsRequestActivity activity;

    FriendsRequestItemClick(FriendsRequestActivity friendsRequestActivity, FriendReqEntity friendReqEntity) {
        this.activity = friendsRequestActivity;
        this.entity = friendReqEntity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Items are matched by their displayed text, so the adapter must hold Strings or the cast
        // fails.
        if (((String) adapterView.getAdapter().getItem(i)).equals(this.activity.getString(R.string.my_friend_del))) {
            MobclickAgent.onEvent(this.activity, "newfriend_delete_click");
            DataClick.onEvent(341);
            this.activity.removeRequest(this.entity.getUid());
        }
        this.activity.optionDialog.dismiss();
    }
}
