// Stand-in for the K-9 mail library's transport: sends messages over SMTP through Jakarta Mail, keeping the addresses that failed and those that took the message.
package com.fsck.k9.mail;

import android.content.Context;

import com.fsck.k9.mail.store.ServerSettings;
import com.fsck.k9.mail.store.StoreConfig;

import jakarta.mail.SendFailedException;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Transport {
    private static final String CONNECT_ERROR = "Unable to open connection to SMTP server";

    private final ServerSettings settings;
    private final Session session;
    private final jakarta.mail.Transport transport;
    private List<String> errorAddressList = new ArrayList<String>();
    private List<String> normalAddressList = new ArrayList<String>();

    /** A transport for the account's transport URI. */
    public static Transport getInstance(Context context, StoreConfig config) throws MessagingException {
        return new Transport(config.getTransportUri());
    }

    private Transport(String uri) throws MessagingException {
        settings = new ServerSettings(uri);
        if (!settings.protocol.startsWith("smtp")) {
            throw new MessagingException("Not a transport URI: " + settings.protocol, true);
        }
        session = settings.newSession();
        try {
            transport = session.getTransport(settings.protocol);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("No provider for " + settings.protocol, e);
        }
    }

    /** Connects and logs in. */
    public void open() throws MessagingException {
        if (transport.isConnected()) {
            return;
        }
        try {
            transport.connect(settings.host, settings.port, settings.username, settings.password);
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Cannot log in to the SMTP server", CONNECT_ERROR, e);
        }
    }

    public void close() {
        try {
            transport.close();
        } catch (jakarta.mail.MessagingException e) {
            // Closing a connection the server already dropped leaves nothing to do.
        }
    }

    /**
     * Sends the message to its To, Cc and Bcc recipients (Bcc is not written into what is sent),
     * connecting for this message alone when the transport is not open.
     * Afterwards getNormalAddressList holds the addresses that took it and getErrorAddressList
     * those the server refused; some refused addresses make this throw.
     */
    public void sendMessage(Message message) throws MessagingException {
        List<InternetAddress> recipients = new ArrayList<InternetAddress>();
        for (Message.RecipientType type : Message.RecipientType.values()) {
            for (Address address : message.getRecipients(type)) {
                recipients.add(address.toInternetAddress());
            }
        }
        if (recipients.isEmpty()) {
            throw new MessagingException("The message has no recipients", true);
        }
        jakarta.mail.internet.MimeMessage mime;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            message.writeTo(out);
            mime = new jakarta.mail.internet.MimeMessage(session, new ByteArrayInputStream(out.toByteArray()));
        } catch (IOException | jakarta.mail.MessagingException e) {
            throw new MessagingException("Cannot write the message", e);
        }
        boolean wasOpen = transport.isConnected();
        open();
        try {
            transport.sendMessage(mime, recipients.toArray(new InternetAddress[0]));
            for (InternetAddress recipient : recipients) {
                normalAddressList.add(recipient.getAddress());
            }
        } catch (SendFailedException e) {
            addAll(errorAddressList, e.getInvalidAddresses());
            addAll(errorAddressList, e.getValidUnsentAddresses());
            addAll(normalAddressList, e.getValidSentAddresses());
            throw ServerSettings.error("Send failed", CONNECT_ERROR, e);
        } catch (jakarta.mail.MessagingException e) {
            throw ServerSettings.error("Send failed", CONNECT_ERROR, e);
        } finally {
            if (!wasOpen) {
                close();
            }
        }
    }

    private static void addAll(List<String> list, jakarta.mail.Address[] addresses) {
        if (addresses != null) {
            for (jakarta.mail.Address address : addresses) {
                list.add(address instanceof InternetAddress ? ((InternetAddress) address).getAddress() : address.toString());
            }
        }
    }

    public List<String> getErrorAddressList() {
        return errorAddressList;
    }

    public void setErrorAddressList(List<String> errorAddressList) {
        this.errorAddressList = errorAddressList;
    }

    public List<String> getNormalAddressList() {
        return normalAddressList;
    }

    public void setNormalAddressList(List<String> normalAddressList) {
        this.normalAddressList = normalAddressList;
    }
}
