/*
 * Holds three request code constants, each equal to the number in its name.
 */
package com.belrebex.qoffice.biz.note;

public class NoteRequestCodes{
    public static final int CODE_552 = 552;

    public static final int CODE_553 = 553;

    public static final int CODE_554 = 554;
}
