/*
 * Converts loaded RolodexInfo records into UserVo cards in SelectCardFragment, keeping only cards
 * that have a mobile number, then refreshes the fragment.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;

class RolodexLoadCallback extends ContextApiCallback {
    final SelectCardFragment fragment;

    RolodexLoadCallback(SelectCardFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onDataSuccess(Object o) {
        //noinspection unchecked
        onRolodexLoaded((List<RolodexInfo>) o);
    }

    public void onRolodexLoaded(List<RolodexInfo> infoList) {
        // A null or empty result returns without clearing, so the cards already shown stay and
        // onFragmentChanged is not called.
        if (infoList != null && infoList.size() > 0) {
            fragment.cards.clear();
            for (RolodexInfo c : infoList) {
                UserVo uv = new UserVo();
                uv.setFromRolodexInfo(c);
                // For example, from three records where one has no mobile number, two cards are
                // added.
                if (!TextUtils.isEmpty(uv.mobile)) {
                    fragment.cards.add(uv);
                }
            }
            fragment.onFragmentChanged();
        }
    }
}
