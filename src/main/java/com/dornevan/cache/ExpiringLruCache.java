package com.dornevan.cache;

import android.os.SystemClock;
import android.util.LruCache;

/**
 * A thread-safe LRU cache whose entries also expire a fixed time after they were put.
 */
public class ExpiringLruCache<K, V> {

    private final LruCache<K, Entry<V>> mCache;
    private final long mTtlMillis;

    /**
     * @param maxSize   most entries kept (the least recently used go first; at least 1)
     * @param ttlMillis how long an entry stays valid after it was put
     */
    public ExpiringLruCache(int maxSize, long ttlMillis) {
        mCache = new LruCache<>(Math.max(1, maxSize));
        mTtlMillis = ttlMillis;
    }

    /**
     * The value, or null when absent or expired (an expired entry is dropped).
     */
    public synchronized V get(K key) {
        if (key == null) {
            return null;
        }
        Entry<V> entry = mCache.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() - entry.mPutAt > mTtlMillis) {
            mCache.remove(key);
            return null;
        }
        return entry.mValue;
    }

    /**
     * Stores the value (null keys or values are ignored), restarting its time to live.
     */
    public synchronized void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        mCache.put(key, new Entry<>(value, SystemClock.elapsedRealtime()));
    }

    private static final class Entry<V> {
        final V mValue;
        final long mPutAt;

        Entry(V value, long putAt) {
            mValue = value;
            mPutAt = putAt;
        }
    }
}
