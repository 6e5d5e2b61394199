package com.dornevan.factory;

import android.util.LruCache;

/**
 * Builds values from keys and keeps the most recently used ones, so each key is built once while
 * it stays in the cache. Subclasses say how to build a value in {@link #newFrom}.
 */
public abstract class BaseFactory<K, V> {

    private final LruCache<K, V> mCache;

    /**
     * @param cacheSize most values kept (at least 1)
     */
    protected BaseFactory(int cacheSize) {
        mCache = new LruCache<>(Math.max(1, cacheSize));
    }

    /**
     * The value for the key: the cached one, else a new one from {@link #newFrom} (cached when
     * not null). Null when the key is null or nothing can be built for it.
     */
    public V from(K key) {
        if (key == null) {
            return null;
        }
        synchronized (mCache) {
            V value = mCache.get(key);
            if (value == null) {
                value = newFrom(key);
                if (value != null) {
                    mCache.put(key, value);
                }
            }
            return value;
        }
    }

    /**
     * Builds the value for the key, or returns null when there is none.
     */
    protected abstract V newFrom(K key);
}
