/*
 * Keeps a file with a 4-byte record count followed by 12-byte IndexRecord entries, record n
 * starting at byte 4 + 12*n. The records form singly linked chains ordered by key. open must
 * succeed first. insertSorted then adds a key to the chain whose head it is given and returns the
 * head, which may be the new record. readRecord and writeRecord access single records by index,
 * bounded by the in-memory count.
 */
package com.belrebex.framework.cache;

import java.io.RandomAccessFile;

/**
 * 索引记录存储类，主要是记录关键字表对应数据的偏移值及上下键链偏移位置
 */
public class RecordStore {

    protected RandomAccessFile file = null;
    protected boolean opened = false;
    /**
     * Number of records in use. appendRecord writes at this slot, and insertSorted raises the
     * count afterwards.
     */
    protected int count = 0;

    /**
     * 打开索引记录
     *
     * @param fileUrl 存储文件路径
     * @return 是否执行成功 true：成功 false：失败
     */
    public boolean open(String fileUrl) {
        boolean res = true;
        // A store that is already open returns true without touching the file.
        if (!opened) {
            try {
                file = new RandomAccessFile(fileUrl, "rw");
                if (file.getFD() != null && file.getFD().valid()) {
                    //读取记录条数
                    file.seek(0);
                    // A negative count, which readInt also returns for a file shorter than four
                    // bytes, resets the in-memory count to 0.
                    count = BinaryCodec.readInt(file);
                    if (count < 0) {
                        //不存在记录,重置
                        file.seek(0);
                        BinaryCodec.writeInt(file, count);
                        count = 0;
                    } else {
                        //实际记录文件大小
                        int fileCnt = (int) ((file.length() - 4) / IndexRecord.getRecordSize());
                        //记录数以文件大小为准
                        if (fileCnt > count) {
                            // The count is raised to the number of whole records the file holds: a
                            // 70-byte file gives (70 - 4) / 12 = 5. Records written before the
                            // header was updated are therefore kept.
                            count = fileCnt;
                            file.seek(0);
                            BinaryCodec.writeInt(file, count);
                        }
                    }
                } else {
                    close();
                    res = false;
                }
            } catch (Exception e) {
                close();
                res = false;
            }
        }
        if (res == true) {
            opened = true;
        }
        return res;
    }

    /**
     * 关闭文件
     */
    public void close() {
        try {
            if (file != null) {
                file.close();
                file = null;
            }
        } catch (Exception e) {
        }
        count = 0;
        opened = false;
    }

    /**
     * 将关键字表对应的数据偏移值读出
     *
     * @param offset 关键字表中的索引偏移位
     * @return 索引偏移记录对象
     */
    public synchronized IndexRecord readRecord(int offset) {
        IndexRecord record = null;

        // Indexes outside 0..count-1 and read errors return null; insertSorted treats null as the
        // end of a chain.
        if (offset >= 0 && offset < count) {
            try {
                int filePos = IndexRecord.getRecordSize() * offset + 4;
                file.seek(filePos);

                byte[] buffer = new byte[IndexRecord.getRecordSize()];
                file.read(buffer);
                record = new IndexRecord();
                record.fromBytes(buffer);
            } catch (Throwable e) {
                record = null;
            }
        }
        return record;
    }

    /**
     * 写出或更新一条索引偏移位记录
     *
     * @param nrecord 记录偏移位
     * @param record  索引记录对象
     */
    public synchronized void writeRecord(int nrecord, IndexRecord record) {
        if (nrecord >= 0 && nrecord < count) {
            try {
                byte[] buffer = record.toBytes();
                int filePos = IndexRecord.getRecordSize() * nrecord + 4;
                file.seek(filePos);
                file.write(buffer);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 在文件的末尾添加一条记录
     *
     * @param record 索引记录对象
     */
    public synchronized void appendRecord(IndexRecord record) {
        // Writes into slot count without changing count. insertSorted increments it and rewrites
        // the header after linking the record.
        try {
            //索引记录对象转换为二进制
            byte[] buf = record.toBytes();
            int fileOffset = count * IndexRecord.getRecordSize() + 4;
            file.seek(fileOffset);
            //写入索引记录
            file.write(buf);
        } catch (Exception e) {
        }
    }

    /**
     * 关键字的偏移位采用数据偏移值排序写入索引文件
     *
     * @param key     关键字
     * @param nparent 父节点偏移位
     * @return 链首的偏移位，-1表示未打开
     */
    public synchronized int insertSorted(long key, int nparent) {
        // Keys in a chain run from largest to smallest. The walk starts at the head nparent and
        // follows links while keys are larger than the new key. It stops at a smaller key, at an
        // index that cannot be read such as -1, or at a record that links to itself, and it keeps
        // the record before the stop as nsibling. The new record links to the place where the walk
        // stopped. The previous record, if there is one, is relinked to the new record; otherwise
        // the new record becomes the head.
        int nchild = -1;
        if (opened) {
            //子节点初始位置
            nchild = nparent;
            //兄弟节点初始位置
            int nsibling = -1;
            IndexRecord record = null;
            while (nchild >= 0) {
                record = readRecord(nchild);
                if (record == null) {
                    //添加到父节点
                    if (nsibling >= 0) {
                        //添加到兄弟节点
                        record = readRecord(nsibling);
                        nchild = -1;
                    }
                    break;
                }
                // An equal key returns the head unchanged, with no write and no change to count.
                if (record.getKey() == key) {
                    //存在重复关键字
                    return nparent;
                } else if (record.getKey() < key) {
                    //当前关键字比插入关键字小
                    if (nsibling >= 0) {
                        // Reloads the previous record, because its link is the one that must point
                        // at the new record.
                        record = readRecord(nsibling);
                    }
                    break;
                }
                int lastRecord = record.getLink();
                // A link to its own record marks the tail; the new record goes after it with link
                // -1.
                if (nchild == lastRecord) {
                    //链指向自身，默认为是兄弟节点
                    nsibling = nchild;
                    nchild = -1;
                    break;
                }
                //查找下一个兄弟节点
                nsibling = nchild;
                nchild = lastRecord;
            }
            //添加记录
            appendRecord(new IndexRecord(key, nchild));
            // Example: chain 9 → 5 with head 0, insert 7. The walk passes 9 and stops at 5,
            // appends (7, index of 5) at slot count, and relinks 9 to that slot; the head stays 0.
            // Inserting 10 instead stops at once and makes the new record the head.
            if (nsibling >= 0) {
                //添加到兄弟节点
                record.setLink(count);
                writeRecord(nsibling, record);
            } else {
                //添加到父节点
                nparent = count;
            }
            //加一条索引记录
            count++;
            try {
                //更新记录条目
                file.seek(0);
                BinaryCodec.writeInt(file, count);
            } catch (Exception e) {
            }
            return nparent;
        }
        return -1;
    }
}
