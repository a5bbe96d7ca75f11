/*
 * Builds and searches a keyword trie on top of NodeStore. insert splits a string into words, folds
 * ASCII capitals to lower case, and adds each word and its suffixes, ending each with a node whose
 * character code is 0. search follows a prefix and places the cursor on the first stored word
 * below it. nextMatch then moves the cursor through the remaining words under that prefix, in
 * chain order. Each node stores its parent's offset in value so that nextMatch can climb back up.
 */
package com.belrebex.framework.cache;

import java.util.LinkedList;

/**
 * Trie索引树类，供关键字查询使用
 */
public class TrieIndex extends NodeStore {

    /**
     * 将关键字进行插入树结构
     *
     * @param key 关键字
     * @return true：成功 false：失败
     */
    public boolean insert(String key) {

        // "abc" is stored as "abc", "bc" and "c", so a prefix search can find any suffix of a
        // word.
        TrieNode curNode = rootNode;
        ByteCursor cursor = new ByteCursor(0);
        boolean matchedWord = false;
        //第一个字符位置
        int firstMatchPos = 0;
        short nchar = 0;
        //下一个扫描位置
        int pos = 0;
        int nparent = 0;
        TrieNode nchild = null;
        int type = 0;
        // pos runs one step past the end, so the end of the string is handled as the terminator
        // character 0 and closes the last word.
        while (pos <= key.length()) {
            if (pos < key.length()) {
                //取第pos个字符，并转换为16位整形
                char bch = key.charAt(pos);
                if (bch >= 'A' && bch <= 'Z') {
                    //半角大写字母转换为小写
                    bch = (char) (bch + 0x20);
                }
                nchar = (short) bch;
            } else {
                //到达字符串末尾
                nchar = 0;
            }
            pos++;
            type = classifyChar((char) nchar);
            // Ignored characters are skipped inside a word; before a word starts they also move
            // firstMatchPos forward. Separators before a word are skipped, and inside a word they
            // close it.
            if (type == 0) {
                //跳过无效字符
                if (nparent == 0) {
                    //该字符不是关键字前缀
                    firstMatchPos = pos;
                }
                continue;
            } else if (type == -1) {
                if (nparent == 0) {
                    firstMatchPos = pos;
                    continue;
                }
                //词尾
                nchar = 0;
            }
            //查找兄弟节点
            nchild = findChild(nchar, curNode, cursor);
            //找不到匹配的兄弟节点
            if (nchild == null) {
                //创建一个新的兄弟节点
                nchild = new TrieNode(nchar, nparent);
                // The chain under curNode was empty. The new node becomes its first entry, reached
                // through curNode's nextSibling field, and curNode is rewritten at its own offset
                // nparent.
                int cursorOffset = appendNode(nchild);
                curNode.setNextSibling(cursorOffset);
                writeNode(nparent, curNode);
                //添加一个新节点
                matchedWord = true;
                cursor.setOffset(cursorOffset);
            } else if (nchild.getCharCode() != nchar) {
                //构造一个新分支node
                TrieNode node2 = new TrieNode(nchar, nparent);
                // A terminator always stays at the tail of its chain. It is copied to a new slot,
                // and the new character node takes over the old slot with a link to that copy, so
                // the cursor offset already points at the new node.
                if (nchild.getCharCode() == 0) {
                    int charOffset = appendNode(nchild);
                    node2.setFirstChild(charOffset);
                    writeNode(cursor.getOffset(), node2);

                } else {
                    //加入一个新节点
                    int cursorOffset = appendNode(node2);
                    nchild.setFirstChild(cursorOffset);
                    writeNode(cursor.getOffset(), nchild);
                    cursor.setOffset(cursorOffset);
                }
                matchedWord = true;
                nchild = node2;
            }
            //继续添加剩下的字符，作为匹配字符
            nparent = cursor.getOffset();
            if (nchar == 0) {
                //词尾
                curNode = rootNode;
                // If this word added any node, scanning restarts one character after the word's
                // first character to add the next suffix. Otherwise scanning continues past the
                // separator without adding the suffixes again.
                if (matchedWord) {
                    //下一个单词
                    pos = firstMatchPos + 1;
                    matchedWord = false;
                }
                nparent = 0;
                firstMatchPos = pos;
            } else {
                curNode = nchild;
            }

        }
        return true;
    }

