// Stand-in for the K-9 mail library's mail address (address and personal name); parsing and formatting are handed to Jakarta Mail.
package com.fsck.k9.mail;

import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Address implements Serializable {
    private final String address;
    private String personal;

    public Address(String address, String personal) {
        this.address = address;
        this.personal = personal;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonal() {
        return personal;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    /**
     * Parses a comma-separated list such as "Ann <ann@example.com>, bob@example.com" as typed by a
     * user, without decoding encoded words. Empty or unparsable input gives an empty array.
     */
    public static Address[] parseUnencoded(String addressList) {
        if (addressList == null || addressList.trim().isEmpty()) {
            return new Address[0];
        }
        try {
            return fromInternetAddresses(InternetAddress.parse(addressList, false));
        } catch (AddressException e) {
            return new Address[0];
        }
    }

    /** Addresses of Jakarta Mail as addresses of this library; null gives an empty array. */
    public static Address[] fromInternetAddresses(jakarta.mail.Address[] addresses) {
        List<Address> result = new ArrayList<Address>();
        if (addresses != null) {
            for (jakarta.mail.Address address : addresses) {
                if (address instanceof InternetAddress) {
                    InternetAddress internetAddress = (InternetAddress) address;
                    result.add(new Address(internetAddress.getAddress(), internetAddress.getPersonal()));
                }
            }
        }
        return result.toArray(new Address[0]);
    }

    /** This address for Jakarta Mail; the personal name is encoded as needed. */
    public InternetAddress toInternetAddress() throws MessagingException {
        try {
            return new InternetAddress(address, personal, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new MessagingException("Bad address " + address, e);
        }
    }

    public static InternetAddress[] toInternetAddresses(Address[] addresses) throws MessagingException {
        InternetAddress[] result = new InternetAddress[addresses == null ? 0 : addresses.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = addresses[i].toInternetAddress();
        }
        return result;
    }

    /** "Ann <ann@example.com>", or the bare address when there is no personal name. */
    @Override
    public String toString() {
        if (personal == null || personal.isEmpty()) {
            return address;
        }
        try {
            return new InternetAddress(address, personal, "UTF-8").toUnicodeString();
        } catch (UnsupportedEncodingException e) {
            return personal + " <" + address + ">";
        }
    }

    /** The addresses joined by ", "; null gives null. */
    public static String toString(Address[] addresses) {
        if (addresses == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addresses.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(addresses[i].toString());
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Address)) {
            return false;
        }
        Address other = (Address) o;
        return equal(address, other.address) && equal(personal, other.personal);
    }

    @Override
    public int hashCode() {
        return (address == null ? 0 : address.hashCode()) * 31 + (personal == null ? 0 : personal.hashCode());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
