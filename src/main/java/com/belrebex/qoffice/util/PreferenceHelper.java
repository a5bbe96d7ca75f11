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
     * key names the preference file and Pref the entry in it. Context.MODE_PRIVATE is read through
     * the parameter named Context, which works because it is a static constant.
     */
    public static String getStringPref(Context Context, String key, String Pref, String defaultValue) {
        SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
        String value = prefs.getString(Pref, defaultValue);
        return value;
    }

    public static boolean getBooleanPref(Context Context, String key, String Pref, boolean defaultValue) {
        SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
        boolean value = prefs.getBoolean(Pref, defaultValue);
        return value;
    }

    public static long getLongPref(Context Context, String key, String Pref, long defaultValue) {
        SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
        long value = prefs.getLong(Pref, defaultValue);
        return value;
    }

    public static int getIntPref(Context Context, String key, String Pref, int defaultValue) {
        SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
        int value = prefs.getInt(Pref, defaultValue);
        return value;
    }


    public static void putStringPref(Context Context, String key, String Pref, String value) {
        SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(Pref, value);
        // commit() writes to disk synchronously on the calling thread. Its boolean result is
        // ignored here and in the other put methods.
        edit.commit();
    }

    public static void putIntPref(Context Context, String key, String Pref, int value) {
        SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(Pref, value);
        edit.commit();
    }

    public static void putLongPref(Context Context, String key, String Pref, long value) {
        SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(Pref, value);
        edit.commit();
    }


    public static void putBooleanPref(Context Context, String key, String Pref, boolean value) {
        SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(Pref, value);
        edit.commit();
    }


    /**
     * Clears the saved values associated with this contract
     */
    public static void clearPrefs(Context Context, String key) {
        // Removes every entry in the file named key, not only this class's entries.
        SharedPreferences.Editor edit = Context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.commit();
    }


    /**
     * Removes a value from the persisted if found
     */
    public static void removePref(Context Context, String key, String Pref) {
        SharedPreferences.Editor prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        prefs.remove(Pref);
        prefs.commit();
    }


    /**
     * Persist an javabean represented in String Base64 format in the shared pref 
     * key file <br>
     * 
     * @param pojo the bean instance to be persisted
     * @return boolean - true if persisted successfully false otherwise
     */
    public static <T> boolean putObjectPref(Context Context, String key, String Pref, T pojo){
        boolean success = true;
        try{
            SharedPreferences.Editor edit = Context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
            // A null bean is stored as "", which getObjectPref reads back as null.
            if(null == pojo){
                edit.putString(Pref, "");
                edit.commit();
            }else{
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                // The bean's object graph must be Serializable. Otherwise
                // NotSerializableException, an IOException, returns false and nothing is written.
                oos.writeObject(pojo);
                // Base64.DEFAULT adds line breaks. getObjectPref decodes with the same flag.
                edit.putString(Pref, new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT)));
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
    public static <T> T getObjectPref(Context Context, String key, String Pref){
        // A missing, empty or unreadable value yields null. The cast is unchecked, so a wrong type
        // only fails where the caller assigns the result.
        T decodeObj = null;

        try{
            SharedPreferences prefs = Context.getSharedPreferences(key, Context.MODE_PRIVATE);
            String value = prefs.getString(Pref, "");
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
