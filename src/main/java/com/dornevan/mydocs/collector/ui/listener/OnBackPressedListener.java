package com.dornevan.mydocs.collector.ui.listener;

/**
 * Listener to catch the back button event.
 * <p>
 * Implement where you want to catch the event and return true if you processed it
 */
public interface OnBackPressedListener {

    /**
     * Return true when the back press was handled here, false to let it continue.
     */
    boolean onBackPressed();
}
