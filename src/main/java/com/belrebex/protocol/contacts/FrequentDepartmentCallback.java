/*
 * The department list and a LongHolder are created fresh for each result and handed to the parser,
 * and the version is read from the holder only after the parse returns, then passed along with the
 * code it returned.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

/**
 * Passes the user's frequent departments and their version, decoded by
 * ContactsClient.parseUserFrequentOrgDepartment, to the subclass.
 */
public abstract class FrequentDepartmentCallback implements MessageHandler {
	@Override
	public void __process(CallResult result) {
		ArrayList<OrgDepartment> departments = new ArrayList<OrgDepartment>();
		LongHolder version = new LongHolder();
		int code = ContactsClient.parseUserFrequentOrgDepartment(result, departments, version);
		process(code, departments, version.getValue());
	}

	protected abstract void process(int code, ArrayList<OrgDepartment> departments, long version);
}
