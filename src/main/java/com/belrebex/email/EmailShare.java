/*
 * Client stub for a remote service named "EmailShare" with two calls, shareMail and shareFile,
 * each offered as a blocking and a callback form. The static pack methods build the request bytes,
 * the calls go through the inherited callSync or callAsync, and the static parse methods turn a
 * reply into a return code plus out-parameters. The parse methods are static so that LinkCallback
 * and MailCallback can reuse them when an asynchronous reply arrives.
 */
package com.belrebex.email;

public class EmailShare extends com.belrebex.aace.dispatch.CallInvoker {

	private static java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();
	private static EmailShare instance = null;

	/**
	 * Checks instance once without the lock for the common path, then again under the lock so two
	 * threads arriving together do not both construct one.
	 */
	public static EmailShare getInstance() {
		if (null != instance)
			return instance;
		lock.lock();
		if (null != instance) {
			lock.unlock();
			return instance;
		}
		instance = new EmailShare();
		lock.unlock();
		return instance;
	}

	public static byte[] packMail(MailContent c) {
		// The two extra bytes are the header written below: a field count of 1 and the struct tag
		// 6, the same pair parseShareResult checks on a reply. A MailContent whose size() is 40
		// gets a 42-byte buffer.
		int siz = c.size() + 2;
		byte[] b = new byte[siz];
		com.belrebex.aace.itfpacker.PackBuffer pb = new com.belrebex.aace.itfpacker.PackBuffer();
		pb.setOutBuffer(b);
		pb.putByte((byte) 1);
		pb.putByte((byte) 6);
		c.packData(pb);
		return b;
	}

	/**
	 * A non-zero transport code from i is returned unchanged; otherwise the reply's leading int
	 * becomes the result, or -90006 if that int cannot be read. The body must then hold at least
	 * one field, a tag-6 struct, which is unpacked into c.
	 */
	public static int parseShareResult(com.belrebex.aace.dispatch.CallResult i, LinkContent c) {
		int ret = i.getRetcode();
		if (ret == 0) {
			com.belrebex.aace.itfpacker.PackBuffer pb = new com.belrebex.aace.itfpacker.PackBuffer();
			pb.setInBuffer(i.getData());
			ret = -90006;
			try {
				ret = pb.getInt();
			} catch (com.belrebex.aace.itfpacker.PackException e) {
				return ret;
			}
			// the body is read whatever the return code is; a parse error only replaces a zero code
			try {
				if (pb.getByte() >= 1) {
					if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte) 6)) {
						// With a null c the body is still checked, but it is decoded into an
						// object the caller never receives.
						if (c == null)
							c = new LinkContent();
						c.unpackData(pb);
					} else {
						throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
					}
				} else {
					throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
				}
			} catch (com.belrebex.aace.itfpacker.PackException e) {
				if (ret == 0)
					ret = -90006;
			}
		}
		return ret;
	}

	public int shareMail(MailContent c, LinkContent cr) {
		return shareMail(c, cr, 10000, true);
	}

	public int shareMail(MailContent c, LinkContent cr, int timeout, boolean seq) {
		byte[] b = packMail(c);
		com.belrebex.aace.dispatch.CallResult reti = callSync("EmailShare", "shareMail", b, timeout, seq);
		return parseShareResult(reti, cr);
	}

	public boolean shareMail(MailContent c, LinkCallback cb) {
		return shareMail(c, cb, 10000, true);
	}

	/**
	 * Returns only whether callAsync accepted the request; the reply is decoded later by cb's
	 * __process through parseShareResult.
	 */
	public boolean shareMail(MailContent c, LinkCallback cb, int timeout, boolean seq) {
		byte[] b = packMail(c);
		return callAsync("EmailShare", "shareMail", b, cb, timeout, seq);
	}

	public static byte[] packFile(String filePath) {
		// Same header as packMail, but the single field is a tag-3 string, so the size is
		// stringSize(filePath) plus those two bytes.
		int siz = com.belrebex.aace.itfpacker.PackBuffer.stringSize(filePath) + 2;
		byte[] b = new byte[siz];
		com.belrebex.aace.itfpacker.PackBuffer pb = new com.belrebex.aace.itfpacker.PackBuffer();
		pb.setOutBuffer(b);
		pb.putByte((byte) 1);
		pb.putByte((byte) 3);
		pb.putString(filePath);
		return b;
	}

	/**
	 * Works like parseShareResult, but the body must hold at least two tag-3 strings, stored in
	 * order into src_file_md5 and url, so both holders must be non-null. If the second string
	 * fails, src_file_md5 keeps the value already set.
	 */
	public static int parseFileResult(com.belrebex.aace.dispatch.CallResult i,
			com.belrebex.aace.StringHolder src_file_md5, com.belrebex.aace.StringHolder url) {
		int ret = i.getRetcode();
		if (ret == 0) {
			com.belrebex.aace.itfpacker.PackBuffer pb = new com.belrebex.aace.itfpacker.PackBuffer();
			pb.setInBuffer(i.getData());
			ret = -90006;
			try {
				ret = pb.getInt();
			} catch (com.belrebex.aace.itfpacker.PackException e) {
				return ret;
			}
			// the body is read whatever the return code is; a parse error only replaces a zero code
			try {
				if (pb.getByte() >= 2) {
					if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte) 3)) {
						src_file_md5.setValue(pb.getString());
					} else {
						throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
					}
					if (com.belrebex.aace.itfpacker.PackBuffer.matchType(pb.peekField().type, (byte) 3)) {
						url.setValue(pb.getString());
					} else {
						throw new com.belrebex.aace.itfpacker.PackException(5, "PACK_TYPEMATCH_ERROR");
					}
				} else {
					throw new com.belrebex.aace.itfpacker.PackException(3, "PACK_LENGTH_ERROR");
				}
			} catch (com.belrebex.aace.itfpacker.PackException e) {
				if (ret == 0)
					ret = -90006;
			}
		}
		return ret;
	}

	public int shareFile(String filePath, com.belrebex.aace.StringHolder src_file_md5, com.belrebex.aace.StringHolder url) {
		return shareFile(filePath, src_file_md5, url, 10000, true);
	}

	public int shareFile(String filePath, com.belrebex.aace.StringHolder src_file_md5, com.belrebex.aace.StringHolder url,
			int timeout, boolean seq) {
		byte[] b = packFile(filePath);
		com.belrebex.aace.dispatch.CallResult reti = callSync("EmailShare", "shareFile", b, timeout, seq);
		return parseFileResult(reti, src_file_md5, url);
	}

	public boolean shareFile(String filePath, MailCallback cb) {
		return shareFile(filePath, cb, 10000, true);
	}

	public boolean shareFile(String filePath, MailCallback cb, int timeout, boolean seq) {
		byte[] b = packFile(filePath);
		return callAsync("EmailShare", "shareFile", b, cb, timeout, seq);
	}

}
