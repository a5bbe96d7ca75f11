package com.belrebex.qoffice.biz.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

import photoview.PhotoView;

/**
 * Full-screen view of one picture; the complete button returns RESULT_OK to the caller, and a tap
 * on the photo toggles the title bar.
 */
public class SinglePictureActivity extends BaseActivity {
	PhotoView photoView;
	private uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher;
	private View titleView;
	private TextView completeView;

	String url;
	boolean titleShown = true;

	public static void start(Activity activity, String url, int requestCode) {
		Intent intent = new Intent(activity, SinglePictureActivity.class);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_picture);

		// A missing extra becomes an empty string so later load calls never receive null.
		url = getIntent().getStringExtra("url") == null ? "" : getIntent().getStringExtra("url");
		findViews();
		setupPhotoView();
		initBack();
	}

	private void findViews() {
		photoView = (PhotoView) findViewById(R.id.pv_single_pic);
		titleView = findViewById(R.id.show_single_pic_title);
		completeView = (TextView)findViewById(R.id.show_single_complete);
		completeView.setOnClickListener(this);
	}

	private void setupPhotoView() {
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// First load uses 300 and no placeholder; PhotoLoadListener then reloads at 1000 using
		// this result as the placeholder.
		photoView.loadImageUrl(url, 300, null, new PhotoLoadListener(this));

		// The attacher is created after the first load request so it wraps the view that is
		// already loading.
		photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(photoView);

		photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
	}

	/**
	 * The flag is set at once, while hideTitle clears it only when its animation ends, so a tap
	 * during hiding still reads the title as shown.
	 */
	final void showTitle() {
		titleShown = true;

		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();

		// The title starts one full height above its place, so getHeight must already be measured
		// or the slide has no distance.
		com.nineoldandroids.animation.Animator titleAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleView, "translationY", -titleView.getHeight(), 0f);
		titleAnimator.setDuration(300L);

		animatorSet.playTogether(titleAnimator);
		animatorSet.start();
	}

	final void hideTitle() {

		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();

		com.nineoldandroids.animation.Animator titleAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(titleView, "translationY", 0f, -titleView.getHeight());
		titleAnimator.setDuration(300L);

		// TitleAnimatorListener clears titleShown when this animation ends.
		animatorSet.addListener(new TitleAnimatorListener(this));

		animatorSet.playTogether(titleAnimator);
		animatorSet.start();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.show_single_complete:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}
}
