/*
 * Stores trie nodes as fixed 14-byte records in one random-access file. Bytes 0–1 hold the tag
 * 0x101, bytes 2–5 the node count, and node i starts at 6 + 14*i, so node 3 begins at byte 48;
 * node 0 is the root. By default every read, write and append goes straight to the file. After
 * loadAll, the nodes live in an in-memory list that takes all writes and appends until sync2
 * writes the list back and drops it. open must run before any node access.
 */
package com.belrebex.framework.cache;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * TrieTree 缓存索引类
 */
public class NodeStore {
    public static final int HEADER_SIZE = 6;
    /**
     * Includes the root, so a fresh store starts at 1. appendNode and flushCache keep the header
     * copy at byte 2 equal to this field.
     */
    protected int nodeCount = 1;
    protected RandomAccessFile file = null;
    protected TrieNode rootNode = null;
    /**
     * Null means file mode. When set, it holds every node by offset, and slot 0 is the same object
     * as rootNode right after loadAll.
     */
    protected ArrayList<TrieNode> cachedNodes = null;

    /**
     * 写出当前索引文件头
     */
    protected void writeHeader() throws IOException {
        // Resets the store to a single root: the count becomes 1 and rootNode is written at slot
        // 0. Later slots fall outside nodeCount and can no longer be read, and appendNode will
        // write over them.
        if (file != null) {
            nodeCount = 1;
            //写出记录数
            file.seek(2);
            BinaryCodec.writeInt(file, nodeCount);
            //写出根节点
            byte[] rootBytes = rootNode.toBytes();
            file.seek(HEADER_SIZE);
            file.write(rootBytes);
        }
    }

    /**
     * 打开并初始化一个TrieTree索引文件，打开后该对下节点才能使用
     */
    public boolean open(String fileUrl) {
        boolean res = true;
        try {
            //打开文件
            file = new RandomAccessFile(fileUrl, "rw");
        } catch (FileNotFoundException e1) {
            //无法打开文件，或者不能创建文件，关闭对象
           close();
            return false;
        }
        try {
            rootNode = new TrieNode();
            //读取文件标识(2)
            short fileTag = BinaryCodec.readShort(file);
            if (fileTag == -1) {
                //新文件,写入标识
                file.seek(0);
                BinaryCodec.writeShort(file, (short) 0x101);
                //刷新文件头，更新
                writeHeader();
            } else if (fileTag != 0x101) {
                //文件不是Trie树文件，关闭该文件
                close();
                res = false;
            } else {
                //读取记录条数(4)
                nodeCount = BinaryCodec.readInt(file);
                // A count below 1, or a root record that is cut short, resets the header instead
                // of failing, so the file opens as a tree with only a root.
                if (nodeCount < 1) {
                    //尝试从头写入
                    writeHeader();
                } else {
                    //读入根节点
                    byte[] data = new byte[TrieNode.getRecordSize()];
                    int rc = file.read(data);
                    if (rc < TrieNode.getRecordSize()) {
                        //重置根节点
                        writeHeader();
                    } else {
                        rootNode.fromBytes(data);
                    }
                }
            }
        } catch (Exception e) {
            close();
            res = false;
        }
        return res;
    }

    /**
     * 从磁盘文件中加载指定节点偏移位
     *
     * @param offset TrieNode在索引文件中偏移位
     */
    protected TrieNode readNode(int offset) {
        TrieNode node = null;
        // Offsets outside 0..nodeCount-1 and read errors both return null.
        if (file != null && offset >= 0 && offset < nodeCount) {
            int filePos = (offset * TrieNode.getRecordSize()) + HEADER_SIZE;
            try {
                //读取Trie节点
                file.seek(filePos);
                byte[] data = new byte[TrieNode.getRecordSize()];
                file.read(data);
                TrieNode node1 = new TrieNode();
                node1.fromBytes(data);
                node = node1;
            } catch (Exception e) {
            }
        }
        return node;
    }

    /**
     * 获取指定偏移位的TrieTree节点
     *
     * @param node 对应的索引文件中的节点偏移位
     * @return Trie树节点，null：读取节点错误
     */
    public TrieNode getNode(int node) {
        TrieNode tnode = null;
        if (cachedNodes != null) {
            // In cache mode the bound is the list size, which appendNode keeps equal to nodeCount.
            if (node < 0 || node >= cachedNodes.size()) {
                return null;
            }
            return cachedNodes.get(node);
        } else {
            tnode = readNode(node);
        }
        return tnode;
    }

    /**
     * 加载所有缓存数据
     */
    public void loadAll() {
        if (cachedNodes == null) {
            //新申请内存
            cachedNodes = new ArrayList<TrieNode>(nodeCount);
            cachedNodes.add(rootNode);
            //加载所有节点
            for (int iNode = 1; iNode < nodeCount; iNode++) {
                TrieNode node = readNode(iNode);
                if (node == null) {
                    return;
                }
                //将节点加入到缓存
                cachedNodes.add(node);
            }
        }
    }

    /**
     * 将所有节点写出到文件
     */
    protected void flushCache() {
        if (file == null || cachedNodes == null || cachedNodes.size() == 0) {
            return;
        }
        try {
            file.seek(HEADER_SIZE);
            rootNode = cachedNodes.get(0);
            // Writes the nodes back from byte 6 in batches of at most 100; 250 nodes go out as
            // 100, 100 and 50. The header count is rewritten only after every batch. The cache is
            // dropped only if nothing threw, so a failed flush keeps the nodes in memory.
            for (int i = 0; i < cachedNodes.size(); ) {
                int limit = i + 100 > cachedNodes.size() ? cachedNodes.size() - i : 100;
                //每次写出100个节点
                byte[] data = new byte[TrieNode.getRecordSize() * limit];
                for (int j = 0; j < limit; j++) {
                    TrieNode node = cachedNodes.get(i + j);
                    byte[] data2 = node.toBytes();
                    System.arraycopy(data2, 0, data, TrieNode.getRecordSize() * j, TrieNode.getRecordSize());
                }
                //保存Cache内容
                file.write(data);
                i += limit;
            }
            nodeCount = cachedNodes.size();
            //更新节点个数
            file.seek(2);
            BinaryCodec.writeInt(file, nodeCount);
        } catch (Exception e) {
            return;
        }
        //释放缓存
        cachedNodes = null;
    }

