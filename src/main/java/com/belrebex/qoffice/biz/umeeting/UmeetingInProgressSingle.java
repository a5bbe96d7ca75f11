/*
 * Shows the waiting screen for a one-to-one business call and places the call through
 * IUmeetManager. onCreate checks the network, registers on EventBus and reads the org id. It then
 * shows the target, and schedules bussinessCallRunnable one second later unless a meeting is
 * already marked as in progress. A successful request stores callId. The close button and
 * CloseUmeetEvent either drop the pending request, using isClosed for a request already in flight,
 * or cancel the placed call, and then finish.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.event.CloseUmeetEvent;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.umeet.IUmeetManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

public class UmeetingInProgressSingle extends BaseActivity implements
		View.OnClickListener {
    private final static String TARGET_UID = "targetUid";
    private final static String TARGET_NAME = "targetName";
    private final static String TARGET_PHONE = "targetPhone";
    private final static String TARGET_PROFILE_URL = "targetProfileUrl";

	IUmeetManager mUmeetManager;
	String targetUid;
	String targetName;
	String targetPhone;
    private String targetProfileUrl;
	/**
	 * Empty until asyBusinessCall succeeds; onClick uses it to choose between dropping the pending
	 * request and cancelling a placed call.
	 */
	String callId; 
	
	private TextView mTargetName;
	private TextView tips;
	private Button cancelBussinessCall;
	private AvatarImageView mTargetAvatar;
	/**
	 * Set when the screen closes before a call id exists, so a success callback that arrives later
	 * cancels the call it just created.
	 */
	boolean isClosed = false;
	
	public static void startActivity(Context context, String targetUid, String targetName, String targetPhone) {
        Intent i = new Intent(context, UmeetingInProgressSingle.class);
        i.putExtra(TARGET_UID, targetUid);
        i.putExtra(TARGET_NAME, targetName);
		i.putExtra(TARGET_PHONE, targetPhone);
		context.startActivity(i);
    }

	public static void startActivity(Context context, String targetUid, String targetName,
									 String targetPhone,String profileUrl) {
		Intent i = new Intent(context, UmeetingInProgressSingle.class);
		i.putExtra(TARGET_UID, targetUid);
		i.putExtra(TARGET_NAME, targetName);
		i.putExtra(TARGET_PHONE, targetPhone);
		i.putExtra(TARGET_PROFILE_URL, profileUrl);
		context.startActivity(i);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the layout and EventBus registration, so an offline start only shows a
        // toast and finishes.
        if (!NetworkUtil.isConnected(this)) {
        	ToastUtils.showToast(this, R.string.net_error);
			finish();
			return;
		}
		setContentView(R.layout.activity_umeeting_in_progress_single);
		EventBus.getDefault().register(this);
		// Read before initData, because the delayed call request sends this org id.
		orgId = UmeetDAO.getSelectOrgId(this);
		initView();
		initData();
        
    }

	private void initView(){
		tips = (TextView)findViewById(R.id.tv_umeet_tip);
		// The tip is four string resources joined in order, with the app name third.
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.reaching_bussiness_call))
			.append(getResources().getString(R.string.attention_to_pick))
			.append(getResources().getString(R.string.app_name))
			.append(getResources().getString(R.string.laidian));
		tips.setText(sb.toString());
		wave = (RippleBackground)findViewById(R.id.wave);
		wave.startRippleAnimation();
		cancelBussinessCall = (Button)findViewById(R.id.btn_umeet_close);
		cancelBussinessCall.setOnClickListener(this);
		mTargetAvatar = (AvatarImageView) findViewById(R.id.umeet_inprogrss_image);
		mTargetAvatar.setRadius(0);
		mTargetName = (TextView)findViewById(R.id.showTextView);
	}
	private void initData(){
		targetUid = getIntent().getStringExtra(TARGET_UID);
		targetName = getIntent().getStringExtra(TARGET_NAME);
		targetPhone = getIntent().getStringExtra(TARGET_PHONE);
		targetProfileUrl = getIntent().getStringExtra(TARGET_PROFILE_URL);
		mUmeetManager = ServiceManager.getInstance().getUmeetManager();
		// If a meeting is recorded as in progress, no call is started and the screen closes with a
		// conflict toast.
		if(UmeetDAO.getLastInUmeeting(this)){
			showToast(getResources().getString(R.string.multi_call_on_conflict_tips));
			finish();
		}
		else{
			initTargetAvatar();
			triggerBussinessCall();
		}
	}
	private void initTargetAvatar(){
		if(!TextUtils.isEmpty(targetProfileUrl)){
			mTargetAvatar.loadAvatarByUrl(targetName, targetProfileUrl);
		}
		else{
			mTargetAvatar.loadAvatarByUid(targetName, targetUid);
		}
		
		// A target without a name is shown by phone number instead.
		if(TextUtils.isEmpty(targetName)) {
			mTargetName.setText(targetPhone);
		}
		else {
			mTargetName.setText(targetName);
		}
	}

	private void triggerBussinessCall(){
		/** 延迟1秒发起 */
		MainThreadRunner.postDelayed(bussinessCallRunnable, 1000L);
	}
	long orgId = 0;
	/**
	 * Kept as a field so onClick and onEvent can remove this same instance from
	 * MainThreadRunner.handler before it runs.
	 */
	Runnable bussinessCallRunnable = new Runnable() {
		@Override
		public void run() {
			mUmeetManager.asyBusinessCall(orgId, targetName, String.valueOf(targetUid),
					targetPhone, new ContextApiCallback<String>(UmeetingInProgressSingle.this) {
						@Override
						public void onDataSuccess(
								String value) {
							callId = value;
							setLockUnanable(true);
							// Covers the case where the user closed the screen after the request
							// was sent but before this reply came back.
							if(isClosed){
								mUmeetManager.asyCancelBussinessCall(orgId,
										callId, null);
							}
						}

                        @Override
                        public void onException(int code, String msg) {
                            super.onException(code, msg);
                            // Any failure closes the screen after the base callback's own
                            // handling.
                            finish();
                        }
                    });
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the screen is left only through the close button, CloseUmeetEvent
		// or a finish in the call flow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	private RippleBackground wave;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_umeet_close:
			// Without a call id, the request is either still waiting for its delay or already in
			// flight: removing the runnable covers the first case and isClosed the second.
			if(TextUtils.isEmpty(callId)){
				MainThreadRunner.handler.removeCallbacks(bussinessCallRunnable);
				isClosed = true;
				finish();
			}
			else{
				if(!TextUtils.isEmpty(callId))
					mUmeetManager.asyCancelBussinessCall(orgId, callId, null);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives CloseUmeetEvent from EventBus and takes the same path as closing before a call id
	 * exists.
	 */
	public void onEvent(CloseUmeetEvent closeUmeet) {
		MainThreadRunner.handler.removeCallbacks(bussinessCallRunnable);
		isClosed = true;
		finish();
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
