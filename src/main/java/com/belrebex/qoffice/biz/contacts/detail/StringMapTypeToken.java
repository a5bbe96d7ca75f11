/*
 * Gson TypeToken naming TreeMap<String, String>, which lets Gson deserialize JSON objects into a
 * key-sorted string map.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

class StringMapTypeToken extends TypeToken<TreeMap<String, String>> {
    final DetailTabFragment fragment;

    StringMapTypeToken(DetailTabFragment detailTabFragment) {
        this.fragment = detailTabFragment;
    }
}
