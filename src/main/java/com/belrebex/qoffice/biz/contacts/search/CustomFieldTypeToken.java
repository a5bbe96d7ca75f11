/*
 * Subclass that captures TreeMap<String,String> as a full generic type, so Gson can parse custom
 * phone fields.
 */
package com.belrebex.qoffice.biz.contacts.search;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

class CustomFieldTypeToken extends TypeToken<TreeMap<String,String>> {
    final SearchAdapter adapter;

    CustomFieldTypeToken(SearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
