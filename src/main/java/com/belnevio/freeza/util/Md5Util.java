/*
 * Computes MD5 digests of strings, byte arrays and files and turns each into hex text. A string is
 * encoded to UTF-8 and handed to the byte-array form. A file is streamed in chunks into one
 * digest. Every path ends in toHex, and null input or an unreadable file gives null.
 */
package com.belnevio.freeza.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits; text is taken as UTF-8.
 */
public class Md5Util {

	/**
	 * Lookup table indexed by a nibble's value, 0 to 15.
	 */
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String md5(String text) {
		if (text == null) {
			return null;
		}
		try {
			// Java guarantees UTF-8 on every platform, so the catch below does not fire in
			// practice.
			return md5(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String md5(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		// A fresh digest per call, because a MessageDigest holds state and a shared one would mix
		// concurrent inputs.
		MessageDigest digest = newDigest();
		digest.update(bytes);
		return toHex(digest.digest());
	}

	public static String getMd5(String text) {
		return md5(text);
	}

	public static String getMd5(byte[] bytes) {
		return md5(bytes);
	}

	public static String md5Text(String text) {
		return md5(text);
	}

	public static String md5Bytes(byte[] bytes) {
		return md5(bytes);
	}

	/**
	 * The MD5 of the file's content, or null when it cannot be read.
	 */
	public static String getFileMd5(String path) {
		MessageDigest digest = newDigest();
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				// Only len bytes are fed, since the last read can fill the buffer only partly.
				digest.update(buffer, 0, len);
			}
			return toHex(digest.digest());
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must supply MD5, so this is not expected.
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The byte is signed, so the shift sign-extends and the mask keeps 0-15: byte 0xAB
			// (-85) >> 4 is -6, and & 0x0f gives 10, which is 'a'; the low nibble 11 gives 'b'.
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
