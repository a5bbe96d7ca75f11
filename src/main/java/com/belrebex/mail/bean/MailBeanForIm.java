package com.belrebex.mail.bean;

/**
 * The notice of a mail sent to a recipient's chat (message type 11), carried as JSON.
 */
public class MailBeanForIm {
    public String subject;
    public String name;
    public long sendTime;
    /**
     * The constructor leaves fromAddress and toAddress null until they are assigned.
     */
    public String fromAddress;
    public String toAddress;

    public MailBeanForIm(String subject, String name, long sendTime) {
        this.subject = subject;
        this.name = name;
        this.sendTime = sendTime;
    }
}
