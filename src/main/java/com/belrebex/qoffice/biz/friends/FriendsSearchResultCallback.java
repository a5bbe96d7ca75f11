/*
 * Receives the local search results. A null or empty list falls back to a network lookup by the
 * trimmed search-box text. A non-empty list opens the person detail screen for the first user,
 * tagged with the network source.
 */
package com.belrebex.qoffice.biz.friends;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

// 搜索结果回调
class FriendsSearchResultCallback extends ContextApiCallback {

    final FriendsSearchActivity activity;

    FriendsSearchResultCallback(FriendsSearchActivity activity, Context app) {
        super(app);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object list) {
        showSearchResult((List) list);
    }


    public void showSearchResult(List<UserVo> list) {
        // Null and size 0 both take the fallback. Any exception on the way is printed, and the
        // method returns without opening anything.
        if (list == null || list.size() <= 0) {
            try {
                MobclickAgent.onEvent(this.activity, "addfriend_internetsearch_click");
                DataClick.onEvent(345);
                activity.findFriendByMobile(activity.searchInput.getText().toString().trim());
                return;//搜索不到
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        for (UserVo userVo : list) {
            // The uid is turned into a String by concatenation before it is passed on.
            PersonDetailActivity.start(this.activity, userVo.name, "" + userVo.uid, userVo.mobile, SourceEnum.SOURCE_NET);
            // 只打开第一条结果
            break;
        }
    }

}
