package com.belrebex.mail.db.generator;

/**
 * Entity mapped to table "MAIL_SETTING".
 */
public class MailSetting implements java.io.Serializable {

    private String key;
    private String value;

    public MailSetting() {
    }

    public MailSetting(String key) {
        this.key = key;
    }

    public MailSetting(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
