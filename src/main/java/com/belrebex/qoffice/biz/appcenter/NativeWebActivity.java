/*
 * Hosts a CommonWebviewFragment for a page given by the url extra and shows that page's title in
 * its own title bar through the TitleListener callback. The appType extra adds extras: type "4"
 * gets a right-hand text button to a related page, and types "4" and "5" each have a help page
 * behind the help icon. Back presses go to the fragment first, and activity results are handed to
 * it as well.
 */
package com.belrebex.qoffice.biz.appcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.common.CommonWebviewFragment;
import com.belrebex.uban.R;

public class NativeWebActivity extends BaseActivity implements CommonWebviewFragment.TitleListener {
    private CommonWebviewFragment webFragment;

    private String appType;
    private TextView titleView;
    private View helpView;

    /**
     * Callers must pass appType, since onCreate and onClick compare it with equals.
     */
    public static void start(Context context, String url, String appType) {
        Intent intent = createIntent(context, url);
        intent.putExtra("appType", appType);
        context.startActivity(intent);
    }

    private static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, NativeWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String url = getIntent().getStringExtra("url");
        appType = getIntent().getStringExtra("appType");
        // With no URL there is nothing to load, so the activity closes before setting a layout.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            setContentView(R.layout.native_webview_activity);
            initBack();
            helpView = findViewById(R.id.help_iv);
            helpView.setOnClickListener(this);
            titleView = (TextView) findViewById(R.id.common_webview_title);
            if (appType.equals("4")) {
                View textView = findViewById(R.id.common_webview_right_text);
                textView.setVisibility(View.VISIBLE);
                // The related page's URL replaces every "index" in the page URL with "book-log";
                // e.g. a path ending in index.html ends in book-log.html.
                String temp = url.replace("index", "book-log");
                textView.setOnClickListener(new BookLogClickListener(this,temp));

            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            webFragment = CommonWebviewFragment
                    .newInstance(url);
            transaction.add(R.id.common_webview_fragment, webFragment);
            transaction.commit();
            // The fragment's own title bar is hidden because this activity shows the title, which
            // the title listener feeds to onTitleChanged.
            webFragment.setShowTitleBar(false);
            webFragment.setUseDefaultCache(false);
            webFragment.setCookieEnable(true);
            webFragment.setShowRightButton(false);
            webFragment.setTitleListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to the web fragment through invokeOnActivityResult.
        invokeOnActivityResult(webFragment, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back; only if it declines does the activity
        // close.
        if (!webFragment.handleBackPress()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.help_iv:
                // Each of these two app types opens its own fixed help page; other types do
                // nothing.
                if (appType.equals("4")) {
                    CommonWebViewActivity.startUrl(NativeWebActivity.this, "http://cdn.example/FAQ/xw/book.html");
                } else if (appType.equals("5")) {
                    CommonWebViewActivity.startUrl(NativeWebActivity.this, "http://cdn.example/FAQ/xw/apply.html");

                }
                break;
        }
    }

    @Override
    public void onTitleChanged(String title) {
        titleView.setText(title);
    }
}
