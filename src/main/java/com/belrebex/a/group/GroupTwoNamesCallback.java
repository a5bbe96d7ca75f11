/*
 * Turns a call result into onNames. parseSearchMobile fills two new StringHolders, fName and
 * lName, and returns a code, and all three are passed on in that order.
 */
package com.belrebex.a.group;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class GroupTwoNamesCallback implements MessageHandler {

	@Override
	public void __process(CallResult result) {
		StringHolder fName = new StringHolder();
		StringHolder lName = new StringHolder();
		int code = FriendCenterClient.parseSearchMobile(result, fName, lName);
		onNames(code, fName.getValue(), lName.getValue());
	}

	protected abstract void onNames(int code, String fName, String lName);
}
