/*
 * Doubly linked list node that carries one key and one value. LRUCache chains these nodes through
 * prev and next to keep recency order, with the newest at the head and the oldest at the tail.
 */
package com.ralbetec.android.gameengine.library.process;

public class CacheNode<K, V> {
    private K key;
    private V value;

    /**
     * The links are raw-typed, so nothing ties a neighbour's key and value types to this node's
     * types.
     */
    private CacheNode prev;
    private CacheNode next;

    public K getKey() {
        return key;
    }

    public CacheNode getNext() {
        return next;
    }

    public CacheNode getPrev() {
        return prev;
    }

    public V getValue() {
        return value;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public void setNext(CacheNode next) {
        this.next = next;
    }

    public void setPrev(CacheNode prev) {
        this.prev = prev;
    }

    public void setValue(V value) {
        this.value = value;
    }
}
