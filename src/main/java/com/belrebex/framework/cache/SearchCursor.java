/*
 * Carries a search's position between IndexCache.search and later advance calls. path holds the
 * character codes from the root down to the current word ending. start is the trie offset of the
 * current word-end node, and end is the offset of the node where the searched prefix ends.
 * TrieIndex.nextMatch sets end to -1 once no words remain, and isFound then returns false.
 */
package com.belrebex.framework.cache;

import java.util.LinkedList;

/**
 * 缓存记录遍历游标
 */
public class SearchCursor {

    protected IndexCache cache=null;
    protected LinkedList<Integer> path=null;
    protected int end=-1;
    protected int start=-1;
    protected int nodeOffset=-1;
    protected int matchLength=-1;
    protected int matchCount=-1;

    public IndexCache getCache() {
        return cache;
    }

    public void setCache(IndexCache cache) {
        this.cache = cache;
    }

    public LinkedList<Integer> getPath() {
        return path;
    }

    public void setPath(LinkedList<Integer> path) {
        this.path = path;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getNodeOffset() {
        return nodeOffset;
    }

    public void setNodeOffset(int nodeOffset) {
        this.nodeOffset = nodeOffset;
    }

    public int getMatchLength() {
        return matchLength;
    }

    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    /**
     * 是否查找到匹配项
     *
     * @return 匹配项检测标志
     */
    public boolean isFound() {
        return end >= 0;
    }

    /**
     * 检索下一条索引记录，检索是通过Trie树及关键字表实现的
     *
     * @return 磁盘偏移位
     * <br>-1 未找到匹配项
     */
    public long advance() {
        // Passes the call to the owning cache, so a cursor without a cache returns -1 at once.
        return cache == null ? -1l : cache.nextOffset(this);
    }
}
