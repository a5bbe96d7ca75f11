/*
 * Reads and writes the fixed 10-byte packet header: readLength takes the big-endian total length
 * from the first four bytes, unpack fills the fields from a received packet and checks them, and
 * pack puts a header built from the current flags and check code in front of a body.
 */
package com.belrebex.aace.packet;

/**
 * 包头：包总长（4字节，含包头）、包头长（1字节）、标志（1字节：1 已加密，2 已压缩）、包体校验码（4字节）。
 * 多字节数按网络字节序（高位在前）。
 */
public class PacketHeader {
	public static final int HEADER_LENGTH = 10;
	public static final int FLAG_ENCRYPTED = 1;
	public static final int FLAG_COMPRESSED = 2;

	protected int length;
	protected int headerLength = HEADER_LENGTH;
	protected int flags;
	protected int checkCode;

	public int getHeaderLength() {
		return headerLength;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(int checkCode) {
		this.checkCode = checkCode;
	}

	/**
	 * 读取包总长：包的前4个字节
	 */
	public static int readLength(byte[] data) {
		return ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
	}

	/**
	 * 解析包头，成功返回0
	 */
	public int unpack(byte[] packet) {
		if (packet == null || packet.length < HEADER_LENGTH) {
			return -1;
		}
		// The fields are filled before the checks below, so they hold the parsed values even when
		// -2 or -3 is returned.
		length = readLength(packet);
		headerLength = packet[4] & 0xFF;
		flags = packet[5] & 0xFF;
		checkCode = ((packet[6] & 0xFF) << 24) | ((packet[7] & 0xFF) << 16) | ((packet[8] & 0xFF) << 8) | (packet[9] & 0xFF);
		// The announced total must equal the array size; for example, a 30-byte array needs bytes
		// 00 00 00 1E.
		if (length != packet.length) {
			return -2;
		}
		if (headerLength < HEADER_LENGTH || headerLength > length) {
			return -3;
		}
		return 0;
	}

	/**
	 * 生成整个包：包头后接包体
	 */
	public byte[] pack(byte[] body) {
		// A 20-byte body gives a length of 30; flags and checkCode must be set beforehand, because
		// this method only copies them.
		length = HEADER_LENGTH + body.length;
		headerLength = HEADER_LENGTH;
		byte[] packet = new byte[length];
		packet[0] = (byte) (length >>> 24);
		packet[1] = (byte) (length >>> 16);
		packet[2] = (byte) (length >>> 8);
		packet[3] = (byte) length;
		packet[4] = (byte) headerLength;
		packet[5] = (byte) flags;
		packet[6] = (byte) (checkCode >>> 24);
		packet[7] = (byte) (checkCode >>> 16);
		packet[8] = (byte) (checkCode >>> 8);
		packet[9] = (byte) checkCode;
		System.arraycopy(body, 0, packet, HEADER_LENGTH, body.length);
		return packet;
	}
}
