package com.dornevan.mydocs.collector.utils;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab listener that does nothing, so subclasses override only the events they need.
 */
public class EmptyTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // nothing by default
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // nothing by default
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // nothing by default
    }
}
