/*
 * Holds one public, mutable field; readers must check bean for null before using it.
 */
package com.belrebex.framework.event;

import com.belrebex.mail.bean.MailBeanForIm;

/**
 * Asks for an inbox pull: posted with the pushed mail when new mail is pushed, and with null on
 * the pull alarm.
 */
public class MailPullEvent {
    public MailBeanForIm bean;

    public MailPullEvent(MailBeanForIm bean) {
        this.bean = bean;
    }
}
