/*
 * Turns an asynchronous modifyUserFlag reply into a code through
 * ContactsMatchingApi.parseModifyResult and hands it to onModifyUserFlag.
 */
package com.belrebex.contacts.match;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ModifyUserFlagCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		int code = ContactsMatchingApi.parseModifyResult(result);
		onModifyUserFlag(code);
	}

	protected abstract void onModifyUserFlag(int code);

}
