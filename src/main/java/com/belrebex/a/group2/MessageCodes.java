package com.belrebex.a.group2;

/**
 * Declares integer constants whose names repeat their own values, in four runs: 0–2, 61–73,
 * 600–613 and 620–628.
 */
public class MessageCodes {
    /**
     * The 64 to 73 run starts here, while 61 to 63 are declared at the end of the class, so the
     * declarations are not in numeric order.
     */
    public static final int CODE_64 = 64;
    public static final int CODE_65 = 65;
    public static final int CODE_66 = 66;
    public static final int CODE_67 = 67;
    public static final int CODE_68 = 68;
    public static final int CODE_69 = 69;
    public static final int CODE_70 = 70;
    public static final int CODE_71 = 71;
    public static final int CODE_72 = 72;
    public static final int CODE_73 = 73;
    /**
     * 0, 1 and 2 form the smallest run.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    /**
     * 600 to 613 follow without gaps; no constant covers 614 to 619 before the next run begins at
     * 620.
     */
    public static final int CODE_600 = 600;
    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_603 = 603;
    public static final int CODE_604 = 604;
    public static final int CODE_605 = 605;
    public static final int CODE_606 = 606;
    public static final int CODE_607 = 607;
    public static final int CODE_608 = 608;
    public static final int CODE_609 = 609;
    public static final int CODE_610 = 610;
    public static final int CODE_611 = 611;
    public static final int CODE_612 = 612;
    public static final int CODE_613 = 613;
    public static final int CODE_620 = 620;
    public static final int CODE_621 = 621;
    public static final int CODE_622 = 622;
    public static final int CODE_623 = 623;
    public static final int CODE_624 = 624;
    public static final int CODE_625 = 625;
    public static final int CODE_626 = 626;
    public static final int CODE_627 = 627;
    public static final int CODE_628 = 628;
    public static final int CODE_61 = 61;
    public static final int CODE_62 = 62;
    public static final int CODE_63 = 63;
}
