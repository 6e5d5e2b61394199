/*
 * Holds a paged list of the execution records for one scheduling. Each call to
 * updateSchedulingExecutions builds a new paged LiveData from the repository's data source for the
 * given id and hands it to a single proxy. Observers of getSchedulingExecutionsLive therefore stay
 * attached to the same object while the source behind it changes. The proxy's observers are
 * cleared when the model is cleared.
 */
package com.dornevan.mydocs.collector.ui.activity.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.dornevan.lifecycle.ProxyLiveData;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository;

public class SchedulingExecutionsActivityViewModel extends AndroidViewModel {

    private final SchedulesExecutionsRepository schedulesExecutionsRepository;
    private final ProxyLiveData<PagedList<DocSchedulingExecution>> schedulingExecutions;


    public SchedulingExecutionsActivityViewModel(@NonNull Application application) {
        super(application);
        schedulesExecutionsRepository = SchedulesExecutionsRepository.get(application.getApplicationContext());
        schedulingExecutions = new ProxyLiveData<>();
    }

    public void updateSchedulingExecutions(int schedulingId) {
        // Pages are loaded 20 rows at a time from the data source for this scheduling id.
        schedulingExecutions.observeLiveDataForever(new LivePagedListBuilder<>(schedulesExecutionsRepository.getAllDataSource(schedulingId), 20).build());
    }

    public LiveData<PagedList<DocSchedulingExecution>> getSchedulingExecutionsLive() {
        return schedulingExecutions;
    }

    @Override
    protected void onCleared() {
        schedulingExecutions.clearObservers();
        super.onCleared();
    }
}
