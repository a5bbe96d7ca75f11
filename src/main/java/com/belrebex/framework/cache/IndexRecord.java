/*
 * One fixed 12-byte entry of the RecordStore file: an 8-byte key followed by a 4-byte link to
 * another record's index, both big-endian via BinaryCodec. The no-argument constructor sets both
 * to -1. RecordStore ends a chain at a link that cannot be read, such as -1, or at a link pointing
 * back to its own record.
 */
package com.belrebex.framework.cache;

/**
 * 索引记录键链对象,用于维护一个有序的关键字表
 */
public class IndexRecord {
    protected long key;
    protected int link;

    public IndexRecord() {
        key = -1l;
        link = -1;
    }

    public IndexRecord(long key, int link) {
        this.key = key;
        this.link = link;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public int getLink() {
        return link;
    }

    public void setLink(int link) {
        this.link = link;
    }

    public byte[] toBytes() {
        byte[] buf = new byte[getRecordSize()];
        ByteCursor cursor = new ByteCursor(0);
        BinaryCodec.writeLong(key, buf, cursor);
        BinaryCodec.writeInt(link, buf, cursor);
        return buf;
    }

    /**
     * A buffer shorter than 12 bytes leaves the fields unchanged and returns false.
     */
    public boolean fromBytes(byte[] buf) {
        boolean res = false;
        try {
            if (buf.length >= getRecordSize()) {
                ByteCursor cursor = new ByteCursor(0);
                key = BinaryCodec.readLong(buf, cursor);
                link = BinaryCodec.readInt(buf, cursor);
                res = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    public static int getRecordSize() {
        int size = 12;
        return size;
    }
}
