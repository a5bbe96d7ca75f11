/*
 * Shows a floating chronometer button over other apps while a meeting is in progress. On creation
 * it reads the stored meeting id and sets the clock base from that meeting's saved start time, so
 * the displayed time keeps counting from the meeting's start. It then adds a FloatView to the
 * window manager at the last position saved in the "Setting" preferences. Tapping the button opens
 * UmeetingInProgress and stops the service, and onDestroy stops the clock and removes the view.
 * While alive it listens on EventBus: a UserStatusEvent with status 0 stops the service, and any
 * other status copies role, connection state and forbidden flag onto attendees with a matching
 * phone number.
 */
package com.belrebex.qoffice.biz.umeeting.floating;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belrebex.framework.event.UserStatusEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.umeet.IUmeetManager;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeeting.UmeetDAO;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgress;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class FloatService extends Service implements View.OnClickListener {

	private WindowManager windowManager = null;
	/**
	 * Public and static, and the same instance is handed to FloatView, which rewrites x and y
	 * while the view is dragged; createView replaces it each time the service is created.
	 */
	public static WindowManager.LayoutParams windowManagerParams = null;
	private FloatView floatView = null;
	private SharedPreferences mShare;

	/**
	 * Starting a service that is already running only delivers another start command, so onCreate,
	 * and with it the floating view, runs once per service instance.
	 */
	public static void startService(Context act) {
		Intent intent = new Intent(act, FloatService.class);
		act.startService(intent);
	}

	/**
	 * Any exception from stopService is printed and swallowed, so callers can use this whether or
	 * not the service is running.
	 */
	public static void stopServiceForce(Context act) {
		try {
			Intent it2 = new Intent();
			it2.setClass(act, FloatService.class);
			act.stopService(it2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Matches on the fully qualified class name held as a string, so this literal must change if
	 * the class is moved or renamed.
	 */
	public static boolean isFloatServiceRunning(Context context) {
		return isServiceRunning(context,
				"com.belrebex.qoffice.biz.umeeting.floating.FloatService");
	}

	/**
	 * 判断服务是否启动,mContext上下文对象 ，className服务的name
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are examined, so a match beyond that count is
		// reported as not running.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(100);
		if (!(serviceList.size() > 0)) {
			return isRunning;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	@Override
	public void onCreate() {
		// FloatView opens the same "Setting" preferences and writes "x" and "y" there after a
		// drag, which are read back below.
		mShare = getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// Paired with the unregister in onDestroy; without it EventBus would keep delivering
		// events to a destroyed service.
		EventBus.getDefault().register(this);
		createView();
		super.onCreate();
	}

	/**
	 * Turns the stored start time, parsed as epoch milliseconds, into a base on the
	 * elapsedRealtime clock that the Chronometer counts from. Example: a start 125.7 s ago gives
	 * min 2 and sec 5, so base = now − 125000 and the display reads 02:05; the sub-second part is
	 * dropped. With no stored start time, base is now and the clock starts at 00:00. A non-numeric
	 * value makes parseLong throw.
	 */
	private long chromSetBaseByMeetId(String meetId) {
		String startTime = UmeetDAO.getStartTime(this, meetId);
		long sec = 0;
		long min = 0;
		if (startTime != null) {
			min = (new Date().getTime() - Long.parseLong(startTime)) / 1000 / 60;
			sec = (new Date().getTime() - Long.parseLong(startTime)) / 1000 % 60;
		}
		long base = SystemClock.elapsedRealtime() - min * 60 * 1000 - sec
				* 1000;

		return base;
	}

	private void createView() {
		// The id may be absent; it is passed on unchanged to the start-time lookup.
		String meetId = UmeetDAO.getMeetIdBySharedpreference(this);
		floatView = new FloatView(getApplicationContext());
		floatView.setOnClickListener(this);
		floatView
				.setBackgroundResource(R.drawable.umeeting_action_selector);
		floatView.setTextSize(10);
		floatView.setTextColor(getResources().getColor(R.color.s_white_color));
		floatView.setGravity(Gravity.CENTER);

		Drawable drawable = getResources().getDrawable(R.drawable.dfth_lbfh);
		// setCompoundDrawables needs explicit bounds. The top is pushed down by a third of the
		// width while the full height is kept; for a 30×30 image the bounds are (0, 10, 30, 40).
		drawable.setBounds(0, drawable.getMinimumWidth() / 3,
				drawable.getMinimumWidth(), drawable.getMinimumHeight()
						+ drawable.getMinimumWidth() / 3);
		floatView.setCompoundDrawables(null, drawable, null, null);
		floatView.setAlpha(80);

		floatView.setBase(chromSetBaseByMeetId(meetId));

		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManagerParams = new WindowManager.LayoutParams();
		windowManagerParams.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch-modal, so key input and touches outside the button go to
		// whatever is underneath.
		windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The defaults 1000 and 250 apply until the user first drags the button, after which
		// FloatView stores the new position.
		windowManagerParams.x = mShare.getInt("x", 1000);
		windowManagerParams.y = mShare.getInt("y", 250);
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Window type is chosen by platform level: the phone overlay type below API 19, the toast
		// type from 19 on.
		if (Build.VERSION.SDK_INT<19){
			windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }else{
			windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		}
		// Must be set before any touch, because FloatView's drag handling writes into this params
		// object and passes it to updateViewLayout.
		floatView.setWindowManagerLayout(windowManagerParams);
		windowManager.addView(floatView, windowManagerParams);
		floatView.start();
	}

	@Override
	public void onDestroy() {
		// Clearing floatView after removal prevents a second removeView on the same view.
		if (floatView != null) {
			floatView.stop();
			windowManager.removeView(floatView);
			floatView = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK. stopSelf
		// then triggers onDestroy, which removes the floating button.
		Intent intent = new Intent(FloatService.this, UmeetingInProgress.class);
		intent.putExtra("isMeeting", true);
		intent.putExtra("transCode", "doNothing");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		stopSelf();
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread. For a nonzero status,
	 * each attendee is compared with every event member; the first member whose mobile equals the
	 * attendee's phone supplies role, state and forbidden flag, and attendees with no match are
	 * left unchanged.
	 */
	public void onEventMainThread(final UserStatusEvent event) {
		if (event.status==0){
			stopSelf();
		}else{
			IUmeetManager umeetManager = ServiceManager.getInstance().getUmeetManager();
			List<PhoneMemberVo> attenderList=umeetManager.getAttenderList();
			for (int i = 0; i < attenderList.size(); i++) {
				PhoneMemberVo phoneMemberVo = attenderList.get(i);
				for (int j = 0; j < event.members.size(); j++) {
					if (phoneMemberVo.getPhone().equals(event.members.get(j).getMobile())) {
						phoneMemberVo.setRole(event.members.get(j).getRole());
						phoneMemberVo.setState(event.members.get(j).getConnectStatus());
						phoneMemberVo.setisForbidden(event.members.get(j).isForbidden());
						break;
					}
				}
			}
		}
	}
}
