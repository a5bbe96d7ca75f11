package com.belrebex.qoffice.biz.im.model;

/**
 * Plain data holder with public fields and no validation; count and type default to 0 and the
 * strings to null until set.
 */
public class ItemInfo {

    public int type;
    public int count;
    public String title;
    public String subtitle;
    /**
     * A mention in the chat input: the user, the text shown for it and its place in the text.
     */
    public String userId;
    public String displayText;
    public int startIndex;
    public int endIndex;
    
}
