/*
 * Shows the synchronization screen: it watches the background sync work, lists the stored sync
 * logs page by page, and lets the user start or stop a full sync. Each work-state update goes
 * through onSyncStateChange, which sets isSyncing, the pull-to-refresh spinner, and which of the
 * refresh and stop buttons is visible. A pull gesture or the refresh button enqueues a full sync
 * only when the device is online, and the stop button cancels the work. The nested adapter turns
 * each log's part and state ids into factory items before binding a row.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.ObjectsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.WorkInfo;

import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.adapters.holders.BaseViewHolder;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.docs.base.utils.WorkManagerUtils;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivitySyncBinding;
import com.dornevan.mydocs.collector.databinding.ItemActivitySyncBinding;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.utils.NetworkUtils;
import com.bravaren.widget.QToast;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class SyncActivity extends QuatenusRootActivity
        implements
        View.OnClickListener {

    /**
     * Created in onCreate and used by every later callback, so nothing may touch it before
     * setContentView has run.
     */
    private ActivitySyncBinding mViewDataBinding;
    /**
     * Written only by onSyncStateChange and read by onClick, so a second tap on the refresh button
     * is ignored while work is pending or running.
     */
    private boolean isSyncing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_sync);
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        mViewDataBinding.setLifecycleOwner(this);
        // Exposes this activity to the layout as its handler variable.
        mViewDataBinding.setHandler(this);

        // Setup Action bar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.docs_synchronization);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        mViewDataBinding.refreshButton.setImageDrawable(
                AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_sync_100dp_svg));
        mViewDataBinding.stopRefreshButton.setImageDrawable(
                AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_stop_white_100dp));

        mViewDataBinding.swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryLight,
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        // Unlike the refresh button, this path does not check isSyncing before enqueuing.
        mViewDataBinding.swipeRefreshLayout.setOnRefreshListener(() -> startSync());

        Adapter adapter = new Adapter(this);

        mViewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewDataBinding.recyclerView.setAdapter(adapter);

        // Observe the syncing state emitted
        SyncTypeEnum.observe(getApplicationContext(), this, list -> onSyncStateChange(list));

        // Observe the sync logs
        LiveData<PagedList<DocsSyncLog>> live_docsSyncLogs = new LivePagedListBuilder<>(
                Repositories.getDocsSyncLogsRepository().getLogsGroupedBySyncPartDataSource(),
                20
        ).build();

        // Each new paged list is diffed against the current one using DIFF_CALLBACK, so only
        // changed rows rebind.
        live_docsSyncLogs.observe(this, adapter::submitList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        //noinspection SwitchStatementWithTooFewBranches
        switch (id) {
            case android.R.id.home:
                // Up navigation just closes this screen.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSyncStateChange(@NonNull List<WorkInfo> workInfoList) {
        // For example, a list holding one succeeded and one running work info gives true, so the
        // spinner runs, the refresh button hides and the stop button shows.
        isSyncing = WorkManagerUtils.isAnyWorkInfoPendingOrRunning(workInfoList);
        mViewDataBinding.swipeRefreshLayout.setRefreshing(isSyncing);

        if (isSyncing) {
            // Each button is only told to hide or show when it is not already in or moving to that
            // state, so repeated emissions of the same state leave it alone.
            if (!mViewDataBinding.refreshButton.isOrWillBeHidden()) {
                mViewDataBinding.refreshButton.hide();
            }

            if (mViewDataBinding.stopRefreshButton.isOrWillBeHidden()) {
                mViewDataBinding.stopRefreshButton.show();
            }
        } else {
            // When nothing is pending or running, the buttons swap back: refresh visible, stop
            // hidden.
            if (!mViewDataBinding.refreshButton.isOrWillBeShown()) {
                mViewDataBinding.refreshButton.show();
            }

            if (mViewDataBinding.stopRefreshButton.isOrWillBeShown()) {
                mViewDataBinding.stopRefreshButton.hide();
            }
        }
    }

    private void startSync() {
        if (NetworkUtils.isOnline(getBaseContext())) {
            SyncTypeEnum.FullSync.enqueue(getApplicationContext());
        } else {
            QToast.makeQText(getBaseContext(), R.string.exception_no_internet_connection,
                    Toast.LENGTH_SHORT).show();
            // The pull gesture has already started the spinner, and with no work enqueued it is
            // turned off here.
            mViewDataBinding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing view ids with the bound buttons.
        if (view.getId() == mViewDataBinding.refreshButton.getId()) {
            if (NetworkUtils.isOnline(getBaseContext())) {
                if (!isSyncing) {
                    SyncTypeEnum.FullSync.enqueue(getApplicationContext());
                }
            } else {
                QToast.makeQText(getBaseContext(), R.string.exception_no_internet_connection,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == mViewDataBinding.stopRefreshButton.getId()) {
            // Stopping does not depend on isSyncing or on network state.
            SyncTypeEnum.cancel(getApplicationContext());
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class Adapter
            extends
            PagedListAdapter<DocsSyncLog, BaseViewHolder<ItemActivitySyncBinding>> {

        /**
         * Rows count as the same item when their row ids match, and as unchanged only when part
         * id, state id, epoch and text all match; any other difference rebinds the row.
         */
        private static final DiffUtil.ItemCallback<DocsSyncLog> DIFF_CALLBACK =
                new DiffUtil.ItemCallback<DocsSyncLog>() {

                    @Override
                    public boolean areItemsTheSame(DocsSyncLog oldItem, DocsSyncLog newItem) {
                        return ObjectsCompat.equals(oldItem.getRowId(), newItem.getRowId());
                    }

                    @Override
                    public boolean areContentsTheSame(DocsSyncLog oldItem, DocsSyncLog newItem) {
                        return ObjectsCompat.equals(oldItem.getSyncPartId(), newItem.getSyncPartId())
                                &&
                                ObjectsCompat.equals(oldItem.getSyncStateId(), newItem.getSyncStateId())
                                &&
                                ObjectsCompat.equals(oldItem.getEpoch(), newItem.getEpoch())
                                &&
                                ObjectsCompat.equals(oldItem.getText(), newItem.getText());
                    }
                };

        private final LayoutInflater mInflater;
        private final DateFormat mDateFormatter;

        private final SyncPartFactory mSyncPartFactory;
        private final SyncStateFactory mSyncStateFactory;

        /**
         * The factories and date formatter are built once here and shared by every row this
         * adapter binds.
         */
        protected Adapter(SyncActivity activity) {
            super(DIFF_CALLBACK);

            // Items are identified by their sync part id
            setHasStableIds(true);

            mInflater = LayoutInflater.from(activity);
            mDateFormatter = DateFormat.getDateTimeInstance(
                    DateFormat.MEDIUM,
                    DateFormat.MEDIUM,
                    Locale.getDefault());

            mSyncPartFactory = new SyncPartFactory();
            mSyncStateFactory = new SyncStateFactory();
        }

        @NonNull
        @Override
        public BaseViewHolder<ItemActivitySyncBinding> onCreateViewHolder(@NonNull ViewGroup parent,
                                                                          int i) {
            final ItemActivitySyncBinding binding =
                    ItemActivitySyncBinding.inflate(mInflater, parent, false);

            // Set once when the holder is created, since the formatter never changes over the
            // adapter's lifetime.
            binding.setDateFormatter(mDateFormatter);
            return new BaseViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<ItemActivitySyncBinding> holder,
                                     int i) {
            // getItem returns null for a placeholder position that has not loaded yet; such rows
            // are unbound rather than bound to stale data.
            final DocsSyncLog item = getItem(i);
            if (item != null) {
                // The lambda receives the holder's binding and the item and forwards them to bind
                // together with this adapter.
                holder.bind(item, (binding, itemData) -> bind(binding, itemData, this));
            } else {
                holder.unbind();
            }
        }

        /**
         * Looks up the part and state items for the log's ids and sets them with the log itself on
         * the row binding.
         */
        private void bind(@NonNull ItemActivitySyncBinding binding,
                          @NonNull DocsSyncLog item,
                          @NonNull Adapter adapter) {
            // An id the factory does not know clears the part on this binding.
            final SyncPartFactory.Item syncPart = adapter.mSyncPartFactory.from(item.getSyncPartId());
            if (syncPart != null) {
                binding.setSyncPartItem(syncPart);
            } else {
                binding.setSyncPartItem(null);
            }

            // As with the part, an unknown state id sets null, so a recycled row does not keep the
            // previous log's state.
            final SyncStateFactory.Item syncState = adapter.mSyncStateFactory.from(item.getSyncStateId());
            if (syncState != null) {
                binding.setSyncStateItem(syncState);
            } else {
                binding.setSyncStateItem(null);
            }

            binding.setItem(item);
        }

        @Override
        public long getItemId(int position) {
            final DocsSyncLog log = getItem(position);
            if (log != null) {
                // Stable ids come from the sync part id, matching setHasStableIds in the
                // constructor.
                return log.getSyncPartId();
            }

            // A placeholder has no log, so the base adapter's default id is used.
            return super.getItemId(position);
        }
    }
}
