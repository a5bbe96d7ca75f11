/*
 * Holds six int constants, each named after its own value.
 */
package com.belrebex.core;

public class ResultCodes {
	public final static int CODE_201 = 201;
	public final static int CODE_202 = 202;
	public final static int CODE_203 = 203;
	public final static int CODE_204 = 204;
	public final static int CODE_205 = 205;
	public final static int CODE_221 = 221;
}
