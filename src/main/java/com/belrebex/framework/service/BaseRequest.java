/*
 * Volley request base that turns the response body into a typed result through the subclass's
 * parseJson, after optional gzip decompression. Subclasses supply headers through setHeaderParams
 * and body fields through getPostParams, and can turn on gzip by overriding isGZip. The body is a
 * JSON object of those fields unless the content type is the URL-encoded one. A non-200 reply is
 * read as JSON with code and msg fields to build the error.
 */
package com.belrebex.framework.service;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevio.freeza.BaseApplication;
import com.google.gson.Gson;
import com.belrebex.framework.common.GzipUtils;
import com.belrebex.uban.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest<T> extends Request<T> {

	public final static String PROTOCOL_CHARSET = "UTF-8";
	public final static String CONTENT_TYPE_URLENCODE = "application/x-www-form-urlencoded";
	public final static String CONTENT_TYPE_NORMAL = "text/plain";
	public final static String CONTENT_TYPE_OCTET = "application/octet-stream";
	private Response.Listener<T> mListener;
	private String mUrl;

	public BaseRequest(int method, String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// Responses stay out of Volley's cache unless a subclass turns caching back on.
		setShouldCache(false);
		mListener = listener;
	}

	/**
	 * Replaces the URL given to the constructor, for requests that build it after super().
	 */
	public void setUrl(String url) {
		mUrl = url;
	}

	@Override
	public String getUrl() {
		// A null override falls back to the constructor URL, so setUrl(null) restores it.
		return mUrl != null ? mUrl : super.getUrl();
	}

	@Override
    protected void deliverResponse(T response) {
		// The constructor's listener must be non-null, since it is called without a check.
		mListener.onResponse(response);
	}

	@Override
	public String getBodyContentType() {
		// Subclasses override this to pick the body encoding, and getBody reads it to choose
		// URL-encoded or JSON.
		return CONTENT_TYPE_NORMAL;

	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		Map<String, String> params = getPostParams();
		// Null or empty params send no body at all.
		if (params != null && params.size() > 0) {
			if (CONTENT_TYPE_URLENCODE.equals(getBodyContentType())) {
				return getPostBody();
			} else {
				// For example, params {a=1} become the bytes of {"a":"1"} in the platform default
				// charset.
				String str = new Gson().toJson(params);
				return str.getBytes();
			}
		}
		return null;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> headers = new HashMap<String, String>();
		// Each call builds a new map for the subclass to fill.
		setHeaderParams(headers);
		return headers;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		byte[] data = response.data;
		String datas = null;
		VolleyError error = null;
		// An empty or missing body skips all parsing. With status 200 the error stays null, so the
		// request succeeds with a null result; any other status returns the generic server_error
		// text.
		if (data != null && data.length > 0) {
			// A decode failure stores the error and leaves datas null, so parsing is skipped.
			if (isGZip()) {
				try {
					datas = GzipUtils.decompress(data);
				} catch (Exception e) {
					error = new VolleyError(e);
				}
			} else {
				try {
					datas = new String(data, PROTOCOL_CHARSET);
				} catch (UnsupportedEncodingException e) {
					error = new VolleyError(e);
				}
			}
			if(!TextUtils.isEmpty(datas)){
				if(response.statusCode == 200){
					// A 200 body goes straight to parseJson with no cache entry.
					return Response.success(parseJson(datas),null);
				}

				// For example, {"code":401,"msg":"expired"} gives an error with message expired
				// and code 401. An empty msg uses server_error but keeps the code. Missing fields
				// or invalid JSON give server_error with no code.
				try{
					JSONObject jsonObject = new JSONObject(
							datas);
					int code = jsonObject.getInt("code");
					String msg = jsonObject.getString("msg");
					if(!TextUtils.isEmpty(msg)){
						error = new VolleyError(msg);
					}else{
						error = new VolleyError(BaseApplication.getInstance().getResources().getString(R.string.server_error));
					}
					error.code = code;
				}catch(Exception e){
					error = new VolleyError(BaseApplication.getInstance().getResources().getString(R.string.server_error));
				}
			}
		}			
		// A decode error is kept as it is; only a non-200 reply that has no error yet gets the
		// generic text.
		if (error == null && response.statusCode != 200) {
			error = new VolleyError(BaseApplication.getInstance().getResources().getString(R.string.server_error));
		}
		return Response.error(error);
	}

	protected boolean isGZip(){
		return false;
	}
	
	/**
	 * Receives the decoded text of a non-empty 200 body.
	 */
	protected abstract T parseJson(String data);

	protected abstract void setHeaderParams(Map<String, String> map);

	/**
	 * Null or empty means no request body.
	 */
	protected abstract Map<String, String> getPostParams();

}
