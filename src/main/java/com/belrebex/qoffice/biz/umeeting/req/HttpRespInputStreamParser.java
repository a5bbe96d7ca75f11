/*
 * Contract for consuming an HTTP response body as a stream, given its status code, content length
 * and type string.
 */
package com.belrebex.qoffice.biz.umeeting.req;

import java.io.InputStream;

public interface HttpRespInputStreamParser {
	public void parseHttpRespInputStream(int statusCode, InputStream inputStream, int contentLength, String muiltType);
}
