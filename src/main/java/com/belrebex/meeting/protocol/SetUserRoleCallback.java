/*
 * Reduces a set-user-role call result to one integer code and forwards it to the subclass's
 * process method.
 */
package com.belrebex.meeting.protocol;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class SetUserRoleCallback implements MessageHandler{
	@Override
	public void __process(CallResult __result) {
		int dt = PhoneMeetingClient.parseSetUserRoleResult(__result);
		process(dt);
	}

	protected abstract void process(int code);
}
