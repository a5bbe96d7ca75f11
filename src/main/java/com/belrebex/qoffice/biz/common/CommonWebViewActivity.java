/*
 * Opens a web page in a single-fragment activity. Each static launcher builds an intent that
 * carries the url plus its own set of option extras, then starts this activity. onCreate reads
 * those extras back, normalizes the url, adds the web fragment and configures it. Query parameters
 * in the url can override the share and cookie flags. Back presses and activity results are
 * forwarded to the fragment.
 */
package com.belrebex.qoffice.biz.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class CommonWebViewActivity extends
        BaseActivity {

    private CommonWebviewFragment webFragment;

    /**
     * Sets isShare to false explicitly, because onCreate otherwise defaults the share button to
     * shown.
     */
    public static void start(Context context, String url) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isShare", false);
        context.startActivity(intent);
    }

    /**
     * Leaves isShare unset, so the share button defaults to shown unless the url carries
     * share=false.
     */
    public static void startWithCookie(Context context, String url,boolean isCookie) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", isCookie);
        context.startActivity(intent);
    }

    public static void startWithTitleAndCache(Context context, String url, String title, boolean isUseDefaultCache) {
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        intent.putExtra("isCache", isUseDefaultCache);
        context.startActivity(intent);
    }
    public static void startWithOptions(Context context, String url, String title,boolean isCookie, boolean isUseDefaultCache) {
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        intent.putExtra("isCache", isUseDefaultCache);
        intent.putExtra("isCookie", isCookie);
        context.startActivity(intent);
    }

    public static void startWithAllOptions(Context context, String url, String title,boolean isCookie,boolean isShare, boolean isUseDefaultCache) {
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        intent.putExtra("isCache", isUseDefaultCache);
        intent.putExtra("isShare", isShare);
        intent.putExtra("isCookie", isCookie);
        context.startActivity(intent);
    }

    /**
     * Turns caching and cookies on and the share button off, and passes orgId through to the
     * fragment's setTimestamp.
     */
    public static void startWithOrg(Context context, String url, String title, long orgId) {
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        intent.putExtra("isCache", true);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * Uses the same cache, cookie and share settings as startWithOrg, but carries appId instead of
     * a title; onCreate hands appId to setCustomTitle.
     */
    public static void startWithApp(Context context, String url, String originId) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCache", true);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        intent.putExtra("appId", originId);

        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startAssistant(Context context, String url, boolean isAssistant,boolean isShare) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isAssistant", isAssistant);
        intent.putExtra("isShare", isShare);
        context.startActivity(intent);
    }

    public static void startUrl(Context context, String url) {
        Intent intent = createIntent(context, url);
        context.startActivity(intent);
    }

    /**
     * Every launcher goes through here, so "url" is the one extra always present; the other extras
     * depend on which launcher was used.
     */
    private static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = "";
        String title = "";

        Intent intent = getIntent();
        if (intent != null) {
            // A data uri, when present and non-empty, takes priority over the "url" extra.
            Uri uri = intent.getData();

            if (uri != null) {
                url = uri.toString();
            }

            if (TextUtils.isEmpty(url))
                url = intent.getStringExtra("url");


            title = intent.getStringExtra("title");
        }

        // Without a url there is nothing to load, so the activity closes before any layout is set.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        if (!(url.startsWith("http")||url.startsWith("file"))) {
            url = "http://" + url;
        }

        setContentView(R.layout.common_webview_activity);
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        webFragment = CommonWebviewFragment.newInstance(url);
        fragmentTransaction.add(R.id.common_webview_fragment, webFragment);
        fragmentTransaction.commit();
        // A null or empty title leaves the fragment's own title untouched.
        if (!TextUtils.isEmpty(title)) {
            webFragment.setTitle(title);
        }

        webFragment.setStatsEnabled(getIntent().getBooleanExtra("isAssistant", false));

        boolean isCookie = getIntent().getBooleanExtra("isCookie", false);
        // isShare defaults to true, unlike the other flags, so launchers that omit it show the
        // right button.
        boolean isShare = getIntent().getBooleanExtra("isShare",true);

        Uri uri = Uri.parse(url);
        if(uri != null) {
            String param = uri.getQueryParameter("share");
            if(!TextUtils.isEmpty(param) && "false".equals(param))
                isShare = false;

            String cookieParam = uri.getQueryParameter("cookieEnable");
            if(!TextUtils.isEmpty(cookieParam) && "true".equals(cookieParam))
                isCookie = true;
        }

        // Missing extras fall back to 0, false and null respectively.
        webFragment.setTimestamp(getIntent().getLongExtra("orgId", 0));
        webFragment.setUseDefaultCache(getIntent().getBooleanExtra("isCache", false));
        webFragment.setCookieEnable(isCookie);
        webFragment.setShowRightButton(isShare);
        webFragment.setCustomTitle(getIntent().getStringExtra("appId"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the web fragment after the base class has handled them.
        invokeOnActivityResult(webFragment, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The fragment gets the first chance to handle back, and the activity closes only when the
        // fragment reports that the press was not handled.
        if (!webFragment.handleBackPress()) {
            finish();
        }
    }


}
