/*
 * Shows the pending events in a layout built in code: a toolbar above a list page made by
 * EQLogActivity.createListPage around an EQEventsAdapter. A content observer on the queue URI
 * calls load, which reads the events on one background thread with the same limit the log screen
 * uses and posts the result to the main thread for the adapter. onDestroy removes the observer and
 * stops the thread.
 */
package com.dornevan.eventsqueuer.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornevan.eventsqueuer.R;
import com.dornevan.eventsqueuer.database.DBConstants.EQMainData;
import com.dornevan.eventsqueuer.database.contract.EQEvent;
import com.dornevan.eventsqueuer.database.helper.EQEventHelper;
import com.dornevan.eventsqueuer.ui.viewmodel.EQLogActivityViewModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the events waiting to be sent, oldest first, with their send errors; follows the queue
 * as it changes.
 */
public class EQPendingEventsActivity extends AppCompatActivity {

    /**
     * Only one worker thread exists, so loads run one at a time in the order they were requested.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private EQEventsAdapter mAdapter;
    /**
     * Declared after mHandler because field initialisers run in order and the observer needs the
     * handler; onChange runs on the main thread.
     */
    private final ContentObserver mObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            load();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter = new EQEventsAdapter(this);
        // A zero height with weight 1 makes the list take the space left below the toolbar.
        root.addView(EQLogActivity.createListPage(this, mAdapter, R.string.eq_pending_empty),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        setSupportActionBar(toolbar);
        setTitle(R.string.eq_pending_events);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getContentResolver().registerContentObserver(EQMainData.Provider.QEvent.getContentUri(this), false, mObserver);
        load();
    }

    private void load() {
        mExecutor.execute(() -> {
            List<EQEvent> events = EQEventHelper.getNotSent(EQLogActivityViewModel.MAX_PENDING_EVENTS);
            // The adapter is touched only on the main thread, so the result is posted back to it.
            mHandler.post(() -> mAdapter.setEvents(events));
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further loads from reaching the executor after shutdown, which
        // would reject them.
        getContentResolver().unregisterContentObserver(mObserver);
        mExecutor.shutdown();
        super.onDestroy();
    }
}
