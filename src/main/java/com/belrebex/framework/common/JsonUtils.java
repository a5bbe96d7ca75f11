/*
 * Wraps one shared Gson instance for object conversion. It also adds two hand-written helpers: a
 * quick bracket check on strings, and a builder that writes a string map as a flat JSON object.
 */
package com.belrebex.framework.common;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

/**
 * description : JSON工具类
 */
public final class JsonUtils {
	public static final Gson GSON = new Gson();
	
	public static String toJson(Object src){
		return GSON.toJson(src);
	}
	
	public static <T> T fromJson(String json, Class<T> classOfT){
		return GSON.fromJson(json, classOfT);
	}
	
	public static <T> T fromJson(String json, Type typeOfT){
		return GSON.fromJson(json, typeOfT);
	}
	
	/**
	 * Checks only the first and last characters. "{a}" and "[x]" count as JSON, while null, an
	 * empty string, "{x]" or text with leading or trailing whitespace do not.
	 */
	public static boolean isJson(final String json){
		boolean isJson = false;
		if(!TextUtils.isEmpty(json)){
			if(json.charAt(0) == '{' && json.charAt(json.length() - 1) == '}'){
				isJson = true;
			}else if(json.charAt(0) == '[' && json.charAt(json.length() - 1) == ']'){
				isJson = true;
			}
		}
		return isJson;
	}
	
	/**
	 * Writes one "key":"value" pair, with the key and value placed between quotes exactly as
	 * given. A null value is written as an empty string.
	 */
	private static void appendEntry(final Map.Entry<String, String> entry, final StringBuilder jsonBuilder){
		final String name = entry.getKey();
		final String value = entry.getValue();
		final String valueText = (value == null) ? "" : value;
		jsonBuilder.append('"').append(name).append('"');
		jsonBuilder.append(':');
		jsonBuilder.append('"').append(valueText).append('"');
	}
	
	/**
	 * A null or empty map gives "{}". Otherwise a comma goes before every entry but the first, in
	 * the map's iteration order, so {a=1, b=null} becomes {"a":"1","b":""}. The capacity of 64
	 * characters per entry only affects allocation.
	 */
	public static String mapToJson(final Map<String, String> params){
		final String json;
		if(params == null || params.isEmpty()){
			json = "{}";
		}else{
			final int mapCount = params.size();
			final StringBuilder jsonBuilder = new StringBuilder(mapCount * 64);
			jsonBuilder.append('{');

			final Iterator<Map.Entry<String, String>> entrys = params.entrySet().iterator();
			if(entrys.hasNext()){
				appendEntry(entrys.next(), jsonBuilder);
			}
			while(entrys.hasNext()){
				jsonBuilder.append(',');
				appendEntry(entrys.next(), jsonBuilder);
			}

			jsonBuilder.append('}');
			json = jsonBuilder.toString();
		}
		
		return json;
	}
}
