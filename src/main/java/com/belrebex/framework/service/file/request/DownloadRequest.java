/*
 * Fetches a URL with GET and hands the raw bytes of a 200 reply to the listener. Any other status
 * becomes a VolleyError that carries the status code and a localized server-error message.
 */
package com.belrebex.framework.service.file.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevio.freeza.BaseApplication;
import com.belrebex.uban.R;

public class DownloadRequest extends Request<byte[]> {
    private Response.Listener<byte[]> mListener;

    public DownloadRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        // Caching is turned off, so repeated downloads of the same URL are not served from
        // Volley's cache.
        setShouldCache(false);
        mListener = listener;
    }


    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response)
    {

        Response<byte[]> result;
        // Only exactly 200 counts as success; a 204 or 206 reply, for example, takes the error
        // branch.
        if(response.statusCode == 200)
        {
            result = Response.success(response.data, null);
        }
        else
        {
            VolleyError volleyError = new VolleyError(BaseApplication.getInstance().getResources().getString(R.string.server_error));
            volleyError.code = response.statusCode;
            result =  Response.error(volleyError);
        }

        return result;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}
