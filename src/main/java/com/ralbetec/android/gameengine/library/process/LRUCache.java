/*
 * Fixed-capacity cache that pairs a HashMap from key to node with a doubly linked list ordered
 * from most recently put (head) to least recently put (tail). put inserts or updates a node and
 * moves it to the head. When a new key arrives at capacity, put first evicts the tail node and
 * reports it to an optional listener. get reads through the map without changing the order, and
 * remove unlinks the node from both structures.
 */
package com.ralbetec.android.gameengine.library.process;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.android.gameengine.base.business.ifs.IRemoveCacheListener;

import java.util.HashMap;

public class LRUCache<K, V> {
    private int capacity;
    private HashMap<K, CacheNode> map;
    private CacheNode<K, V> head;
    private CacheNode<K, V> tail;

    public LRUCache(final int capacity) {
        // A capacity below 1, such as 0 or -5, is raised to 1.
        this.capacity = (capacity < 1) ? 1 : capacity;
        map = new HashMap<>(this.capacity);
    }

    /**
     * Unlinks the node from any neighbours, then makes it the new head. A fresh node has no links,
     * so only the insert steps apply to it.
     */
    private void moveToHead(CacheNode node) {
        if (head == node) {
            return;
        }
        if (node.getNext() != null) {
            node.getNext().setPrev(node.getPrev());
        }
        if (node.getPrev() != null) {
            node.getPrev().setNext(node.getNext());
        }
        if (node == tail) {
            tail = tail.getPrev();
        }

        // Reached only when the list was empty, so the node becomes both head and tail.
        if (head == null || tail == null) {
            tail = head = node;
            return;
        }

        node.setNext(head);
        head.setPrev(node);
        head = node;
        head.setPrev(null);
    }

    /**
     * Steps the tail back one node. When that empties the list, head is cleared too, so both ends
     * are null together.
     */
    private void removeTail() {
        if (tail != null) {
            tail = tail.getPrev();

            if (tail == null) {
                head = null;
            } else {
                tail.setNext(null);
            }
        }
    }


    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object get(K key) {
        CacheNode node = map.get(key);
        if (node == null)
            return null;
        return node.getValue();
    }

    public int size() {
        return map == null ? 0 : map.size();
    }

    /**
     * Joins the keys with commas from head to tail; after put(a) and then put(b), this gives
     * "b,a".
     */
    public String keysString() {
        StringBuilder builder = new StringBuilder();
        CacheNode node = head;
        while (node != null) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(node.getKey());
            node = node.getNext();
        }
        return builder.toString();
    }

    public void put(K key, V value, @Nullable IRemoveCacheListener removeCacheListener) {
        CacheNode node = map.get(key);
        if (node == null) {
            // Eviction happens only for a new key. With capacity 2 holding a and then b, put(c)
            // drops a, the tail, before c is linked in.
            if (map.size() >= capacity) {
                K oldKey = tail.getKey();
                V oldValue = tail.getValue();
                map.remove(oldKey);
                removeTail();
                if (removeCacheListener != null) {
                    // The listener receives the evicted key and value after both the map and the
                    // list have let go of them.
                    removeCacheListener.onCacheRemoved(oldKey, oldValue);
                }
            }
            node = new CacheNode();
            node.setKey(key);
        }
        node.setValue(value);
        moveToHead(node);
        map.put(key, node);
    }

    public Object remove(K key) {
        CacheNode node = map.get(key);
        if (node != null) {
            if (node.getPrev() != null) {
                node.getPrev().setNext(node.getNext());
            }
            if (node.getNext() != null) {
                node.getNext().setPrev(node.getPrev());
            }
            if (node == head) {
                head = node.getNext();
            }
            if (node == tail) {
                tail = node.getPrev();
            }
        }
        // Returns the removed CacheNode rather than its value, or null when the key was absent.
        return map.remove(key);
    }
}
