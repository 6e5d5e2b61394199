/*
 * Shows the executions of one document scheduling as a paged list with pull-to-refresh.
 * getCallerIntent packs the scheduling id, description, doc type name, colors, theme flag and an
 * optional error into extras, and onCreate reads them back: it closes at once on a bad id or empty
 * description, otherwise styles the toolbar and builds the adapter. It then observes the view
 * model's paged executions and the sync work state, and the refresh spinner follows that work
 * state. Tapping a row runs loadDocAsync and then loadDocAsyncListener through
 * BaseAsyncTask.execSimple to open the linked document in NewDocActivity.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;

import com.jaredrummler.cyanea.utils.ColorUtils;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.adapters.holders.BaseViewHolder;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.utils.WorkManagerUtils;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivitySchedulingExecutionsBinding;
import com.dornevan.mydocs.collector.databinding.ItemActivitySchedulingExecutionBinding;
import com.dornevan.mydocs.collector.service.sync.SyncTypeEnum;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.SchedulingExecutionsActivityViewModel;
import com.dornevan.mydocs.collector.ui.dialog.DocSchedulingDetailDialog;
import com.dornevan.utils.NetworkUtils;
import com.bravaren.widget.QToast;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SchedulingExecutionsActivity extends QuatenusRootActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra keys shared by getCallerIntent, which writes them, and onCreate, which reads them;
     * renaming one on only one side silently yields the defaults read in onCreate.
     */
    private final static String BUNDLE_SCHEDULING_ID = "schedulingId";
    private final static String BUNDLE_SCHEDULING_DESCRIPTION = "schedulingDescription";
    private final static String BUNDLE_SCHEDULING_DOC_TYPE_NAME = "schedulingDocTypeName";
    private final static String BUNDLE_COLOR = "color";
    private final static String BUNDLE_COLOR_SEPARATOR = "colorSeparator";
    private final static String BUNDLE_ERROR = "error";
    private final static String BUNDLE_DARK_THEME = "darkTheme";

    private ActivitySchedulingExecutionsBinding mViewDataBinding;

    /**
     * Kept after onCreate because the info menu action passes it to DocSchedulingDetailDialog.
     */
    private int schedulingId;
    /**
     * Also read later in onCreateOptionsMenu to pick the info icon tint.
     */
    private boolean darkTheme;
    private Adapter adapter;

    /**
     * Builds the intent from the application context, so it can be built without an activity at
     * hand; scheduling must be non-null because its getters are called directly.
     */
    public static Intent getCallerIntent(DocScheduling scheduling, int color, int colorSeparator, String error, boolean darkTheme) {
        Intent intent = new Intent(QuatenusBaseApplication.get().getApplicationContext(), SchedulingExecutionsActivity.class);
        intent.putExtra(SchedulingExecutionsActivity.BUNDLE_SCHEDULING_ID, scheduling.getDocSchedulingId());
        intent.putExtra(SchedulingExecutionsActivity.BUNDLE_SCHEDULING_DESCRIPTION, scheduling.getDescription());
        intent.putExtra(SchedulingExecutionsActivity.BUNDLE_SCHEDULING_DOC_TYPE_NAME, scheduling.getDocTypeName());
        intent.putExtra(SchedulingExecutionsActivity.BUNDLE_COLOR, color);
        intent.putExtra(SchedulingExecutionsActivity.BUNDLE_COLOR_SEPARATOR, colorSeparator);
        intent.putExtra(SchedulingExecutionsActivity.BUNDLE_DARK_THEME, darkTheme);
        // An empty error is simply not stored, so onCreate reads it back as null rather than as an
        // empty string.
        if (!TextUtils.isEmpty(error))
            intent.putExtra(SchedulingExecutionsActivity.BUNDLE_ERROR, error);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id defaults to -1 and a missing color to Integer.MAX_VALUE; the id default
        // makes the check below finish the activity.
        schedulingId = getIntent().getIntExtra(SchedulingExecutionsActivity.BUNDLE_SCHEDULING_ID, -1);
        int color = getIntent().getIntExtra(SchedulingExecutionsActivity.BUNDLE_COLOR, Integer.MAX_VALUE);
        int colorSeparator = getIntent().getIntExtra(SchedulingExecutionsActivity.BUNDLE_COLOR_SEPARATOR, Integer.MAX_VALUE);
        String schedulingName = getIntent().getStringExtra(SchedulingExecutionsActivity.BUNDLE_SCHEDULING_DESCRIPTION);
        String schedulingDocTypeName = getIntent().getStringExtra(SchedulingExecutionsActivity.BUNDLE_SCHEDULING_DOC_TYPE_NAME);
        String error = getIntent().getStringExtra(SchedulingExecutionsActivity.BUNDLE_ERROR);
        darkTheme = getIntent().getBooleanExtra(SchedulingExecutionsActivity.BUNDLE_DARK_THEME, false);
        // Returning right after finish skips all view setup, so mViewDataBinding and adapter stay
        // null on this path.
        if (schedulingId <= 0 || TextUtils.isEmpty(schedulingName)) {
            finish();
            return;
        }

        // The status bar uses the separator color, while the action bar below uses the main color.
        getWindow().setStatusBarColor(colorSeparator);

        mViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_scheduling_executions);
        mViewDataBinding.setLifecycleOwner(this);

        // ViewModelProviders ties the view model to this activity, so it is the same instance the
        // observers below use.
        mViewDataBinding.setViewModel(ViewModelProviders.of(this).get(SchedulingExecutionsActivityViewModel.class));
        mViewDataBinding.setError(error);
        // The layout holds two toolbars; only the one matching the theme is made visible and set
        // as the support action bar.
        if (darkTheme) {
            setSupportActionBar(mViewDataBinding.toolbarDark);
            mViewDataBinding.toolbarDark.setVisibility(View.VISIBLE);
        } else {
            setSupportActionBar(mViewDataBinding.toolbar);
            mViewDataBinding.toolbar.setVisibility(View.VISIBLE);
        }
        // Uses the scheduling color lightened by a factor of 0.95 as the page background.
        mViewDataBinding.getRoot().setBackgroundColor(ColorUtils.lighter(color, 0.95f));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // For id 12 and description Weekly check, the title reads "#12 - Weekly check".
            actionBar.setTitle("#" + schedulingId + " - " + schedulingName);
            actionBar.setSubtitle(schedulingDocTypeName);
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }

        // The pair carries this activity to the listener step, which checks it is still alive
        // before starting the document screen.
        adapter = new Adapter(this, execution -> {
            BaseAsyncTask.execSimple(
                    new Pair<>(this, execution),
                    p -> loadDocAsync(p),
                    p -> loadDocAsyncListener(p));
        });
        mViewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mViewDataBinding.recyclerView.setAdapter(adapter);

        mViewDataBinding.refreshLayout.setOnRefreshListener(this);
        mViewDataBinding.refreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.colorPrimary,
                R.color.colorPrimaryLight,
                R.color.colorAccentDark,
                R.color.colorAccent,
                R.color.colorAccentLight
        );

        // Observe the scheduling executions
        mViewDataBinding.getViewModel().getSchedulingExecutionsLive()
                .observe(this, l -> onSchedulingExecutionsChanged(l));
        // Called after the observer is attached, so the first loaded page reaches
        // onSchedulingExecutionsChanged.
        mViewDataBinding.getViewModel().updateSchedulingExecutions(schedulingId);

        // Listen the sync state
        SyncTypeEnum.observe(getApplicationContext(), this, l -> onSyncStateChange(l));
    }

    /**
     * Shows the spinner while any sync work is pending or running, and hides it once all of it has
     * finished; this is what stops the spinner after onRefresh enqueues a sync.
     */
    private void onSyncStateChange(@NonNull List<WorkInfo> workInfos) {
        mViewDataBinding.refreshLayout.setRefreshing(WorkManagerUtils.isAnyWorkInfoPendingOrRunning(workInfos));
    }

    /**
     * submitList diffs against the current list with DIFF_CALLBACK; the empty-list warning is
     * toggled from the same list.
     */
    private void onSchedulingExecutionsChanged(PagedList<DocSchedulingExecution> executions) {
        adapter.submitList(executions);
        mViewDataBinding.noSchedulingWarning.setVisibility(executions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the document screen only when an intent was produced and the activity has not been
     * destroyed meanwhile; a null intent means no document was found, and the tap then does
     * nothing.
     */
    private void loadDocAsyncListener(Pair<SchedulingExecutionsActivity, Intent> param) {
        if (param != null && param.first != null && param.second != null && !param.first.isActivityDestroyed())
            param.first.startActivity(param.second);
    }

    /**
     * Prefers the numeric execution doc id when it is above zero and falls back to the answer id
     * string, doing no lookup when neither is set. Example: doc id 0 with answer id present looks
     * up by answer id. The returned pair always carries the activity, and its intent is null when
     * no document was resolved.
     */
    private Pair<SchedulingExecutionsActivity, Intent> loadDocAsync(Pair<SchedulingExecutionsActivity, DocSchedulingExecution> param) {
        Intent intent = null;

        if (param != null && param.second != null) {
            QDocument insertedDocument = null;
            if (param.second.getExecutionDocId() != null && param.second.getExecutionDocId() > 0) {
                DocumentWithLinks doc = Repositories.getDocumentsRepository().get(param.second.getExecutionDocId().longValue());
                insertedDocument = doc != null ? doc.getDocument() : null;
            } else if (!TextUtils.isEmpty(param.second.getExecutionAnswerId())) {
                DocumentWithLinks doc = Repositories.getDocumentsRepository().get(param.second.getExecutionAnswerId());
                insertedDocument = doc != null ? doc.getDocument() : null;
            }

            if (insertedDocument != null) {
                intent = new Intent(getApplicationContext(), NewDocActivity.class);
                // NewDocActivity receives the document's own doc id under this key, not the
                // execution's id.
                intent.putExtra("QDocumentOpenId", insertedDocument.getDocId());
            }
        }

        return new Pair<>(param != null ? param.first : null, intent);
    }

    /**
     * The info icon is tinted black for the dark theme and white otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scheduling_executions_menu, menu);

        MenuItem infoItem = menu.findItem(R.id.action_info);
        if (infoItem != null) {
            Drawable drawable = DrawableCompat.wrap(infoItem.getIcon());
            DrawableCompat.setTint(drawable, darkTheme ? Color.BLACK : Color.WHITE);
            infoItem.setIcon(drawable);
        }

        return true;
    }

    /**
     * Home closes the screen; the info action opens the scheduling detail dialog for the id read
     * in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_info) {
            DocSchedulingDetailDialog.show(SchedulingExecutionsActivity.this, schedulingId);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * When online, only the scheduling sync is enqueued, and the spinner is then driven by
     * onSyncStateChange. When offline, the spinner is stopped here at once and a short toast is
     * shown, since no sync work will run to stop it.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isOnline(QuatenusBaseApplication.get().getApplicationContext()))
            SyncTypeEnum.DocSchedulingOnly.enqueue(getApplicationContext());
        else {
            mViewDataBinding.refreshLayout.setRefreshing(false);
            QToast.makeQText(QuatenusBaseApplication.get().getApplicationContext(),
                    R.string.exception_no_internet_connection,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Paged list adapter whose rows take their icon, state text and colors from lookup tables
     * keyed by state code.
     */
    public static class Adapter extends PagedListAdapter<DocSchedulingExecution, BaseViewHolder<ItemActivitySchedulingExecutionBinding>> {
        /**
         * Rows count as the same item when their execution ids match, and as unchanged when equals
         * holds, so a changed execution is rebound in place.
         */
        private final static DiffUtil.ItemCallback<DocSchedulingExecution> DIFF_CALLBACK = new DiffUtil.ItemCallback<DocSchedulingExecution>() {
            @Override
            public boolean areItemsTheSame(@NonNull DocSchedulingExecution oldItem, @NonNull DocSchedulingExecution newItem) {
                return Objects.equals(oldItem.getDocSchedulingExecutionId(), newItem.getDocSchedulingExecutionId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DocSchedulingExecution oldItem, @NonNull DocSchedulingExecution newItem) {
                return oldItem.equals(newItem);
            }
        };

        /**
         * Extra key used in the icon, color and text tables next to the State codes.
         */
        private final static String DISABLED = "disabled";

        private final LayoutInflater mLayoutInflater;
        private final Map<String, Integer> iconsMap;
        private final Map<String, Integer> stateColorsMap;
        private final Map<String, String> stateTextMap;
        private final Set<String> blackTextColorState;
        private final OnItemListener<DocSchedulingExecution> onItemListener;
        private final DateFormat mDateFormat;

        /**
         * Resolves every color and string from the context once, at construction, so later binds
         * only do map lookups.
         */
        Adapter(Context context, OnItemListener<DocSchedulingExecution> onItemListener) {
            super(DIFF_CALLBACK);
            mLayoutInflater = LayoutInflater.from(context);

            this.onItemListener = onItemListener;
            mDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

            iconsMap = new HashMap<>();
            iconsMap.put(DISABLED, R.drawable.ic_scheduling_black_24dp);
            iconsMap.put(DocSchedulingExecution.State.Open.getCode(), R.drawable.ic_scheduling_execution_black_24dp);
            iconsMap.put(DocSchedulingExecution.State.Deferred.getCode(), R.drawable.ic_scheduling_deferred_black_24dp);
            iconsMap.put(DocSchedulingExecution.State.Executed.getCode(), R.drawable.ic_scheduling_executed_black_24dp);

            stateColorsMap = new HashMap<>();
            stateColorsMap.put(DISABLED, ContextCompat.getColor(context, R.color.doc_scheduling_disabled));
            stateColorsMap.put(DocSchedulingExecution.State.Open.getCode(), ContextCompat.getColor(context, R.color.doc_scheduling_open));
            stateColorsMap.put(DocSchedulingExecution.State.Deferred.getCode(), ContextCompat.getColor(context, R.color.doc_scheduling_deferred));
            stateColorsMap.put(DocSchedulingExecution.State.Executed.getCode(), ContextCompat.getColor(context, R.color.doc_scheduling_executed));

            stateTextMap = new HashMap<>();
            stateTextMap.put(DISABLED, context.getString(R.string.scheduling_execution_state_disable));
            stateTextMap.put(DocSchedulingExecution.State.Open.getCode(), context.getString(R.string.scheduling_execution_state_open));
            stateTextMap.put(DocSchedulingExecution.State.Deferred.getCode(), context.getString(R.string.scheduling_execution_state_deferred));
            stateTextMap.put(DocSchedulingExecution.State.Executed.getCode(), context.getString(R.string.scheduling_execution_state_executed));

            blackTextColorState = new HashSet<>();
            // Deferred is the only state drawn with black text; every other state gets white text.
            blackTextColorState.add(DocSchedulingExecution.State.Deferred.getCode());

            // Stable ids rely on getItemId returning the execution id.
            setHasStableIds(true);
        }

        /**
         * Uses the execution id as the row id; a not-yet-loaded placeholder row falls back to the
         * default id.
         */
        @Override
        public long getItemId(int position) {
            DocSchedulingExecution scheduling = getItem(position);
            return scheduling != null ? scheduling.getDocSchedulingExecutionId() : super.getItemId(position);
        }

        /**
         * The date format and the tap listener are set once per holder here, not on every bind.
         */
        @NonNull
        @Override
        public BaseViewHolder<ItemActivitySchedulingExecutionBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemActivitySchedulingExecutionBinding binding = ItemActivitySchedulingExecutionBinding.inflate(mLayoutInflater, parent, false);
            binding.setDateFormat(mDateFormat);
            binding.setOnItemListener(onItemListener);
            return new BaseViewHolder<>(binding);
        }

        /**
         * A null item is a paging placeholder, so the holder is unbound instead of bound.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<ItemActivitySchedulingExecutionBinding> holder, int position) {
            DocSchedulingExecution execution = getItem(position);
            if (execution != null)
                holder.bind(execution, (viewDataBinding, scheduling) -> bind(viewDataBinding, scheduling, this));
            else
                holder.unbind();
        }

        /**
         * Each binding variable is set only when its value differs, so rebinding an unchanged row
         * does not trigger a binding refresh.
         */
        private void bind(@NonNull ItemActivitySchedulingExecutionBinding viewDataBinding,
                          @NonNull DocSchedulingExecution scheduling,
                          @NonNull Adapter parentAdapter) {
            // The icon, text and colors all use the disabled-aware state, so a disabled execution
            // shows the disabled icon.
            String disabledState = scheduling.getStateWithDisabled();

            if (!Objects.equals(viewDataBinding.getScheduling(), scheduling))
                viewDataBinding.setScheduling(scheduling);

            // Map lookups return null for a state code with no entry.
            Integer imageRes = parentAdapter.iconsMap.get(disabledState);
            if (!Objects.equals(viewDataBinding.getImageResourceId(), imageRes))
                viewDataBinding.setImageResourceId(imageRes);

            String stateText = stateTextMap.get(disabledState);
            if (!Objects.equals(viewDataBinding.getStateText(), stateText))
                viewDataBinding.setStateText(stateText);

            Integer color = parentAdapter.stateColorsMap.get(disabledState);
            if (!Objects.equals(viewDataBinding.getStateColor(), color))
                viewDataBinding.setStateColor(color);

            // A state code missing from the color table throws here, before the separator color is
            // derived.
            Objects.requireNonNull(color);
            // The separator is the state color darkened by a factor of 0.85.
            color = ColorUtils.darker(color, 0.85f);
            if (!Objects.equals(viewDataBinding.getStateSeparatorColor(), color))
                viewDataBinding.setStateSeparatorColor(color);

            color = parentAdapter.blackTextColorState.contains(disabledState) ? Color.BLACK : Color.WHITE;
            if (!Objects.equals(viewDataBinding.getStateTextColor(), color))
                viewDataBinding.setStateTextColor(color);
        }
    }
}
