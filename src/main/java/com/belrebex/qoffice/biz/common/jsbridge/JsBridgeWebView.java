/*
 * A WebView that, when its bridge is enabled, turns on JavaScript and exposes a JsBridge wrapping
 * the default controller under the name in js2JavaObjName whenever a page is loaded through
 * loadUrl or loadDataWithBaseURL. The flag, the name and the controller must all be set before the
 * load, since setJsBridge reads them at that moment. Through handle, script strings from the
 * bridge side are posted to mHandler and fed back into loadUrl on that handler's thread.
 */
package com.belrebex.qoffice.biz.common.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

public class JsBridgeWebView extends AdWebView implements IRespone{
	private String js2JavaObjName = "Native_Bridge_uban";
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the view; setHandler(null) makes handle drop every script.
	 */
	private Handler mHandler = new Handler();
	private IControllerInvoker mController;
	private boolean enableJsBridge = false;
	
	public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public JsBridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JsBridgeWebView(Context context) {
		super(context);
	}

	/**
	 * 设置允许页面使用jsBridge
	 * */
	public void setEnableJsBridge(boolean isEnable){
		this.enableJsBridge = isEnable;
	}
	
	/**
	 * 判断页面是否使用jsBridge
	 * */
	public boolean getEnableJsBridge(){
		return this.enableJsBridge;
	}
	
	public void setHandler(Handler handler){
		mHandler = handler;
	}
	
	/** 获取js桥所在的java类名 */
	public String getJs2JavaObjName() {
		return js2JavaObjName;
	}
	
	/** 设置js桥所在的java类名 */
	public void setJs2JavaObjName(String js2JavaObjName) {
		this.js2JavaObjName = js2JavaObjName;
	}
	
	/** 设置是否使用js桥 */
	public void setJsBridgeEnable(boolean enable) {
		// Writes the same flag as setEnableJsBridge and initWebViewSetting.
		this.enableJsBridge = enable;
	}
	
	/**调用的java代码所在的类*/
	public void setDefaultController(IControllerInvoker controller) {
		mController = controller;
	}
	
	/**获取调用的java代码所在的类*/
	public IControllerInvoker getDefaultController() {
		return mController;
	}
	
	/**初始化JsBridge 相关设置*/
	public void initWebViewSetting(String js2JavaObjName, boolean enableJsBridge) {
		this.js2JavaObjName = js2JavaObjName;
		this.enableJsBridge = enableJsBridge;
	}
	
	@Override
	public void loadUrl(String url) {
		try {
			setJsBridge(url);
			super.loadUrl(url);
		} catch(Throwable e) {
			
		}
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		setJsBridge(baseUrl);
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,
				historyUrl);
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	protected void setJsBridge(String url) {
		// Skips null or empty urls, a disabled bridge and javascript: urls, so scripts passed
		// through handle that start with javascript: do not register the interface again.
		if (url == null
				|| "".equals(url)
				|| !enableJsBridge
				|| (url !=null && url.startsWith("javascript:"))
				) {
			return;
		}
		if (!getSettings().getJavaScriptEnabled()) {
			getSettings().setJavaScriptEnabled(true);
		}
		// Without a controller nothing is exposed, although JavaScript has already been switched
		// on above.
		if (mController != null) {
	 		this.addJavascriptInterface(new JsBridge(this, getContext(), mController), js2JavaObjName);
		}
	}
	
	
	@Override
	public void handle(final String js) {
		// Null or empty scripts are ignored; the post makes loadUrl run later on mHandler's thread
		// rather than inside the caller.
		if(mHandler != null && js != null  && !"".equals(js)){
			mHandler.post(new Runnable(){
				@Override
				public void run() {
					loadUrl(js);
				}
			});
		}
	}

}
