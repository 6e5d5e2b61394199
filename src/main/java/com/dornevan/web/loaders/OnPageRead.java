package com.dornevan.web.loaders;

import java.util.List;

/**
 * Receives each page a paging loader reads, on the loader's thread.
 */
public interface OnPageRead<T> {

    /**
     * @param loader the loader, which the listener may abort
     * @param page   the page number that was requested
     * @param list   the rows of the page (a list of its own, safe to keep)
     */
    void onPageRead(IQuatenusWSLoader loader, int page, List<T> list);
}
