/*
 * Serialises one schedule reply record to and from a PackBuffer as a count-prefixed list of typed
 * fields, where each value is preceded by a type tag byte (3 before strings, 1 before booleans, 2
 * before ints and longs). The six leading fields, scheduleTime and the five flags, are always
 * written. The five fields after them are optional and are dropped from the end while they hold
 * their defaults. size and packData compute the same field count so the reported size matches the
 * bytes written, and unpackData reads fields back in the same order.
 */
package com.belrebex.protocol;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;

import java.util.ArrayList;

public class ScheduleReplyInfo implements com.belrebex.aace.itfpacker.Packable
{
	// 日程时间
	protected String scheduleTime;
	// 已查看
	protected boolean read;
	// 已确认
	protected boolean confirmed;
	// 已删除
	protected boolean deleted;
	// 已拒绝
	protected boolean refused;
	// 是否主持人
	protected boolean host;
	// 回复内容
	protected String reply;
	// 回复时间
	protected String gmtReply;
	// 优先级
	protected int priority;
	// 提醒设置
	protected int alertTime;
	// 参照id
	protected long refId;

	/**
	 * Gives the optional trailing fields the values that size and packData treat as unset, so a
	 * new instance packs only its six required fields; the boolean flags keep Java's false.
	 */
	public ScheduleReplyInfo() {
		this.scheduleTime = "";
		this.reply = "";
		this.gmtReply = "";
		this.priority = 0;
		this.alertTime = 0;
		this.refId = 0;
	}

	/**
	 * Lists the wire field names in the same order packData writes them, so a position here
	 * corresponds to a position in the packed record.
	 */
	public static ArrayList<String> getFieldNames() {
		ArrayList<String> fieldNames = new ArrayList<String>(11);
		fieldNames.add("schedule_time");
		fieldNames.add("is_read");
		fieldNames.add("is_confirmed");
		fieldNames.add("is_deleted");
		fieldNames.add("is_refused");
		fieldNames.add("is_host");
		fieldNames.add("reply");
		fieldNames.add("gmt_reply");
		fieldNames.add("priority");
		fieldNames.add("alert_time");
		fieldNames.add("ref_id");
		return fieldNames;
	}

