/*
 * Shared constants for the rolodex feature: a projection for querying device phone contacts, JSON
 * keys in card content, list types and selection modes, section numbers for card content, and a
 * label format.
 */
package com.belrebex.qoffice.biz.rolodex.model;

import android.provider.ContactsContract;

public class RolodexConstants {

    /**
     * Column order matters, because loadPhoneContacts reads index 0 as the name, 1 as the number
     * and 3 as the contact id.
     */
    public static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };

    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_ORG = "org";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_TYPE = "type";

    public static final String TAG_ROLODEX = "Rolodex";

    public static final int TYPE_DEFAULT = 3;
    public static final int TYPE_UPLOAD = 0;
    public static final int TYPE_IDENTIFIED = 1;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public static final String TYPE_PERSONAL = "1";
    public static final String TYPE_ENTERPRISE = "2";
    public static final String TYPE_OTHER = "3";
    public static final String EXTRA_CARD_ID = "CardId";

    // Item sections of the card content
    public static final int ITEM_PHONE = 1;
    /**
     * These section numbers also index the rolodex_info_sort string array in CardUtils, and
     * RolodexDetail.toJson loops over 1 to 6.
     */
    public static final int ITEM_EMAIL = 2;
    public static final int ITEM_COMPANY = 3;
    public static final int ITEM_ADDRESS = 4;
    public static final int ITEM_URL = 5;
    public static final int ITEM_SOCIAL = 6;

    /**
     * Puts the label in brackets, then the value and a newline; label phone and value 123 give
     * "[phone]123\n".
     */
    public static final String FORMAT_LABEL_VALUE = "[%s]%s\n";

    /**
     * The character class also admits a comma, so getInitial(",x") returns ",".
     */
    public static final String REGEX_LETTER_START = "^[a-z,A-Z].*$";
}
