/*
 * A key/value store with lookup, insert, clear and a snapshot of its values.
 */
package cn.zensaro.common.cache;

import java.util.Collection;

public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    void clear();

    Collection<V> values();
}
