/*
 * Round-trips a PackBuffer message of eight fields: a count byte, then each field's type byte and
 * value. Lists carry an element type and a count, maps their key and value types and a count, and
 * structs a field count. The expected size is summed from the sizeOf helpers, so writer, reader
 * and size functions must agree byte for byte. A second test checks the error codes and how
 * ProtocolClient.unpackKeyResponse reads a reply.
 */
package com.belrebex.aace.itfpacker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrebex.aace.BytesHolder;
import com.belrebex.aace.ErrorCode;
import com.belrebex.aace.ProtocolClient;
import com.belrebex.aace.dispatch.CallResult;

import org.junit.Test;

public class PackBufferTest {

	@Test
	public void eachTypeAndNestedFieldsRoundTripWithExactSizes() throws PackException {
		byte[] bytes = {1, -2, 3};
		// Here 1 is the field count, 6 the type bytes of six scalar fields, and 1 the boolean
		// value; 2 covers the list and element types. For the struct, 1+1 are its type and field
		// count, 3 the map, key and value types, and the last 1+1 the inner struct's count and int
		// type.
		int size = 1 + 6 + 1 + PackBuffer.sizeOfInt(-300) + PackBuffer.sizeOfLong(Long.MIN_VALUE)
				+ PackBuffer.sizeOfString("组织 org") + PackBuffer.sizeOfBytes(bytes) + PackBuffer.sizeOfFloat(1.5f)
				// a list of two strings, then a struct holding a map of int to struct
				+ 2 + PackBuffer.sizeOfInt(2) + PackBuffer.sizeOfString("a") + PackBuffer.sizeOfString(null)
				+ 1 + 1 + 3 + PackBuffer.sizeOfInt(1) + PackBuffer.sizeOfLong(7) + 1 + 1 + PackBuffer.sizeOfInt(9);
		byte[] data = new byte[size];
		PackBuffer out = new PackBuffer();
		out.setOutBuffer(data);
		out.putByte((byte) 8);
		out.putByte((byte) 1);
		out.putBoolean(true);
		out.writeByte((byte) 2);
		out.writeInt(-300);
		out.packByte((byte) 2);
		out.packLong(Long.MIN_VALUE);
		out.putByte((byte) 3);
		out.putString("组织 org");
		out.putByte((byte) 8);
		out.putBytes(bytes);
		out.putByte((byte) 7);
		out.putFloat(1.5f);
		out.putByte((byte) 4);
		out.putByte((byte) 3);
		out.putInt(2);
		out.putString("a");
		out.putString(null);
		out.putByte((byte) 6);
		out.putByte((byte) 1);
		out.putByte((byte) 5);
		out.putByte((byte) 2);
		out.putByte((byte) 6);
		out.putInt(1);
		out.putLong(7);
		out.putByte((byte) 1);
		out.putByte((byte) 2);
		out.putInt(9);
		assertEquals(size, out.position());

		PackBuffer in = new PackBuffer();
		in.setInBuffer(data);
		assertEquals(8, in.fieldCount());
		assertEquals(1, in.readFieldType().baseType);
		assertTrue(in.readBoolean());
		assertEquals(2, in.getField().type);
		assertEquals(-300, in.unpackInt());
		assertEquals(2, in.peekField().type);
		assertEquals(Long.MIN_VALUE, in.readLong());
		assertEquals(3, in.readField().type);
		assertEquals("组织 org", in.getString());
		assertEquals(8, in.header().type);
		assertArrayEquals(bytes, in.readBytes());
		assertEquals(7, in.currentField().type);
		assertEquals(1.5f, in.getFloat(), 0f);
		PackBuffer.FieldDesc list = in.readField();
		assertEquals(4, list.type);
		assertEquals(3, list.element.type);
		assertEquals(2, in.getInt());
		assertEquals("a", in.getString());
		// The null string written earlier reads back as the empty string.
		assertEquals("", in.getString());
		// an unread struct with a nested map is skipped whole
		in.skipField();
		// Position equal to size shows that skipField passed the struct's map and inner struct
		// down to the last byte.
		assertEquals(size, in.getPosition());
	}

	@Test
	public void unpackErrorsAreLengthAndTypeMismatch() {
		PackBuffer in = new PackBuffer();
		// A string type byte whose length byte promises more bytes than follow fails with code 3.
		in.setInput(new byte[] {3, 10});
		try {
			in.skipField();
			fail();
		} catch (PackException e) {
			assertEquals(3, e.getCode());
		}
		in.setInput(new byte[] {9, 0});
		try {
			in.readField();
			fail();
		} catch (PackException e) {
			assertEquals(5, e.getCode());
		}

		// a reply: result code, field count, then the typed field
		BytesHolder holder = new BytesHolder();
		assertEquals(ErrorCode.ERR_PACK_FORMAT, ProtocolClient.unpackKeyResponse(new CallResult(0, new byte[] {0, 0}), holder));
		assertEquals(ErrorCode.ERR_PACK_FORMAT, ProtocolClient.unpackKeyResponse(new CallResult(0, new byte[] {0, 1, 3, 0}), holder));
		// Type 8 is the bytes type; the one byte after its length byte lands in the holder. No
		// field at all, or a string field, gives ERR_PACK_FORMAT instead.
		assertEquals(0, ProtocolClient.unpackKeyResponse(new CallResult(0, new byte[] {0, 1, 8, 2, 42}), holder));
		assertArrayEquals(new byte[] {42}, holder.getValue());
	}
}
