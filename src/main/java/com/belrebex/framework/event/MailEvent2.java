package com.belrebex.framework.event;

import com.belrebex.mail.bean.MailBeanForIm;

/**
 * New mail was pushed.
 */
public class MailEvent2 {
    public MailBeanForIm bean;

    /**
     * Holds the pushed mail bean as given, without a null check.
     */
    public MailEvent2(MailBeanForIm bean) {
        this.bean = bean;
    }
}
