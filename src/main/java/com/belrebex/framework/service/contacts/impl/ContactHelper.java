package com.belrebex.framework.service.contacts.impl;

import android.text.TextUtils;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.generator.User;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the contact version maps (organisation id to version) that decide which organisations a
 * sync pulls, in memory and in the preferences, and builds the search index text of a contact.
 */
public enum ContactHelper {
    INSTANCE;

    private static final String ORG_VER_MAP = "orgvermap";
    private static final String USER_VER_MAP = "uservermap";
    private static final String DIRECT_VER_MAP = "directvermap";

    /**
     * Maps loaded from the preferences, keyed by preference name. Callers only ever get copies.
     */
    private final Map<String, TreeMap<Long, Long>> maps = new HashMap<String, TreeMap<Long, Long>>();

    /**
     * The map stored under name; an empty one when none is stored. Changes are kept only through
     * setVerMap.
     */
    public synchronized TreeMap<Long, Long> getVerMap(String name) {
        TreeMap<Long, Long> map = maps.get(name);
        if (map == null) {
            // The first read of a name falls back to the preferences; a missing or empty string
            // gives an empty map.
            String json = PreferenceStore.getInstance().getString(name);
            if (!TextUtils.isEmpty(json)) {
                // The TypeToken keeps the Long keys and values; without it Gson would build String
                // keys and Double values.
                map = new Gson().fromJson(json, new TypeToken<TreeMap<Long, Long>>() {
                }.getType());
            }
            if (map == null) {
                map = new TreeMap<Long, Long>();
            }
            maps.put(name, map);
        }
        // Returns a copy, so callers can edit it without touching the cache; edits persist only
        // through setVerMap.
        return new TreeMap<Long, Long>(map);
    }

    /**
     * Stores the map under name; null stores an empty map.
     */
    public synchronized void setVerMap(String name, Map<Long, Long> map) {
        // Copies the caller's map, so later changes to it reach neither the cache nor the
        // preferences.
        TreeMap<Long, Long> copy = map != null ? new TreeMap<Long, Long>(map) : new TreeMap<Long, Long>();
        maps.put(name, copy);
        // Written through at once, so the map survives a restart.
        PreferenceStore.getInstance().putString(name, new Gson().toJson(copy));
    }

    /** The versions of the organisations whose contacts are in the database. */
    public TreeMap<Long, Long> getOrgVerMap() {
        return getVerMap(ORG_VER_MAP);
    }

    public void updateOrgVerMap(Map<Long, Long> map) {
        setVerMap(ORG_VER_MAP, map);
    }

    /** The user-list versions of the organisations. */
    public TreeMap<Long, Long> getUserVerMap() {
        return getVerMap(USER_VER_MAP);
    }

    public void setUserVerMap(Map<Long, Long> map) {
        setVerMap(USER_VER_MAP, map);
    }

    /** The versions of the users directly under each organisation (department 0). */
    public TreeMap<Long, Long> getDirectVerMap() {
        return getVerMap(DIRECT_VER_MAP);
    }

    public void setDirectVerMap(Map<Long, Long> map) {
        setVerMap(DIRECT_VER_MAP, map);
    }

    /**
     * The text a contact is found by in the search index: name, pinyin and numbers.
     */
    public String getContent(User user) {
        // Null fields become empty, keeping six slots. Example: name "Li" with the rest null gives
        // "Li|||||".
        return Joiner.on("|").useForNull("").join(user.getName(), user.getPinyin(), user.getShortPinyin(),
                user.getMobile(), user.getShortNum(), user.getWorkPhone());
    }

    /**
     * Forgets the versions, so the next account syncs its contacts in full.
     */
    public synchronized void recycle() {
        // Putting all three names in the map makes the loop remove their preferences even if they
        // were never loaded.
        maps.put(ORG_VER_MAP, null);
        maps.put(USER_VER_MAP, null);
        maps.put(DIRECT_VER_MAP, null);
        for (String name : maps.keySet()) {
            PreferenceStore.getInstance().remove(name);
        }
        // The next getVerMap rereads the now-empty preferences and returns fresh empty maps.
        maps.clear();
    }
}
