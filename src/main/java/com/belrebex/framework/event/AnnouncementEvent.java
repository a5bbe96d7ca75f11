/*
 * Carries a newly arrived announcement in one public field set by the constructor.
 */
package com.belrebex.framework.event;

import com.belrebex.framework.vo.youban.AnnouncementVo;

/**
 * A new announcement arrived.
 */
public class AnnouncementEvent {
    public AnnouncementVo announcement;

    public AnnouncementEvent(AnnouncementVo announcement) {
        this.announcement = announcement;
    }
}
