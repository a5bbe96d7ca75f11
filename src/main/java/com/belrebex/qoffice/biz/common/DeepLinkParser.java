/*
 * Turns a "xiaowo" URI into an ActivityHandler, with the host choosing the action. A "launch" host
 * with a path beginning "/main" yields a HomeAction. An "outershare" host builds a ForwardAction
 * from the JSON in the "data" query parameter. Anything else yields null.
 */
package com.belrebex.qoffice.biz.common;

import android.net.Uri;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.common.action.ForwardAction;
import com.belrebex.qoffice.biz.common.action.HomeAction;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkParser
{

	public static final String ACTION_LAUNCH = "launch";

	public static final String PATH_MAIN = "/main";

	public static final String ACTION_OUTERSHARE = "outershare";

	public static ActivityHandler parse(final Uri uri, ResultCallback callback)
	{
		final String uriScheme = uri.getScheme();
		// Other schemes, and URIs without a host, return null.
		if (!TextUtils.isEmpty(uriScheme) && "xiaowo".equals(uriScheme))
		{
			String host = uri.getHost();
			if (!TextUtils.isEmpty(host))
			{
				String path = uri.getEncodedPath();
				return parseWithHost(uri, host, path, callback);
			}
		}
		return null;
	}

	public static ActivityHandler parseWithHost(final Uri uri, final String host, final String path,
												final ResultCallback callback)
	{
		if (!TextUtils.isEmpty(host))
		{
			if (host.equals(ACTION_LAUNCH))
			{
				if (path.startsWith(PATH_MAIN))
				{
					return new HomeAction("",callback);
				}
			} else if (host.equals(ACTION_OUTERSHARE))
			{
				final String data = uri.getQueryParameter("data");
				if (!TextUtils.isEmpty(data))
				{
					try
					{
						final JSONObject jsonObject = new JSONObject(data);
						// optString gives an empty string for missing keys, so absent fields
						// become empty rather than null.
						final String title = jsonObject.optString("title");
						final String desc = jsonObject.optString("desc");
						final String link = jsonObject.optString("link");
						final String pic = jsonObject.optString("pic");
						final String from = jsonObject.optString("from");
						final String icon = jsonObject.optString("icon");
						return new ForwardAction(title,callback, desc, pic, link, from, icon);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
}
