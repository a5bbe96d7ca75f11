// Part of the stand-in for the K-9 mail library: a store or transport URI read into Jakarta Mail session settings.
package com.fsck.k9.mail.store;

import com.fsck.k9.mail.MessagingException;

import jakarta.mail.Session;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Properties;

/**
 * Reads "scheme://user:password@host:port" where scheme is imap, pop3 or smtp, with "+ssl" for a
 * TLS connection from the start or "+tls" for STARTTLS; user and password may be URL-encoded.
 */
public class ServerSettings {
    public final String protocol;
    public final String host;
    public final int port;
    public final String username;
    public final String password;

    private final Properties properties = new Properties();

    public ServerSettings(String uri) throws MessagingException {
        URI parsed;
        try {
            parsed = new URI(uri);
        } catch (URISyntaxException | NullPointerException e) {
            throw new MessagingException("Invalid server URI " + uri, true);
        }
        String scheme = parsed.getScheme() == null ? "" : parsed.getScheme().toLowerCase();
        String base = scheme.contains("+") ? scheme.substring(0, scheme.indexOf('+')) : scheme;
        if (!base.equals("imap") && !base.equals("pop3") && !base.equals("smtp")) {
            throw new MessagingException("Unsupported server URI " + uri, true);
        }
        boolean ssl = scheme.contains("+ssl");
        protocol = ssl ? base + "s" : base;
        host = parsed.getHost();
        port = parsed.getPort();
        String userInfo = parsed.getUserInfo();
        if (userInfo == null) {
            username = null;
            password = null;
        } else {
            String[] parts = userInfo.split(":", 2);
            username = decode(parts[0]);
            password = parts.length > 1 ? decode(parts[1]) : null;
        }
        String prefix = "mail." + protocol + ".";
        properties.setProperty(prefix + "connectiontimeout", "30000");
        properties.setProperty(prefix + "timeout", "60000");
        if (scheme.contains("+tls")) {
            properties.setProperty(prefix + "starttls.enable", "true");
            properties.setProperty(prefix + "starttls.required", "true");
        }
        if (base.equals("smtp") && username != null) {
            properties.setProperty(prefix + "auth", "true");
        }
    }

    public void setProperty(String name, String value) {
        properties.setProperty("mail." + protocol + "." + name, value);
    }

    public Session newSession() {
        return Session.getInstance(properties);
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * A mail error for a failure of Jakarta Mail. A refused login says "AuthenticationFailedException",
     * a server that cannot be reached starts with connectMessage (e.g. "Unable to open connection to
     * SMTP server"), as the app's error messages expect.
     */
    public static MessagingException error(String what, String connectMessage, Exception e) {
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof jakarta.mail.AuthenticationFailedException) {
                return new MessagingException("AuthenticationFailedException: " + cause.getMessage(), e);
            }
            if (cause instanceof java.net.ConnectException || cause instanceof java.net.UnknownHostException
                    || cause instanceof java.net.SocketTimeoutException
                    || cause.getClass().getSimpleName().equals("MailConnectException")) {
                return new MessagingException(connectMessage + ": " + cause.getMessage(), e);
            }
        }
        return new MessagingException(what + ": " + e, e);
    }
}
