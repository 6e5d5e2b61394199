/*
 * Keeps the main screen's shared state: a bitmap cache measured in kilobytes, two count LiveData
 * per tab, the selected documents, pending new-document requests and the inputs of the document
 * query. The container, filters, query text and authorized document states each have their own
 * LiveData. A MediatorLiveData folds every change from those four into one DocsQueryContent,
 * mutating and re-setting the current instance so fields set earlier are kept.
 * updateCurrentContainer and checkRoles run background tasks that post the container, the
 * authorized states and the enabled tabs, while updateFilters rebuilds filters from preferences.
 * updateTabsCount points each tab's count proxies at new sources, and onCleared cancels tasks and
 * detaches observers.
 */
package com.dornevan.mydocs.collector.ui.activity.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.common.primitives.Ints;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.dal.QuatenusCompanyFull;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.lifecycle.ProxyLiveData;
import com.dornevan.mydocs.collector.dal.DocsQueryContent;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.mydocs.collector.enums.MainActivityTabsEnum;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.roles.utils.ProviderUtils;
import com.dornevan.roles.web.RolesDownloadTask;
import com.dornevan.ticket.loaders.QuatenusCompanyFullTicketLoader;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class MainActivityViewModel extends AndroidViewModel {

    /**
     * Upper bound of the image cache in kilobytes: 5 * 1024 = 5120 KB, so the cache never exceeds
     * 5 MB of bitmaps whatever the heap size.
     */
    private static final int MAX_CACHE_SIZE = 5 * 1024;

    /**
     * Serialises the read-modify-set of docsQueryContentLiveData done by the four mediator source
     * handlers in the constructor.
     */
    private final Object lock = new Object();

    private final ExecutorService mExecutor = ConcurrentUtils.getHalfAvailableProcessorsExecutorDiscardOldestPolicy();

    /**
     * Keyed by a Long and holding bitmaps, sized in kilobytes through the sizeOf override in the
     * constructor.
     */
    private final LruCache<Long, Bitmap> docImagesCache;
    /**
     * One ProxyLiveData per tab, created once in the constructor and never replaced.
     * updateTabsCount swaps what each proxy follows, so a caller holding the result of
     * getDocsCountLive keeps receiving counts across query changes.
     */
    private Map<MainActivityTabsEnum, ProxyLiveData<Integer>> tabsCountMap;
    private Map<MainActivityTabsEnum, ProxyLiveData<Integer>> tabsSecondCountMap;
    private MutableLiveData<Boolean> isSyncRunning;
    private final MutableLiveData<List<QDocument>> mSelectedDocuments;
    private final List<NewDocRequest> pendingDocsRequests;

    private final MutableLiveData<DocContainer> containerLiveData;
    private final MutableLiveData<String> queryLiveData;
    private final MutableLiveData<Set<QDocStateEnum>> authorizedDocStatesLiveData;
    private final MutableLiveData<List<MainActivityTabsEnum>> enabledTabsLiveData;
    private final MutableLiveData<DocsQueryContent.Filters> filtersLiveData;
    private final MutableLiveData<MainActivityTabsEnum> selectedTab;

    /**
     * Held so the next updateCurrentContainer call and onCleared can cancel a running container
     * lookup.
     */
    private BaseAsyncTask<MainActivityViewModel, Void, OnItemListener<Void>> updateContainerTask;
    private BaseAsyncTask<MainActivityViewModel, Void, OnItemListener<Void>> rolesUpdatedTask;
    private RolesDownloadTask rolesDownloadTask = null;

    /**
     * Filled by callers through getTabDocTypesBadgeAsyncTaskMap. onCleared cancels every task
     * still stored in it.
     */
    private final Map<Integer, BaseAsyncTask> tabDocTypesBadgeAsyncTaskMap;

    /**
     * Mirror of allDocSchedulingExecutionsDocIdsLive, kept in step by
     * docSchedulingExecutionsDocIdsObserver. The getter hands out this same list, so readers see
     * later contents.
     */
    private final List<Long> docSchedulingExecutionsDocIds = new ArrayList<>();
    private final LiveData<List<Long>> allDocSchedulingExecutionsDocIdsLive;
    private final Observer<List<Long>> docSchedulingExecutionsDocIdsObserver;

    private final MediatorLiveData<DocsQueryContent> docsQueryContentLiveData;

    public MainActivityViewModel(@NonNull Application application) {
        super(application);

        // maxMemory is in bytes, /1024 gives kilobytes, then an eighth of the heap is used.
        // Example: a 256 MB heap gives 262144 KB / 8 = 32768 KB, which the check below caps to
        // 5120.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

        if (cacheSize > MAX_CACHE_SIZE) {
            cacheSize = MAX_CACHE_SIZE;
        }

        // sizeOf returns kilobytes so entry sizes use the same unit as cacheSize. A bitmap of
        // under 1024 bytes counts as 0.
        docImagesCache = new LruCache<Long, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Long key, Bitmap value) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return value.getByteCount() / 1024;
            }
        };

        this.tabsCountMap = new HashMap<>();
        this.tabsSecondCountMap = new HashMap<>();


        // Every enum value gets both proxies, each starting at 0, so getDocsCountLive and
        // getDocsSecondCountLive return a non-null LiveData for any non-null tab.
        for (MainActivityTabsEnum item : MainActivityTabsEnum.values()) {
            ProxyLiveData<Integer> countLiveData = new ProxyLiveData<>();
            countLiveData.setValue(0);
            this.tabsCountMap.put(item, countLiveData);
            ProxyLiveData<Integer> secondCountLiveData = new ProxyLiveData<>();
            secondCountLiveData.setValue(0);
            this.tabsSecondCountMap.put(item, secondCountLiveData);
        }
        this.isSyncRunning = new MutableLiveData<>();
        this.isSyncRunning.setValue(false);

        this.mSelectedDocuments = new MutableLiveData<>();
        this.mSelectedDocuments.setValue(new ArrayList<>());

        this.pendingDocsRequests = new ArrayList<>();

        this.containerLiveData = new MutableLiveData<>();
        this.queryLiveData = new MutableLiveData<>();
        this.authorizedDocStatesLiveData = new MutableLiveData<>();
        this.enabledTabsLiveData = new MutableLiveData<>();
        this.filtersLiveData = new MutableLiveData<>();
        this.selectedTab = new MutableLiveData<>();

        this.rolesDownloadTask = null;

        this.tabDocTypesBadgeAsyncTaskMap = new HashMap<>();

        this.allDocSchedulingExecutionsDocIdsLive = SchedulesExecutionsRepository.get(application.getApplicationContext())
                .getAllDocSchedulingExecutionsDocIdsLive();

        // Replaces the whole mirror on each emission. A null emission leaves it empty.
        this.docSchedulingExecutionsDocIdsObserver = docIds -> {
            docSchedulingExecutionsDocIds.clear();
            if (docIds != null) {
                docSchedulingExecutionsDocIds.addAll(docIds);
            }
        };
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        this.allDocSchedulingExecutionsDocIdsLive.observeForever(docSchedulingExecutionsDocIdsObserver);

        // Starts the initial container lookup, filter load and role check before the mediator
        // sources below are attached.
        this.updateCurrentContainer();
        this.updateFilters();
        this.checkRoles();

        this.docsQueryContentLiveData = new MediatorLiveData<>();

        // Each handler below takes the current merged value, or a new one on the first emission,
        // and changes only its own field. It then sets that same instance again, so observers
        // receive one shared object whose other fields keep their last values.
        this.docsQueryContentLiveData.addSource(this.getContainerLiveData(), container -> {
            synchronized (lock) {
                DocsQueryContent docsQueryContent = getQueryContent();
                docsQueryContent.setDocContainer(container);

                docsQueryContentLiveData.setValue(docsQueryContent);
                LogUtils.d("TESTE", "docsQueryContentLiveData::container");
            }
        });
        this.docsQueryContentLiveData.addSource(this.getFiltersLiveData(), filters -> {
            synchronized (lock) {
                DocsQueryContent docsQueryContent = getQueryContent();
                docsQueryContent.setFilters(filters);

                docsQueryContentLiveData.setValue(docsQueryContent);
                LogUtils.d("TESTE", "docsQueryContentLiveData::filters");
            }
        });
        this.docsQueryContentLiveData.addSource(this.getQueryLiveData(), query -> {
            synchronized (lock) {
                DocsQueryContent docsQueryContent = getQueryContent();
                docsQueryContent.setQueryText(query);

                docsQueryContentLiveData.setValue(docsQueryContent);
                LogUtils.d("TESTE", "docsQueryContentLiveData::query");
            }
        });
        this.docsQueryContentLiveData.addSource(this.getAuthorizedDocStatesLiveData(), autorizedDocStates -> {
            synchronized (lock) {
                DocsQueryContent docsQueryContent = getQueryContent();
                docsQueryContent.setAutorizedDocStates(autorizedDocStates);

                docsQueryContentLiveData.setValue(docsQueryContent);
                LogUtils.d("TESTE", "docsQueryContentLiveData::authorizedDocStates");
            }
        });
    }

    /**
     * Returns the mediator's current value, or a fresh empty DocsQueryContent that is not stored
     * until the caller sets it.
     */
    @NonNull
    private DocsQueryContent getQueryContent() {
        DocsQueryContent content = docsQueryContentLiveData.getValue();
        if (content == null) {
            content = new DocsQueryContent();
        }
        return content;
    }

    public LruCache<Long, Bitmap> getDocImagesCache() {
        return docImagesCache;
    }

    public List<Long> getDocSchedulingExecutionsDocIds() {
        return docSchedulingExecutionsDocIds;
    }

    public List<NewDocRequest> getPendingDocsRequests() {
        return pendingDocsRequests;
    }

    /**
     * Replaces the contents in place so the list returned by getPendingDocsRequests stays the same
     * object. A null or empty argument just clears it.
     */
    public void updatePendingDocsRequests(List<NewDocRequest> pendingDocsRequests) {
        this.pendingDocsRequests.clear();
        if (pendingDocsRequests != null && !pendingDocsRequests.isEmpty()) {
            this.pendingDocsRequests.addAll(pendingDocsRequests);
        }
    }

    public MutableLiveData<Boolean> isSyncRunningLive() {
        return isSyncRunning;
    }

    public MutableLiveData<List<QDocument>> getSelectedDocumentsLive() {
        return mSelectedDocuments;
    }

    /**
     * When the LiveData holds null, the fresh list returned is not stored back, so changes made to
     * it are not kept.
     */
    @NonNull
    public List<QDocument> getSelectedDocuments() {
        List<QDocument> docs = mSelectedDocuments.getValue();
        if (docs == null) {
            docs = new ArrayList<>();
        }
        return docs;
    }

    public Map<Integer, BaseAsyncTask> getTabDocTypesBadgeAsyncTaskMap() {
        return tabDocTypesBadgeAsyncTaskMap;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }

    public LiveData<DocContainer> getContainerLiveData() {
        return this.containerLiveData;
    }

    public LiveData<String> getQueryLiveData() {
        return this.queryLiveData;
    }

    public LiveData<DocsQueryContent.Filters> getFiltersLiveData() {
        return this.filtersLiveData;
    }

    public LiveData<Set<QDocStateEnum>> getAuthorizedDocStatesLiveData() {
        return this.authorizedDocStatesLiveData;
    }

    public LiveData<List<MainActivityTabsEnum>> getEnabledTabsLiveData() {
        return this.enabledTabsLiveData;
    }

    public MediatorLiveData<DocsQueryContent> getDocsQueryContentLiveData() {
        return this.docsQueryContentLiveData;
    }

    public LiveData<MainActivityTabsEnum> getSelectedTab() {
        return this.selectedTab;
    }
    /**
     * HashMap lookup: a null tab yields null.
     */
    public LiveData<Integer> getDocsCountLive(MainActivityTabsEnum tab) {
        return this.tabsCountMap.get(tab);
    }

    public LiveData<Integer> getDocsSecondCountLive(MainActivityTabsEnum tab) {
        return this.tabsSecondCountMap.get(tab);
    }

    /**
     * postValue applies the value later on the main thread. If several posts arrive before
     * dispatch, only the last is delivered.
     */
    public void updateSelectedTab(MainActivityTabsEnum selectedTab) {
        this.selectedTab.postValue(selectedTab);
    }

    public void updateQuery(String queryText) {
        this.queryLiveData.postValue(queryText);
    }

    /**
     * User IDs come from the comma-separated doc owners preference. Entries that are not integers
     * are logged and skipped, so "3,x,7" gives {3, 7}. If that preference is empty, the set holds
     * the current user only when isFilterDocUserOnly is on, and is otherwise empty.
     */
    public void updateFilters() {
        Set<Integer> userIds = new HashSet<>();
        final String docOwnersFilter = DocsApplicationPreferences.get().getDocOwnersFilter();
        if (!TextUtils.isEmpty(docOwnersFilter)) {
            // Get userIds from DocOwnersFilter prefs
            final String[] userIdsString = docOwnersFilter.split(",");
            for (String userIdString : userIdsString) {
                try {
                    userIds.add(Integer.parseInt(userIdString));
                } catch (NumberFormatException e) {
                    LogUtils.printException(e);
                }
            }
        } else {
            // Get userIds from FilterDocUserOnly prefs
            final int userId = DocsApplicationPreferences.get().getAppPreferences().getUserId();
            if (DocsApplicationPreferences.get().isFilterDocUserOnly()) {
                userIds.add(userId);
            }
        }
        Set<Integer> docTypeIds = new HashSet<>();
        final String filterDocTypeIds = DocsApplicationPreferences.get().getFilterDocTypeIds();
        if (!TextUtils.isEmpty(filterDocTypeIds)) {
            // Ints.asList wraps the int[] from ArrayUtils.split. Adding it to the set drops
            // duplicate IDs.
            docTypeIds.addAll(Ints.asList(ArrayUtils.split(filterDocTypeIds, ",")));
        }
        DocsQueryContent.Filters filters = new DocsQueryContent.Filters();
        filters.setPeriodEnum(FilterPeriodEnum.byId(DocsApplicationPreferences.get().getDateQuickOption()));
        filters.setSelectedUserIds(userIds);
        filters.setSelectedDocTypeIds(docTypeIds);
        filters.setShowOnlyVirtualDocs(DocsApplicationPreferences.get().isFilterShowOnlyVirtualDocs());
        // Posts a new Filters object each call, which reaches docsQueryContentLiveData through its
        // filters source.
        this.filtersLiveData.postValue(filters);
    }

    /**
     * Cancels the previous lookup first. A cancelled run skips its final post, so an older lookup
     * does not overwrite a newer one.
     */
    public void updateCurrentContainer() {
        AsyncTaskUtils.cancel(true, updateContainerTask);
        this.updateContainerTask = BaseAsyncTask.exec(this, MainActivityViewModel::updateContainerAsync, null);
    }

    /**
     * Runs in the background. A stored container id above 0 is used as is. Otherwise, among
     * level-1 containers it picks the one whose company id matches the first loaded company,
     * falling back to the first level-1 container, and saves that choice. It then posts the
     * container entity, or null if no id above 0 was found.
     */
    private static Void updateContainerAsync(AsyncTask task, MainActivityViewModel viewModel) {
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        long currentContainerId = DocsApplicationPreferences.get().getCurrentContainerId();

        if (currentContainerId <= 0) {

            List<QuatenusCompanyFull> quatenusCompanyFulls = new QuatenusCompanyFullTicketLoader(ApplicationPreferences.getInstance().getCompanyId()).load(context, AppPrefs.get(context), null);
            // Only the first loaded company is compared. An empty or null result means no company,
            // and the first container is used.
            QuatenusCompanyFull quatenusCompanyFull = quatenusCompanyFulls != null && !quatenusCompanyFulls.isEmpty() ? quatenusCompanyFulls.get(0) : null;
            // With no level-1 containers, no id is chosen or saved, and null is posted below.
            List<DocContainer> containers = Repositories.getContainersRepository().getInLevel(1);
            if (!containers.isEmpty()) {
                DocContainer defaultContainer = containers.get(0);
                {
                    if (quatenusCompanyFull != null) {
                        for (DocContainer container : containers) {
                            if (quatenusCompanyFull.getCompanyId() == container.getCompanyId()) {
                                currentContainerId = container.getContainerId();
                                break;
                            }
                        }
                    } else {
                        currentContainerId = defaultContainer.getContainerId();
                    }
                }
                // Covers a loaded company that matches none of the containers.
                if (currentContainerId <= 0) {
                    currentContainerId = defaultContainer.getContainerId();
                }

                // Saves only a positive id, so a default container without one leaves the
                // preference unset and the search runs again on the next call.
                if (currentContainerId > 0) {
                    DocsApplicationPreferences.get().setCurrentContainerId(currentContainerId).save();
                }
            }
        }

        // Skips the post for a cancelled task so a superseded lookup cannot replace the container.
        if (!task.isCancelled()) {
            viewModel.containerLiveData.postValue(currentContainerId <= 0 ? null : Repositories.getContainersRepository().get(currentContainerId));
        }

        return null;
    }

    /**
     * If the default provider is unavailable, it downloads roles first and calls checkRoles in the
     * callback whatever its success flag. Otherwise it checks at once. A running download is
     * cancelled before a new one starts.
     */
    public void updateRoles() {
        if (!ProviderUtils.isDefaultProviderAvailable(getApplication())) {
            AsyncTaskUtils.cancel(true, rolesDownloadTask);
            this.rolesDownloadTask = new RolesDownloadTask(getApplication(), (success, msg, showSingle, msgSingle) -> checkRoles());
            this.rolesDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            checkRoles();
        }
    }

    /**
     * Unlike updateCurrentContainer, an earlier run is not cancelled. Only the latest task is kept
     * for onCleared.
     */
    public void checkRoles() {
        this.rolesUpdatedTask = BaseAsyncTask.exec(this, MainActivityViewModel::onRolesUpdatedAsync, null);
    }


    /**
     * A null argument is treated as empty content. A level-1 container or no container means no
     * container node is passed. Missing filters give empty ID arrays and null period and
     * virtual-doc options. Each tab's proxy is then pointed at the count LiveData its enum builds
     * from these values.
     */
    public void updateTabsCount(DocsQueryContent docsQueryContent) {
        LogUtils.d("TESTE", "updateTabsCount");
        if (docsQueryContent == null) {
            docsQueryContent = new DocsQueryContent();
        }

        // The container and filter values do not depend on the tab but are recomputed for each
        // one.
        for (MainActivityTabsEnum item : this.tabsCountMap.keySet()) {
            ProxyLiveData<Integer> countLueData = this.tabsCountMap.get(item);
            if (countLueData != null) {
                String container = null;
                if (docsQueryContent.getDocContainer() != null && docsQueryContent.getDocContainer().getLevel() != 1) {
                    container = docsQueryContent.getDocContainer().getContainerNode();
                }
                int[] filterUserIds = docsQueryContent.getFilters() == null ? new int[0] : ArrayUtils.toIntArray(docsQueryContent.getFilters().getSelectedUserIds());
                int[] filterDocTypeIds = docsQueryContent.getFilters() == null ? new int[0] : ArrayUtils.toIntArray(docsQueryContent.getFilters().getSelectedDocTypeIds());
                FilterPeriodEnum periodOption = docsQueryContent.getFilters() == null ? null : docsQueryContent.getFilters().getPeriodEnum();
                Boolean isShowOnlyVirtualDocs = docsQueryContent.getFilters() == null ? null : docsQueryContent.getFilters().getShowOnlyVirtualDocs();
                countLueData.observeLiveDataForever(item.getCountLive(
                        container,
                        filterUserIds,
                        filterDocTypeIds,
                        docsQueryContent.getQueryText(),
                        periodOption,
                        isShowOnlyVirtualDocs

                ));
            }
        }

        // Same inputs as the loop above, but for the second count of each tab.
        for (MainActivityTabsEnum item : this.tabsSecondCountMap.keySet()) {
            ProxyLiveData<Integer> countLueData = this.tabsSecondCountMap.get(item);
            if (countLueData != null) {
                String container = null;
                if (docsQueryContent.getDocContainer() != null && docsQueryContent.getDocContainer().getLevel() != 1) {
                    container = docsQueryContent.getDocContainer().getContainerNode();
                }
                int[] filterUserIds = docsQueryContent.getFilters() == null ? new int[0] : ArrayUtils.toIntArray(docsQueryContent.getFilters().getSelectedUserIds());
                int[] filterDocTypeIds = docsQueryContent.getFilters() == null ? new int[0] : ArrayUtils.toIntArray(docsQueryContent.getFilters().getSelectedDocTypeIds());
                FilterPeriodEnum periodOption = docsQueryContent.getFilters() == null ? null : docsQueryContent.getFilters().getPeriodEnum();
                Boolean isShowOnlyVirtualDocs = docsQueryContent.getFilters() == null ? null : docsQueryContent.getFilters().getShowOnlyVirtualDocs();
                countLueData.observeLiveDataForever(item.getSecondCountLive(
                        container,
                        filterUserIds,
                        filterDocTypeIds,
                        docsQueryContent.getQueryText(),
                        periodOption,
                        isShowOnlyVirtualDocs
                ));
            }
        }
    }

    /**
     * Runs in the background. It posts the authorized document states and the enabled tabs only
     * when they differ from the current values, so an unchanged role check does not trigger
     * another mediator emission. Nothing is posted once the task is cancelled.
     */
    private static Void onRolesUpdatedAsync(BaseAsyncTask task, MainActivityViewModel viewModel) {
        Set<QDocStateEnum> authorizedDocStatesSet = new HashSet<>(QDocStateEnum.getAuthorized(QuatenusBaseApplication.get()));
        if (!task.isCancelled() && !ObjectsCompat.equals(authorizedDocStatesSet, viewModel.authorizedDocStatesLiveData.getValue())) {
            viewModel.authorizedDocStatesLiveData.postValue(authorizedDocStatesSet);
        }

        List<MainActivityTabsEnum> enabledTabs = MainActivityTabsEnum.getEnabledTabs();
        if (!task.isCancelled() && !ObjectsCompat.equals(enabledTabs, viewModel.enabledTabsLiveData.getValue())) {
            viewModel.enabledTabsLiveData.postValue(enabledTabs);
        }

        return null;
    }

    /**
     * Cancels every task this class keeps a reference to, removes the forever observer and clears
     * both count proxy maps before the base class finishes clearing.
     */
    @Override
    protected void onCleared() {
        AsyncTaskUtils.cancel(true, rolesDownloadTask, rolesUpdatedTask, updateContainerTask);
        AsyncTaskUtils.cancel(true, tabDocTypesBadgeAsyncTaskMap.values().toArray(new AsyncTask[]{}));
        this.allDocSchedulingExecutionsDocIdsLive.removeObserver(this.docSchedulingExecutionsDocIdsObserver);
        for (ProxyLiveData<Integer> liveData : this.tabsCountMap.values()) {
            liveData.clearObservers();
        }
        for (ProxyLiveData<Integer> liveData : this.tabsSecondCountMap.values()) {
            liveData.clearObservers();
        }
        super.onCleared();
    }

}
