package com.dornevan.web.loaders;

/**
 * A web service loader that can be told to stop requesting further pages.
 */
public interface IQuatenusWSLoader {

    /**
     * Stops the loader after the page in progress.
     */
    void abort();
}
