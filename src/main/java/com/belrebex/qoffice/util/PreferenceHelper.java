package com.belrebex.qoffice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class uses SharedPreferences of Android to handle the persistence of data
 * Here we persist the data in XML format and also a String represented Object format
 * 
 * @see SharedPreferences
 * 
 */
public class PreferenceHelper extends AppConstants {

    /**
     * prefsName names the preference file and key the entry in it.
     */
    public static String getStringPref(Context context, String prefsName, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static boolean getBooleanPref(Context context, String prefsName, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static long getLongPref(Context context, String prefsName, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static int getIntPref(Context context, String prefsName, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }


    public static void putStringPref(Context context, String prefsName, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // commit() writes to disk synchronously on the calling thread. Its boolean result is
        // ignored here and in the other put methods.
        edit.commit();
    }

    public static void putIntPref(Context context, String prefsName, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void putLongPref(Context context, String prefsName, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.commit();
    }


    public static void putBooleanPref(Context context, String prefsName, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }


    /**
     * Clears the saved values associated with this contract
     */
    public static void clearPrefs(Context context, String prefsName) {
        // Removes every entry in the file named prefsName, not only this class's entries.
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.commit();
    }


    /**
     * Removes a value from the persisted if found
     */
    public static void removePref(Context context, String prefsName, String key) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        prefs.remove(key);
        prefs.commit();
    }


    /**
     * Persist an javabean represented in String Base64 format in the shared pref 
     * prefsName file <br>
     * 
     * @param pojo the bean instance to be persisted
     * @return boolean - true if persisted successfully false otherwise
     */
    public static <T> boolean putObjectPref(Context context, String prefsName, String key, T pojo){
        boolean success = true;
        try{
            SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
            // A null bean is stored as "", which getObjectPref reads back as null.
            if(null == pojo){
                edit.putString(key, "");
                edit.commit();
            }else{
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                // The bean's object graph must be Serializable. Otherwise
                // NotSerializableException, an IOException, returns false and nothing is written.
                oos.writeObject(pojo);
                // Base64.DEFAULT adds line breaks. getObjectPref decodes with the same flag.
                edit.putString(key, new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT)));
                edit.commit();
            }

        }catch(IOException e){
            e.printStackTrace();
            success = false;
        }
        return success;
    }


    /**
     * Retrieves the String Base64 represented bean persisted
     * 
     * @return T instance of the bean represented
     */
    public static <T> T getObjectPref(Context context, String prefsName, String key){
        // A missing, empty or unreadable value yields null. The cast is unchecked, so a wrong type
        // only fails where the caller assigns the result.
        T decodeObj = null;

        try{
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String value = prefs.getString(key, "");
            if(!"".equals(value)){
                byte[] base64 = Base64.decode(value, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                ObjectInputStream ois = new ObjectInputStream(bais);
                @SuppressWarnings("unchecked")
                T obj = (T) ois.readObject();
                decodeObj = obj;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return decodeObj;
    }

}
