/*
 * Provides a paged list of schedulings with their executions whose source can be swapped. Each
 * updateSchedulings call builds a new LivePagedList with pages of 20 from the repository, using
 * the given filter values, and points one ProxyLiveData at it. Observers of getSchedulingsLive
 * therefore keep one reference across filter changes. Until the first call, the proxy follows no
 * source.
 */
package com.dornevan.mydocs.collector.ui.activity.viewmodel;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.dornevan.lifecycle.ProxyLiveData;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesRepository;

public class SchedulingActivityViewModel extends AndroidViewModel {

    private final SchedulesRepository schedulesRepository;
    private final ProxyLiveData<PagedList<DocSchedulingAndExecutions>> schedulings;

    public SchedulingActivityViewModel(Application application) {
        super(application);
        this.schedulesRepository = SchedulesRepository.get(application.getApplicationContext());
        this.schedulings = new ProxyLiveData<>();
    }

    /**
     * Both arguments may be null and are passed unchanged to getAllDataSource. Every call builds a
     * new paged list from page one.
     */
    public void updateSchedulings(@Nullable String unprocessedOnlyOrContainerNode,
                                  @Nullable Boolean hideErrors) {
        this.schedulings.observeLiveDataForever(new LivePagedListBuilder<>(this.schedulesRepository.getAllDataSource(
                unprocessedOnlyOrContainerNode,
                hideErrors
        ), 20).build());
    }

    public LiveData<PagedList<DocSchedulingAndExecutions>> getSchedulingsLive() {
        return this.schedulings;
    }

    /**
     * Clears the proxy's observers before the base class finishes clearing.
     */
    @Override
    protected void onCleared() {
        this.schedulings.clearObservers();
        super.onCleared();
    }
}
