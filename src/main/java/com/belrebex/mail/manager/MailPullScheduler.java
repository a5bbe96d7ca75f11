/*
 * Schedules periodic inbox pulls and shows the new-mail notification. startPulling arms a
 * repeating wakeup alarm that broadcasts to MaillPullReceiver, with its interval taken from the
 * update-frequency setting. stopPulling cancels the alarm and clears both fields, and startPulling
 * checks those fields so it does not arm a second alarm. pullInbox runs an InboxPullTask, which
 * sums new mail into newMailCount and then calls showNewMailNotification, whose intent depends on
 * the number of accounts and on latestMail.
 */
package com.belrebex.mail.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.belnevio.freeza.BaseApplication;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.setup.AccountList;
import com.belrebex.mail.activity.setup.FolderListActivity;
import com.belrebex.mail.bean.MailBeanForIm;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.util.ActivityHelper;
import com.belrebex.uban.R;

import java.util.List;

public class MailPullScheduler {

	private AlarmManager alarmManager;
	private MailBeanForIm latestMail;

	private PendingIntent pullIntent;

	public final static int INTERVAL_NOTIFICATION_ID = 10000;
	private static MailPullScheduler instance;

	/**
	 * Created on the first call, and every later call returns the same scheduler.
	 */
	public static MailPullScheduler getInstance() {
		if (instance == null) {
			instance = new MailPullScheduler();
		}
		return instance;
	}

	/**
	 * Written by InboxPullTask, which resets it to zero at each pull and then adds each progress
	 * report.
	 */
	int newMailCount = 0;

	public void startPulling() {
		int updateFrequency = MailSettingsStore.getUpdateFrequency();

		// Both fields are null only before the first start or after stopPulling, so calling this
		// while an alarm is armed changes nothing, even if the frequency has changed since.
		if (alarmManager == null && pullIntent == null) {
			BaseApplication app = BaseApplication.getInstance();
			Intent sleeperIntent = new Intent(app, MaillPullReceiver.class);
			sleeperIntent.setAction("ALARM_SLEEP_ACTION");
			// Request code 0 and an explicit receiver intent give the PendingIntent that
			// stopPulling later cancels.
			pullIntent = PendingIntent.getBroadcast(app, 0, sleeperIntent, 0);
			alarmManager = (AlarmManager) app
					.getSystemService(Context.ALARM_SERVICE);

			int milliseconds = 0;

			switch (updateFrequency) {
			// stopPulling clears the two fields that were just set, so no alarm is armed and the
			// next start reads the setting again.
			case 0:// 不自动更新
				stopPulling();
				return;
			case 1:// 15分钟更新
				milliseconds = 15 * 60 * 1000;
				break;
			case 2:// 半小时更新
				milliseconds = 30 * 60 * 1000;
				break;
			case 3:// 1小时更新
				milliseconds = 1 * 60 * 60 * 1000;
				break;
			case 4:// 2小时更新
				milliseconds = 2 * 60 * 60 * 1000;
				break;
			}
			// The first trigger is the current time, so a pull fires right away. A value outside 0
			// to 4 leaves the interval at 0.
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime(), milliseconds, pullIntent);

		}
	}

	public void restartPulling() {
		// Stop must come first, because startPulling does nothing while the fields are still set,
		// and so a new frequency would not take effect.
		stopPulling();
		startPulling();
	}

	public void stopPulling() {
		if (alarmManager != null && pullIntent != null) {
			alarmManager.cancel(pullIntent);
			// Clearing both fields lets the next startPulling build a new alarm.
			alarmManager = null;
			pullIntent = null;
		}
	}

	public void setLatestMail(MailBeanForIm mailMessage) {
		// Read by showNewMailNotification to show sender and subject when exactly one mail is new.
		this.latestMail = mailMessage;
	}

	public void pullInbox() {
		executeTask("mailTask_INBOX", "getMessages", new InboxPullTask(this));
	}
	
	void showNewMailNotification(int newMailCount) {

		BaseApplication app = BaseApplication.getInstance();
		String msgContent = null;

		// Exactly one new mail with a known latestMail shows its sender and subject, and otherwise
		// the count is shown, for example 3.
		if (newMailCount == 1 && latestMail != null) {
			msgContent = app.getString(R.string.new_mail_from,
					latestMail.name, latestMail.subject);
		} else {
			msgContent = app.getString(R.string.new_mail_size, newMailCount);
		}

		List<Account> accounts = MailManager.getInstance().getAccounts();

		Intent intent = null;
		Intent foregroundIntent = null;
		// With one account, a tap opens that account's folder list on top of MainActivity.
		if (accounts.size() == 1) {

			intent = new Intent(app, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			foregroundIntent = new Intent(app, FolderListActivity.class);
			foregroundIntent.putExtra("Account", accounts.get(0));
			foregroundIntent.putExtra("addFooter", true);
			foregroundIntent.putExtra("justShow", true);

		} else if (accounts.size() > 1) {

			if (newMailCount == 1 && latestMail != null) {
				// With several accounts, the account is looked up by the mail's recipient address.
				// If it is found, the account list opens on it above MainActivity, and otherwise
				// the plain account list opens.
				Account account = MailManager.getInstance().getAccount(
						latestMail.toAddress);

				if (account != null) {
					intent = new Intent(app, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					foregroundIntent = new Intent(app, AccountList.class);
					foregroundIntent.putExtra("pushAccount", account);
					foregroundIntent.putExtra("type", 1);
				} else {
					foregroundIntent = new Intent(app, AccountList.class);
				}
			} else {
				foregroundIntent = new Intent(app, AccountList.class);
			}
		}

		// With no accounts both intents stay null and no notification is shown.
		if (foregroundIntent != null) {

			foregroundIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			PendingIntent contentIntent = null;
			if (intent != null) {
				// getActivities builds a back stack, so MainActivity sits under the screen that is
				// shown. The fixed request code 1 with FLAG_UPDATE_CURRENT means later
				// notifications update the extras of the same PendingIntent.
				contentIntent = PendingIntent.getActivities(app,
						1, new Intent[] { intent, foregroundIntent },
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				contentIntent = PendingIntent.getActivity(app, 1,
						foregroundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}

			Notification n = ActivityHelper.buildNotification(app
					.getApplicationContext(), contentIntent,
					R.drawable.logo, null, app
							.getString(R.string.app_name), app
							.getString(R.string.app_name), msgContent, true);
			// The fixed id replaces an earlier new-mail notification rather than adding another
			// one.
			ActivityHelper
					.showNotification(app, INTERVAL_NOTIFICATION_ID, n);
		}
	}
	
	public <Result> BackgroundTaskRunner<Result> executeTask(String tag,
			String name, BaseTask<Result> task) {
		// Runs the task with a single attempt and no loading indicator.
		return executeTaskWithCount(tag, name, 1, task);
	}

	public <Result> BackgroundTaskRunner<Result> executeTaskWithCount(
			String tag, String name, int retryTime, BaseTask<Result> task) {
		BackgroundTaskRunner runner = new BackgroundTaskRunner<Result>(
				task, task).setTag(tag).setRetryCount(retryTime).setName(name)
				.setShowLoading(false);
		runner.execute();
		return runner;
	}
	
}
