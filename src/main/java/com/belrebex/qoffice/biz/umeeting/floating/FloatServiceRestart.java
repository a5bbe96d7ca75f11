/*
 * Restores the floating meeting button after the app comes back. The static startService first
 * checks three things: the floating service is not running, preferences mark the user as last in a
 * meeting, and a meeting id is stored. If all three hold, it asks the meeting manager for that
 * meeting's status; status 1 starts FloatService, and any other status or an error closes the
 * meeting. If any check fails, it closes the meeting at once. The service's own onCreate path
 * skips the status query and starts FloatService whenever the last-in-meeting flag is set.
 */
package com.belrebex.qoffice.biz.umeeting.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.belnevio.freeza.util.Logger;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.umeet.IUmeetManager;
import com.belrebex.qoffice.biz.umeeting.UmeetDAO;

public class FloatServiceRestart extends Service {

	public static void startService(final Context act) {

		if (!FloatService.isFloatServiceRunning(act) && UmeetDAO.getLastInUmeeting(act)
				&& !TextUtils.isEmpty(UmeetDAO.getMeetIdBySharedpreference(act))) {

			Logger.info(" FloatServiceRestart ", "restart is floatService run"
					+ FloatService.isFloatServiceRunning(act)
					+ " isInLastMeeting "
					+ UmeetDAO.getLastInUmeeting(act) + " lastMeetid "
					+ UmeetDAO.getMeetIdBySharedpreference(act));

			IUmeetManager umeetManager = ServiceManager.getInstance().getUmeetManager();
			if (!TextUtils.isEmpty(UmeetDAO.getMeetIdBySharedpreference(act)))
			umeetManager.asyGetMeeetingStatus(
					UmeetDAO.getMeetIdBySharedpreference(act), new ContextApiCallback<Integer>(act) {

						@Override
						public void onDataSuccess(Integer meetStatus) {
							// Only status 1 restarts the floating button; every other value is
							// handled as an ended meeting.
							if (meetStatus == 1) {
								// 正在通话
								Intent intent = new Intent(act,
										FloatService.class);
								act.startService(intent);
								Logger.info("FloatServiceRestart" ,"start FloatService + meetStatus "+meetStatus);
							} else {
								// 结束会议
								ServiceManager.getInstance().getUmeetManager().closeMeet();
								Logger.info("FloatServiceRestart" ,"clear meetstatus "+meetStatus);
							}
						}

						@Override
						public void onException(int errorCode, String message) {
							super.onException(errorCode, message);
							// A failed status query is treated like an ended meeting.
							ServiceManager.getInstance().getUmeetManager().closeMeet();
							Logger.info("FloatServiceRestart" ,"exception");
						}
					});
		}else {
			ServiceManager.getInstance().getUmeetManager().closeMeet();
		}
	}

	@Override
	public void onCreate() {
		startQueryMeeting();
		super.onCreate();
	}

	public void startQueryMeeting() {
		// 先检查之前有没有开，之前没开直接退出
		if (UmeetDAO.getLastInUmeeting(this)) {

			querySuccessCallBack();
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		Logger.debug("FloatServiceRestart", "onDestroy");
		super.onDestroy();
	}

	/**
	 * stopSelf runs on both the success and exception paths, so this service ends after one
	 * attempt.
	 */
	public void querySuccessCallBack() {
		try {
			FloatService.startService(FloatServiceRestart.this);
			stopSelf();
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}

	}
}
