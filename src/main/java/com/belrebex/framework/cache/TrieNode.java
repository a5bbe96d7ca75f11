/*
 * One trie node, stored as a 14-byte big-endian record: a 2-byte character code, then nextSibling,
 * firstChild and value as ints. In the trie code, nextSibling leads to the first entry of the
 * node's child chain, firstChild to the next entry in the same chain, and value holds the parent's
 * offset. -1 means no link, and a character code of 0 marks the end of a word.
 */
package com.belrebex.framework.cache;

/**
 * TrieTree节点对象
 */
public class TrieNode {

    protected short charCode;
    protected int nextSibling;
    protected int firstChild;
    protected int value;

    public TrieNode() {
        charCode = 0;
        nextSibling = -1;
        firstChild = -1;
        value = -1;
    }

    public TrieNode(short charCode, int nextSibling, int firstChild, int value) {
        this.charCode = charCode;
        this.nextSibling = nextSibling;
        this.firstChild = firstChild;
        this.value = value;
    }

    /**
     * Creates a node with no links; TrieIndex passes the parent's offset as value.
     */
    public TrieNode(short charCode, int value) {
        this.charCode = charCode;
        this.nextSibling = -1;
        this.firstChild = -1;
        this.value = value;
    }

    public short getCharCode() {
        return charCode;
    }

    public void setCharCode(short charCode) {
        this.charCode = charCode;
    }

    public int getNextSibling() {
        return nextSibling;
    }

    public void setNextSibling(int nextSibling) {
        this.nextSibling = nextSibling;
    }

    public int getFirstChild() {
        return firstChild;
    }

    public void setFirstChild(int firstChild) {
        this.firstChild = firstChild;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static int getRecordSize() {
        return 14;
    }

    public byte[] toBytes() {
        byte[] buffer = new byte[getRecordSize()];
        ByteCursor cursor = new ByteCursor(0);
        BinaryCodec.writeShort(charCode, buffer, cursor);
        BinaryCodec.writeInt(nextSibling, buffer, cursor);
        BinaryCodec.writeInt(firstChild, buffer, cursor);
        BinaryCodec.writeInt(value, buffer, cursor);
        return buffer;
    }

    /**
     * A buffer shorter than 14 bytes leaves the fields unchanged and returns false.
     */
    public boolean fromBytes(byte[] buf) {
        boolean res = false;
        if (buf.length >= getRecordSize()) {
            ByteCursor cursor = new ByteCursor(0);
            charCode = BinaryCodec.readShort(buf, cursor);
            nextSibling = BinaryCodec.readInt(buf, cursor);
            firstChild = BinaryCodec.readInt(buf, cursor);
            value = BinaryCodec.readInt(buf, cursor);
            res = true;
        }
        return res;
    }
}
