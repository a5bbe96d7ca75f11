/*
 * Carries what a contact row needs for sorting and sectioning: a sort key used by compareTo, a
 * section letter, and a first-in-section flag that ListSectionIndexer sets when it builds section
 * starts.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.b;

/**
 * 抽象出联系人对象的基本内容
 */
public class ContactItem implements Comparable<ContactItem> {
    private String mItemSortKey;
    private String mSectionIndex;
    private boolean mIsFirstItem;

    /**
     * 设置item的排序key,使用ContactItem的compare函数时,会以此key作为比较依据
     */
    public void setItemSortKey(String itemSortKey) {
        mItemSortKey = itemSortKey;
    }

    public void setIsFirstItem(boolean isFirstItem) {
        mIsFirstItem = isFirstItem;
    }

    /**
     * 设置索引键
     */
    public void setSectionIndex(String sectionIndex) {
        mSectionIndex = sectionIndex;
    }

    public String getItemSortKey() {
        return mItemSortKey;
    }

    public String getSectionIndex() {
        return mSectionIndex;
    }

    public boolean getIsFirstItem() {
        return mIsFirstItem;
    }

    @Override
    public int compareTo(ContactItem another) {
        // A null argument, or one with a null key, ranks below this item; after that, a null key
        // of our own ranks below any keyed item.
        if (another == null || another.getItemSortKey() == null) {
            return 1;
        }

        if (mItemSortKey == null) {
            return -1;
        }

        return mItemSortKey.compareTo(another.getItemSortKey());
    }
}
