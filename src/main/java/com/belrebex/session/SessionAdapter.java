/*
 * No-op SessionHandler, so a subclass need override only the session callbacks it cares about.
 */
package com.belrebex.session;

public class SessionAdapter extends SessionHandler {

	@Override
	public void forceDisconnect(int reason) {

	}

	@Override
	public void renewLoginSession(int lifetime, byte[] tgt) {

	}

	@Override
	public void logoff() {

	}

}
