package com.dornevan.utils;

import com.dornevan.QuatenusBaseApplication;

import java.util.AbstractList;
import java.util.List;

/**
 * Constants shared by the in-house libraries.
 */
public class Constants {
    /** How long a cached entry stays valid, in milliseconds (10 minutes). */
    public static final long DEFAULT_CACHE_TTL = 10 * 60 * 1000L;

    /**
     * The default servers for Brazil: the configured server list (string-array resource
     * default_server_urls), read when used.
     */
    public static final List<String> SYNC_SERVER_DEFAULT_PTBR = new AbstractList<String>() {
        @Override
        public String get(int index) {
            return servers().get(index);
        }

        @Override
        public int size() {
            return servers().size();
        }

        private List<String> servers() {
            return LocationUtils.getServerUrlList(QuatenusBaseApplication.get().getApplicationContext());
        }
    };
}
