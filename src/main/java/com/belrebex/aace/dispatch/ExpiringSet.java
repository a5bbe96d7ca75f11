/*
 * Tracks keys with a timestamp each, so stale keys can be swept out in age order. A HashMap gives
 * direct lookup from a key to its node, and a doubly linked NodeList keeps the nodes with the
 * newest at head. add and refresh push to the head, remove unlinks, and evictExpired walks back
 * from the tail. The map and the list must hold the same nodes, so every change updates both. No
 * locking is done here.
 */
package com.belrebex.aace.dispatch;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Key set ordered by insertion or refresh time, newest at head; evictExpired walks from tail, the oldest.
 */
public class ExpiringSet<K>  {
    protected HashMap<K, Node<K>> nodes;
    protected NodeList<K> list;

    public ExpiringSet() {
        nodes = new HashMap<K, Node<K>>();
        list = new NodeList<K>();
    }

    /**
     * A key already present is left untouched, time included, and add returns false; refresh is
     * the way to move it.
     */
    public boolean add(K key, long time) { 
        Node<K> old = nodes.get(key);
        if(null != old) {
            return false;
        }

        Node<K> tail = list.pushNode(key, time);
        nodes.put(key, tail);

        return true;
    }
    
    public boolean add(K key) {
        return add(key, System.currentTimeMillis());
    }
    
    public boolean remove(K key) {
        Node<K> n = nodes.remove(key);
        if(null == n) return false;
        
        list.unlinkNode(n);
        
        return true;
    }

    /**
     * Missing keys are added. An existing key moves to the head only when the new time is later,
     * so passing an earlier or equal time cannot age a key.
     */
    public void refresh(K key, long time) {
        Node<K> old = nodes.get(key);
        if(null == old) {
            this.add(key, time);
        } else if (old.time < time) { 
            list.unlinkNode(old);
            Node<K> tail = list.pushNode(key, time);
            nodes.put(key, tail);
        }
    }

    public void refresh(K key) {
        refresh(key, System.currentTimeMillis());
    }

    public ArrayList<K> evictExpired(int expire, int maxNum) { 
        // Cutoff in ms: with expire 30 and now 100000, exp is 70000, and any node stamped before
        // 70000 is expired.
        final long exp = System.currentTimeMillis() - expire*1000; 
        int i = 0;
        ArrayList<K> expired;

        if (maxNum > 0) {
            expired = new ArrayList<K>(maxNum);
        } else {
            expired = new ArrayList<K>();
        }

               
        Node<K> n = list.tail;
        // Walks from oldest to newest and stops at the first node that is not expired; maxNum of zero or less means no limit.
        while (n != null && n.time < exp && (maxNum<=0 || i<maxNum) ) { 
            expired.add(n.key);
            // remove unlinks n but leaves n.prev intact, so reading it afterwards still works.
            this.remove(n.key);

            n = n.prev; 
            i++;
        } 
        
        // Returns null, not an empty list, when nothing expired.
        return expired.isEmpty() ? null : expired; 
    }
    
    //-----------------------------------------------------
    private static class NodeList<E> { 
        transient Node<E> head; 

        public NodeList() { 
        } 

        transient Node<E> tail;

        /**
         * The new node points forward to the old head; on an empty list it also becomes the tail.
         */
        public Node<E> pushNode(E key, long time) {
            final Node<E> h = head; 
            final Node<E> newNode = new Node<E>(null, key, time, h); 
            head = newNode; 
            if (h != null) { 
                h.prev = newNode; 
            }

            if (h == null) {
                tail = newNode;
            }

            return newNode;
        } 

        /**
         * Fixes the neighbours and head or tail, but leaves n's own prev and next as they were.
         */
        public void unlinkNode(Node<E> n) {
            final Node<E> next = n.next;
            final Node<E> prev = n.prev;
            if (prev == null) {
                head = next;
            } else {
                prev.next = next;
            }
            if (next != null) {
                next.prev = prev;
            } else {
                tail = prev;
            }
        }
    } 

    private static class Node<E> { 
        transient Node<E> prev;
        transient E key;
        transient long time;
        transient Node<E> next; 

        public Node(Node<E> p, E k, long t, Node<E> n) { 
            prev = p; 
            key = k;
            time = t;
            next = n; 
        } 
    }
}
