package com.belrebex.qoffice.biz.rolodex.model;

import com.belrebex.framework.database.generator.RolodexInfo;

/**
 * A card found by a search, with where the key was found in its name, mobile, company and title;
 * each index is -1 where the key is not found.
 */
public class RolodexInfoSort extends RolodexSortKey {
    private String mobile = "";
    private boolean numeric;
    private int nameIndex = -1;
    private int mobileIndex = -1;
    private int orgIndex = -1;
    private int titleIndex = -1;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * A key of digits is looked for in the mobile first.
     */
    public void setNumeric(boolean numeric) {
        this.numeric = numeric;
    }

    public void setRolodexInfo(RolodexInfo rolodexInfo) {
        setInfo(rolodexInfo);
    }

    public void setNameIndex(int nameIndex) {
        this.nameIndex = nameIndex;
    }

    public void setMobileIndex(int mobileIndex) {
        this.mobileIndex = mobileIndex;
    }

    public void setOrgIndex(int orgIndex) {
        this.orgIndex = orgIndex;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public boolean isMatched() {
        // Any index of 0 or more counts as a match.
        return nameIndex > -1 || mobileIndex > -1 || orgIndex > -1 || titleIndex > -1;
    }

    /**
     * Whether this card goes strictly before the other: a match in the name beats one in the
     * company, then the title, then the mobile (the mobile first for a numeric key); in the same
     * field the earlier match wins. Equal cards are not before each other.
     */
    public boolean isBefore(RolodexInfoSort other) {
        // Fields in priority order; the first field where the two cards differ decides.
        int[] mine = numeric ? new int[]{mobileIndex, nameIndex, orgIndex, titleIndex}
                : new int[]{nameIndex, orgIndex, titleIndex, mobileIndex};
        int[] theirs = numeric ? new int[]{other.mobileIndex, other.nameIndex, other.orgIndex, other.titleIndex}
                : new int[]{other.nameIndex, other.orgIndex, other.titleIndex, other.mobileIndex};
        for (int i = 0; i < mine.length; i++) {
            if (mine[i] != theirs[i]) {
                // Found beats not found: name index 2 against -1 puts this card first.
                if (mine[i] == -1 || theirs[i] == -1) {
                    return theirs[i] == -1;
                }
                // Both found: the earlier position wins, so index 0 goes before 3.
                return mine[i] < theirs[i];
            }
        }
        return false;
    }
}
