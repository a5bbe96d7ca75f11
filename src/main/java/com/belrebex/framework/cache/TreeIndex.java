package com.belrebex.framework.cache;

import java.util.LinkedList;

/**
 * Trie over words, built from the last character of the input backwards; each word-ending node
 * links into nodeStore, where the ids stored under that word are kept.
 */
public class TreeIndex extends NodeStore {
  protected RecordStore nodeStore;

  /**
   * The record store must be set before super.open, since the trie links into it.
   */
  public boolean loadFrom(String name, RecordStore store) {
    nodeStore = store;
    return super.open(name);
  }

  /**
   * Walks the string backwards, one step past its start, so the final word is always ended by a
   * terminator.
   */
  public boolean insert(long id, String string) {
    short c;
    int len = string.length() - 1;
    TrieNode parentNode = rootNode;
    TrieNode currentNode;

    ByteCursor cursor = new ByteCursor(0);
    int cursorOffset = 0; // offset stored in cursor.
    do {
      // Once len drops below 0, c is 0, which closes the last word.
      c = (len >= 0) ? (short) string.charAt(len) : 0;
      // Fold ASCII upper case letters to lower case.
      if (c >= 'A' && c <= 'Z') c += 32;
      // Ends at -1 after the character at index 0, so the loop takes exactly one more pass with c
      // == 0.
      len--;

      // Compute char type classification:
      // 0: char is ignored.
      // -1: char ends a word.
      // any other value: char is kept.
      int charType = classifyChar((char) c);
      if (charType == 0) continue;
      if (charType == -1) {
        // A separator becomes the terminator code 0; right after the root it is skipped, so runs
        // of separators never add empty words.
        c = 0;
        if (parentNode == rootNode) continue;
      }

      // Locate the node that represents 'c' in the trie.
      currentNode = findChild(c, parentNode, cursor);

      // If no node already represents 'c', create a new node, and
      // link this node to its parent.
      if (currentNode == null) {
        currentNode = new TrieNode(c, cursorOffset);
        int offset = appendNode(currentNode);
        // The new node becomes the parent's link, and the parent is rewritten at its own offset,
        // cursorOffset.
        parentNode.setNextSibling(offset);
        writeNode(cursorOffset, parentNode);
        cursor.setOffset(offset);
      }
      // If another node was found, but it does not represents 'c',
      // create a new node to represent 'c' and link it with the
      // node that was found.
      else if (currentNode.getCharCode() != c) {
        TrieNode oldNode = currentNode;
        currentNode = new TrieNode(c, cursorOffset);

        // If the found node ends a word, append it and link it after the new node.
        if (oldNode.getCharCode() == 0) {
          currentNode.setFirstChild(appendNode(oldNode));
          writeNode(cursor.getOffset(), currentNode);
        }
        // Otherwise, append the new node and link it after the found node.
        else {
          int offset = appendNode(currentNode);
          oldNode.setFirstChild(offset);
          writeNode(cursor.getOffset(), oldNode);
          cursor.setOffset(offset);
        }
      }
      // If a node was found, and it represents 'c', there is nothing to
      // do, we can move on !

      // Store the pointer to the node representing 'c', so that the next
      // loop step can locate the corresponding child (if any).
      cursorOffset = cursor.getOffset();
      // Each word-end node holds the head of its id list in nextSibling; insertSorted may return a
      // new head, which is only written back when it changed.
      if (c == 0) {
        // Reached the end of a word: record the id in the record store
        // and keep the node's link to it up to date.
        int oset = this.nodeStore.insertSorted(id, currentNode.getNextSibling());
        if (oset != currentNode.getNextSibling()) {
          currentNode.setNextSibling(oset);
          writeNode(cursorOffset, currentNode);
        }
        // The next word starts again from the root.
        parentNode = rootNode;
        cursorOffset = 0;
      } else {
        parentNode = currentNode;
      }
    }
    while (len >= -1);
    return true;
  }

  /**
   * Matches the cursor path taken from its last element backwards, in the same order insert stores
   * characters. An empty or null path matches nothing.
   */
  public boolean find(SearchCursor cursor) {
    if (cursor.getPath() == null || cursor.getPath().size() == 0)
      return false;
    int len = cursor.getPath().size();
    LinkedList<Integer> path = cursor.getPath();
    int level = len - 1;

    ByteCursor byteCursor = new ByteCursor(0);
    TrieNode parentNode = rootNode;
    TrieNode childNode;
    do {
      short code = path.get(level).shortValue();
      level--;
      childNode = findChild(code, parentNode, byteCursor);
      if (childNode == null || childNode.getCharCode() != code) {
        return false;
      }
      parentNode = childNode;
    }
    while (level >= 0);

    int offset = byteCursor.getOffset();
    cursor.setNodeOffset(offset);
    // Past the matched prefix, follows nextSibling links to the terminator, then records its
    // offset and the head of its id list.
    do {
      if (childNode.getCharCode() != 0) {
        // Follow the links until the node that ends the word is found.
        offset = childNode.getNextSibling();
        childNode = getNode(offset);
        if (childNode == null) {
          cursor.setNodeOffset(-1);
          return false;
        }
        continue;
      }
      // Return the found cursor position in the trie.
      cursor.setMatchLength(offset);
      cursor.setMatchCount(childNode.getNextSibling());
      return true;

    }
    while (true);
  }

  /**
   * Returns the next id for the match, or -1 once nothing is left. Ids under the current
   * terminator are used first by following record links; after that the subtree is searched for
   * another terminator, which recurses.
   */
  public long lookupValue(SearchCursor cursor) {
    if (cursor.getMatchCount() >= 0) {
      IndexRecord record = this.nodeStore.readRecord(cursor.getMatchCount());
      if (record != null) {
        cursor.setMatchCount(record.getLink());
        return record.getKey();
      } else {
        cursor.setMatchCount(-1);
      }
    }
    TrieNode node, child;
    boolean found;
    long value = -1;

    int offset = cursor.getMatchLength();
    do {
      if (offset != cursor.getNodeOffset()) {
        node = getNode(offset);
        if (node != null) {
          offset = node.getFirstChild();
          if (offset < 0) {
            // A node with no child continues at getValue().
            offset = node.getValue();
            continue;
          }
          child = getNode(offset);
          found = false;
          if (child != null) {
            do {
              if (child.getCharCode() == 0) {
                cursor.setMatchLength(offset);
                cursor.setMatchCount(child.getNextSibling());
                value = lookupValue(cursor);
                found = true;
                break;
              }
              offset = child.getNextSibling();
              child = getNode(offset);
            }
            while (child != null);
          }
          if (found)
            break;
        }
      }
      // Reached when no terminator is found; the cursor is cleared so later calls return -1 at
      // once.
      cursor.setNodeOffset(-1);
      value = -1;
      break;
    }
    while (true);
    return value;
  }
}