	public String getScheduleTime() {
		return this.scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public boolean isRead() {
		return this.read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isConfirmed() {
		return this.confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public boolean isDeleted() {
		return this.deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isRefused() {
		return this.refused;
	}

	public void setRefused(boolean refused) {
		this.refused = refused;
	}

	public boolean isHost() {
		return this.host;
	}

	public void setHost(boolean host) {
		this.host = host;
	}

	public String getReply() {
		return this.reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getGmtReply() {
		return this.gmtReply;
	}

	public void setGmtReply(String gmtReply) {
		this.gmtReply = gmtReply;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getAlertTime() {
		return this.alertTime;
	}

	public void setAlertTime(int alertTime) {
		this.alertTime = alertTime;
	}

	public long getRefId() {
		return this.refId;
	}

	public void setRefId(long refId) {
		this.refId = refId;
	}

	@Override
	public int size() {
		// trailing optional fields that still hold their defaults are not sent
		byte fieldCount = 11;
		// Trimming stops at the first non-default field from the end: with refId 0, alertTime 0
		// and priority 5 the count is 9, and reply and gmtReply are still sent even if empty.
		if (this.refId == 0L) {
			fieldCount = 10;
			if (this.alertTime == 0) {
				fieldCount--;
				if (this.priority == 0) {
					fieldCount--;
					if ("".equals(this.gmtReply)) {
						fieldCount--;
						if ("".equals(this.reply)) {
							fieldCount--;
						}
					}
				}
			}
		}

		// 12 counts the field-count byte, the six type tags of the required fields and one byte
		// per boolean; each nested step then adds one tag byte plus the value's size for every
		// optional field the count keeps.
		int size = 12 + PackBuffer.sizeOfString(this.scheduleTime);
		if (fieldCount != 6) {
			size++;
			size += PackBuffer.sizeOfString(this.reply);
			if (fieldCount != 7) {
				size++;
				size += PackBuffer.sizeOfString(this.gmtReply);
				if (fieldCount != 8) {
					size++;
					size += PackBuffer.sizeOfInt(this.priority);
					if (fieldCount != 9) {
						size++;
						size += PackBuffer.sizeOfInt(this.alertTime);
						if (fieldCount != 10) {
							size++;
							size += PackBuffer.sizeOfLong(this.refId);
						}
					}
				}
			}
		}
		return size;
	}

	@Override
	public void packData(PackBuffer buffer) {
		// trailing optional fields that still hold their defaults are not sent
		byte fieldCount = 11;
		if (this.refId == 0L) {
			fieldCount = 10;
			if (this.alertTime == 0) {
				fieldCount--;
				if (this.priority == 0) {
					fieldCount--;
					if ("".equals(this.gmtReply)) {
						fieldCount--;
						if ("".equals(this.reply)) {
							fieldCount--;
						}
					}
				}
			}
		}

		// The count written here has to equal the number of fields that follow, and this branch
		// chain mirrors the one in size so the buffer length agrees.
		buffer.putByte((byte) fieldCount);

		buffer.putByte((byte) 3);
		buffer.putString(this.scheduleTime);

		buffer.putByte((byte) 1);
		buffer.putBoolean(this.read);

		buffer.putByte((byte) 1);
		buffer.putBoolean(this.confirmed);

		buffer.putByte((byte) 1);
		buffer.putBoolean(this.deleted);

		buffer.putByte((byte) 1);
		buffer.putBoolean(this.refused);

		buffer.putByte((byte) 1);
		buffer.putBoolean(this.host);
		// Each optional field is written only if the count reaches it, so fields are emitted in
		// fixed order and never with a gap.
		if (fieldCount != 6) {
			buffer.putByte((byte) 3);
			buffer.putString(this.reply);
			if (fieldCount != 7) {
				buffer.putByte((byte) 3);
				buffer.putString(this.gmtReply);
				if (fieldCount != 8) {
					buffer.putByte((byte) 2);
					buffer.putInt(this.priority);
					if (fieldCount != 9) {
						buffer.putByte((byte) 2);
						buffer.putInt(this.alertTime);
						if (fieldCount != 10) {
							buffer.putByte((byte) 2);
							buffer.putLong(this.refId);
						}

					}

				}

			}

		}

	}

	@Override
	public void unpackData(PackBuffer buffer)
			throws PackException {
		// index is the number of fields this class knows; the final loop skips any fields a longer
		// record carries beyond these 11.
		byte index = 11;

		byte fieldCount = buffer.readByte();
		// Fewer than six fields cannot hold the required part, so such input fails with a length
		// error before anything is read.
		if (fieldCount < 6) {
			throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// Each field's type tag is checked before its value is read; a mismatch aborts with a type
		// error, leaving earlier fields already assigned.
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 3))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.scheduleTime = buffer.readString();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 1))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.read = buffer.readBoolean();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 1))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.confirmed = buffer.readBoolean();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 1))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.deleted = buffer.readBoolean();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 1))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.refused = buffer.readBoolean();
		if (!PackBuffer.matchType((buffer.readFieldType()).baseType, (byte) 1))
			throw new PackException(5,
					"PACK_TYPEMATCH_ERROR");
		this.host = buffer.readBoolean();
		// Optional fields absent from the input are not touched, so they keep whatever this object
		// held before, which is the constructor defaults on a fresh instance.
		if (fieldCount >= 7) {
			if (!PackBuffer.matchType((buffer.readFieldType()).baseType,
					(byte) 3))
				throw new PackException(5,
						"PACK_TYPEMATCH_ERROR");
			this.reply = buffer.readString();
			if (fieldCount >= 8) {
				if (!PackBuffer.matchType(
						(buffer.readFieldType()).baseType, (byte) 3))
					throw new PackException(5,
							"PACK_TYPEMATCH_ERROR");
				this.gmtReply = buffer.readString();
				if (fieldCount >= 9) {
					if (!PackBuffer.matchType(
							(buffer.readFieldType()).baseType,
							(byte) 2))
						throw new PackException(
								5,
								"PACK_TYPEMATCH_ERROR");
					this.priority = buffer.readInt();
					if (fieldCount >= 10) {
						if (!PackBuffer.matchType(
								(buffer.readFieldType()).baseType,
								(byte) 2))
							throw new PackException(
									5,
									"PACK_TYPEMATCH_ERROR");
						this.alertTime = buffer.readInt();
						if (fieldCount >= 11) {
							if (!PackBuffer.matchType(
									(buffer.readFieldType()).baseType,
									(byte) 2))
								throw new PackException(
										5,
										"PACK_TYPEMATCH_ERROR");
							this.refId = buffer.readLong();
						}

					}

				}

			}

		}

		// skip unknown trailing fields
		for (; index < fieldCount; index++)
			buffer.skipField();
	}
}
