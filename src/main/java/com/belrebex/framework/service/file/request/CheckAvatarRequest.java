/*
 * Asks a URL whether an avatar exists by fetching it with GET. Any 200 reply body is passed
 * through, and every other status becomes an error. The listener is then told only whether that
 * body had any bytes.
 */
package com.belrebex.framework.service.file.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevio.freeza.BaseApplication;
import com.belrebex.uban.R;

public class CheckAvatarRequest extends Request<byte[]> {
    private Response.Listener<Boolean> mListener;

    public CheckAvatarRequest(String url, Response.Listener<Boolean> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        // Caching is off, so each check reaches the server instead of reusing an earlier answer.
        setShouldCache(false);
        mListener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response)
    {

        Response<byte[]> result;
        if(response.statusCode == 200)
        {
            // Passing a null cache entry means nothing from this reply is stored.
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
        // a non-empty body means an avatar exists
        mListener.onResponse(response.length != 0);
    }
}
