/*
 * Declares the integer command codes as constants; CMD_NONE is 0 and each other constant equals
 * the number in its name.
 */
package com.belrebex.protocol;

public class TaskCommand {
	public static final int CMD_NONE = 0;
	public static final int CMD_700 = 700;
	public static final int CMD_701 = 701;
	public static final int CMD_702 = 702;
	public static final int CMD_703 = 703;
	public static final int CMD_704 = 704;
	/**
	 * The codes are not contiguous: 705 to 707 and 709 to 746 have no constant.
	 */
	public static final int CMD_708 = 708;
	public static final int CMD_747 = 747;
	public static final int CMD_748 = 748;
	public static final int CMD_749 = 749;
	public static final int CMD_750 = 750;
	public static final int CMD_751 = 751;
	public static final int CMD_752 = 752;
	public static final int CMD_753 = 753;
	public static final int CMD_754 = 754;
	public static final int CMD_755 = 755;
	public static final int CMD_756 = 756;
	public static final int CMD_757 = 757;
	public static final int CMD_758 = 758;
	public static final int CMD_759 = 759;
	public static final int CMD_760 = 760;
	public static final int CMD_761 = 761;
	public static final int CMD_762 = 762;
	public static final int CMD_763 = 763;
	/**
	 * 550 and 551 are declared after the 7xx codes, so declaration order is not numeric order.
	 */
	public static final int CMD_550 = 550;
	public static final int CMD_551 = 551;
}
