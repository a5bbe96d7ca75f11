/*
 * Reads and writes settings in the default SharedPreferences of the context that AppRuntime holds,
 * so AppRuntime.init must have run before the first call. Typed getters fall back to false, 0, 0L
 * or "" when the key is absent. Every write opens its own editor and ends in apply, so it returns
 * at once and reaches disk later. Values of other types go through one Gson instance into JSON
 * strings and are parsed back by a given type. The two file methods instead address a named
 * preferences file through the caller's context.
 */
package com.belnevio.freeza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belnevio.freeza.AppRuntime;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's settings over its default SharedPreferences. Every accessor (app, user, shared,
 * global) gives the same store. Strings, booleans, numbers are kept as such; other objects as
 * their JSON.
 */
public class PreferenceStore {

	private static PreferenceStore instance;

	private final Gson gson = new Gson();

	/**
	 * Synchronized so two threads cannot each make an instance.
	 */
	public static synchronized PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	public static PreferenceStore getUserStore() {
		return getInstance();
	}

	public static PreferenceStore getAppStore() {
		return getInstance();
	}

	public static PreferenceStore getUser() {
		return getInstance();
	}

	public static PreferenceStore getUserInstance() {
		return getInstance();
	}

	public static PreferenceStore getSharedInstance() {
		return getInstance();
	}

	public static PreferenceStore getGlobal() {
		return getInstance();
	}

	public static PreferenceStore getCommonInstance() {
		return getInstance();
	}

	/**
	 * The default preferences of the application that the runtime holds.
	 */
	private SharedPreferences preferences() {
		// Looked up on each call, not cached, so it always uses the context the runtime currently
		// holds.
		return PreferenceManager.getDefaultSharedPreferences(AppRuntime.getInstance().getContext());
	}

	public SharedPreferences.Editor edit() {
		// A new editor on each call; nothing is kept until the caller applies or commits it.
		return preferences().edit();
	}

	public SharedPreferences.Editor getEditor() {
		return edit();
	}

	public boolean contains(String key) {
		return preferences().contains(key);
	}

	public boolean hasKey(String key) {
		return contains(key);
	}

	public void remove(String key) {
		preferences().edit().remove(key).apply();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences().getBoolean(key, defaultValue);
	}

	public boolean getBooleanWithDefault(String key, boolean defaultValue) {
		return getBoolean(key, defaultValue);
	}

	public boolean getFlag(String key) {
		return getBoolean(key);
	}

	public boolean isEnabled(String key) {
		return getBoolean(key);
	}

	public void putBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}

	public void setBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		return preferences().getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences().edit().putInt(key, value).apply();
	}

	public void setInt(String key, int value) {
		putInt(key, value);
	}

	public long getLong(String key) {
		return getLong(key, 0L);
	}

	public long getLong(String key, long defaultValue) {
		return preferences().getLong(key, defaultValue);
	}

	public void putLong(String key, long value) {
		preferences().edit().putLong(key, value).apply();
	}

	public String getString(String key) {
		// An absent key gives "" rather than null; use getString(key, null) to tell absent from
		// empty.
		return getString(key, "");
	}

	public String getString(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public String getValue(String key) {
		return getString(key);
	}

	public void putString(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}

	public void setString(String key, String value) {
		putString(key, value);
	}

	public void setValue(String key, String value) {
		putString(key, value);
	}

	/**
	 * Keeps a String, Boolean, Integer, Long or Float as itself and any other object as its JSON;
	 * null removes the key.
	 */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = preferences().edit();
		// Null removes the key instead of storing anything.
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			// Types not listed here, such as Double or Short, take the JSON branch: 1.5d is kept
			// as the string "1.5".
			editor.putFloat(key, (Float) value);
		} else {
			// For example, a list of 1 and 2 is kept as the string "[1,2]".
			editor.putString(key, gson.toJson(value));
		}
		editor.apply();
	}

	public void putObject(String key, Object value) {
		put(key, value);
	}

	/**
	 * The object kept as JSON under key, read as type; null when there is none or it does not
	 * parse.
	 */
	public <T> T get(String key, Type type) {
		String json = preferences().getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			// Gson reports bad JSON as a RuntimeException, which becomes null here.
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public <T> T get(String key, Class<T> type) {
		// The cast picks the Type overload, so this does not call itself.
		return get(key, (Type) type);
	}

	public <T> T getObject(String key, Type type) {
		return get(key, type);
	}

	public <T> T getObject(String key, Class<T> type) {
		return get(key, (Type) type);
	}

	public <T> T getGenericObject(String key, Type type) {
		return get(key, type);
	}

	/**
	 * Keeps value under key in the SharedPreferences file called fileName.
	 */
	public void saveToFile(Context context, String fileName, String key, String value) {
		// Writes to a separate file through the given context, not to the default store above.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public String getFileString(Context context, String fileName, String key, String defaultValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
}
