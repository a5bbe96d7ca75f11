/*
 * Drives the web view of a CommonWebviewFragment by switching its loading, page and no-network
 * views, and by putting account values into cookies before each page loads. After a page finishes,
 * it passes the page's markup to a script object named HTMLOUT. URLs with the "uban" scheme open
 * native screens, "native" URLs go to the fragment's schema controller as a script bridge, and any
 * other URL goes to fragment.handleUrl. The fragment's pendingFlag carries state between
 * callbacks: onPageStarted clears it, onReceivedError sets it, and onPageFinished reads it.
 */
package com.belrebex.qoffice.biz.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnevio.freeza.util.WebViewUtils;
import com.google.gson.Gson;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.biz.clouddisk.DownloadActivity;
import com.belrebex.qoffice.biz.common.jsbridge.CallbackHandler;
import com.belrebex.qoffice.biz.common.jsbridge.ResponeUtil;
import com.belrebex.qoffice.biz.common.jsbridge.SchemaController;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CommonWebViewClient extends WebViewClient {

	final CommonWebviewFragment fragment;

	CommonWebViewClient(CommonWebviewFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Clearing pendingFlag here stops a failure from an earlier load from keeping the
		// no-network view up once this page finishes.
		fragment.loadingProgress.setVisibility(View.VISIBLE);
		fragment.pendingFlag = false;
		// Cookies are written only when one of the two fragment flags is on. Empty account values
		// are skipped, so no cookie is set with a blank value.
		if (fragment.cookieEnable || fragment.statsEnabled) {
			HashMap<String, String> cookies = new HashMap<String, String>();
			String uid = AccountManager.getInstance().getUserId();
			if (!TextUtils.isEmpty(uid)) {
				cookies.put("userId", uid);
			}
			String hwToken = AccountManager.getInstance().getHwToken();
			if (!TextUtils.isEmpty(hwToken)) {
				cookies.put("hwtoken", hwToken);
			}
			String mobile = AccountManager.getInstance().getPhone();
			if (!TextUtils.isEmpty(mobile)) {
				cookies.put("mobile", mobile);
			}
			String token = AccountManager.getInstance().getHttpToken();
			if (!TextUtils.isEmpty(token)) {
				cookies.put("token", token);
			}
			// A timestamp of 0 is taken as unset, so no orgId cookie is written.
			if (fragment.timestamp != 0) {
				cookies.put("orgId", String.valueOf(fragment.timestamp));
			}
			cookies.put("timeStamp", String.valueOf(AccountManager.getInstance().getTimeStamp()));
			cookies.put("appversion", "Android_1.0.0");
			cookies.put("orgType", String.valueOf(UrlConfig.APP_SOURCE));
			try {
				// The name is URL-encoded so that spaces and non-ASCII characters can go in a
				// cookie value. Every Java platform must support UTF-8, so the catch is not
				// expected to run.
				String encodeName = URLEncoder.encode(
						AccountManager.getInstance().getName(), "UTF-8");
				cookies.put("username", encodeName);
			} catch (UnsupportedEncodingException ignore) {
			}
			// The cookies are bound to the URL that is starting, before its content is requested.
			WebViewUtils.syncCookies(fragment.getActivity(), url, cookies);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// Only DNS and connection failures switch to the no-network view. Any other error goes to
		// the default handling and leaves pendingFlag false.
		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
				|| errorCode == WebViewClient.ERROR_CONNECT) {
			fragment.webView.setVisibility(View.GONE);
			fragment.noNetView.setVisibility(View.VISIBLE);
			fragment.pendingFlag = true;
		} else {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// When onReceivedError set pendingFlag during this load, the web view stays hidden behind
		// the no-network view.
		if (!fragment.pendingFlag) {
			fragment.webView.setVisibility(View.VISIBLE);
			fragment.noNetView.setVisibility(View.GONE);
		}

		String title = view.getTitle();
		if (!TextUtils.isEmpty(title)) {
			fragment.titleView.setText(title);
		}

		fragment.loadingProgress.setVisibility(View.GONE);

		// This script passes the whole document markup to HTMLOUT.processHTML. It reaches Java
		// only if an object has been exposed to the page under that name.
		fragment.webView.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			final Uri uri = Uri.parse(url);
			final String scheme = uri.getScheme();
			if ("uban".equals(scheme)) {
				// A uban URL with no path makes this throw. The exception is swallowed below, and
				// the URL falls through to handleUrl.
				String host = uri.getPath();
				if (host.startsWith("/share")) {
					fragment.showMoreMenu();
				} else if (host.startsWith("/showImage")) {
					// For urls=["a","b"] and position=1, two PictureVo objects are built, each
					// with path and url set to the same string, and the viewer opens at index 1. A
					// non-numeric position throws and falls through to handleUrl.
					String position = uri.getQueryParameter("position");
					String urls = uri.getQueryParameter("urls");
					if (!TextUtils.isEmpty(urls)) {
						Gson gson = new Gson();
						Type listType = new StringListTypeToken(this).getType();
						List<String> list = gson.fromJson(urls, listType);
						ArrayList<PictureVo> pics = new ArrayList<>();
						for (String n : list) {
							PictureVo pic = new PictureVo();
							pic.setPath(n);
							pic.setUrl(n);

							pics.add(pic);
						}
						int index = 0;
						if (!TextUtils.isEmpty(position)) {
							index = Integer.parseInt(position);
						}
						ShowImageActivity.start(fragment.getActivity(), pics, index, false, true);
					}
				} else if (host.startsWith("/createNote")) {
					String uid = uri.getQueryParameter("uid");
					String uname = uri.getQueryParameter("uname");
					String content = uri.getQueryParameter("content");
					String callerMobile = uri.getQueryParameter("mobile");
					// If uid is missing or not numeric, calledUid stays 0 and no note screen
					// opens.
					long calledUid = 0;
					try {
						calledUid = Long.parseLong(uid);
					} catch (NumberFormatException ignored) {
					}
					if (calledUid > 0 && !TextUtils.isEmpty(uname)) {
						AddNewNoteActivity.startWithUserAndContent(fragment.getActivity(), calledUid, uname, callerMobile, content);
					}
				} else if (host.startsWith("/download")) {
					String fileUrl = uri.getQueryParameter("url");
					String fileName = uri.getQueryParameter("name");
					String size = uri.getQueryParameter("size");
					DownloadActivity.startWithUrl(fragment.getActivity(), 3, fileUrl, fileName, size);
				} else if (host.startsWith("/redirect")) {
					String fileUrl = uri.getQueryParameter("url");
					String webToken = AccountManager.getInstance().getWebToken(fragment.customTitle);
					// The web token is added only when isTokenHost accepts the target. Otherwise
					// the URL opens unchanged in a new activity.
					String redireactUrl = SchemaController.isTokenHost(fileUrl, fragment.customTitle)
							? AppHelper.appendQueryParam(fileUrl, "token", webToken) : fileUrl;
					CommonWebViewActivity.startUrl(fragment.getActivity(), redireactUrl);
				}
				// Returning true consumes every uban URL, even one whose path matches no branch.
				return true;
			} else if ("native".equals(scheme)) {
				final String action = uri.getHost();
				String callback = uri.getQueryParameter("callback");
				String data = uri.getQueryParameter("data");
				if (TextUtils.isEmpty(action)) {
					return true;
				}
				// Missing parameters become empty strings, so the controller never receives null.
				if (callback == null) {
					callback = "";
				}
				if (data == null) {
					data = "";
				}
				// Actions the controller does not know are consumed without any reply.
				if (fragment.schemaController.contains(action)) {
					if (fragment.schemaController.isAsync(action)) {
						Object result = fragment.schemaController.onSchemaCall(callback, action, data);
						if (result instanceof CallbackHandler) {
							// Handlers are keyed by action, so a second async call to the same
							// action replaces the earlier handler.
							fragment.callbackHandlers.put(action, (CallbackHandler) result);
						}
					} else {
						Object message = fragment.schemaController.onSchemaCall(callback, action, data);
						// A synchronous result goes straight back to the page through the named
						// callback.
						ResponeUtil.callJsNew(fragment.webView, callback, message);
					}
				}
				return true;
			}
		} catch (Exception ignored) {

		}
		// This line is reached when the scheme is neither uban nor native, or when handling one of
		// them threw an exception.
		return fragment.handleUrl(view, url);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Every SSL error cancels the load.
		handler.cancel();
	}
}
