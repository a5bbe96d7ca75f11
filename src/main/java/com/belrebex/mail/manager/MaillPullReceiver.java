package com.belrebex.mail.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.framework.event.MailPullEvent;

import de.greenrobot.event.EventBus;

/**
 * Receives the repeating alarm broadcast scheduled by MailPullScheduler and turns it into a
 * MailPullEvent on the default EventBus.
 */
public class MaillPullReceiver extends BroadcastReceiver {
	private MailManager manager = null;
	private int retryCount = 0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (manager == null) {
			manager = MailManager.getInstance();
		}
		
		// Only the pull action is handled. Any other action still initialises the manager but
		// posts nothing.
		if ("ALARM_SLEEP_ACTION".equals(action)) {
			EventBus.getDefault().post(new MailPullEvent(null));
		}
	}
}
