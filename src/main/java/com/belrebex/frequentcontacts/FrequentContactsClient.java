/*
 * Client for a remote FrequentContacts service built on CallInvoker. Each operation packs its
 * arguments into a byte array with a static encode method, sends it by service and method name,
 * and decodes the reply with a static parse method. Every operation has a blocking form that
 * returns the parsed int code. It also has an asynchronous form that returns callAsync's boolean
 * and leaves parsing to a callback class calling the same parse method. Overloads without a
 * timeout pass 10000, and one shared instance is created lazily by getInstance.
 */
package com.belrebex.frequentcontacts;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.dispatch.CallInvoker;
import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class FrequentContactsClient extends CallInvoker {
    private static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * volatile lets threads that read the instance without taking the lock see it fully
     * constructed.
     */
    private static volatile FrequentContactsClient instance = null;

    public static FrequentContactsClient getInstance() {
        FrequentContactsClient result;
        // Fast path that skips locking once the instance exists.
        if(instance != null) {
            result = instance;
        } else {
            instanceLock.lock();
            try {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if(instance != null) {
                    result = instance;
                } else {
                    instance = new FrequentContactsClient();
                    result = instance;
                }
            } finally {
                instanceLock.unlock();
            }
        }

        return result;
    }

    /**
     * Encodes the contacts as one list field: tag 4, element tag 3 for strings, then an int count
     * and each string. A null list is written as a single zero byte in place of the count.
     */
    public static byte[] encodeContactList(ArrayList<String> contacts) {
        int index = 0;
        PackBuffer dataBuffer = new PackBuffer();
        // Starts at 2 for the field-count byte and the list tag byte; the size has to match what
        // is written because the whole array is returned.
        int parameterValueBufferSize = 2;
		if (contacts == null) {
			// Null needs only the element tag byte plus the single zero byte.
			parameterValueBufferSize += 2;
		} else {
			// The +1 is the element tag byte; the string sizes are added in the loop.
			parameterValueBufferSize += PackBuffer.intSize(contacts.size())
					+ 1;

			for (int i = 0; i < contacts.size(); ++i) {
				parameterValueBufferSize += PackBuffer.stringSize(contacts
						.get(i));
			}
		}
        byte[] parameterValueBuffer = new byte[parameterValueBufferSize];
        dataBuffer.setWriteBuffer(parameterValueBuffer);
        dataBuffer.putByte((byte)1);
        dataBuffer.putByte((byte)4);
        dataBuffer.putByte((byte)3);
		if (contacts == null) {
			dataBuffer.putByte((byte) 0);
		} else {
			dataBuffer.putInt(contacts.size());

			for (; index < contacts.size(); ++index) {
				dataBuffer.putString(contacts.get(index));
			}
		}
        return parameterValueBuffer;
    }
    /**
     * A nonzero call code is returned untouched. On code 0, the reply body's first int is the
     * result, and -90006 is returned if that int cannot be read.
     */
    public static int parseResultCode(CallResult callResult) {
        int resultCode = callResult.getCode();
        if(resultCode == 0) {
            PackBuffer dataBuffer = new PackBuffer();
            dataBuffer.setReadBuffer(callResult.getData());
            resultCode = -90006;
            try {
                resultCode = dataBuffer.getInt();
            } catch (PackException e) {
            }
        }

        return resultCode;
    }
    /**
     * Blocking add with the default timeout of 10000.
     */
    public int addFrequentContacts(ArrayList<String> contacts) {
        return this.addFrequentContacts(contacts, 10000);
    }

    public int addFrequentContacts(ArrayList<String> contacts, int timeout) {
        return parseResultCode(this.callSync("FrequentContacts", "addFrequentContacts", encodeContactList(contacts), timeout));
    }

    public boolean addFrequentContacts(ArrayList<String> contacts, IntResultCallback callback) {
        return this.addFrequentContacts(contacts, callback, 10000);
    }

    public boolean addFrequentContacts(ArrayList<String> contacts, IntResultCallback callback, int timeout) {
        // Returns whether callAsync accepted the call; the reply reaches the callback, which
        // decodes it with parseResultCode.
        return this.callAsync("FrequentContacts", "addFrequentContacts", encodeContactList(contacts), callback, timeout);
    }

    /**
     * One string field: count byte 1, tag 3, then the id, so the size is the string size plus 2.
     */
    public static byte[] encodeContactId(String contactId) {
        PackBuffer dataBuffer = new PackBuffer();
		int parameterValueBufferSize = PackBuffer.stringSize(contactId) + 2;
        byte[] parameterValueBuffer = new byte[parameterValueBufferSize];
        dataBuffer.setWriteBuffer(parameterValueBuffer);
        dataBuffer.putByte((byte)1);
        dataBuffer.putByte((byte)3);
        dataBuffer.putString(contactId);
        return parameterValueBuffer;
    }

    /**
     * Decodes exactly like parseResultCode; DeleteResultCallback is the asynchronous path that
     * uses it.
     */
    public static int parseDeleteResultCode(CallResult callResult) {
        int resultCode = callResult.getCode();
        if(resultCode == 0) {
            PackBuffer dataBuffer = new PackBuffer();
            dataBuffer.setReadBuffer(callResult.getData());
            resultCode = -90006;
            try {
                resultCode = dataBuffer.getInt();
            } catch (PackException e) {
            }
        }

        return resultCode;
    }

    public int delFrequentContacts(String contactId) {
        return this.delFrequentContacts(contactId, 10000);
    }

    public int delFrequentContacts(String contactId, int timeout) {
        return parseDeleteResultCode(this.callSync("FrequentContacts", "delFrequentContacts", encodeContactId(contactId), timeout));
    }

    public boolean delFrequentContacts(String contactId, DeleteResultCallback callback) {
        return this.delFrequentContacts(contactId, callback, 10000);
    }

    public boolean delFrequentContacts(String contactId, DeleteResultCallback callback, int timeout) {
        return this.callAsync("FrequentContacts", "delFrequentContacts", encodeContactId(contactId), callback, timeout);
    }

	/**
	 * One int field tagged 2, with the buffer sized from intSize of the actual value.
	 */
	public static byte[] encodeLimit(int limit) {
		PackBuffer dataBuffer = new PackBuffer();
		int parameterValueBufferSize = PackBuffer.intSize(limit) + 2;
		byte[] parameterValueBuffer = new byte[parameterValueBufferSize];
		dataBuffer.setWriteBuffer(parameterValueBuffer);
		dataBuffer.putByte((byte) 1);
		dataBuffer.putByte((byte) 2);
		dataBuffer.putInt(limit);
		return parameterValueBuffer;
	}

    /**
     * Reads a result int, then a struct of at least two fields: an int total tagged 2 and a list
     * tagged 4 of strings. total and contacts are filled in place, so a failure partway through
     * can leave them partly set.
     */
    public static int parseContactsList(CallResult callResult, IntHolder total, ArrayList<String> contacts) {
        int resultCode = callResult.getCode();
        if(resultCode == 0) {
            PackBuffer dataBuffer = new PackBuffer();
            dataBuffer.setReadBuffer(callResult.getData());
            // Preset so that a body missing even the result int reports -90006.
            resultCode = -90006;
            try {
                resultCode = dataBuffer.getInt();
            } catch (PackException e) {
                // Returns before the out-parameters are touched.
                return resultCode;
            }
            try {
                byte fieldCount = dataBuffer.getByte();
                if(fieldCount < 2) {
                    throw new PackException(3, "PACK_LENGTH_ERROR");
                } else if(!PackBuffer.matchType(dataBuffer.readField()._tagType, (byte)2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                } else {
                    total.setValue(dataBuffer.getInt());
                    if(!PackBuffer.matchType(dataBuffer.readField()._tagType, (byte)4)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    } else {
                        int count = dataBuffer.getInt();
                        // Bounds the declared count before ensureCapacity so that a corrupt or
                        // negative length cannot request a huge allocation.
                        if(count <= 10485760 && count >= 0) {
                            contacts.ensureCapacity(count);

                            for(int i = 0; i < count; ++i) {
                                contacts.add(dataBuffer.getString());
                            }

                        } else {
                            throw new PackException(3, "PACK_LENGTH_ERROR");
                        }
                    }
                }
            } catch (PackException e) {
                // A successful call whose body cannot be unpacked is reported as a pack error
                if (resultCode == 0) {
                    return -90006;
                }
            }
        }

        // Reached with a nonzero call code, a fully parsed body, or a nonzero server result whose
        // body then failed to unpack; in that last case the server code is returned as it is.
        return resultCode;
    }

    public int getFrequentContacts(int limit, IntHolder total, ArrayList<String> contacts) {
        return this.getFrequentContacts(limit, total, contacts, 10000);
    }

    public int getFrequentContacts(int limit, IntHolder total, ArrayList<String> contacts, int timeout) {
        // total and contacts are written through as the reply is parsed; the int returned is the
        // result code.
        return parseContactsList(this.callSync("FrequentContacts", "getFrequentContacts", encodeLimit(limit), timeout), total, contacts);
    }

    public boolean getFrequentContacts(int limit, ContactsListCallback callback) {
        return this.getFrequentContacts(limit, callback, 10000);
    }

    public boolean getFrequentContacts(int limit, ContactsListCallback callback, int timeout) {
        // The ContactsListCallback decodes the reply with parseContactsList, so both paths yield
        // the same total and list.
        return this.callAsync("FrequentContacts", "getFrequentContacts", encodeLimit(limit), callback, timeout);
    }
}
