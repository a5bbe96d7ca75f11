/*
 * Receives the reply to sendServiceRequest. __process decodes it with parseServiceList and passes
 * the code, total and list to process, which does nothing here, so subclasses override it.
 */
package com.belrebex.publicservice;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public class PublicServiceHandler implements MessageHandler {

	@Override
	public void __process(CallResult res) {
		IntHolder total = new IntHolder();
		ArrayList<ServiceAccount> vList = new ArrayList<ServiceAccount>();
		int ret = PublicServiceClient.parseServiceList(res, total, vList);
		
		process(ret, total.getValue(), vList);
	}
	
	protected void process(int ret, int total, ArrayList<ServiceAccount> params) {};

}