    /**
     * 进行关键字索引查询
     *
     * @param key    关键字
     * @param cursor 游标对象
     * @return true:成功，false：失败
     */
    public boolean search(String key, SearchCursor cursor) {
        boolean res = false;
        LinkedList<Integer> path = new LinkedList<Integer>();
        ByteCursor byteCursor = new ByteCursor(0);
        int pos = 0;
        TrieNode inode = rootNode;
        while (pos < key.length()) {
            //取字符
            char ch = key.charAt(pos);
            if (ch >= 'A' && ch <= 'Z') {
                ch = (char) (ch + 0x20);
            }
            pos++;
            short nchar = (short) ch;
            // The key is filtered as in insert, but separators are also dropped, so "a!b" searches
            // for "ab".
            if (classifyChar((char) nchar) <= 0) {
                //跳过无效字符
                continue;
            }
            //记录匹配字符
            path.add(new Integer(nchar));
            //搜索兄弟节点
            inode = findChild(nchar, inode, byteCursor);
            // A character with no node in its chain ends the search with false and leaves the
            // cursor unchanged.
            if (inode == null || inode.getCharCode() != nchar) {
                return res;
            }
        }
        //有匹配的节点
        if (!path.isEmpty()) {
            int nodeOffset = byteCursor.getOffset();
            //初始化游标内部变量
            cursor.setEnd(nodeOffset);
            cursor.setStart(nodeOffset);
            //遍历所有子节点
            int nchar = inode.getNextSibling();
            for (; nchar >= 0; nchar = inode.getNextSibling()) {
                inode = getNode(nchar);
                if (inode == null) {
                    return res;
                }
                cursor.setStart(nchar);
                if (inode.getCharCode() == 0) {
                    break;
                }
                path.add(new Integer(inode.getCharCode()));
            }
            cursor.setPath(path);
            res = true;
        }
        return res;
    }

    /**
     * 移动游标到下一个匹对节点
     *
     * @param cursor 游标
     * @return true:成功，false：失败
     */
    public boolean nextMatch(SearchCursor cursor) {

        // A cursor whose end is -1 has no words left and stays that way.
        if (cursor.getEnd() < 0) {
            return false;
        }
        if (cursor.getPath() == null || cursor.getPath().size() == 0) {
            cursor.setPath(null);
            cursor.setEnd(-1);
            return false;
        }
        //提供查找路径
        LinkedList<Integer> path = cursor.getPath();
        // Moves from the current terminator to the next entry in its chain. When a chain runs out,
        // it removes the last path character and climbs to the parent through value; reaching end,
        // the prefix node, finishes the walk. After finding a next entry, it goes down to that
        // entry's first terminator, adding characters to the path and updating start.
        int nodeOffset = cursor.getStart();
        while (nodeOffset != cursor.getEnd()) {
            TrieNode node = getNode(nodeOffset);
            if (node == null) {
                //异常情况
                break;
            } else if (path.size() == 0) {
                break;
            }
            //定位到孩子节点
            nodeOffset = node.getFirstChild();
            if (nodeOffset < 0) {
                path.removeLast();
                //回溯到父节点
                nodeOffset = node.getValue();
                continue;
            }
            //遍历所有子节点
            while (nodeOffset >= 0) {
                node = getNode(nodeOffset);
                if (node == null) {
                    //异常
                    break;
                }
                cursor.setStart(nodeOffset);
                if (node.getCharCode() == 0) {
                    break;
                }
                path.add(new Integer(node.getCharCode()));
                //移动到兄弟节点
                nodeOffset = node.getNextSibling();
            }
            //查找到下一个匹配节点
            if (node != null) {
                cursor.setPath(path);
                return true;
            }
            break;
        }
        // Reaching end, a node that cannot be read, or an empty path clears the path and sets end
        // to -1, which makes isFound return false.
        cursor.setPath(null);
        cursor.setEnd(-1);
        return false;
    }
}
