/*
 * Shows a paged list of document requests and opens the document behind a tapped request. The
 * activity binds its layout to RequestsActivityViewModel, feeds the view model's paged items into
 * RequestsAdapter and toggles an empty-list message from the item count. A tap hands the request
 * and an open flag to BaseAsyncTask.execSimple, with openRequestAsync as the work and
 * openRequestAsyncListener as the result handler. openRequestAsync may first create and store a
 * new document for a pending request, then returns either an error message or an Intent for
 * NewDocActivity, which the listener shows as a toast or starts.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.DocsRequestRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivityRequestsBinding;
import com.dornevan.mydocs.collector.databinding.ItemActivityRequestsBinding;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.requests.NewDocRequest;
import com.dornevan.mydocs.collector.requests.RequestActionFactory;
import com.dornevan.mydocs.collector.requests.RequestStateFactory;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.RequestsActivityViewModel;
import com.dornevan.utils.ColorUtils;

import java.text.DateFormat;
import java.util.Locale;

public class RequestsActivity extends QuatenusRootActivity {

    /**
     * Created in onCreate before any observer is registered; onItemsCountChanged relies on it
     * being set.
     */
    private ActivityRequestsBinding mViewDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_requests);
        // Lets LiveData bound in the layout update only while this activity's lifecycle is active.
        mViewDataBinding.setLifecycleOwner(this);
        // The view model is scoped to this activity, so it outlives configuration changes, and the
        // rest of onCreate reads it back through the binding.
        mViewDataBinding.setViewModel(ViewModelProviders.of(this).get(RequestsActivityViewModel.class));

        setSupportActionBar(mViewDataBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The toolbar background follows the current Cyanea primary colour rather than a fixed
            // colour.
            Drawable background = ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary());
            actionBar.setBackgroundDrawable(background);
        }

        // The listener chooses only the open flag passed to openRequestAsync; any state id not
        // listed in the switch falls through and the tap does nothing.
        RequestsAdapter adapter = new RequestsAdapter(this, request -> {
            // States 1 and 2 store an open error on the request; state 3 only reports it
            switch (request.getStateId()) {
                case RequestStateFactory.PENDING:
                case RequestStateFactory.RUNNING:
                    BaseAsyncTask.execSimple(new Pair<>(request, true), RequestsActivity::openRequestAsync, this::openRequestAsyncListener);
                    break;

                case RequestStateFactory.DONE:
                    BaseAsyncTask.execSimple(new Pair<>(request, false), RequestsActivity::openRequestAsync, this::openRequestAsyncListener);
                    break;
            }
        });
        // Each new paged list is diffed against the current one by DIFF_CALLBACK, so only changed
        // rows are rebound.
        mViewDataBinding.getViewModel().getItemsList().observe(this, adapter::submitList);

        // A one-column vertical grid; with isAutoMeasureEnabled returning false, RecyclerView does
        // not use the layout manager's auto-measure pass.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return false;
            }
        };

        mViewDataBinding.recyclerView.setLayoutManager(layoutManager);
        mViewDataBinding.recyclerView.setAdapter(adapter);

        // Keeps the empty-list message in step with the view model's count.
        mViewDataBinding.getViewModel().getItemsCountLive().observe(this, this::onItemsCountChanged);
    }

    /**
     * Ignores a null result and results that arrive after the activity is destroyed; an error
     * message takes priority over starting the Intent.
     */
    private void openRequestAsyncListener(Pair<String, Intent> stringIntentPair) {
        if (stringIntentPair != null && !isDestroyed()) {
            if (!TextUtils.isEmpty(stringIntentPair.first)) {
                Toast.makeText(this, stringIntentPair.first, Toast.LENGTH_SHORT).show();
            } else {
                if (stringIntentPair.second != null) {
                    startActivity(stringIntentPair.second);
                }
            }
        }
    }

    /**
     * Reads the application context instead of the activity's, and returns a pair of error message
     * and Intent. At most one of the two is non-null; both are null when the input pair is
     * incomplete or the request's action is not NEW_DOCUMENT.
     */
    public static Pair<String, Intent> openRequestAsync(Pair<DocsRequest, Boolean> itemAndOpen) {
        String errorMessage = null;
        Intent intent = null;
        if (itemAndOpen != null && itemAndOpen.first != null && itemAndOpen.second != null) {
            DocsRequest item = itemAndOpen.first;
            boolean openDocument = itemAndOpen.second;
            Context context = QuatenusBaseApplication.get().getApplicationContext();
            if (item.getActionId() == RequestActionFactory.NEW_DOCUMENT) {
                NewDocRequest request = new NewDocRequest(item);
                // Only a PENDING request creates a document here; every other state goes straight
                // to looking up the document already referenced by the request.
                switch (request.getStateId()) {
                    case RequestStateFactory.PENDING:
                        QDocumentType docType = Repositories.getDocTypesRepository().get((int) request.getDocTypeId());
                        if (docType == null) {
                            // The message names the missing type id so the user can see which
                            // document type has not been synced.
                            errorMessage = String.format(Locale.getDefault(), context.getString(R.string.request_state_error_doc_type_sync), request.getDocTypeId());
                        } else {
                            // The new document is placed in the container currently chosen in
                            // preferences, whether or not that container is found below.
                            int containerId = (int) DocsApplicationPreferences.get().getCurrentContainerId();
                            DocContainer container = Repositories.getContainersRepository().get(containerId);
                            String constraint = null;
                            // When the container is missing, the constraint stays null; otherwise
                            // a container with code A1 and description Main gives "A1: Main".
                            if (container != null) {
                                constraint = String.format(Locale.getDefault(), "%s: %s", container.getCode(), container.getDescription());
                            }
                            // The new document's id is taken from the repository's next row id.
                            QDocument document = docType.createNewDocument(Repositories.getDocumentsRepository().getNextRowId(), containerId, constraint);
                            long[] rowIds = Repositories.getDocumentsRepository().add(document);
                            // Insertion counts as failed when no row ids come back or the first
                            // one is zero or negative.
                            if (rowIds == null || rowIds.length < 1 || rowIds[0] <= 0) {
                                errorMessage = context.getString(R.string.request_state_error_create_document);
                            } else {
                                // Saving the answer id as the request's reference and writing the
                                // request back is what lets the lookup below find the document
                                // just created.
                                request.setReference(document.getDocAnswerId());
                                DocsRequestRepository.get(context).update(request);
                            }
                        }
                        break;
                }
                // Runs for every state, including right after a successful creation, so one path
                // builds the Intent.
                if (TextUtils.isEmpty(errorMessage)) {
                    String docAnswerId = request.getReference();
                    if (!TextUtils.isEmpty(docAnswerId)) {
                        DocumentWithLinks documentWithLinks = Repositories.getDocumentsRepository().get(docAnswerId);
                        QDocument document = documentWithLinks != null ? documentWithLinks.getDocument() : null;
                        if (document == null) {
                            // The document id is shown wrapped in parentheses, so a reference abc
                            // gives "(abc)" inside the message.
                            errorMessage = String.format(Locale.getDefault(), context.getString(R.string.request_state_error_doc_sync), String.format(Locale.getDefault(), "(%s)", docAnswerId));
                        } else {
                            intent = new Intent(context, NewDocActivity.class);
                            // The Intent carries only the document id, under the key
                            // "QDocumentOpenId".
                            intent.putExtra("QDocumentOpenId", document.getDocId());
                        }
                    } else {
                        // A request with no reference gets the same sync error with an empty
                        // detail part.
                        errorMessage = String.format(Locale.getDefault(), context.getString(R.string.request_state_error_doc_sync), "");
                    }
                }
                // With the open flag false the error is only returned for a toast; with it true it
                // is also stored on the request and persisted.
                if (!TextUtils.isEmpty(errorMessage) && openDocument) {
                    request.setStateError(errorMessage);
                    DocsRequestRepository.get(context).update(request);
                }
            }
        }
        return new Pair<>(errorMessage, intent);
    }

    private void onItemsCountChanged(Long count) {
        // A null count is treated like zero, so the message shows until a positive count arrives.
        mViewDataBinding.noItemsTextView.setVisibility(count == null || count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes this screen instead of navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds DocsRequest rows from a PagedList; positions not yet loaded come back as null items.
     */
    public static class RequestsAdapter extends PagedListAdapter<DocsRequest, RequestsAdapter.ViewHolder> {

        private final LayoutInflater mLayoutInflater;
        private final DateFormat mDateFormatter;
        private final RequestActionFactory mRequestActionFactory;
        private final RequestStateFactory mRequestStateFactory;
        private final OnItemListener<DocsRequest> mOnItemListener;
        /**
         * When false, each row's card is given a zero corner radius.
         */
        private final boolean roundedCornors;

        /**
         * Rows count as the same item when row ids match, and are rebound only when equals reports
         * a change.
         */
        private static final DiffUtil.ItemCallback<DocsRequest> DIFF_CALLBACK = new DiffUtil.ItemCallback<DocsRequest>() {
            @Override
            public boolean areItemsTheSame(@NonNull DocsRequest oldItem, @NonNull DocsRequest newItem) {
                return oldItem.getRowId() == newItem.getRowId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull DocsRequest oldItem, @NonNull DocsRequest newItem) {
                return oldItem.equals(newItem);
            }
        };

        /**
         * Ctor.
         *
         * @param context        {@link Context} from an activity.
         * @param onItemListener {@link OnItemListener} implementation by an activity.
         */
        public RequestsAdapter(Context context, OnItemListener<DocsRequest> onItemListener) {
            // Rows have rounded corners unless the three-argument constructor passes false.
            this(context, onItemListener, true);
        }

        /**
         * Ctor.
         *
         * @param context        {@link Context} from an activity.
         * @param onItemListener {@link OnItemListener} implementation by an activity.
         */
        public RequestsAdapter(Context context, OnItemListener<DocsRequest> onItemListener, boolean roundedCornors) {
            super(DIFF_CALLBACK);
            mLayoutInflater = LayoutInflater.from(context);
            // One short date-and-time formatter in the default locale, built once and shared by
            // every row.
            mDateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
            // Both factories map the stored action and state ids to the objects the row layout
            // displays.
            mRequestActionFactory = new RequestActionFactory();
            mRequestStateFactory = new RequestStateFactory();
            mOnItemListener = onItemListener;
            this.roundedCornors = roundedCornors;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemActivityRequestsBinding binding = ItemActivityRequestsBinding.inflate(mLayoutInflater, parent, false);
            // Formatter and listener are the same for every row, so they are set once per inflated
            // holder rather than on each bind.
            binding.setDateFormatter(mDateFormatter);
            binding.setOnItemListener(mOnItemListener);
            if (!this.roundedCornors) {
                binding.cardView.setRadius(0f);
            }
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A null item is a placeholder for an unloaded page position, so the holder is unbound
            // instead of bound.
            DocsRequest item = getItem(position);
            if (item != null) {
                holder.bind(item, mRequestActionFactory, mRequestStateFactory);
            } else {
                holder.unbind();
            }
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            private final ItemActivityRequestsBinding mBinding;

            public ViewHolder(@NonNull ItemActivityRequestsBinding binding) {
                super(binding.getRoot());
                mBinding = binding;
            }

            private void bind(@NonNull DocsRequest item,
                              @NonNull RequestActionFactory requestActionFactory,
                              @NonNull RequestStateFactory requestStateFactory) {
                mBinding.setItem(item);
                mBinding.setAction(requestActionFactory.from(item.getActionId()));
                mBinding.setState(requestStateFactory.from(item.getStateId()));
                // Forces the bound values onto the views now, so a recycled row never shows the
                // previous item's data for a frame.
                mBinding.executePendingBindings();
            }

            private void unbind() {
                // Clears the binding when the holder receives a placeholder instead of a request.
                mBinding.unbind();
            }
        }
    }
}
