/*
 * Forwards an async boolean result from ContextApiCallback to
 * NotColleagueNotFriendsFragment.showMatchState, along with the LayoutInflater captured at
 * construction.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.content.Context;
import android.view.LayoutInflater;

import com.belrebex.framework.common.ContextApiCallback;

class CaiyunCheckCallback extends ContextApiCallback {
    final NotColleagueNotFriendsFragment fragment;
    final LayoutInflater inflater;

    CaiyunCheckCallback(NotColleagueNotFriendsFragment fragment, Context context, LayoutInflater
            inflater) {
        super(context);
        this.fragment = fragment;
        this.inflater = inflater;
    }

    public void applyFriendState(Boolean state) {
        // A null state throws NullPointerException on unboxing; true and false each pass straight
        // through as the first argument.
        if (state.booleanValue()) {
            this.fragment.showMatchState(true, inflater);
        } else {
            this.fragment.showMatchState(false, inflater);
        }
    }

    public void onDataSuccess(Object data) {
        // Data that is not a Boolean fails this cast with ClassCastException.
        applyFriendState((Boolean) data);
    }
}
