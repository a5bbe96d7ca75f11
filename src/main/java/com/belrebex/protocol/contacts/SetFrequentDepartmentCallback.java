/*
 * Turns a finished call into a typed callback: __process lets the static parser fill two holders,
 * then passes the parser's code and both holder values to the subclass.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Passes the new version of the frequent departments, decoded by
 * ContactsClient.parseSetUserFrequentOrgDepartment, to the subclass.
 */
public abstract class SetFrequentDepartmentCallback implements MessageHandler {
	@Override
	public void __process(CallResult result) {
		LongHolder version = new LongHolder();
		BooleanHolder stateChangedButNoDepartment = new BooleanHolder();
		int code = ContactsClient.parseSetUserFrequentOrgDepartment(result, version, stateChangedButNoDepartment);
		process(code, version.getValue(), stateChangedButNoDepartment.getValue());
	}

	/**
	 * Called once per result, after parsing, with the code first.
	 */
	protected abstract void process(int code, long version, boolean stateChangedButNoDepartment);
}
