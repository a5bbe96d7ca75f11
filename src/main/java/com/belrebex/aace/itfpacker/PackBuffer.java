/*
 * Cursor over one byte array, used both to pack and to unpack the tagged struct format. setBuffer,
 * or any of its aliases, installs the array and resets position to 0, and every put or get then
 * moves position forward. Integers of every width share one zigzag varint encoding, byte arrays
 * and strings carry a varint length, and floats are four big-endian bytes. Writes do no bounds
 * checks and rely on the array being sized with the sizeOf helpers, as pack does with the struct's
 * size(). readField and skipValue let a reader pass over fields it does not handle, and the static
 * helpers at the end compute the body check code and compress or uncompress it.
 */
package com.belrebex.aace.itfpacker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 打包缓冲区。一个结构体写作：字段数（1字节），然后每个字段的类型描述与值。
 * 类型：1 布尔（1字节），2 整数（int与long相同，zigzag变长编码），3 字符串（长度+UTF-8），
 * 4 列表（类型后跟元素类型；值为元素个数+元素），5 映射（类型后跟键、值类型；值为个数+键值对），
 * 6 结构体（值为结构体自身的字段数与字段），7 浮点（4字节），8 字节数组（长度+字节）。
 * 生成代码对同一操作使用多个名字：每个操作只有一个实现，其余名字是一行的委托。
 */
public class PackBuffer {
	public static final byte TYPE_BOOL = 1;
	public static final byte TYPE_INT = 2;
	public static final byte TYPE_STRING = 3;
	public static final byte TYPE_LIST = 4;
	public static final byte TYPE_MAP = 5;
	public static final byte TYPE_STRUCT = 6;
	public static final byte TYPE_FLOAT = 7;
	public static final byte TYPE_BYTES = 8;

	/**
	 * 字段类型描述：基本类型，列表的元素类型，映射的键、值类型
	 */
	public static class FieldDesc {
		/**
		 * type, baseType and _tagType all start as the type byte that was read; element is set
		 * only for lists, and key and value only for maps.
		 */
		public byte type;
		public byte baseType;
		public byte _tagType;
		public FieldDesc element;
		public FieldDesc key;
		public FieldDesc value;

		FieldDesc(byte type) {
			this.type = type;
			this.baseType = type;
			this._tagType = type;
		}
	}

	/**
	 * Shared by reads and writes: position is the index of the next byte in either direction, so
	 * one instance should not mix the two without resetting.
	 */
	protected byte[] buffer;
	protected int position;

	public PackBuffer() {
	}

	// ---------------- buffer ----------------

	public void setBuffer(byte[] buffer) {
		// The caller's array is used in place, not copied, so the packed bytes land directly in
		// it.
		this.buffer = buffer;
		this.position = 0;
	}

	public void wrap(byte[] buffer) {
		setBuffer(buffer);
	}

