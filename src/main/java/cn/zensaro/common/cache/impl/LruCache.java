/*
 * Keeps entries in access order, so each get or put makes an entry the most recent. Once the size
 * exceeds maxSize, the oldest entry is evicted.
 */
package cn.zensaro.common.cache.impl;

import cn.zensaro.common.cache.Cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds at most maxSize entries; a put beyond that drops the least recently used one. */
public class LruCache<K, V> implements Cache<K, V> {
    private final Map<K, V> map;

    /**
     * Default bound of 500 entries.
     */
    public LruCache() {
        this(500);
    }

    public LruCache(final int maxSize) {
        // The third constructor argument, true, selects access order: get moves the entry to the
        // end, which is why even get needs the lock.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Checked after each insert. With maxSize 2: put a, put b, get a, put c leaves a
                // and c, because b is the least recently used.
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }

    @Override
    public synchronized Collection<V> values() {
        // Returns a copy, so callers iterate without holding the lock and are not hit by later
        // changes.
        return new ArrayList<>(map.values());
    }
}
