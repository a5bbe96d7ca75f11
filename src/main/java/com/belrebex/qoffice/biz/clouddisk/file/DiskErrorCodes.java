/*
 * Holds six public int constants, each named after its own numeric value, for code that compares
 * codes against them.
 */
package com.belrebex.qoffice.biz.clouddisk.file;

public class DiskErrorCodes {
    public static final int CODE_623 = 623;
    public static final int CODE_624 = 624;
    public static final int CODE_613 = 613;
    public static final int CODE_601 = 601;
    public static final int CODE_604 = 604;
    public static final int CODE_603 = 603;
}
