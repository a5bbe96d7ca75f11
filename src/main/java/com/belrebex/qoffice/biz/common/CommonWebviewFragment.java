/*
 * Hosts a JsBridgeWebView page inside a fragment, with a title bar, a drop-down "more" menu for
 * copying, forwarding, opening and sharing the page, and fullscreen video handling. Configuration
 * setters must be called before the view is created, because onCreateView and initWebView read
 * those fields when they build the views and load the "url" argument. Page results flow back to
 * the page in two ways: one-shot CallbackHandler entries in callbackHandlers, or
 * AsyncBridgeManager posts when no handler is waiting. Activity results and EventBus location
 * events both feed these paths. Share metadata comes from the page's meta tags through the HTMLOUT
 * JavaScript interface and is read by the share actions.
 */
package com.belrebex.qoffice.biz.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevio.freeza.util.ToastUtils;
import com.belnevio.freeza.util.WebViewUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.event.LocationEvent;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.common.jsbridge.ActionResult;
import com.belrebex.qoffice.biz.common.jsbridge.AsyncBridgeManager;
import com.belrebex.qoffice.biz.common.jsbridge.CallbackHandler;
import com.belrebex.qoffice.biz.common.jsbridge.Controller;
import com.belrebex.qoffice.biz.common.jsbridge.JsBridgeWebView;
import com.belrebex.qoffice.biz.common.jsbridge.SchemaController;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.setting.share.WeChatShareHelper;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

