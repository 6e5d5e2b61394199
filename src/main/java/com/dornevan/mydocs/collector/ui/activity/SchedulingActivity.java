/*
 * Shows a paged, searchable list of document schedulings and opens a scheduling's executions when
 * a row is tapped. onCreate connects a view model whose live paged list feeds the adapter. It also
 * loads the ids of doc types the user may write in the background and observes sync work to drive
 * the pull-to-refresh spinner. The permission list sits in an AtomicReference shared by the
 * activity and the adapter. It starts empty, so every row shows the error state until the load
 * finishes and its callback rebinds all rows. The click handler repeats the adapter's state, color
 * and error-message logic so the executions screen matches the tapped row.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;

import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.adapters.holders.BaseViewHolder;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.utils.WorkManagerUtils;
import com.dornevan.listeners.DelayedSearchListener;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivitySchedulingBinding;
import com.dornevan.mydocs.collector.databinding.ItemActivitySchedulingBinding;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.SchedulingActivityViewModel;
import com.dornevan.utils.ColorUtils;
import com.dornevan.utils.NetworkUtils;
import com.bravaren.widget.QToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @see DocScheduling
 */
public class SchedulingActivity extends QuatenusRootActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivitySchedulingBinding mViewDataBinding;
    /**
     * Shared by reference with the adapter, so replacing the list with set() reaches both the
     * click handler and bind(). The initial empty list means no doc type counts as permitted.
     */
    private final AtomicReference<List<Integer>> docTypeIdsWithPermission = new AtomicReference<>(new ArrayList<>());
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_scheduling);
        mViewDataBinding.setLifecycleOwner(this);

        SchedulingActivityViewModel viewModel = ViewModelProviders.of(this).get(SchedulingActivityViewModel.class);
        mViewDataBinding.setViewModel(viewModel);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.scheduling);
            actionBar.setBackgroundDrawable(ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary()));
        }

        // The row click repeats bind()'s logic. A doc type id missing from the permitted list
        // forces the ERROR state and the no-access message, otherwise the scheduling's own state
        // is used. requireNonNull throws if the state has no color entry. darker(color, 0.85f)
        // gives the separator shade, and the last argument is true only for states drawn with
        // black text.
        adapter = new Adapter(this, docTypeIdsWithPermission,
                scheduling -> {
                    // `adapter` is the field, read when a row is clicked, so it is already
                    // assigned even though this lambda is built inside the Adapter constructor
                    // call.
                    boolean mayViewDocType = docTypeIdsWithPermission.get().contains(scheduling.getScheduling().getDocTypeId());
                    String errorMessage = mayViewDocType ? null : adapter.noAccessError;
                    String state = mayViewDocType ? scheduling.getStateWithDisabled() : Adapter.ERROR;
                    Integer stateColor = adapter.stateColorsMap.get(state);
                    Objects.requireNonNull(stateColor);
                    Integer stateSeparatorColor = com.jaredrummler.cyanea.utils.ColorUtils.darker(stateColor, 0.85f);
                    Objects.requireNonNull(stateSeparatorColor);
                    startActivity(SchedulingExecutionsActivity.getCallerIntent(scheduling.getScheduling(), stateColor, stateSeparatorColor, errorMessage, adapter.blackTextColorState.contains(state)));
                });
        mViewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewDataBinding.recyclerView.setAdapter(adapter);

        // Each new paged list from the view model goes to onSchedulingChanged, which hands it to
        // the adapter and toggles the empty warning.
        mViewDataBinding
                .getViewModel()
                .getSchedulingsLive()
                .observe(
                        this,
                        this::onSchedulingChanged
                );

        // Runs the first query with no search text. The second argument is null here and also in
        // the search listener below.
        mViewDataBinding.getViewModel().updateSchedulings(null, null);

        mViewDataBinding.refreshLayout.setOnRefreshListener(this);
        mViewDataBinding.refreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.colorPrimary,
                R.color.colorPrimaryLight,
                R.color.colorAccentDark,
                R.color.colorAccent,
                R.color.colorAccentLight
        );

        // Runs the permission lookup through BaseAsyncTask. The callback then rebinds every row so
        // rows drawn in the error state pick up the loaded ids. It does nothing if the activity is
        // null or already destroyed.
        BaseAsyncTask.execSimple(this, this::loadDocTypesWithPermissionsAsync, activity -> {
            if (activity != null && !activity.isActivityDestroyed()) {
                adapter.notifyDataSetChanged();
            }
        });

        // Ties the refresh spinner to the observed sync work, not to the pull gesture alone.
        SyncTypeEnum.observe(getApplicationContext(), this, this::onSyncStateChange);
    }

    private void onSyncStateChange(List<WorkInfo> workInfos) {
        // The spinner stays on while any work info is pending or running and turns off once none
        // is.
        mViewDataBinding.refreshLayout.setRefreshing(WorkManagerUtils.isAnyWorkInfoPendingOrRunning(workInfos));
    }

    /**
     * submitList diffs against the current list using DIFF_CALLBACK. The warning is shown only
     * when the new list has no items.
     */
    private void onSchedulingChanged(PagedList<DocSchedulingAndExecutions> list) {
        adapter.submitList(list);
        mViewDataBinding.noSchedulingWarning.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the activity and returns it unchanged so the completion callback gets the same
     * instance back. Only the shared reference is replaced, never the list inside it.
     */
    private SchedulingActivity loadDocTypesWithPermissionsAsync(SchedulingActivity activity) {
        activity.docTypeIdsWithPermission.set(Repositories.getDocTypesRepository().getValidWithWritePermissionsIds());
        return activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.schedulings_menu, menu);

        // The menu may lack the search item, so the search wiring is skipped when findItem returns
        // null.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {
            SearchView searchView = (SearchView) menuItem.getActionView();
            searchView.setQueryHint(QuatenusBaseApplication.get().getApplicationContext().getString(R.string.search_here));
            // performQuery re-runs updateSchedulings with the typed text. The results arrive
            // through the same live list observed in onCreate.
            new DelayedSearchListener<SchedulingActivityViewModel>(mViewDataBinding.getViewModel(), searchView) {
                @Override
                public void performQuery(SchedulingActivityViewModel viewModel, String query) {
                    viewModel.updateSchedulings(query, null);
                }
            };
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle hit on the back arrow
        if (menuItem.getItemId() == android.R.id.home) {
            // The home arrow closes this screen instead of navigating up through the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // user pulled down, so refresh
    // SwipeRefreshLayout.OnRefreshListener
    @Override
    public void onRefresh() {
        // When online, the spinner stays on after the pull and onSyncStateChange turns it off when
        // the enqueued work ends. When offline, nothing is enqueued, so the spinner must be
        // stopped here or it would keep spinning.
        boolean online = NetworkUtils.isOnline(QuatenusBaseApplication.get().getApplicationContext());
        if (online) {
            SyncTypeEnum.DocSchedulingOnly.enqueue(getApplicationContext());
        } else {
            mViewDataBinding.refreshLayout.setRefreshing(false);
            QToast.makeQText(QuatenusBaseApplication.get().getApplicationContext(),
                    R.string.exception_no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each row's state key to an icon, a color, a label and a text color. The keys are
     * DISABLED, ERROR and the codes of the Open, Deferred and Executed execution states.
     */
    public static class Adapter extends PagedListAdapter<DocSchedulingAndExecutions, BaseViewHolder<ItemActivitySchedulingBinding>> {
        private static final DiffUtil.ItemCallback<DocSchedulingAndExecutions> DIFF_CALLBACK = new DiffUtil.ItemCallback<DocSchedulingAndExecutions>() {

            @Override
            public boolean areItemsTheSame(DocSchedulingAndExecutions oldItem, DocSchedulingAndExecutions newItem) {
                // Rows count as the same item when their scheduling ids match. Only then is
                // isContentTheSame asked whether the row needs a rebind.
                return Objects.equals(oldItem.getScheduling().getDocSchedulingId(), newItem.getScheduling().getDocSchedulingId());
            }

            @Override
            public boolean areContentsTheSame(DocSchedulingAndExecutions oldItem, DocSchedulingAndExecutions newItem) {
                return oldItem.isContentTheSame(newItem);
            }
        };
        /**
         * Local keys kept in the same maps as the execution state codes. ERROR is chosen whenever
         * the scheduling's doc type is not in the permitted list.
         */
        private static final String DISABLED = "disabled";
        private static final String ERROR = "error";

        private final LayoutInflater mLayoutInflater;
        private final OnItemListener<DocSchedulingAndExecutions> onItemListener;
        private final DateFormat mDateFormat;
        private final Map<String, Integer> iconsMap;
        private final Map<String, Integer> stateColorsMap;
        private final Map<String, String> stateTextMap;
        /**
         * Only Deferred is drawn with black text, and every other state uses white.
         */
        private final Set<String> blackTextColorState;
        private final String noAccessError;
        /**
         * The same reference the activity updates, so a finished permission load changes what
         * bind() computes on its next call.
         */
        private final AtomicReference<List<Integer>> docTypeIdsWithPermission;

        Adapter(Context context, AtomicReference<List<Integer>> docTypeIdsWithPermission, OnItemListener<DocSchedulingAndExecutions> onItemListener) {
            super(DIFF_CALLBACK);
            this.docTypeIdsWithPermission = docTypeIdsWithPermission;
            this.mLayoutInflater = LayoutInflater.from(context);
            this.onItemListener = onItemListener;
            this.mDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            this.iconsMap = new HashMap<>();
            iconsMap.put(DISABLED, R.drawable.ic_scheduling_black_24dp);
            iconsMap.put(ERROR, R.drawable.ic_scheduling_error_black_24dp);
            iconsMap.put(DocSchedulingExecution.State.Open.getCode(), R.drawable.ic_scheduling_execution_black_24dp);
            iconsMap.put(DocSchedulingExecution.State.Deferred.getCode(), R.drawable.ic_scheduling_deferred_black_24dp);
            iconsMap.put(DocSchedulingExecution.State.Executed.getCode(), R.drawable.ic_scheduling_executed_black_24dp);
            this.stateColorsMap = new HashMap<>();
            stateColorsMap.put(DISABLED, ContextCompat.getColor(context, R.color.doc_scheduling_disabled));
            stateColorsMap.put(ERROR, ContextCompat.getColor(context, R.color.red_error));
            stateColorsMap.put(DocSchedulingExecution.State.Open.getCode(), ContextCompat.getColor(context, R.color.doc_scheduling_open));
            stateColorsMap.put(DocSchedulingExecution.State.Deferred.getCode(), ContextCompat.getColor(context, R.color.doc_scheduling_deferred));
            stateColorsMap.put(DocSchedulingExecution.State.Executed.getCode(), ContextCompat.getColor(context, R.color.doc_scheduling_executed));
            this.stateTextMap = new HashMap<>();
            stateTextMap.put(DISABLED, context.getString(R.string.scheduling_state_disable));
            stateTextMap.put(ERROR, context.getString(R.string.scheduling_state_error));
            stateTextMap.put(DocSchedulingExecution.State.Open.getCode(), context.getString(R.string.scheduling_state_open));
            stateTextMap.put(DocSchedulingExecution.State.Deferred.getCode(), context.getString(R.string.scheduling_state_deferred));
            stateTextMap.put(DocSchedulingExecution.State.Executed.getCode(), context.getString(R.string.scheduling_state_executed));
            this.blackTextColorState = new HashSet<>();
            blackTextColorState.add(DocSchedulingExecution.State.Deferred.getCode());
            noAccessError = context.getString(R.string.warn_doc_type_create_permission);
            // Stable ids come from getItemId, which returns the scheduling id. A position whose
            // item is not loaded yet (null) falls back to the base implementation.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            DocSchedulingAndExecutions scheduling = getItem(position);
            return scheduling != null ? scheduling.getScheduling().getDocSchedulingId() : super.getItemId(position);
        }

        @Override
        public BaseViewHolder<ItemActivitySchedulingBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemActivitySchedulingBinding dataBinding = ItemActivitySchedulingBinding.inflate(mLayoutInflater, parent, false);
            dataBinding.setDateFormat(mDateFormat);
            dataBinding.setOnItemListener(onItemListener);
            return new BaseViewHolder<>(dataBinding);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ItemActivitySchedulingBinding> holder, int position) {
            // Paging can return null for a position not loaded yet. Such holders are unbound
            // instead of showing stale data.
            DocSchedulingAndExecutions scheduling = getItem(position);
            if (scheduling != null) {
                holder.bind(scheduling, (itemBinding, item) -> bind(itemBinding, item, this));
            } else {
                holder.unbind();
            }
        }

        /**
         * `adapter` is always this instance, passed from onBindViewHolder, so adapter.x and x name
         * the same maps. Each setter is guarded by an equality check so unchanged values are not
         * pushed to the binding again. For example, a permitted Deferred scheduling gets the
         * deferred icon, color and label, black text, and a null error message.
         */
        private void bind(ItemActivitySchedulingBinding binding, DocSchedulingAndExecutions scheduling, Adapter adapter) {
            boolean mayViewDocType = docTypeIdsWithPermission.get().contains(scheduling.getScheduling().getDocTypeId());
            // A missing permission overrides the scheduling's own state, so disabled or executed
            // schedulings also show as ERROR.
            String state = mayViewDocType ? scheduling.getStateWithDisabled() : ERROR;

            if (!Objects.equals(binding.getScheduling(), scheduling)) {
                binding.setScheduling(scheduling);
            }

            Integer icon = adapter.iconsMap.get(state);
            if (!Objects.equals(binding.getImageResourceId(), icon)) {
                binding.setImageResourceId(icon);
            }

            String stateText = stateTextMap.get(state);
            if (!Objects.equals(binding.getStateText(), stateText)) {
                binding.setStateText(stateText);
            }

            Integer stateCol = adapter.stateColorsMap.get(state);
            if (!Objects.equals(binding.getStateColor(), stateCol)) {
                binding.setStateColor(stateCol);
            }

            // Fails with a NullPointerException before darker() is called if the state key has no
            // color, for example a state code not put in the constructor.
            Objects.requireNonNull(stateCol);
            Integer stateSeparatorCol = com.jaredrummler.cyanea.utils.ColorUtils.darker(stateCol, 0.85f);
            if (!Objects.equals(binding.getStateSeparatorColor(), stateSeparatorCol)) {
                binding.setStateSeparatorColor(stateSeparatorCol);
            }

            // For example, the Deferred code is in blackTextColorState and gives Color.BLACK,
            // while ERROR is not and gives Color.WHITE.
            Integer stateTextColor = adapter.blackTextColorState.contains(state) ? Color.BLACK : Color.WHITE;
            if (!Objects.equals(binding.getStateTextColor(), stateTextColor)) {
                binding.setStateTextColor(stateTextColor);
            }

            // Null when the doc type is permitted, so the binding can hide the error text.
            String errorMessage = mayViewDocType ? null : adapter.noAccessError;
            if (!Objects.equals(binding.getErrorMessage(), errorMessage)) {
                binding.setErrorMessage(errorMessage);
            }
        }
    }
}
