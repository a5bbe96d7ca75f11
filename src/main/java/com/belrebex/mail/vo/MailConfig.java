package com.belrebex.mail.vo;

import java.io.Serializable;

/**
 * A mail provider's server settings, as kept on the server for an address (JSON): incoming and
 * outgoing host, port and SSL, and whether the login name is the whole address.
 */
public class MailConfig implements Serializable {
    public String incoming;
    public String outgoing;
    public boolean inIsSsl;
    public boolean outIsSsl;
    /**
     * Ports start at 0 and are not range-checked here.
     */
    public int inPort;
    public int outPort;
    public boolean nameIsMail;
}
