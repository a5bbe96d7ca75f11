package com.belrebex.qoffice.biz.persondetail.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * Subclassing TypeToken keeps TreeMap<String, String> available at runtime, so Gson can read it
 * through getType().
 */
class CustomMapTypeToken extends TypeToken<TreeMap<String, String>> {
    final SinFragment fragment;

    CustomMapTypeToken(SinFragment fragment) {
        this.fragment = fragment;
    }
}
