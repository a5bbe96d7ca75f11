/*
 * Defines a contact loader that reports to a ContactsLoadListener, tagged with one of three load
 * types.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.b;

import android.content.Context;

/**
 * 通讯录的数据加载逻辑
 *
 */
public interface ContactsLoadType {

    public static enum LoadType {
        Normal, Search, EMAIL
    }

    void load(Context ctx, ContactsLoadListener listener, LoadType loadType);
}
