/*
 * Names the request methods a request can be tagged with.
 */
package com.belrebex.qoffice.biz.umeeting.req;

public enum MethodType {
	GET,
	PUT,
	POST,
	PULL,
	DELETE
}
