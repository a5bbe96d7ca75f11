/*
 * Shows a draggable floating card with a contact's details when a call to or from a number with a
 * lookup match takes place. onReceive normalizes an outgoing number, or else registers a
 * PhoneStateListener whose ringing state normalizes the incoming number the same way. handleBiz
 * looks the number up through the contact manager. On a non-empty result it posts creatView, which
 * removes any earlier card, picks a user and adds a new overlay window. Idle or other call states,
 * and the card's delete area, call disappear, which stops listening and removes the cards. Static
 * fields let later receiver instances share the number, the window manager and the card list.
 */
package com.belrebex.framework.service.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.event.CallOffhookEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CallBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Context of the latest broadcast, used when the ringing callback needs to start a lookup.
	 */
	Context contextReceiver;
	private AvatarImageView avatarImg;
	private TextView nameTV, titleTV, departTV, orgTV;
	/**
	 * Last normalized number. It is shared statically and read by handleBiz when the lookup runs.
	 */
	static String phoneNum;
	private TelephonyManager tm;
	/**
	 * Every card currently shown, with its window manager. It is static so a later receiver
	 * instance can remove cards added by an earlier one.
	 */
	private static List<CallContext> contextList = new ArrayList<>();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		contextReceiver = context;
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Nothing happens, not even starting the service, unless the "CallAssistant" preference is
		// true. It defaults to true when unset.
		if (PreferenceStore.getInstance().getBoolean("CallAssistant", true)) {
			// Outgoing calls carry the dialed number in the intent. Any other action starts
			// listening for call-state changes instead, and those report the incoming number.
			if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				Logger.log("tag", "ACTION_NEW_OUTGOING_CALL");
				phoneNum =  getStandardPhoneNum(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
				// getStandardPhoneNum returns null for numbers it rejects, so those numbers are
				// never looked up.
				if (phoneNum != null) {
					handleBiz(context);
				}
			} else {
				// Registration failures are ignored; the call-state log line still runs.
				try {
				tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
				} catch (Exception e) {
				}
				Logger.log("tag", "TelephonyManager.CALL_STATE:" + tm.getCallState());
			}
			
			YoubanService.startSafely(context);
		}
	}
	
	final void handleBiz(final Context context) {
		// The result maps organization names to the users that match phoneNum.
		ServiceManager.getInstance().getContactManager().getPersonDetail(phoneNum, new ContextApiCallback<Map<String,List<UserVo>>>(context) {
			
			@Override
			public void onDataSuccess(final Map<String, List<UserVo>> map) {
				if (map != null && map.size() > 0) {
					Runnable r = new Runnable() {
						
						@Override
						public void run() {
							creatView(context, map);
						}
					};
					// creatView runs on the AppRuntime handler 400 ms later, not inside the
					// callback itself.
					AppRuntime.getInstance().getHandler().postDelayed(r, 400);
					DataClick.onEvent(327);
				}
			}
		});
	}
	
	final void creatView(Context context, Map<String, List<UserVo>> map) {
		// Cards from an earlier lookup are removed first, so the list holds only the card added
		// below.
		for (CallContext callContext : contextList) {
			if (callContext != null && callContext.windowManager != null && callContext.layout != null) {
				callContext.windowManager.removeView(callContext.layout);
			}
		}
		contextList.clear();

		// displayOrgName picks a key present in map, and the first user under that key is shown.
		// handleBiz only calls this with a non-empty map.
		UserVo userVo = map.get(displayOrgName(map)).get(0);
		final View view = LayoutInflater.from(context).inflate(R.layout.incoming, null);
		fillData(view, userVo);
		
		windowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		// Below API 19 the window type is TYPE_PHONE; from API 19 on it is TYPE_TOAST.
		if (Build.VERSION.SDK_INT < 19) {
		    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		} else {
			wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		}
		// 设置图片格式，效果为背景透明
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		// This assignment sets the flags that are actually used: the window never takes focus,
		// shows over the lock screen and turns the screen on.
		wmParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
		        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
		        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
		        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		
		// 设置悬浮窗的长得宽
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		Point point = new Point();
		windowManager.getDefaultDisplay().getSize(point);  
		// Half of the screen height left after 168 is converted by AppHelper.pxFromDimension. For
		// example, a 1920 px screen with 504 px gives (1920 - 504) / 2 = 708.
		final int offsetHeight = (point.y - AppHelper.pxFromDimension(YbApplication.getInstance(), 168)) / 2;
		
		View.OnTouchListener tl = new View.OnTouchListener() {
	        /** 手指按压下去的坐标 ． */
	        float   mTouchStartX, mTouchStartY;
	        /** 手指移动要去的坐标 */
	        float   x, y;
	        
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取相对屏幕的坐标，即以屏幕左上角为原点
                x = event.getRawX();
                // Raw y is shifted up by offsetHeight before it is used as a window position.
                y = event.getRawY() - offsetHeight;
                
                switch (event.getAction()) {
                // 按压
                case MotionEvent.ACTION_DOWN:
                        // The grab point inside the view is kept so the card moves with the finger
                        // instead of jumping its corner under it.
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                // 移动
                case MotionEvent.ACTION_MOVE:
                        // 更新浮动窗口位置参数
                        wmParams.x = (int) (x - mTouchStartX);
                        wmParams.y = (int) (y - mTouchStartY);
                        windowManager.updateViewLayout(view, wmParams);
                        break;
                // 抬起
                case MotionEvent.ACTION_UP:
                        // 更新浮动窗口位置参数
                        wmParams.x = (int) (x - mTouchStartX);
                        wmParams.y = (int) (y - mTouchStartY);
                        windowManager.updateViewLayout(view, wmParams);
                        
                        // 重置按压起点坐标
                        mTouchStartX = mTouchStartY = 0;
                        break;
                }
				// Returning true consumes every touch on the card.
				return true;
			}
		};
		
		view.setOnTouchListener(tl);
		
		// 显示悬浮窗
		windowManager.addView(view, wmParams);
		
		// The card is recorded so that creatView and disappear can remove it later.
		CallContext callContext = new CallContext();
		callContext.windowManager = windowManager;
		callContext.layout = view;
		contextList.add(callContext);
	}

	/**
	 * Registered in onReceive and removed in disappear.
	 */
	PhoneStateListener listener = new PhoneStateListener(){
		@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// Off-hook only posts CallOffhookEvent on EventBus; the card stays on screen.
			EventBus.getDefault().post(new CallOffhookEvent());
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Logger.log("tag", "TelephonyManager.CALL_STATE:CALL_STATE_RINGING");
			phoneNum = getStandardPhoneNum(incomingNumber);

			if (phoneNum != null) {
				handleBiz(contextReceiver);
			}
			break;
		// Idle and any other state remove all cards and stop listening.
		case TelephonyManager.CALL_STATE_IDLE:
			disappear();
			break;
		default:
			disappear();
			break;
		}
	}
};