	public void load(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setData(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setInBuffer(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setOutBuffer(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setInputBuffer(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setOutputBuffer(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setInData(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setOutData(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setInput(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setOutput(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setReadBuffer(byte[] buffer) {
		setBuffer(buffer);
	}

	public void setWriteBuffer(byte[] buffer) {
		setBuffer(buffer);
	}

	public int getPosition() {
		return position;
	}

	public int position() {
		return getPosition();
	}

	// ---------------- write ----------------

	public void putByte(byte value) {
		// No range check here: writing past the end throws ArrayIndexOutOfBoundsException rather
		// than PackException, so the array must be sized before packing.
		buffer[position++] = value;
	}

	public void writeByte(byte value) {
		putByte(value);
	}

	public void packByte(byte value) {
		putByte(value);
	}

	public void putBoolean(boolean value) {
		putByte(value ? (byte) 1 : (byte) 0);
	}

	public void putBool(boolean value) {
		putBoolean(value);
	}

	public void writeBoolean(boolean value) {
		putBoolean(value);
	}

	public void writeBool(boolean value) {
		putBoolean(value);
	}

	public void packBoolean(boolean value) {
		putBoolean(value);
	}

	public void packBool(boolean value) {
		putBoolean(value);
	}

	public void putLong(long value) {
		// Zigzag folds the sign into the low bit so small magnitudes of either sign stay small: 0
		// becomes 0, -1 becomes 1, 1 becomes 2, -3 becomes 5.
		long v = (value << 1) ^ (value >> 63);
		// Seven bits per byte, lowest group first, with the high bit set on every byte but the
		// last; 300 becomes 600 after zigzag and is written as 0xD8 0x04.
		while ((v & ~0x7FL) != 0) {
			putByte((byte) ((v & 0x7F) | 0x80));
			v >>>= 7;
		}
		putByte((byte) v);
	}

	public void writeLong(long value) {
		putLong(value);
	}

	public void packLong(long value) {
		putLong(value);
	}

	/**
	 * int and short go through the same path as long, so a value written with putInt can be read
	 * with getLong and the reverse.
	 */
	public void putInt(int value) {
		putLong(value);
	}

	public void writeInt(int value) {
		putLong(value);
	}

	public void packInt(int value) {
		putLong(value);
	}

	public void writeShort(short value) {
		putLong(value);
	}

	public void putBytes(byte[] value) {
		// null and an empty array are written alike, as a single 0 length byte, and both read back
		// as an empty array.
		int len = value == null ? 0 : value.length;
		putLong(len);
		if (len > 0) {
			System.arraycopy(value, 0, buffer, position, len);
			position += len;
		}
	}

	public void writeBytes(byte[] value) {
		putBytes(value);
	}

	public void packBytes(byte[] value) {
		putBytes(value);
	}

	public void putString(String value) {
		// A null string is therefore read back by getString as an empty string, not as null.
		putBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	public void writeString(String value) {
		putString(value);
	}

	public void packString(String value) {
		putString(value);
	}

	public void putFloat(float value) {
		int bits = Float.floatToIntBits(value);
		// Most significant byte first, the order getFloat reassembles.
		for (int shift = 24; shift >= 0; shift -= 8) {
			putByte((byte) (bits >>> shift));
		}
	}

	public void writeFloat(float value) {
		putFloat(value);
	}

	// ---------------- read ----------------

	public byte getByte() throws PackException {
		// Every read goes through here, so running off the end of the data or having no array
		// surfaces as PackException with code 3.
		if (buffer == null || position >= buffer.length) {
			throw new PackException(PackException.PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
		}
		return buffer[position++];
	}

	public byte readByte() throws PackException {
		return getByte();
	}

	public byte unpackByte() throws PackException {
		return getByte();
	}

	/** 结构体开头的字段数 */
	public byte fieldCount() throws PackException {
		return getByte();
	}

	public byte length() throws PackException {
		return getByte();
	}

	public byte readLength() throws PackException {
		return getByte();
	}

	public boolean getBoolean() throws PackException {
		return getByte() != 0;
	}

	public boolean getBool() throws PackException {
		return getBoolean();
	}

	public boolean readBoolean() throws PackException {
		return getBoolean();
	}

	public boolean readBool() throws PackException {
		return getBoolean();
	}

	public boolean unpackBoolean() throws PackException {
		return getBoolean();
	}

	public boolean unpackBool() throws PackException {
		return getBoolean();
	}

	public long getLong() throws PackException {
		long v = 0;
		// At most ten bytes, for shifts 0 to 63; if the tenth byte still has its continuation bit
		// set, the loop ends and the value is rejected.
		for (int shift = 0; shift < 64; shift += 7) {
			byte b = getByte();
			v |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				// Undoes zigzag: 600 gives back 300 and 5 gives back -3.
				return (v >>> 1) ^ -(v & 1);
			}
		}
		throw new PackException(PackException.PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
	}

	public long readLong() throws PackException {
		return getLong();
	}

	public long unpackLong() throws PackException {
		return getLong();
	}

	public int getInt() throws PackException {
		// Keeps only the low 32 bits, so a value written with putLong outside int range comes back
		// changed.
		return (int) getLong();
	}

	public int readInt() throws PackException {
		return getInt();
	}

	public int unpackInt() throws PackException {
		return getInt();
	}

	/** 应答开头的返回码 */
	public int parse() throws PackException {
		return getInt();
	}

	public short readShort() throws PackException {
		return (short) getLong();
	}

	public byte[] getBytes() throws PackException {
		int len = getInt();
		// The length is checked against the bytes still left before allocating, so a corrupt
		// length cannot allocate more than the remaining data.
		if (len < 0 || buffer.length - position < len) {
			throw new PackException(PackException.PACK_LENGTH_ERROR, "PACK_LENGTH_ERROR");
		}
		byte[] value = new byte[len];
		System.arraycopy(buffer, position, value, 0, len);
		position += len;
		return value;
	}

	public byte[] readBytes() throws PackException {
		return getBytes();
	}

	public byte[] unpackBytes() throws PackException {
		return getBytes();
	}

	public String getString() throws PackException {
		return new String(getBytes(), StandardCharsets.UTF_8);
	}

	public String readString() throws PackException {
		return getString();
	}

	public String unpackString() throws PackException {
		return getString();
	}

	public float getFloat() throws PackException {
		int bits = 0;
		for (int i = 0; i < 4; i++) {
			bits = (bits << 8) | (getByte() & 0xFF);
		}
		return Float.intBitsToFloat(bits);
	}

	public float readFloat() throws PackException {
		return getFloat();
	}

	// ---------------- field types ----------------

	/** 读取一个字段的类型描述（列表、映射带元素类型） */
	public FieldDesc readField() throws PackException {
		// Consumes the type byte and, for lists and maps, their nested descriptors recursively:
		// the bytes 5 3 2 describe a map from string to int.
		byte type = getByte();
		FieldDesc desc = new FieldDesc(type);
		switch (type) {
		case TYPE_BOOL:
		case TYPE_INT:
		case TYPE_STRING:
		case TYPE_STRUCT:
		case TYPE_FLOAT:
		case TYPE_BYTES:
			break;
		case TYPE_LIST:
			desc.element = readField();
			break;
		case TYPE_MAP:
			desc.key = readField();
			desc.value = readField();
			break;
		// Only type codes 1 to 8 are accepted; any other byte fails with code 5.
		default:
			throw new PackException(PackException.PACK_TYPEMATCH_ERROR, "PACK_TYPEMATCH_ERROR");
		}
		return desc;
	}

	public FieldDesc getField() throws PackException {
		return readField();
	}

	public FieldDesc readFieldType() throws PackException {
		return readField();
	}

	public FieldDesc unpackFieldType() throws PackException {
		return readField();
	}

	public FieldDesc getFieldType() throws PackException {
		return readField();
	}

	/**
	 * Consumes the descriptor exactly like readField; position is not restored afterwards.
	 */
	public FieldDesc peekField() throws PackException {
		return readField();
	}

	public FieldDesc currentField() throws PackException {
		return readField();
	}

	public FieldDesc peekHeader() throws PackException {
		return readField();
	}

	public FieldDesc header() throws PackException {
		return readField();
	}

	public FieldDesc readFieldHeader() throws PackException {
		return readField();
	}

	public FieldDesc readFieldInfo() throws PackException {
		return readField();
	}

	public FieldDesc peekType() throws PackException {
		return readField();
	}

	/** 跳过一个字段：类型描述与值 */
	public void skipField() throws PackException {
		skipValue(readField());
	}

	public void skipValue() throws PackException {
		skipField();
	}

	/**
	 * Advances past one value of the described type without building it; lists and maps read their
	 * count and skip that many elements, or key and value pairs, using the nested descriptors.
	 */
	protected void skipValue(FieldDesc desc) throws PackException {
		switch (desc.type) {
		case TYPE_BOOL:
			getByte();
			break;
		case TYPE_INT:
			getLong();
			break;
		case TYPE_STRING:
		case TYPE_BYTES:
			getBytes();
			break;
		case TYPE_FLOAT:
			getFloat();
			break;
		case TYPE_LIST: {
			int count = getInt();
			for (int i = 0; i < count; i++) {
				skipValue(desc.element);
			}
			break;
		}
		case TYPE_MAP: {
			int count = getInt();
			for (int i = 0; i < count; i++) {
				skipValue(desc.key);
				skipValue(desc.value);
			}
			break;
		}
		// Through readField only TYPE_STRUCT lands here: a nested struct starts with its own
		// field-count byte, and each of its fields carries a full descriptor, so skipField
		// recurses.
		default: {
			int count = getByte();
			for (int i = 0; i < count; i++) {
				skipField();
			}
			break;
		}
		}
	}

	public static boolean matchType(byte type, byte expected) {
		return type == expected;
	}

	public static boolean checkType(byte type, byte expected) {
		return matchType(type, expected);
	}

	public static boolean isTypeMatch(byte type, byte expected) {
		return matchType(type, expected);
	}

	public static boolean typeMatch(byte type, byte expected) {
		return matchType(type, expected);
	}

	// ---------------- sizes ----------------

	public static int sizeOfLong(long value) {
		// Runs the putLong loop without writing, so its count matches what putLong emits: 0 to 63
		// take 1 byte, 64 takes 2, and -64 takes 1.
		long v = (value << 1) ^ (value >> 63);
		int size = 1;
		while ((v & ~0x7FL) != 0) {
			v >>>= 7;
			size++;
		}
		return size;
	}

	public static int sizeOfBytes(byte[] value) {
		int len = value == null ? 0 : value.length;
		return sizeOfLong(len) + len;
	}

	public static int sizeOfString(String value) {
		// A null string costs 1 byte, the 0 length that putString writes for it.
		return value == null ? 1 : sizeOfBytes(value.getBytes(StandardCharsets.UTF_8));
	}

	public static int sizeOfFloat(float value) {
		return 4;
	}

	public static int sizeOfInt(int value) {
		return sizeOfLong(value);
	}

	public static int sizeOfShort(short value) {
		return sizeOfLong(value);
	}

	public static int sizeOf(long value) {
		return sizeOfLong(value);
	}

	public static int sizeOf(String value) {
		return sizeOfString(value);
	}

	public static int sizeOf(byte[] value) {
		return sizeOfBytes(value);
	}

	public static int getSize(long value) {
		return sizeOfLong(value);
	}

	public static int getSize(String value) {
		return sizeOfString(value);
	}

	public static int getSize(byte[] value) {
		return sizeOfBytes(value);
	}

	public static int intSize(int value) {
		return sizeOfLong(value);
	}

	public static int getIntSize(int value) {
		return sizeOfLong(value);
	}

	public static int intLength(int value) {
		return sizeOfLong(value);
	}

	public static int longSize(long value) {
		return sizeOfLong(value);
	}

	public static int getLongSize(long value) {
		return sizeOfLong(value);
	}

	public static int longLength(long value) {
		return sizeOfLong(value);
	}

	public static int stringSize(String value) {
		return sizeOfString(value);
	}

	public static int getStringSize(String value) {
		return sizeOfString(value);
	}

	public static int stringLength(String value) {
		return sizeOfString(value);
	}

	public static int bytesSize(byte[] value) {
		return sizeOfBytes(value);
	}

	public static int getBytesSize(byte[] value) {
		return sizeOfBytes(value);
	}

	public static int getFloatSize(float value) {
		return sizeOfFloat(value);
	}

	// ---------------- whole structs ----------------

	public static byte[] pack(PackStruct struct) {
		// The array is exactly size() bytes: if packData writes more, putByte throws, and if it
		// writes less, the tail stays zero.
		byte[] data = new byte[struct.size()];
		PackBuffer buffer = new PackBuffer();
		buffer.setBuffer(data);
		struct.packData(buffer);
		return data;
	}

	/** 解包整个结构体，成功返回true */
	public static boolean unpack(byte[] data, PackStruct struct) {
		// null data fails without calling the struct at all.
		if (data == null) {
			return false;
		}
		PackBuffer buffer = new PackBuffer();
		buffer.setBuffer(data);
		try {
			struct.unpackData(buffer);
			return true;
		} catch (PackException e) {
			return false;
		} catch (RuntimeException e) {
			return false;
		}
	}

	// ---------------- packet body ----------------

	/** 包体校验码（CRC32），从offset到末尾 */
	public static int calcCheckCode(byte[] data, int offset) {
		CRC32 crc = new CRC32();
		crc.update(data, offset, data.length - offset);
		// CRC32 returns its 32-bit value in a long; the cast keeps those same 32 bits, so the
		// result can be negative.
		return (int) crc.getValue();
	}

	public static byte[] compress(byte[] data, int offset) {
		Deflater deflater = new Deflater();
		deflater.setInput(data, offset, data.length - offset);
		deflater.finish();
		// The capacity is only an initial guess; the stream grows as the output needs.
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
		byte[] chunk = new byte[4096];
		// Each deflate call fills at most 4096 bytes, so the loop runs until finish() has flushed
		// the whole stream.
		while (!deflater.finished()) {
			out.write(chunk, 0, deflater.deflate(chunk));
		}
		deflater.end();
		return out.toByteArray();
	}

	public static byte[] uncompress(byte[] data, int offset) throws IOException {
		Inflater inflater = new Inflater();
		inflater.setInput(data, offset, data.length - offset);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 16);
		byte[] chunk = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(chunk);
				// Getting no output while more input or a dictionary is wanted means the data
				// ended early; without this check the loop would never end.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new IOException("truncated compressed data");
				}
				out.write(chunk, 0, n);
			}
		} catch (DataFormatException e) {
			throw new IOException(e);
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}
}
