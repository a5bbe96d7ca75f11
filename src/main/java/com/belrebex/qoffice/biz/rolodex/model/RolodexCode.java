/*
 * Holds a shared integer request code for the card feature.
 */
package com.belrebex.qoffice.biz.rolodex.model;

public class RolodexCode {
    public static final int REQUEST_CODE_CARD = 504;
}
