package com.dornevan.eventsqueuer.ui.viewmodel;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dornevan.eventsqueuer.database.DBConstants.EQMainData;
import com.dornevan.eventsqueuer.database.contract.EQEvent;
import com.dornevan.eventsqueuer.database.contract.EQLogLine;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.eventsqueuer.database.helper.EQLogHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the events log screen: its title, the log lines and the events waiting to be sent,
 * reloaded in the background whenever the queue or its log changes.
 */
public class EQLogActivityViewModel extends AndroidViewModel {

    /** Most pending events the screen lists. */
    public static final int MAX_PENDING_EVENTS = 500;

    private final MutableLiveData<String> mTitleLive = new MutableLiveData<>();
    private final MutableLiveData<List<EQLogLine>> mLogLinesLive = new MutableLiveData<>();
    private final MutableLiveData<List<EQEvent>> mPendingEventsLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoadingLive = new MutableLiveData<>(false);
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            reload();
        }
    };

    /** Starts watching the queue and loads it. */
    public EQLogActivityViewModel(@NonNull Application application) {
        super(application);
        application.getContentResolver().registerContentObserver(EQMainData.Provider.QEvent.getContentUri(application), false, mObserver);
        application.getContentResolver().registerContentObserver(EQMainData.Provider.Log.getContentUri(application), false, mObserver);
        reload();
    }

    /** The screen title. */
    public LiveData<String> getTitleLive() {
        return mTitleLive;
    }

    /** Sets the screen title. */
    public void setTitle(String title) {
        mTitleLive.setValue(title);
    }

    /** The log lines, newest first. */
    public LiveData<List<EQLogLine>> getLogLinesLive() {
        return mLogLinesLive;
    }

    /** The events waiting to be sent, oldest first. */
    public LiveData<List<EQEvent>> getPendingEventsLive() {
        return mPendingEventsLive;
    }

    /** Whether a reload is running. */
    public LiveData<Boolean> getLoadingLive() {
        return mLoadingLive;
    }

    /** Reads the log and the pending events again. */
    public void reload() {
        mLoadingLive.postValue(true);
        mExecutor.execute(() -> {
            mLogLinesLive.postValue(EQLogHelper.getAll(getApplication()));
            mPendingEventsLive.postValue(EQEventHelper.getNotSent(MAX_PENDING_EVENTS));
            mLoadingLive.postValue(false);
        });
    }

    @Override
    protected void onCleared() {
        getApplication().getContentResolver().unregisterContentObserver(mObserver);
        mExecutor.shutdown();
    }
}
