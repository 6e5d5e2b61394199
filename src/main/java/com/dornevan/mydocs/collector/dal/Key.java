package com.dornevan.mydocs.collector.dal;

/**
 * A typed API key as stored in the cloud settings data, e.g. {"type":"DROPBOX","key":"..."}.
 */
public class Key {
    private String type;
    private String key;

    /**
     * True when this key is of the type (case-insensitive).
     */
    public boolean isType(String keyType) {
        return type != null && type.equalsIgnoreCase(keyType);
    }

    public String getKey() {
        return key;
    }
}
