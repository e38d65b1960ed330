/*
 * A fixed-capacity least-recently-used cache: a HashMap gives lookup by key, and a doubly linked
 * chain of CacheNode objects runs from first (newest) to last (oldest). put inserts or updates a
 * key and moves it to the front. When a new key arrives at capacity, the last node is evicted and
 * passed to the optional removal listener. getAndMoveToFirst refreshes a key's position, while get
 * leaves the order unchanged. clear, put and remove each update both the map and the chain, and
 * they must stay in step.
 */
package com.ralbetec.android.game.muiltprocess;

import android.text.TextUtils;

import com.ralbetec.android.game.muiltprocess.bean.CacheNode;
import com.ralbetec.android.game.muiltprocess.interfaces.IRemoveCacheListener;

import java.util.HashMap;

import com.ralbetec.android.base.util.L;

public class LRUCache<K, V> {
    private CacheNode<K, V> first;
    private CacheNode<K, V> last;
    private HashMap<K, CacheNode> caches;
    private int cacheCapcity;
    private IRemoveCacheListener<K, V> removeCacheListener;

    public LRUCache(int cacheCapcity) {
        // A capacity below 1 is raised to 1, so eviction in put never runs against an empty chain.
        if (cacheCapcity < 1) {
            cacheCapcity = 1;
        }
        this.cacheCapcity = cacheCapcity;
        caches = new HashMap<>(cacheCapcity);
    }

    private void moveToFirst(CacheNode<K, V> node) {
        // Unlinks the node from its neighbours and then links it at the head. A new node has no
        // links, so the unlinking steps skip it.
        if (first == node) {
            return;
        }

        if (node.getNext() != null) {
            node.getNext().setPre(node.getPre());
        }

        if (node.getPre() != null) {
            node.getPre().setNext(node.getNext());
        }
        if (node == last) {
            last = last.getPre();
        }
        // Reached when the chain is empty after unlinking, either on the first insert or when the
        // node was the only entry, so it becomes both ends.
        if (first == null || last == null) {
            first = last = node;
            return;
        }

        node.setNext(first);
        first.setPre(node);
        first = node;
        first.setPre(null);
    }

    private void removeLast() {
        if (last != null) {
            // Fixes only the chain; the caller must remove the map entry itself.
            last = last.getPre();
            if (last == null) {
                first = null;
            } else {
                last.setNext(null);
            }
        }
    }

    public void clear() {
        first = null;
        last = null;
        caches.clear();
    }

    public V get(K key) {
        CacheNode<K, V> node = caches.get(key);
        if (node == null) {
            return null;
        }
        return node.getValue();
    }

    /**
     * 当前node数据移动到最前
     */
    public Object getAndMoveToFirst(K key) {
        CacheNode<K, V> node = caches.get(key);
        if (node == null) {
            return null;
        }
        moveToFirst(node);
        return node.getValue();
    }

    public int getSize() {
        return caches != null ? caches.size() : 0;
    }

    public String processNameByLru() {
        CacheNode<K, V> f = first;
        StringBuilder sb = new StringBuilder();
        while (f != null) {
            // Joins keys with commas from newest to oldest, e.g. after putting a, b, c the result
            // is "c,b,a".
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(f.getKey());
            f = f.getNext();
        }
        return sb.toString();
    }

    public void put(K key, V value) {
        CacheNode<K, V> node = caches.get(key);
        if (node == null) {
            // Example: with capacity 2, putting a, b and then c evicts a, leaving the order c,b.
            if (caches.size() >= cacheCapcity) {
                K oldKey = last.getKey();
                // The map entry is removed by last's key before removeLast moves last to the
                // previous node.
                V oldValue = (V) caches.remove(oldKey).getValue();
                removeLast();
                L.debug("LRU", "移除" + oldKey);
                if (removeCacheListener != null) {
                    removeCacheListener.removeCache(oldKey, oldValue);
                }
            }

            node = new CacheNode<>();
            node.setKey(key);
        }
        node.setValue(value);
        moveToFirst(node);
        // For an existing key, this stores the same node again.
        caches.put(key, node);
    }

    public Object remove(K key) {
        CacheNode<K, V> node = caches.get(key);
        if (node != null) {
            if (node.getPre() != null) {
                node.getPre().setNext(node.getNext());
            }
            if (node.getNext() != null) {
                node.getNext().setPre(node.getPre());
            }
            if (node == first) {
                first = node.getNext();
            }
            if (node == last) {
                last = node.getPre();
            }
        }
        // Returns the removed CacheNode, or null when the key is absent, and not the stored value.
        return caches.remove(key);
    }

    public void setRemoveCacheListener(IRemoveCacheListener<K, V> removeCacheListener) {
        this.removeCacheListener = removeCacheListener;
    }
}