    /**
     * 写出一个节点，如果已加载所有节点到内存，则更新到缓存，否则更新到磁盘文件
     *
     * @param offset 节点偏移位，数值范围>=0 && <nodeCount
     * @param node   TrieTree节点
     * @return true：成功 false：失败
     */
    public boolean writeNode(int offset, TrieNode node) {

        boolean res = false;
        if (file != null && offset >= 0) {
            // In cache mode only existing slots can be replaced. rootNode is not changed here;
            // flushCache reloads it from slot 0.
            if (cachedNodes != null) {
                if (offset < cachedNodes.size()) {
                    cachedNodes.set(offset, node);
                    res = true;
                }
            } else if (offset < nodeCount) {
                //更新到文件
                int filePos = (offset * TrieNode.getRecordSize()) + HEADER_SIZE;
                byte data[] = node.toBytes();
                try {
                    //写入Trie节点
                    file.seek(filePos);
                    file.write(data);
                    // Keeps the in-memory root equal to slot 0 on disk, because TrieIndex starts
                    // every walk from rootNode.
                    if (offset == 0) {
                        rootNode = node;
                    }
                    res = true;
                } catch (Exception e) {
                }
            }
        }
        return res;
    }

    /**
     * 添加一个节点到文件的末尾
     *
     * @param node TrieTree节点
     * @return 节点偏移位，-1表示失败
     */
    public int appendNode(TrieNode node) {

        int rv = -1;
        if (file != null) {
            if (cachedNodes != null) {
                //添加一个节点到缓存
                rv = cachedNodes.size();
                cachedNodes.add(node);
                nodeCount = cachedNodes.size();
            } else {
                //添加一个节点
                int filePos = (nodeCount * TrieNode.getRecordSize()) + HEADER_SIZE;
                byte data[] = node.toBytes();
                try {
                    //写入Trie节点
                    file.seek(filePos);
                    file.write(data);
                    int index = nodeCount++;
                    file.seek(2);
                    BinaryCodec.writeInt(file, nodeCount);
                    rv = index;
                } catch (Exception e) {
                }
            }
        }
        return rv;
    }

    /**
     * 在一个Trie树子分支中检索与参数相匹配的孩子节点
     *
     * @param nchar  字符
     * @param node   分支根节点
     * @param cursor 游标对象，记录找到的节点偏移位，-1表示链为空
     * @return 找到的孩子节点，找不到时返回链末端的节点
     */
    public TrieNode findChild(int nchar, TrieNode node, ByteCursor cursor) {
        int nChild = -1;
        TrieNode child = null;
        // A node's nextSibling field leads to the first entry of its child chain, and each entry's
        // firstChild field leads to the next entry, so this loop scans one level. On a match it
        // returns that node and puts its offset in the cursor. With no match it returns the
        // chain's last node and that node's offset; an empty chain gives null and -1. If an entry
        // cannot be read, it returns null with the last readable offset.
        int iChild = node.getNextSibling();
        while (iChild >= 0) {
            child = getNode(iChild);
            if (child == null) {
                //异常退出
                break;
            }
            if (child.getCharCode() == nchar) {
                nChild = iChild;
                break;
            }
            //搜索下一个孩子节点
            nChild = iChild;
            iChild = child.getFirstChild();
        }
        cursor.setOffset(nChild);
        return child;
    }

    /**
     * 指定字符分类
     *
     * @param ch 字符
     * @return 0：无效字符需要忽略 1：有效字符 -1：关键字分隔符
     */
    public static int classifyChar(char ch) {
        // Space, &, (, ), + and - are ignored (0); . and @ are word characters (1). Other
        // characters from '0' to 'z' or above 0x7F are word characters, except 0x3000–0x303F and
        // 0xFF00 and above, which split words (-1). Everything below '0' and from '{' to 0x7F also
        // splits words. For example, 'a' gives 1, '!' gives -1 and '+' gives 0.
        int type = 1;
        switch (ch) {
            case ' ':
            case '&':
            case '(':
            case ')':
            case '+':
            case '-':
                type = 0;
                break;
            case '.':
            case '@':
                break;
            default:
                if (ch >= '0' && (ch <= 'z' || ch > (char) 0x7f)) {
                    if ((ch >= 0x3000 && ch <= 0x303f) || ch >= 0xff00) {
                        type = -1;
                    }
                } else {
                    type = -1;
                }
                break;
        }
        return type;
    }

    /**
     * 关闭索引文件并释放缓存
     */
    public void close() {
        // Drops the cache without writing it, so nodes changed since the last sync2 are not saved.
        // rootNode and nodeCount keep their values.
        if (file != null) {
            try {
                file.close();
            } catch (Exception e) {
            }
            file = null;
        }
        cachedNodes = null;
    }

    /**
     * 强制同步缓存到磁盘文件
     */
    public void sync2() {
        // Writes the cached nodes back and drops the cache before syncing the descriptor, so after
        // sync2 the store is back in file mode. Sync errors are ignored.
        if (cachedNodes != null) {
            flushCache();
        }
        if (file != null) {
            try {
                file.getFD().sync();
            } catch (Throwable tx) {
            }
        }
    }
}
