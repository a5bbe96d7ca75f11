/*
 * A WebView for showing mail HTML. configureSettings sets zoom, scaling and scrolling, enables
 * JavaScript and ends by blocking network loads, which setNetworkBlocked can lift later. setText
 * wraps the body in a page whose Content-Security-Policy allows only scripts carrying a fresh
 * per-call nonce, so the embedded resize script runs while scripts inside the body do not.
 */
package com.belrebex.mail.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.UUID;

public class MailWebView extends WebView {

    /**
     * On load, shrinks every img or table wider than the body to the body width while keeping its
     * aspect ratio, e.g. 1200x600 at a 400px client width becomes 400x200. setText adds the nonce
     * by matching the exact text "<script ", so that spelling must stay.
     */
    private static final String IMAGE_FORMAT_HTML = "<meta name='viewport' content='width=device-width,initial-scale=1.0,user-scalable=1'/><head> <script type=\"text/javascript\">\n" +
            "    window.onload=function(){\n" +
            "        imageFormat();\n" +
            "    }\n" +
            "    function imageFormat(){\n" +
            "        var pic=document.getElementsByTagName(\"img\");\n" +
            "        for(var i=0;i<pic.length;i++){\n" +
            "            if(pic[i].width>document.body.clientWidth ){\n" +
            "                var oldwidth=pic[i].width;\n" +
            "                var oldheight=pic[i].height;\n" +
            "                var newwidth=document.body.clientWidth;\n" +
            "                var newheight=newwidth*oldheight/oldwidth;\n" +
            "                pic[i].style.width=newwidth+\"px\";\n" +
            "                pic[i].style.height=newheight+\"px\";\n" +
            "            }\n" +
            "        }\n" +
            "        var table=document.getElementsByTagName(\"table\");\n" +
            "        for(var i=0;i<table.length;i++){\n" +
            "            if(table[i].width>document.body.clientWidth ){\n" +
            "                var oldwidth=table[i].width;\n" +
            "                var oldheight=table[i].height;\n" +
            "                var newwidth=document.body.clientWidth;\n" +
            "                var newheight=newwidth*oldheight/oldwidth;\n" +
            "                table[i].style.width=newwidth+\"px\";\n" +
            "                table[i].style.height=newheight+\"px\";\n" +
            "            }\n" +
            "        }\n" +
            "    }\n" +
            "</script>";

	public MailWebView(Context context) {
		super(context);
	}

	public MailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void configureSettings() {
		setVerticalScrollBarEnabled(true);
		setVerticalScrollbarOverlay(true);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		setLongClickable(true);

		int density = this.getResources().getDisplayMetrics().densityDpi;
		// Density tiers: 320 dpi and up start at 200%, above 240 up to 319 at 150%, lower
		// densities keep the WebView default; e.g. 280 dpi gives 150.
		if (density >= DisplayMetrics.DENSITY_XHIGH) {
			setInitialScale(200);
		} else if (density > DisplayMetrics.DENSITY_HIGH) {
			setInitialScale(150);
		}

		WebSettings settings = getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Runs after built-in zoom is enabled, since it only decides whether the on-screen zoom
		// buttons show.
		configureZoom();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		setOverScrollMode(OVER_SCROLL_NEVER);

		// Last step, so a configured view starts with remote content blocked until
		// setNetworkBlocked(false).
		setNetworkBlocked(true);
	}

	private void configureZoom() {
		PackageManager pm = getContext().getPackageManager();
		boolean hasMultitouch =
				pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ||
						pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);

		// On-screen zoom buttons show only when the device lacks multitouch, where pinch zoom is
		// unavailable.
		getSettings().setDisplayZoomControls(!hasMultitouch);
	}

	public void setNetworkBlocked(boolean shouldBlockNetwork) {
		// isNetworkEnabled reports the inverse of this setting.
		getSettings().setBlockNetworkLoads(shouldBlockNetwork);
	}

	public boolean isNetworkEnabled() {
		return !getSettings().getBlockNetworkLoads();
	}

	public void setText(String text) {
        // A new nonce on every call, so a nonce from earlier content cannot authorise scripts in
        // the new page.
        String nonce = UUID.randomUUID().toString();
        // The policy meta comes before the inline script so it already applies; the replace tags
        // only the resize script, and any script inside text lacks the nonce and is blocked.
        this.loadDataWithBaseURL("http://",
                "<html>" +
                        "<meta http-equiv='Content-Security-Policy' content=\"script-src 'nonce-" + nonce + "'\"/>" +
                        "<meta name='viewport' content='width=device-width,initial-scale=1.0,user-scalable=1'/>" +
                        "<head>" +
                        IMAGE_FORMAT_HTML.replace("<script ", "<script nonce='" + nonce + "' ")
                        + "<style>body{overflow:visible;font-size: 14px; padding: 0px; height: auto; min-height: auto; font-family: \"lucida Grande\",Verdana; margin-right: 170px;}</style>"
                        +"</head>"
                        +"<body>" + text + "</body>"
                        + "</html>", "text/html",
                "utf-8", null);
        // resumeTimers acts on all WebViews in the process, restarting JavaScript timers and
        // layout if they were paused.
        this.resumeTimers();
	}
}