/**
 * Static, so the drag listener and later calls use the window manager of the most recent card.
 */
static WindowManager windowManager;
	WindowManager.LayoutParams wmParams;

	/**
	 * Fills the card's text views, using empty text for a null title, department or org. It draws
	 * the avatar from the name and uid and connects the delete area to disappear.
	 */
	private void fillData(View layout, UserVo userVo) {
		nameTV = (TextView) layout.findViewById(R.id.tv_name);
		titleTV = (TextView) layout.findViewById(R.id.tv_title);
		departTV = (TextView) layout.findViewById(R.id.tv_department);
		orgTV = (TextView) layout.findViewById(R.id.tv_org);
		nameTV.setText(userVo.name);
		titleTV.setText(userVo.title == null ? "" : userVo.title);
		departTV.setText(userVo.departName == null ? "" : userVo.departName);
		orgTV.setText(userVo.orgName == null ? "" : userVo.orgName);
		
		avatarImg = (AvatarImageView) layout.findViewById(R.id.img_avatar);
		avatarImg.setTextSize(14);
		avatarImg.setAvatar(
				userVo.name, String.valueOf(userVo.uid));

		layout.findViewById(R.id.delete_layout).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				disappear();
			}
		});
	}

	/**
	 * Requires tm, which onReceive sets. Call-state updates are stopped first, then every recorded
	 * card is removed. Removal errors are swallowed, and the list is cleared either way.
	 */
	final synchronized void disappear() {
		tm.listen(listener, PhoneStateListener.LISTEN_NONE);
		try {
			for (CallContext callContext : contextList) {
				if (callContext != null && callContext.windowManager != null && callContext.layout != null) {
					callContext.windowManager.removeView(callContext.layout);
				}
			}
		} catch (Exception e) {
		}
		contextList.clear();
	}

	/**
	 * Returns the first of the account's org names that has a non-null entry in collection. With
	 * no org names or no match, it falls back to the first key the map iterates. collection must
	 * be non-empty, or next() throws NoSuchElementException.
	 */
	private String displayOrgName(Map<String, List<UserVo>> collection) {
		String firstOrg;
		List<String> orgNames = AccountManager.getInstance().getOrgNames();
		if (orgNames == null || orgNames.size() <= 0) {
			firstOrg = collection.keySet().iterator().next();
		} else {
			Iterator<String> it = orgNames.iterator();
			String curOrg;
			while (it.hasNext()) {
				curOrg = it.next();
				if (collection.get(curOrg) != null) {
					return curOrg;
				}
			}
			firstOrg = collection.keySet().iterator().next();
		}
		return firstOrg;
	}

	/**
	 * Returns null for empty input, otherwise a trimmed number of an accepted length.
	 */
	public static String getStandardPhoneNum(String phoneNum) {
		String standardPhoneNumber = null;
		if (TextUtils.isEmpty(phoneNum)) {
			return standardPhoneNumber;
		}

		standardPhoneNumber = phoneNum;
		// A leading 12593 or 17951 is removed with replaceAll, which drops every occurrence of
		// that digit sequence in the number.
		if (standardPhoneNumber.startsWith("12593")) {
			standardPhoneNumber = standardPhoneNumber.replaceAll("12593", "");
		} else if (standardPhoneNumber.startsWith("17951")) {
			standardPhoneNumber = standardPhoneNumber.replaceAll("17951", "");
		}

		// strip the area code of landline numbers
		if (10 <= standardPhoneNumber.length() && standardPhoneNumber.length() <= 12) {
			// For 10 to 12 characters: 010 drops three characters, 02 plus 8-9 digits drops three,
			// and 0[3-9] plus 9-10 digits drops four. For example, 075512345678 matches the last
			// case and becomes 12345678.
			if (standardPhoneNumber.startsWith("010")) {
				standardPhoneNumber = standardPhoneNumber.replaceFirst("010", "");
			} else if (standardPhoneNumber.matches("^02[0-9]{8,9}")) {
				standardPhoneNumber = standardPhoneNumber.replaceFirst("02[0-9]", "");
			} else if (standardPhoneNumber.matches("^0[3-9][0-9]{9,10}")) {
				standardPhoneNumber = standardPhoneNumber.replaceFirst("0[3-9][0-9]{2}", "");
			}
		}

		// Only lengths 11, 8, 6 and 5 are kept; any other length returns null, so a 7-character
		// result is rejected.
		return standardPhoneNumber.length() != 11 && standardPhoneNumber.length() != 6 && standardPhoneNumber.length() != 5 && standardPhoneNumber.length() != 8 ? null : standardPhoneNumber;
	}

	/**
	 * Pairs a shown card with the window manager that added it, so the card can be removed later.
	 */
	private class CallContext {
		View layout;
		WindowManager windowManager;
	}
}
