/*
 * Runs a four-page walkthrough with dot indicators, plus login, register and enter buttons whose
 * visibility depends on whether a saved token exists. onCreate wires the views first, then sets
 * button visibility, then attaches GuidePageListener and GuidePagerAdapter, which both read this
 * activity's dotView and pageViews. The fromSetting extra decides whether a button just closes
 * this screen or goes on to login or the main screen.
 */
package com.belrebex.qoffice.biz.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.widget.ImageDotView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Must match the adapter's fixed count of 4 and the dot count, because pageViews is padded to
     * this size.
     */
    private static final int PAGE_COUNT = 4;
    List<View> pageViews;
    //ViewPage下面的小圆点
    ImageDotView dotView;
    private ViewPager viewPager;
    private Button loginButton;
    private Button passwordButton;
    private Button enterButton;
    private boolean loginRequired;
    private boolean fromSetting;

    private static final String FROM_SETTING = "fromSetting";

    /**
     * Pass true when opening from settings, so that login and enter only finish instead of
     * starting another screen.
     */
    public static void start(Context context, boolean fromSetting) {
        Intent i = new Intent(context, GuideActivity.class);
        i.putExtra(FROM_SETTING, fromSetting);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        updateLoginState();
        setupViewPager();
        fromSetting = getIntent().getBooleanExtra(FROM_SETTING, false);
    }

    private void initViews() {
        dotView = (ImageDotView) findViewById(R.id.chat_smile_dot);
        dotView.setSelectBitmap(R.drawable.ic_01);
        dotView.setNormalBitmap(R.drawable.ic_02);
        dotView.setImageCount(PAGE_COUNT);

        enterButton = (Button) findViewById(R.id.ag_enter);
        String appName = getString(R.string.app_name);
        enterButton.setText(getString(R.string.guide_text_enter, appName));

        viewPager = (ViewPager) findViewById(R.id.vp_guide);

        loginButton = (Button) findViewById(R.id.btnLogin);
        passwordButton = (Button) findViewById(R.id.btnPsw);
        loginButton.setOnClickListener(this);
        passwordButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    /**
     * An empty or null token means nobody is logged in, so login and register are shown. Enter is
     * then INVISIBLE, which keeps its layout space. With a token, login and register are GONE and
     * enter is shown.
     */
    private void updateLoginState() {
        String token = AccountManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            loginRequired = true;
            loginButton.setVisibility(View.VISIBLE);
            passwordButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
            passwordButton.setVisibility(View.GONE);
        }

        if (!loginRequired) {
            enterButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.INVISIBLE);
        }
    }

    private void setupViewPager() {
        // 给ViewPager设置监听
        viewPager.addOnPageChangeListener(new GuidePageListener(this));

        // 加载ViewPager页面
        pageViews = new ArrayList<>();
        // Fills the list with nulls so the adapter can call get(position) for every page and build
        // each view on first use.
        for (int item = 0; item < PAGE_COUNT; item++) {
            pageViews.add(null);
        }

        // 设定适配器
        viewPager.setAdapter(new GuidePagerAdapter(this));
    }

    @Override
    public void onClick(View v) {
        // Every branch finishes this activity, and only the register branch ignores fromSetting.
        switch (v.getId()) {
            case R.id.btnLogin:
                com.umeng.analytics.MobclickAgent.onEvent(this, "startpage_login_click");
                if (fromSetting) {
                    finish();
                } else {
                    LoginActivity.start(this);
                    finish();
                }
                break;
            case R.id.btnPsw:
                com.umeng.analytics.MobclickAgent.onEvent(this, "startpage_register_click");
                LoginActivity.startRegister(this);
                finish();
                break;
            case R.id.ag_enter:
                if (fromSetting) {
                    finish();
                } else {
                    MainActivity.start(this);
                    finish();
                }
                break;
        }
    }

    /**
     * Inflates one blank page and uses the given drawable as its background; the adapter fills in
     * the texts.
     */
    final View createPageView(int resId) {
        View view = View.inflate(this, R.layout.page_item, null);
        view.setBackgroundResource(resId);
        return view;
    }
}
