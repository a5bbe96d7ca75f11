/*
 * Contract that PackBuffer.pack and PackBuffer.unpack drive: pack sizes its array from size() and
 * then calls packData, while unpack calls unpackData; whichever name a struct overrides is reached
 * through the forwarding chain.
 */
package com.belrebex.aace.itfpacker;

/**
 * 可打包的结构体：字段数、每个字段的类型字节与值。
 * 生成的结构体用不同的名字实现同一个操作（size/getSize/packSize/packedSize/getPackedSize，
 * packData/write/pack，unpackData/read/unpack）：每组名字互相委托成环，结构体实现其中一个即可。
 */
public interface PackStruct {
	/**
	 * If a group has no override, the chain never ends and the call overflows the stack.
	 */
	default int size() {
		return getSize();
	}

	default int getSize() {
		return packSize();
	}

	default int packSize() {
		return packedSize();
	}

	default int packedSize() {
		return getPackedSize();
	}

	default int getPackedSize() {
		return size();
	}

	default void packData(PackBuffer buffer) {
		write(buffer);
	}

	default void write(PackBuffer buffer) {
		pack(buffer);
	}

	default void pack(PackBuffer buffer) {
		packData(buffer);
	}

	default void unpackData(PackBuffer buffer) throws PackException {
		read(buffer);
	}

	default void read(PackBuffer buffer) throws PackException {
		unpack(buffer);
	}

	default void unpack(PackBuffer buffer) throws PackException {
		unpackData(buffer);
	}
}
