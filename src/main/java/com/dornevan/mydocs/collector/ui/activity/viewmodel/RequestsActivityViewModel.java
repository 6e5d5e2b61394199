/*
 * Exposes every document request as a paged list loaded 15 items per page from the repository's
 * data source, together with their total count. Both are built once in the constructor and kept
 * for the view model's life.
 */
package com.dornevan.mydocs.collector.ui.activity.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;

public class RequestsActivityViewModel extends AndroidViewModel {

    private final LiveData<PagedList<DocsRequest>> mItemsList;
    private final LiveData<Long> mItemsCount;

    public RequestsActivityViewModel(@NonNull Application application) {
        super(application);
        // 15 is the page size. Pages load as the observer scrolls through the list.
        mItemsList = new LivePagedListBuilder<>(DocsRequestRepository.get(application).getAllPaged(), 15)
                .build();
        mItemsCount = DocsRequestRepository.get(application).getAllCount();
    }

    public LiveData<PagedList<DocsRequest>> getItemsList() {
        return mItemsList;
    }

    public LiveData<Long> getItemsCountLive() {
        return mItemsCount;
    }

}
