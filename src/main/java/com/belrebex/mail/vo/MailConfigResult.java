/*
 * Plain holder pairing a MailConfig with a boolean flag; both stay false and null until their
 * setters are called.
 */
package com.belrebex.mail.vo;

public class MailConfigResult {
    private boolean isUser;
    private MailConfig mailConfig;

    public boolean isUser() {
        return isUser;
    }

    public void setIsUser(boolean isUser) {
        this.isUser = isUser;
    }

    public MailConfig getMailConfig() {
        return mailConfig;
    }

    public void setMailConfig(MailConfig mailConfig) {
        this.mailConfig = mailConfig;
    }
}
