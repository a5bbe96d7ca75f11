/*
 * __process gives an empty string list to parseGetActivatedUserResponse and passes the returned
 * code and that same list object to the subclass's abstract process.
 */
package com.belrebex.callback;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class StringListCallback implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		ArrayList<String> strList = new ArrayList<String>();
		int ret = RedPacketClient.parseGetActivatedUserResponse(res, strList);
		process(ret, strList);
	}

	protected abstract void process(int ret, ArrayList<String> strList);

}
