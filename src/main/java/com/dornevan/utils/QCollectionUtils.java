package com.dornevan.utils;

import com.dornevan.callback.OnItemResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection helpers.
 */
public final class QCollectionUtils {

    private QCollectionUtils() {
    }

    /**
     * A new list with the items for which the filter returns true, in the same order. A null list
     * gives an empty list.
     */
    public static <T> List<T> filter(List<T> items, OnItemResultListener<T, Boolean> filter) {
        List<T> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (T item : items) {
            Boolean keep = filter.onItem(item);
            if (keep != null && keep) {
                result.add(item);
            }
        }
        return result;
    }
}
