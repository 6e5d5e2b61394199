/*
 * Backs a three-page ViewPager of document types: recents, new and all. Each page is a
 * RecyclerView whose adapter is fed by two live sources per tab, a paged list and a plain list,
 * both queried with the current container's company id and the SearchView text. The constructor
 * creates the six ProxyLiveData holders, observes them forever, then calls rebuildQueries to point
 * them at repository queries; typing repeats that call after a 500 ms pause. Pages built later in
 * instantiateItem catch up from the values the holders already carry. Updates are routed by tab
 * index to the adapter stored for that tab, and destroy clears the pending search and the
 * observers.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.lifecycle.ProxyLiveData;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.dal.DocsPreferencesItemEnum;
import com.dornevan.mydocs.collector.ui.popup.DocTypesPopup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class PopupDocTypesAdapter extends PagerAdapter {
    /**
     * Tab indices are the keys in every map below and also the ViewPager positions; their order
     * matches the titles added in the constructor.
     */
    private static final int TAB_RECENTS = 0;
    private static final int TAB_NEW = 1;
    private static final int TAB_ALL = 2;

    private static final int TABS_COUNT = 3;

    /**
     * Adapters and empty views exist for a tab only after instantiateItem has built its page;
     * until then lookups return null and updates for that tab are skipped.
     */
    private final LinkedHashMap<Integer, DocTypesWithContainersAdapter> mAdapters;
    private final LinkedHashMap<Integer, View> mEmptyViews;
    private final LinkedHashMap<Integer, Integer> mEmptyMessages;

    private final List<String> mTabsTitles;
    private final OnItemListener<QDocumentType> mListener;
    private final DocTypesPopup mDocTypesPop;

    private final SearchView mSearchView;
    private final SearchListener mSearchListener;
    private final DocContainer mCurrentDocContainer;

    private final TabLayout mTabLayout;
    private final ViewPager mViewPager;
    /**
     * Tab indices whose paged list has arrived since the last rebuildQueries; being a set,
     * repeated updates of one tab count once, so the auto-jump waits until all three have
     * reported.
     */
    private Set<Integer> loadedTabsCount;

    /**
     * These holders outlive query rebuilds, so the observers registered once in the constructor
     * keep receiving data from each new query they are handed.
     */
    private final LinkedHashMap<Integer, ProxyLiveData<PagedList<QDocumentType>>> mDataSoures;
    private final LinkedHashMap<Integer, ProxyLiveData<List<QDocumentType>>> mItems;

    /**
     * Debounces search input: every change or submit cancels any pending run and schedules a new
     * one, so typing "abc" quickly posts three times but rebuilds the queries once, 500 ms after
     * the last key.
     */
    private class SearchListener implements SearchView.OnQueryTextListener, Runnable {
        private final static long SEARCH_DELAY = 500;

        private final PopupDocTypesAdapter mAdapter;
        /**
         * Created with the no-argument constructor, so it is bound to the Looper of the thread
         * building the adapter and run executes there.
         */
        private final Handler mHandler;

        SearchListener(PopupDocTypesAdapter adapter) {
            mAdapter = adapter;
            mHandler = new Handler();
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            onQueryChange();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            onQueryChange();
            return true;
        }

        private void onQueryChange() {
            // A null token removes every pending callback, dropping the previously scheduled
            // rebuild before the new one is posted.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(this, SEARCH_DELAY);
        }

        @Override
        public void run() {
            mAdapter.rebuildQueries();
        }
    }

    public PopupDocTypesAdapter(@NonNull DocTypesPopup docTypesPop,
                                @NonNull OnItemListener<QDocumentType> listener,
                                DocContainer currentDocContainer,
                                SearchView searchView,
                                TabLayout tabLayout,
                                ViewPager viewPager) {
        mDocTypesPop = docTypesPop;
        mTabLayout = tabLayout;
        mViewPager = viewPager;
        mListener = listener;
        mAdapters = new LinkedHashMap<>();
        mEmptyViews = new LinkedHashMap<>();
        mEmptyMessages = new LinkedHashMap<>();
        mEmptyMessages.put(TAB_RECENTS, R.string.msg_no_recents_doc_types);
        mEmptyMessages.put(TAB_NEW, R.string.msg_no_new_doc_types);
        mEmptyMessages.put(TAB_ALL, R.string.msg_no_all_doc_types);
        mCurrentDocContainer = currentDocContainer;
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        mTabsTitles = new ArrayList<>();
        mTabsTitles.add(context.getString(R.string.recents));
        mTabsTitles.add(context.getString(R.string.generic_new));
        mTabsTitles.add(context.getString(R.string.generic_all));
        mSearchView = searchView;
        mSearchListener = new SearchListener(this);
        mSearchView.setOnQueryTextListener(mSearchListener);
        loadedTabsCount = new HashSet<>();
        mDataSoures = new LinkedHashMap<>();
        mItems = new LinkedHashMap<>();
        // Each observer is tied to one fixed tab index. observeForever has no lifecycle owner, so
        // these stay registered until destroy clears them.
        ProxyLiveData source = new ProxyLiveData<>();
        source.observeForever(list -> onTabLiveDataChanged((PagedList)list , TAB_RECENTS));
        ProxyLiveData source2 = new ProxyLiveData<>();
        source2.observeForever(list -> onTabLiveDataChanged((PagedList)list , TAB_NEW));
        ProxyLiveData source3 = new ProxyLiveData<>();
        source3.observeForever(list -> onTabLiveDataChanged((PagedList)list , TAB_ALL));
        mDataSoures.put(TAB_RECENTS, source);
        mDataSoures.put(TAB_NEW, source2);
        mDataSoures.put(TAB_ALL, source3);
        ProxyLiveData items = new ProxyLiveData<>();
        items.observeForever(list -> onTabItemsLiveDataChanged((List)list , TAB_RECENTS));
        ProxyLiveData items2 = new ProxyLiveData<>();
        items2.observeForever(list -> onTabItemsLiveDataChanged((List)list , TAB_NEW));
        ProxyLiveData items3 = new ProxyLiveData<>();
        items3.observeForever(list -> onTabItemsLiveDataChanged((List)list, TAB_ALL));
        mItems.put(TAB_RECENTS, items);
        mItems.put(TAB_NEW, items2);
        mItems.put(TAB_ALL, items3);
        // Initial load uses whatever text the SearchView already holds.
        rebuildQueries();
    }

    private void rebuildQueries() {
        // Marking every tab unloaded makes the auto-jump in onTabLiveDataChanged wait for results
        // of the new query rather than the old one.
        loadedTabsCount.clear();
        // No container, or a company id of -1, yields null as the repository filter; a container
        // with company 7 yields 7.
        Integer companyId = mCurrentDocContainer != null && mCurrentDocContainer.getCompanyId() != -1 ?
                mCurrentDocContainer.getCompanyId() : null;
        ProxyLiveData liveData = mDataSoures.get(TAB_RECENTS);
        if (liveData != null) {
            // Each tab's paged list uses pages of 20 items; each builder reads the query text
            // separately.
            LivePagedListBuilder pagedListBuilder = new LivePagedListBuilder(
                        Repositories.getDocTypesRepository().getTabRecentsDataSource(companyId, mSearchView.getQuery().toString()),
                        20);
            liveData.observeLiveDataForever(pagedListBuilder.build());
        }
        ProxyLiveData liveData2 = mDataSoures.get(TAB_NEW);
        if (liveData2 != null) {
            LivePagedListBuilder pagedListBuilder2 = new LivePagedListBuilder(
                        Repositories.getDocTypesRepository().getTabNewDataSource(companyId, mSearchView.getQuery().toString()),
                        20);
            liveData2.observeLiveDataForever(pagedListBuilder2.build());
        }
        ProxyLiveData liveData3 = mDataSoures.get(TAB_ALL);
        if (liveData3 != null) {
            LivePagedListBuilder pagedListBuilder3 = new LivePagedListBuilder(
                        Repositories.getDocTypesRepository().getTabAllDataSource(companyId, mSearchView.getQuery().toString()),
                        20);
            liveData3.observeLiveDataForever(pagedListBuilder3.build());
        }
        // The plain list sources are rebuilt with the same company and query; their emissions
        // drive the tab header refresh through updateDocTypesTab.
        ProxyLiveData items = mItems.get(TAB_RECENTS);
        if (items != null) {
            items.observeLiveDataForever(
                    Repositories.getDocTypesRepository().getTabRecentsListLiveData(companyId, mSearchView.getQuery().toString()));
        }
        ProxyLiveData items2 = mItems.get(TAB_NEW);
        if (items2 != null) {
            items2.observeLiveDataForever(
                    Repositories.getDocTypesRepository().getTabNewListLiveData(companyId, mSearchView.getQuery().toString()));
        }
        ProxyLiveData items3 = mItems.get(TAB_ALL);
        if (items3 != null) {
            items3.observeLiveDataForever(
                    Repositories.getDocTypesRepository().getTabAllListLiveData(companyId, mSearchView.getQuery().toString()));
        }
    }

    @SuppressWarnings("unused")
    public void refresh() {
    }

    /**
     * Pushes the full list to the tab's adapter when it exists and asks the popup to refresh that
     * tab's header; it runs on every list emission and once more from instantiateItem.
     */
    private void onTabItemsLiveDataChanged(List<QDocumentType> items, int tabIndex) {
        DocTypesWithContainersAdapter adapter = mAdapters.get(tabIndex);
        if (adapter != null) {
            adapter.onItemsUpdated(items);
        }
        mDocTypesPop.updateDocTypesTab(mTabLayout, this, tabIndex, true);
    }

    /**
     * Submits the paged list to the tab adapter when present, marks the tab loaded, and shows the
     * empty view for a null or empty list.
     */
    private void onTabLiveDataChanged(PagedList<QDocumentType> list, int tabIndex) {
        DocTypesWithContainersAdapter adapter = mAdapters.get(tabIndex);
        if (adapter != null) {
            adapter.submitList(list);
        }
        loadedTabsCount.add(tabIndex);
        View emptyView = mEmptyViews.get(tabIndex);
        if (emptyView != null) {
            emptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE: View.GONE);
        }
        // While searching, once every tab has loaded, jump away from an empty selected tab to the first one with results
        if (!TextUtils.isEmpty(mSearchView.getQuery().toString()) && loadedTabsCount.size() == TABS_COUNT) {
            // The selected tab position is used directly as the map key, which lines up with the
            // tab indices. Example: with a query typed, selected tab 0 holding 0 items, tab 1
            // holding 0 and tab 2 holding 5, the pager moves to tab 2.
            DocTypesWithContainersAdapter currentAdapter = mAdapters.get(mTabLayout.getSelectedTabPosition());
            if (currentAdapter != null && currentAdapter.getItemCount() == 0) {
                for (int index = 0; index < TABS_COUNT; index++) {
                    DocTypesWithContainersAdapter adapter2 = mAdapters.get(index);
                    if (adapter2 != null && adapter2.getItemCount() > 0) {
                        mViewPager.setCurrentItem(index, true);
                        break;
                    }
                }
            }
        }
    }

    public void expandAll() {
        for (DocTypesWithContainersAdapter adapter : mAdapters.values()) {
            adapter.expandAll();
        }
    }

    public void collapseAll() {
        for (DocTypesWithContainersAdapter adapter : mAdapters.values()) {
            adapter.collapseAll();
        }
    }

    /**
     * Any index other than the three tabs gives -1.
     */
    public int getTabImageResource(Integer tabIndex) {
        switch (tabIndex) {
            case TAB_RECENTS:
                return R.drawable.ic_history_white_34dp;
            case TAB_NEW:
                return R.drawable.ic_fiber_new_white_34dp;
            case TAB_ALL:
                return R.drawable.ic_format_align_justify_white_34dp;
        }
        return -1;
    }

    /**
     * A tab whose page has not been built yet reports 0.
     */
    public int getTabCount(int tabIndex) {
        DocTypesWithContainersAdapter adapter = mAdapters.get(tabIndex);
        return adapter != null ? adapter.getTabCount() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int tabIndex) {
        // Inflated without attaching and then added by hand, so the returned layout is the page
        // object that isViewFromObject matches and destroyItem removes.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_new_docs, container, false);
        container.addView(layout);
        RecyclerView recyclerView = layout.findViewById(R.id.fragment_new_doc_recyclerview);
        View emptyView = layout.findViewById(R.id.fragment_new_doc_empty_view);
        Integer emptyMsg = mEmptyMessages.get(tabIndex);
        if (emptyMsg != null) {
            ((TextView)layout.findViewById(R.id.fragment_new_doc_empty_view_message)).setText(emptyMsg);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        // Each tab has its own stored collapsed-state string and preference key, both handed to
        // the adapter; any index other than 0 or 1 is treated as the all tab.
        DocsApplicationPreferences preferences = DocsApplicationPreferences.get();
        String collapsedDocTypes;
        DocsPreferencesItemEnum prefItem;
        if (tabIndex == TAB_RECENTS) {
            collapsedDocTypes = preferences.getCollapsedDocTypesRecents();
            prefItem = DocsPreferencesItemEnum.CollapsedDocTypesRecents;
        } else if (tabIndex == TAB_NEW) {
            collapsedDocTypes = preferences.getCollapsedDocTypesNew();
            prefItem = DocsPreferencesItemEnum.CollapsedDocTypesNew;
        } else {
            collapsedDocTypes = preferences.getCollapsedDocTypesAll();
            prefItem = DocsPreferencesItemEnum.CollapsedDocTypesAll;
        }
        DocTypesWithContainersAdapter adapter = new DocTypesWithContainersAdapter(
                container.getContext(), mListener, collapsedDocTypes, prefItem);
        recyclerView.setAdapter(adapter);
        // Overwrites any adapter and empty view stored earlier for this index; destroyItem leaves
        // these map entries in place.
        mAdapters.put(tabIndex, adapter);
        mEmptyViews.put(tabIndex, emptyView);
        // Catches up with data delivered before this page existed, because the observers that
        // fired earlier found no adapter for the tab.
        ProxyLiveData liveData = mDataSoures.get(tabIndex);
        if (liveData != null) {
            PagedList<QDocumentType> existingData = (PagedList<QDocumentType>)liveData.getValue();
            if (existingData != null && !existingData.isEmpty()) {
                adapter.submitList(existingData);
            }
            emptyView.setVisibility(existingData == null || existingData.isEmpty() ? View.VISIBLE : View.GONE);
        }
        ProxyLiveData itemsData = mItems.get(tabIndex);
        if (itemsData != null && itemsData.getValue() != null) {
            onTabItemsLiveDataChanged((List<QDocumentType>) itemsData.getValue(), tabIndex);
        }
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mTabsTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsTitles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Cancels a pending debounced rebuild and clears the observers on all six holders; without
     * this the forever observers registered in the constructor stay attached.
     */
    public void destroy() {
        mSearchListener.mHandler.removeCallbacksAndMessages(null);
        for (ProxyLiveData<PagedList<QDocumentType>> data : mDataSoures.values()) {
            data.clearObservers();
        }
        for (ProxyLiveData<List<QDocumentType>> data2 : mItems.values()) {
            data2.clearObservers();
        }
    }

    public static int getTabsCount() { return TABS_COUNT; }
}
