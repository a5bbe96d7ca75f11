/*
 * Holds a binder hook whose base form returns the given string array itself as an Object.
 */
package com.belrebex.qoffice.biz.common.jsbridge;

public class ModelBinder {
	
	public ModelBinder() { 
	}

	protected Object binder(String ... data) {
		return  data;
	}
}
