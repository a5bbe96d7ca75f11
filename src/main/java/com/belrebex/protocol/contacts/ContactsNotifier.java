/*
 * Decodes a pushed notifyOrgUsers call into an organization id, a version and a list of DeptUpdate
 * entries, and passes them to the subclass's notifyOrgUsers only after all of them decode.
 * registerHandler routes the push to __notifyOrgUsers, which returns 0 on success and 6 when the
 * payload fails to decode.
 */
package com.belrebex.protocol.contacts;

import com.belrebex.aace.dispatch.RequestHandler;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

/**
 * Receives the Contacts service's push of changed department users: the organization, its new
 * version and the changed departments.
 */
public abstract class ContactsNotifier extends RequestHandler {

	@Override
	protected boolean registerHandler() {
		// The target method is named here as a string, so this string and the name of
		// __notifyOrgUsers must stay in step.
		return aaceMgr_.addHandler("Contacts", "notifyOrgUsers", this, "__notifyOrgUsers", 0);
	}

	public int __notifyOrgUsers(byte[] data) {
		PackBuffer buffer = new PackBuffer();
		buffer.setInput(data);
		long orgId;
		long version;
		ArrayList<DeptUpdate> updates;
		try {
			// Needs at least three fields; fields beyond the third are left unread.
			if (buffer.getByte() < 3) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			orgId = buffer.getLong();
			if (!PackBuffer.matchType(buffer.getField().type, (byte) 2)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			version = buffer.getLong();
			PackBuffer.FieldDesc desc = buffer.getField();
			if (!PackBuffer.matchType(desc.type, (byte) 4) || !PackBuffer.matchType(desc.element.type, (byte) 6)) {
				throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			}
			int size = buffer.getInt();
			if (size > 10485760 || size < 0) {
				throw new PackException(3, "PACK_LENGTH_ERROR");
			}
			updates = new ArrayList<DeptUpdate>(size);
			for (int i = 0; i < size; i++) {
				DeptUpdate update = new DeptUpdate();
				update.unpackData(buffer);
				updates.add(update);
			}
		} catch (PackException e) {
			// Any decode error ends here with code 6, so the subclass never sees a partly decoded
			// update.
			return 6;
		}
		notifyOrgUsers(orgId, version, updates);
		return 0;
	}

	public abstract void notifyOrgUsers(long orgId, long version, ArrayList<DeptUpdate> updates);
}
