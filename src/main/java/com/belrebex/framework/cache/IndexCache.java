/*
 * Builds a keyword index over disk offsets from three parts: a RecordStore file of linked offset
 * records, a TrieIndex file of indexed words, and a TreeIndex key table loaded against the
 * RecordStore. open must succeed before addEntry does anything. search returns a SearchCursor
 * bound to this cache, and the cursor's advance calls back into nextOffset to fetch matching
 * offsets one at a time. Every public method except close is synchronized on the instance.
 */
package com.belrebex.framework.cache;

/**
 * 索引缓存管理对象
 */
public class IndexCache {

    /**
     * Set only after all three parts open; close clears it.
     */
    protected boolean opened = false;
    /**
     * Recorded as soon as the record file opens, even if a later part fails. A value of 0 enables
     * the bulk preload in addEntry.
     */
    protected int version = 0;
    protected RecordStore recordStore = null;
    protected TrieIndex trieIndex = null;
    protected TreeIndex keyStore = null;

    public IndexCache() {
        recordStore = new RecordStore();
        trieIndex = new TrieIndex();
        keyStore = new TreeIndex();
    }

    /**
     * 关闭并释放所有索引缓存对象
     */
    public void close() {
        if (recordStore != null) {
            recordStore.close();
        }
        if (trieIndex != null) {
            trieIndex.close();
        }
        if (keyStore != null) {
            keyStore.close();
        }
        opened = false;
    }

    /**
     * 强制将缓存数据写出到磁盘文件
     */
    public synchronized void flush() {
        if (trieIndex != null) {
            //强制写出Trie索引树
            trieIndex.sync2();
        }
        if (keyStore != null) {
            //写出关键字表
            keyStore.sync2();
        }
    }

    /**
     * 初始化并打开一个索引数据管理对象
     *
     * @param recordFileUrl
     * @param trieFileUrl
     * @param keyFileUrl
     * @param version       索引库版本号
     * @return 是否成功 true：成功、false：失败
     */
    public synchronized boolean open(String recordFileUrl, String trieFileUrl, String keyFileUrl, int version) {
        // If the cache is already open, a second call does no file work and succeeds only when it
        // asks for the same version. Otherwise the parts open in order: record file, trie file,
        // key table. The first failure stops the chain and leaves the earlier parts open.
        boolean res = true;
        if (opened) {
            if (this.version != version) {
                res = false;
            }
        } else {
            if (!recordStore.open(recordFileUrl)) {
                res = false;
            } else {
                this.version = version;
                if (!trieIndex.open(trieFileUrl)) {
                    res = false;
                } else {
                    if (!keyStore.loadFrom(keyFileUrl, recordStore)) {
                        res = false;
                    } else {
                        opened = true;
                    }
                }
            }
        }
        return res;
    }

    /**
     * 将关键字和数据偏移位映射建立索引
     *
     * @param offset      磁盘偏移位
     * @param key         关键字
     * @param initializId 是否加载并预初始化索引表
     * @return 是否执行成功 true：成功 false：失败
     */
    public synchronized boolean addEntry(long offset, String key, boolean initializId) {
        boolean res = false;
        if (opened && key != null && key.length() != 0) {
            // With version 0 the whole trie is pulled into memory first. The trie's node writes
            // during insert then go to its in-memory list and reach disk only when flush calls
            // sync2.
            if (version == 0 && initializId) {
                //强制加载所有索引缓存到内存供读写操作
                trieIndex.loadAll();
                //强制加载所有关键字索引缓存到内存供读写操作
                keyStore.loadAll();
            }
            if (trieIndex.insert(key) && !keyStore.insert(offset, key)) {
                res = true;
            }
        }
        return res;
    }

    /**
     * 将关键字和数据偏移位映射建立索引
     *
     * @param offset 磁盘偏移位
     * @param key    关键字
     * @return 是否执行成功 true：成功 false：失败
     */
    public synchronized boolean addEntry(long offset, String key) {
        return addEntry(offset, key, true);
    }

    /**
     * 检索缓存索引
     *
     * @param key 关键字，全字匹配
     * @return 游标对象，通过该对象访问磁盘偏移位
     */
    public synchronized SearchCursor search(String key) {
        SearchCursor cursor = new SearchCursor();
        cursor.setCache(this);
        // A null or empty key returns a cursor whose end is still -1, so isFound reports false.
        if (key != null && key.length() != 0) {
            if (!trieIndex.search(key, cursor)) {
                //-1 找不到匹配项
                cursor.setStart(-1);
            } else {
                keyStore.find(cursor);
            }
        }
        return cursor;
    }

    /**
     * 检索下一条索引记录，检索通过Trie树实现
     *
     * @param cursor 搜索游标对象
     * @return 磁盘偏移位，如：-1 未找到
     */
    public synchronized long nextOffset(SearchCursor cursor) {
        // First tries the position the cursor already holds. Only when that gives -1 does it walk
        // the trie to later word endings, asking the key table at each one, and it returns the
        // first non-negative offset it finds.
        long offset = keyStore.lookupValue(cursor);
        if (offset == -1l) {
            //继续索引Trie树
            while (trieIndex.nextMatch(cursor)) {
                if (keyStore.find(cursor)) {
                    //检索关键字表，成功则返回数据偏移位
                    offset = keyStore.lookupValue(cursor);
                    if (offset >= 0) {
                        return offset;
                    }
                }
            }
            return -1l;
        }
        return offset;
    }
}
