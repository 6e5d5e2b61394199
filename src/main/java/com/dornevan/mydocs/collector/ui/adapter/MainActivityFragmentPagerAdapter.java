/*
 * Supplies the main screen's pager with one fragment per enabled tab, following a LiveData list
 * from the view model. Each emission replaces the tab list, drops the cached fragments and titles,
 * notifies the pager, and then updates the TabLayout's custom badge views. mMap holds the live
 * fragment for each position: getItem and instantiateItem fill it, destroyItem removes entries,
 * and selectAllDocuments reads it. Because getItemPosition always returns POSITION_NONE, every
 * page is rebuilt after a change.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.mydocs.collector.databinding.ItemTabWithBadgeBinding;
import com.dornevan.mydocs.collector.enums.MainActivityTabsEnum;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.dornevan.mydocs.collector.ui.fragment.QDocsBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Pager adapter for the main activity tabs
 */
public class MainActivityFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Enabled tabs in display order; pager position i shows element i.
     */
    private final List<MainActivityTabsEnum> mMainActivityTabsEnumList = new ArrayList<>();

    /**
     * Fragments currently alive per position, whether newly created or restored from saved state.
     */
    private final Map<Integer, QDocsBaseFragment> mMap = new HashMap<>();

    /**
     * Titles are resolved once per position from the application context and then reused until
     * the enabled tabs change.
     */
    private final Map<Integer, String> mTitles = new HashMap<>();

    public MainActivityFragmentPagerAdapter(FragmentManager fm,
                                            MainDocsActivity activity,
                                            MainActivityViewModel model,
                                            TabLayout tab) {
        super(fm);
        final LiveData<List<MainActivityTabsEnum>> liveData = model.getEnabledTabsLiveData();
        // The observer follows the activity's lifecycle; a null list is treated as empty, which
        // removes all pages.
        liveData.observe(activity, list -> {
            if(list == null){
                list = new ArrayList<>();
            }
            mMainActivityTabsEnumList.clear();
            mMainActivityTabsEnumList.addAll(list);
            mMap.clear();
            mTitles.clear();
            this.notifyDataSetChanged();
            // Runs after the pager has been notified, so the tab lookups below see the new list.
            refreshTabs(list, activity, model, tab);
        });
    }

    @Override
    public int getCount() {
        return mMainActivityTabsEnumList.size();
    }

    @Override
    public Fragment getItem(int position) {
        QDocsBaseFragment fragment = mMap.get(position);
        if(fragment == null) {
            // The tab's fragment factory is called once per position until the cache is cleared or
            // the page is destroyed.
            fragment = mMainActivityTabsEnumList.get(position).getFragment();
            mMap.put(position, fragment);
        }
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from state without calling getItem, so
        // it is recorded here as well.
        final Object item = super.instantiateItem(container, position);
        if(item instanceof QDocsBaseFragment) {
            mMap.put(position, (QDocsBaseFragment) item);
        }
        return item;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all pages for the new
        // tab list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mMap.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = mTitles.get(position);
        // An empty or missing cached title is resolved again from the tab's string resource.
        if(TextUtils.isEmpty(title)){
            Context context = QuatenusBaseApplication.get().getApplicationContext();
            title = context.getString(mMainActivityTabsEnumList.get(position).getTitleRes());
            mTitles.put(position, title);
        }
        return title;
    }

    public void selectAllDocuments(int position) {
        // Does nothing when the page at this position has no live fragment.
        QDocsBaseFragment fragment = mMap.get(position);
        if(fragment != null) {
            fragment.selectAll();
        }
    }

    /**
     * Tabs without a custom view get a newly inflated badge view bound to the view model, its tab
     * and the activity's lifecycle; existing views are reused and only their tab is replaced if it
     * differs. Positions with no tab yet are skipped.
     */
    private void refreshTabs(List<MainActivityTabsEnum> list, MainDocsActivity activity, MainActivityViewModel model, TabLayout tab) {
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        int count = list.size();
        for(int i = 0 ; i < count ; i++){
            final TabLayout.Tab tabAt = tab.getTabAt(i);
            if(tabAt != null){
                final View customView = tabAt.getCustomView();
                ItemTabWithBadgeBinding itemTabWithBadgeBinding;
                if(customView == null) {
                    itemTabWithBadgeBinding = ItemTabWithBadgeBinding.inflate(layoutInflater, null, false);
                    itemTabWithBadgeBinding.setMainActivityViewModel(model);
                    itemTabWithBadgeBinding.setTabEnum(list.get(i));
                    itemTabWithBadgeBinding.setLifecycleOwner(activity);
                    tabAt.setCustomView(itemTabWithBadgeBinding.getRoot());
                } else {
                    // Returns null if the view was not made by data binding, in which case the tab
                    // is left as it is.
                    itemTabWithBadgeBinding = DataBindingUtil.getBinding(customView);
                }
                if(itemTabWithBadgeBinding != null && !Objects.equals(itemTabWithBadgeBinding.getTabEnum(), list.get(i))) {
                    itemTabWithBadgeBinding.setTabEnum(list.get(i));
                }
            }

        }
    }
}
