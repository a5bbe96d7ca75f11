/*
 * Shows the splash layout and, after a fixed 3000 ms delay on AppRuntime's shared handler, runs
 * one of three runnables chosen in onCreate. A stored "Version" of at least 1 leads to the main
 * runnable when AccountManager holds a token, and to the login runnable otherwise. A lower value
 * first stores the current version code and schedules the guide runnable, so a later start takes
 * the first branch. The pending runnable is kept in delayedTask so that onDestroy can cancel it.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.PreferenceStore;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

/**
 * Splash闪屏界面
 * 
 */
public class SplashActivity extends BaseActivity {

	private static final int SPLASH_DELAY_MS = 3000;

	/**
	 * Each schedule method replaces this reference with the runnable it posts.
	 */
	private Runnable delayedTask;
	private SimpleDraweeView pictureView;

	public static void launch(Activity a) {
		Intent i = new Intent(a, SplashActivity.class);
		a.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		int lastVersion = PreferenceStore.getInstance()
				.getInt("Version");
		// Any stored value below 1 is treated as a first run.
		if (lastVersion != 0 && lastVersion >= 1) {
			if (TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
				scheduleLoginScreen();
			} else {
				scheduleMainScreen();
			}
		} else {
			// Stored before the guide runs, so it counts even if that screen is left early.
			PreferenceStore.getInstance().putInt("Version",
					SystemUtils.getVersionCode(this));
			scheduleVersionUpgrade();
		}
		// Runs after scheduling; it only changes views and does not affect which screen comes
		// next.
		applyBranding();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending navigation only when the activity is finishing, so leaving the
		// splash early does not open the next screen. The reference is then cleared.
		if (delayedTask != null && isFinishing()) {
			AppRuntime.getInstance().getHandler().removeCallbacks(delayedTask);
			delayedTask = null;
		}
		super.onDestroy();
	}

	private View detailView;

	private void initView() {
		setContentView(R.layout.activity_splash);
		pictureView = (SimpleDraweeView) findViewById(R.id.spalash_picture);
		// Both views send clicks to onClick, which only passes them to the superclass.
		pictureView.setOnClickListener(this);
		detailView = findViewById(R.id.spalash_detail);
		detailView.setOnClickListener(this);
		detailView.setVisibility(View.GONE);
	}

	private void applyBranding() {
		// When either AccountManager flag is set, hides the icon and shows the bundled
		// spalash_content image.
		if (AccountManager.getInstance().isMasheng() || AccountManager.getInstance().isXiaoWo()) {
			findViewById(R.id.spalash_icon).setVisibility(View.GONE);
			pictureView.setImageResource(R.drawable.spalash_content);
		}
	}

	/**
	 * Appends a resize query to the image URL, with width and height divided by a density factor;
	 * an empty image string leaves the view unchanged.
	 */
	private void loadSplashImage(String image) {
		if (!TextUtils.isEmpty(image)) {
			int width = getResources().getDisplayMetrics().widthPixels;
			int height = pictureView.getHeight();
			// Before layout the view reports height 0, so the height falls back to the screen
			// height minus 125 dp. For example, 1920 px at density 3 gives 1920 - 375 = 1545.
			if (height == 0) {
				height = (int) (getResources().getDisplayMetrics().heightPixels - 125 * getResources().getDisplayMetrics().density);
			}
			// Above density 1 the factor is two thirds of the density, and at or below 1 it is the
			// density itself. At density 3 the factor is 2, so a width of 1080 and a height of
			// 1545 become w/540 and h/772.
			float density = getResources().getDisplayMetrics().density > 1 ? (getResources().getDisplayMetrics().density * 2 / 3)
					: getResources().getDisplayMetrics().density;
			String url = image
					+ "?imageView2/1" + "/w/" + (int) (width / density) + "/h/"
					+ (int) (height / density);
			pictureView.setImageURI(Uri.parse(url));

		}
	}

	private void scheduleVersionUpgrade() {
		delayedTask = new SplashGuideRunnable(this);
		// Each schedule method posts its runnable with the same 3000 ms delay.
		AppRuntime.getInstance().getHandler().postDelayed(delayedTask, SPLASH_DELAY_MS);
	}

	private void scheduleMainScreen() {
		delayedTask = new SplashMainRunnable(this);
		AppRuntime.getInstance().getHandler().postDelayed(delayedTask, SPLASH_DELAY_MS);
	}

	private void scheduleLoginScreen() {
		delayedTask = new SplashLoginRunnable(this);
		AppRuntime.getInstance().getHandler().postDelayed(delayedTask, SPLASH_DELAY_MS);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
