/*
 * Labels where a friend invitation came from, as passed to FriendManager.inviteFriendByUid. Every
 * constant except SOURCE_NULL reads its label from string resources through
 * YbApplication.getInstance() once, when the enum is first loaded. So the application instance
 * must exist before the enum is touched. SOURCE_NULL's label is an empty string.
 */
package com.belrebex.framework.service.friend;

import com.belrebex.qoffice.YbApplication;
import com.belrebex.uban.R;

public enum SourceEnum {
    SOURCE_MOBILE(YbApplication.getInstance().getString(R.string.title_activity_address_book)),
    SOURCE_CONTACTS(YbApplication.getInstance().getString(R.string.business_contacts)),
    SOURCE_NET(YbApplication.getInstance().getString(R.string.source_net)),
    SOURCE_SCAN(YbApplication.getInstance().getString(R.string.source_scan)),
    SOURCE_TRIB(YbApplication.getInstance().getString(R.string.source_trib)),
    SOURCE_NULL("");

    private String source;

    SourceEnum(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

}