@SuppressLint("NewApi")
public class CommonWebviewFragment extends BaseFragment implements
		View.OnClickListener, BaseActivity.ActivityResultListener {

	/**
	 * Request codes that onActivityResult switches on; each one selects how the returned Intent is
	 * turned into a callback or bridge post.
	 */
	public static final int REQUEST_PICK_IMAGES = 111;

	public static final int REQUEST_SELECT_USERS = 112;
	public static final int REQUEST_SHARE_MESSAGE = 113;
	public static final int REQUEST_SELECT_PICTURE = 114;
	public static final int REQUEST_TAKE_PHOTO = 115;
	public static final int REQUEST_FIND_FRIEND = 116;

	/**
	 * Values of the meta tag "name" attribute that parseHtmlMeta matches; their "content" values
	 * become the share title, text and image.
	 */
	public static final String META_SHARE_TITLE = "share_title";
	public static final String META_SHARE_CONTENT = "share_content";
	public static final String META_SHARE_IMAGE = "share_image";

	public static final String PATH_SHARE = "/share";
	public static final String PATH_SHOW_IMAGE = "/showImage";
	public static final String PATH_CREATE_NOTE = "/createNote";
	public static final String PATH_DOWNLOAD = "/download";
	public static final String PATH_REDIRECT = "/redirect";
	protected JsBridgeWebView webView;
	private Controller bridgeController;
	SchemaController schemaController;

	private PopupWindow moreMenu;
	private View moreMenuView;

	private View titleLayout;
	TextView titleView;
	private View backButton;
	private View rightButton;
	View noNetView;
	ProgressBar loadingProgress;

	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private TitleListener titleListener;

	public interface TitleListener {
		public void onTitleChanged(String newTitle);
	}

	/**
	 * One-shot callbacks keyed by action name ("selectpic", "photo", "findfriend", "getlocation");
	 * each entry is removed right after it is called, so a later result with no new entry takes
	 * the fallback path or is dropped.
	 */
	Map<String, CallbackHandler> callbackHandlers = new HashMap<String, CallbackHandler>();
	/**
	 * Filled by parseHtmlMeta and reset to empty strings on each parse; empty means the page gave
	 * no such meta tag.
	 */
	private String shareTitle;
	private String shareContent;
	private String shareImage;
	/**
	 * URL passed in the arguments; currentUrl falls back to it while the WebView reports no URL of
	 * its own.
	 */
	private String originalUrl;
	boolean statsEnabled;
	private boolean showRightButton = true;
	private boolean showTitleBar = true;

	/**
	 * Besides gating the JS bridge in initWebView, it makes onDestroy clear the WebView cache; it
	 * is saved and restored across instance state.
	 */
	boolean cookieEnable;
	boolean pendingFlag;
	String customTitle;
	private boolean useDefaultCache;
	long timestamp;
	private String title;

	private WebViewClient webViewClient = new CommonWebViewClient(this);

	/**
	 * Registers for EventBus so onEvent(LocationEvent) is delivered; onDestroy unregisters,
	 * keeping the pair balanced.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != outState) {
			outState.putBoolean("cookieEnable", cookieEnable);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (null != savedInstanceState) {
			cookieEnable = savedInstanceState.getBoolean("cookieEnable");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Views are looked up before initFromArguments runs, because that method writes to
		// rightButton and titleView.
		View root = inflater.inflate(R.layout.common_webview_fragment, null);

		webView = (JsBridgeWebView) root.findViewById(R.id.common_webview);
		noNetView = root.findViewById(R.id.webview_no_net);
		noNetView.setOnClickListener(this);
		titleLayout = root.findViewById(R.id.common_webview_title_layout);
		titleLayout.setOnClickListener(this);
		titleView = (TextView) root.findViewById(R.id.common_webview_title);

		backButton = root.findViewById(R.id.back);
		backButton.setOnClickListener(this);

		loadingProgress = (ProgressBar) root.findViewById(R.id.webview_loading);

		rightButton = root.findViewById(R.id.common_webview_right);
		rightButton.setOnClickListener(this);
		if (!showRightButton) {
			rightButton.setVisibility(View.GONE);
		}
		initMoreMenu();

		// Reads the arguments and starts loading; an empty URL finishes the hosting activity
		// instead, so nothing below depends on a loaded page.
		initFromArguments();
		if (!showTitleBar) {
			titleLayout.setVisibility(View.GONE);
		}
		return root;
	}

	/**
	 * 初始化更多菜单
	 */
	private void initMoreMenu() {
		moreMenuView = LayoutInflater.from(getActivity()).inflate(
				R.layout.webview_more, null);

		View copy = moreMenuView.findViewById(R.id.webview_copy);
		View send = moreMenuView.findViewById(R.id.webview_send);
		View open = moreMenuView.findViewById(R.id.webview_open);
		View weixin = moreMenuView.findViewById(R.id.webview_weixin);
		View pengyouquan = moreMenuView.findViewById(R.id.webview_pengyouquan);
		View reload = moreMenuView.findViewById(R.id.webview_reload);

		copy.setOnClickListener(this);
		send.setOnClickListener(this);
		open.setOnClickListener(this);
		weixin.setOnClickListener(this);
		pengyouquan.setOnClickListener(this);
		reload.setOnClickListener(this);

		if (!AccountManager.getInstance().isLogin()) {
			send.setVisibility(View.GONE);
			moreMenuView.findViewById(R.id.divide1).setVisibility(View.GONE);
		}

		moreMenu = new PopupWindow(moreMenuView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		moreMenu.setTouchable(true);
		moreMenu.setFocusable(true);
		moreMenuView.setOnTouchListener(new MoreMenuTouchListener(this));
	}

	/**
	 * Anchors the popup under the right button and shifts it up by 42dp converted to pixels, e.g.
	 * density 2.0 gives an offset of -84px, so the menu overlaps the title bar.
	 */
	final void showMoreMenu() {
		if (moreMenu != null) {
			float density = getResources().getDisplayMetrics().density;
			int offsetY = (int) (-42 * density);
			moreMenu.showAsDropDown(rightButton, 0, offsetY);
		}
	}

	final void hideMoreMenu() {
		if (moreMenu != null) {
			if (moreMenu.isShowing()) {
				moreMenu.dismiss();
			}
		}
	}

	public void scrollToTop() {
		if (webView != null)
			webView.scrollTo(0, 0);
	}

	/**
	 * Only RESULT_OK results are handled, and each branch reads extras from data directly, so an
	 * OK result is expected to carry an Intent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			CallbackHandler handler;
			switch (requestCode) {
				// Picked image paths go to processImageUrls; an empty or missing array does
				// nothing.
				case REQUEST_PICK_IMAGES:
					String[] result = data.getStringArrayExtra("bitmapUrls");
					if (result != null && result.length > 0) {
						processImageUrls(result);
					}
					break;
				// Selected users are serialized to JSON and pushed to the page under
				// "selectPeople" instead of through a stored callback.
				case REQUEST_SELECT_USERS:
					List<UserVo> selectedUsers = (List<UserVo>) data
							.getSerializableExtra("userList");
					if (selectedUsers != null && selectedUsers.size() > 0) {
						String json = AppHelper.toJson2((Object) selectedUsers);
						AsyncBridgeManager.getInstance().post("selectPeople", new ActionResult(json));
					}
					break;
				case REQUEST_SHARE_MESSAGE:
					// The progress dialog is shown at once, and the share itself is posted 300 ms
					// later on the main thread by ShareUsersRunnable.
					showProgressDialog(getString(R.string.start_message));
					MainThreadRunner.post(new ShareUsersRunnable(this, data),
							300L);
					break;
				case REQUEST_SELECT_PICTURE:
					String[] imagePaths = data.getStringArrayExtra("bitmapUrls");
					handler = callbackHandlers.get("selectpic");
					if (handler != null) {
						handler.onCallback(imagePaths);
						callbackHandlers.remove("selectpic");
					}
					break;
				case REQUEST_TAKE_PHOTO:
					handler = callbackHandlers.get("photo");
					if (handler != null) {
						handler.onCallback(null);
						callbackHandlers.remove("photo");
					}
					break;
				// A single "userVo" extra takes priority; only when it is absent is the "userList"
				// extra used. Either way the handler receives a list, e.g. one user gives a
				// one-element list, and no users gives an empty list.
				case REQUEST_FIND_FRIEND:
					List<Object> results = new ArrayList<Object>();
					UserVo userVo = (UserVo) data.getSerializableExtra("userVo");
					if (userVo == null) {
						List<UserVo> list = (List<UserVo>) data
								.getSerializableExtra("userList");
						if (list != null && list.size() > 0) {
							results.addAll(list);
						}
					} else {
						results.add(userVo);
					}

					handler = callbackHandlers.get("findfriend");
					if (handler != null) {
						handler.onCallback(results);
						callbackHandlers.remove("findfriend");
					}
					break;
			}
		}
	}

	/**
	 * Stores the URL under the "url" key that initFromArguments reads back.
	 */
	public static CommonWebviewFragment newInstance(String url) {
		CommonWebviewFragment fragment = new CommonWebviewFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment keeps its WebView paused; onHiddenChanged resumes it when it is shown
		// again.
		if (!isHidden() && webView != null) {
			try {
				webView.onResume();
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			try {
				webView.onPause();
			} catch (Exception e) {

			}
		}
		hideProgressDialog2();
	}

	/**
	 * Called by EventBus with a location fix. A waiting "getlocation" callback consumes the event
	 * once; otherwise the latitude, longitude and city are posted to the page as JSON under
	 * "locate".
	 */
	public void onEvent(LocationEvent locEvent) {
		CallbackHandler handler = callbackHandlers.get("getlocation");
		if (handler != null) {
			handler.onCallback(locEvent);
			callbackHandlers.remove("getlocation");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("lat", String.valueOf(locEvent.latitude));
			params.put("lng", String.valueOf(locEvent.longitude));
			params.put("city", locEvent.city);
			AsyncBridgeManager.getInstance().post("locate", new ActionResult(AppHelper.toJson2(params)));
		}
	}

	@Override
	public void onDestroy() {
		// The WebView is stopped and released first, then the cache is cleared if cookieEnable is
		// set, and finally the event and location listeners are stopped before the superclass
		// teardown.
		try {
			if (webView != null) {
				webView.stopLoading();
				webView.releaseWebViewResouce(new Handler());
			}

		} catch (Throwable e) {

		}
		if (cookieEnable) {
			if (getActivity() != null) {
				WebViewUtils.clearCache(getActivity());
			}
		}
		EventBus.getDefault().unregister(this);
		LocationHelper.getInstance().stopLocating();
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		try {
			if (hidden) {
				webView.onPause();
			} else {
				webView.onResume();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Must run after the views are bound. A URL starting with "file" hides the more-menu button,
	 * and a title set through setTitle is shown before the page reports its own title.
	 */
	public void initFromArguments() {

		String url = "";
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString("url");
		}
		if (TextUtils.isEmpty(url)) {
			getActivity().finish();
		} else {
			String scheme = url;
			if (scheme.startsWith("file")) {
				rightButton.setVisibility(View.GONE);
			}
			originalUrl = url;
			if (!TextUtils.isEmpty(title))
				titleView.setText(title);
			try {
				initWebView(url);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * This setter and the ones below only store fields that are read while the view is built, so
	 * they take effect only when called before onCreateView.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setShowRightButton(boolean showRightButton) {
		this.showRightButton = showRightButton;
	}

	public void setCookieEnable(boolean cookieEnable) {
		this.cookieEnable = cookieEnable;
	}

	public void setStatsEnabled(boolean statsEnabled) {
		this.statsEnabled = statsEnabled;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUseDefaultCache(boolean useDefaultCache) {
		this.useDefaultCache = useDefaultCache;
	}

	public void setShowTitleBar(boolean showTitleBar) {
		this.showTitleBar = showTitleBar;
	}

	public void setCustomTitle(String customTitle) {
		this.customTitle = customTitle;
	}

	public void setTitleListener(TitleListener titleListener) {
		this.titleListener = titleListener;
	}

	public void reload() {
		if (webView != null)
			webView.reload();
	}

	@SuppressLint("NewApi")
	private void initWebView(String url) {

		webView.setWebViewClient(webViewClient);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebChromeClient(new ChromeClient());

		// removeJavascriptInterface exists from API 11 on, hence the version guard before dropping
		// the interface named "searchBoxJavaBridge_".
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		// 设置属性
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setAllowFileAccess(true);
		// App cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and stored in the app-private
		// "cache" directory.
		settings.setAppCacheMaxSize(8 * 1024 * 1024);
		// With useDefaultCache false, every load bypasses the HTTP cache.
		settings.setCacheMode(useDefaultCache ? WebSettings.LOAD_DEFAULT
				: WebSettings.LOAD_NO_CACHE);
		settings.setAppCachePath(getActivity().getDir("cache",
				Context.MODE_PRIVATE).getPath());

		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		if (android.os.Build.VERSION.SDK_INT >= 19) {
		}

		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);

		schemaController = new SchemaController(getActivity(), webView);

		// The JS bridge and its Controller are attached only when cookieEnable was set before the
		// view was created.
		if (cookieEnable) {
			webView.setEnableJsBridge(true);
			bridgeController = new Controller(getActivity(), webView);
			webView.setDefaultController(bridgeController);
		}

		// Exposes HtmlBridge to page scripts as window.HTMLOUT, the path by which page HTML
		// reaches parseHtmlMeta.
		webView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");

		// setHardwareAccelSkiaEnabled is looked up by reflection and called only when this
		// platform's WebSettings has it; if it is missing or the call throws, nothing happens.
		Method method = null;
		try {
			method = WebSettings.class.getMethod("setHardwareAccelSkiaEnabled",
					boolean.class);
		} catch (NoSuchMethodException e) {
		}

		if (method != null) {
			try {
				method.invoke(settings, true);
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}

		webView.setDownloadListener(new DownloadStartListener(this));
		webView.loadUrl(url);
	}

	public void loadUrl(String url) {
		if (webView != null)
			webView.loadUrl(url);
	}

	/**
	 * Returns true only when the URL was turned into an app action, leaving all other URLs to the
	 * WebView; any exception while parsing or launching returns false.
	 */
	protected boolean handleUrl(WebView view, final String url) {
		try {
			boolean handled = false;
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			if (!TextUtils.isEmpty(scheme)) {
				// The number comes from the host, or from the scheme-specific part when there is
				// no host, e.g. "tel:12345" has no host, so "12345" is dialed. An empty number
				// leaves the URL unhandled.
				if ("tel".equals(scheme) || scheme.startsWith("tel")) {

					String host = uri.getHost();
					if (TextUtils.isEmpty(host)) {
						host = uri.getSchemeSpecificPart();
					}
					if (!TextUtils.isEmpty(host)) {
						SystemUtils.dialPhone(getActivity(), host);
						handled = true;
					}
				}

				if ("zjmobile".equals(scheme)) {
					Intent wapIntent = new Intent(Intent.ACTION_VIEW);
					wapIntent.setData(uri);
					getActivity().startActivity(wapIntent);
					handled = true;
				}
				if ("intent".equals(scheme)) {
					// The parsed intent gets the browsable category and loses any explicit
					// component, selector and read/write URI grant flags, so only activities that
					// accept browsable intents can receive it. The URL counts as handled even when
					// parsing yields no intent.
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					if (null != intent) {
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						if (android.os.Build.VERSION.SDK_INT >= 15) {
							intent.setSelector(null);
						}
						intent.setFlags(intent.getFlags()
								& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
						getActivity().startActivity(intent);
					}
					handled = true;
				}
			}
			return handled;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				getActivity().finish();
				break;
			case R.id.common_webview_title_layout:
				scrollToTop();
				break;
			case R.id.common_webview_right:
				if (statsEnabled) {
					DataClick.onEvent(129);
				}
				showMoreMenu();
				break;
			case R.id.webview_no_net:
				reload();
				break;
			case R.id.webview_send:
				if (statsEnabled) {
					DataClick.onEvent(130);
				}
				MobclickAgent.onEvent(getActivity(),"chatarea_webview_forwarding");
				shareToChat();
				break;
			case R.id.webview_pengyouquan:
				if (statsEnabled) {
					DataClick.onEvent(131);
				}
				shareToWeChat(false);
				break;
			case R.id.webview_weixin:
				if (statsEnabled) {
					DataClick.onEvent(132);
				}
				shareToWeChat(true);
				break;
			case R.id.webview_open:
				if (statsEnabled) {
					DataClick.onEvent(133);
				}
				// Opens the current URL, or originalUrl when the WebView has none, in whatever app
				// handles ACTION_VIEW.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(currentUrl()));
				startActivity(intent);
				hideMoreMenu();
				MobclickAgent.onEvent(getActivity(), "chatarea_webview_browser");
				break;
			case R.id.webview_copy:
				if (statsEnabled) {
					DataClick.onEvent(134);
				}
				SystemUtils.copyToClipboard(currentUrl());
				ToastUtils.showToast(getActivity(), R.string.copy_success);
				hideMoreMenu();
				MobclickAgent.onEvent(getActivity(), "chatarea_webview_copyurl");
				break;
			case R.id.webview_reload:
				reload();
				hideMoreMenu();
				break;
		}
	}

	/**
	 * Uses the page's share metadata only when all three fields are present. If any one is
	 * missing, the message text becomes the visible title, or the URL when the title is empty, and
	 * the card content becomes the URL.
	 */
	private void shareToChat() {
		ForwardMessageVo msg = new ForwardMessageVo();
		msg.setType(10);
		AssistantVo vo = new AssistantVo();
		vo.setUrl(currentUrl());
		if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent)
				|| TextUtils.isEmpty(shareImage)) {
			String title = titleView.getText().toString();
			msg.setContent(TextUtils.isEmpty(title) ? currentUrl() : title);
			vo.setContent(currentUrl());
		} else {
			msg.setContent(shareTitle);
			vo.setContent(shareContent);
			vo.setImage(shareImage);
		}
		msg.setAssistant(vo);

		SelectChatActivity.launchWithSend(getActivity(), msg, true);
		hideMoreMenu();
	}

	/**
	 * Unlike shareToChat, each field falls back on its own: title to the visible title and
	 * description to the page URL. The presence of shareImage alone decides whether a thumbnail
	 * URL or no bitmap is sent.
	 */
	private void shareToWeChat(boolean toSession) {
		String title = shareTitle;
		if (TextUtils.isEmpty(title)) {
			title = titleView.getText().toString();
		}
		String desc = shareContent;
		if (TextUtils.isEmpty(desc)) {
			desc = webView.getUrl();
		}
		if (TextUtils.isEmpty(shareImage)) {
			WeChatShareHelper.getInstance().shareWebpage((Context) getActivity(),
					toSession, title, desc, (Bitmap) null, webView.getUrl());
		} else {
			WeChatShareHelper.getInstance().shareWebpageWithThumb(getActivity(),
					toSession, title, desc, shareImage, webView.getUrl());
		}
	}

	private String currentUrl() {
		String url = webView.getUrl();
		return TextUtils.isEmpty(url) ? originalUrl : url;
	}

	class HtmlBridge {

		@JavascriptInterface
		public void processHTML(final String html) {
			parseHtmlMeta(html);
		}
	}

	/**
	 * Resets all three share fields, then scans every meta tag; when a name appears more than
	 * once, the last one in the document wins. The returned string is always empty.
	 */
	public String parseHtmlMeta(String html) {
		shareTitle = "";
		shareContent = "";
		shareImage = "";
		Source source = new Source(html);
		List<Element> metaList = source.getAllElements("meta");
		for (Element e : metaList) {
			String name = e.getAttributeValue("name");
			if (name != null) {
				if (name.equals(META_SHARE_TITLE)) {
					shareTitle = e.getAttributeValue("content").toString();
				}
				if (name.equals(META_SHARE_CONTENT)) {
					shareContent = e.getAttributeValue("content").toString();
				}
				if (name.equals(META_SHARE_IMAGE)) {
					shareImage = e.getAttributeValue("content").toString();
				}
			}
		}

		return "";
	}

	/**
	 * Consumes back presses in a fixed order: close the popup menu, then go back in the page
	 * history (only when no fullscreen view is showing), then leave fullscreen. False lets the
	 * activity handle the press.
	 */
	public boolean handleBackPress() {
		if (moreMenu != null && moreMenu.isShowing()) {
			moreMenu.dismiss();
			return true;
		}
		if (webView != null && customView == null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (webView != null && customView != null) {
			// Swaps the fullscreen view back for the WebView, notifies the page through the
			// callback and shows the title bar again, matching what onHideCustomView does.
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(webView);
			customView = null;
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			titleLayout.setVisibility(View.VISIBLE);

			return true;
		}

		return false;
	}

	class ChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
				if (titleListener != null) {
					titleListener.onTitleChanged(title);
				}
			}
			super.onReceivedTitle(view, title);
		}

		@Override
		public View getVideoLoadingProgressView() {
			// Supplies an empty full-size FrameLayout as the placeholder shown while video loads.
			FrameLayout layout = new FrameLayout(getActivity());
			android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(params);
			return layout;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			} else {
				ViewGroup parent = (ViewGroup) webView.getParent();
				parent.removeView(webView);
				view.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				view.setBackgroundColor(Color.BLACK);
				parent.addView(view);
				customView = view;
				customViewCallback = callback;
				titleLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onHideCustomView() {

			// Does nothing unless a fullscreen view is showing. It reinserts the WebView at child
			// index 1 of the same parent.
			if (customView != null) {
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}
				ViewGroup parent = (ViewGroup) customView.getParent();
				parent.removeView(customView);
				parent.addView(webView, 1);
				customView = null;
				titleLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The latch starts at the image count, e.g. 3 paths give a count of 3 and three encoding
	 * tasks. The waiting task is queued before the encoding tasks, and all of them share the
	 * synchronized result list and the latch.
	 */
	private void processImageUrls(String[] imgs) {
		final int imgNum = imgs.length;
		final List<String> result = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch latch = new CountDownLatch(imgNum);

		BackgroundTaskRunner.execute(new AwaitAndPostRunnable(this, latch, result));

		for (int i = 0; i < imgNum; i++) {
			BackgroundTaskRunner.execute(new EncodePictureRunnable(this, imgs, i, result, latch));
		}
	}
}
