/*
 * Contract for the person detail screen. Getters expose the contact being shown: name, uid, email,
 * mobile, cloud contact, source, and friend and colleague status. Setters and actions drive the
 * layout visibility, title, subtitle, loading state, bottom buttons, add-friend result and pending
 * organisation tab.
 */
package com.belrebex.qoffice.biz.persondetail.callback;

import android.view.View;

import com.belrebex.framework.service.friend.PhoneContactState;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;
import java.util.Map;

public interface PersonDetailView {
    String getName2();

    String getUid();

    String getTribeName();

    String getDepartName();

    String getEmail();

    String getMobile();

    CloudContactVo getCloudContact();

    PhoneContactState getContactState();

    SourceEnum getSource();

    boolean isMyself();

    boolean isFriend();

    /**
     * Each argument is a View visibility constant for one section, in the order of the parameter
     * names; the callbacks here pass View.VISIBLE or View.GONE.
     */
    void setLayoutVisibility(int title, int contentLayout, int confirmNameLayout, int buttomLayout, int cellPhoneLayout, int workPhoneLayout, int emailLayout, int phoneLayout, int loadingLayout);

    void setMoreClickListener(View.OnClickListener listener);

    void setTitle(String title);

    void setContact(String name, String mobile, String uid, SourceEnum source);

    void addButtomView(View view);

    Map<String, List<UserVo>> getUserGroups();

    void refresh();

    void setBottomVisible(boolean isVisible);

    View.OnClickListener getMoreClickListener();

    void setLoading(boolean isLoading);

    void setSubtitle(String user);

    /**
     * Ends the loading state; setLoading sets it either way.
     */
    void finishLoading();
    /**
     * The organisation whose details are shown, by its tab's title.
     */
    void setPendingTag(String tag);
    boolean isColleague();
    void setPhone(String phone);
    String getMailName();
    void showAddFriendResult(boolean success);
    void dismissAddFriendPopup();
}
