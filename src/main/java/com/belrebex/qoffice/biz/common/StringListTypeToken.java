/*
 * Carries the full List<String> type for Gson, because generic type arguments are erased at
 * runtime.
 */
package com.belrebex.qoffice.biz.common;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {

	final CommonWebViewClient outer;

	StringListTypeToken(CommonWebViewClient outer) {
		this.outer = outer;
	}
}
