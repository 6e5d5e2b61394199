/*
 * An Android screen that searches stored documents and returns the chosen one to its caller. Each
 * submitted query reads filters from the launching intent's extras, builds a repository data
 * source paged 20 at a time, and routes the resulting PagedList through a proxy LiveData into a
 * PagedListAdapter. Each row's thumbnail loads off the main thread: an image attachment is picked,
 * decoded, rounded and cached in a kilobyte-sized LruCache keyed by attachment id, or a lettered
 * circle is drawn instead. Tags on each ImageView keep a late result out of a recycled row, and
 * tapping a row puts the document's fields into a result intent.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.collection.LruCache;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.adapters.holders.BaseViewHolder;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.lifecycle.ProxyLiveData;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivityDocumentSearchBinding;
import com.dornevan.mydocs.collector.databinding.ItemFragmentDocumentSearchBinding;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.ColorUtils;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.DateUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;
import com.bravaren.widget.textdrawable.TextDrawable;
import com.bravaren.widget.textdrawable.util.ColorGenerator;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class DocumentSearchActivity extends QuatenusRootActivity {
    /**
     * Rows are DocumentWithLinks. A null item is a placeholder that has not loaded yet, and its
     * holder is unbound rather than bound.
     */
    public static class DocsSearchAdapter
            extends PagedListAdapter<DocumentWithLinks, BaseViewHolder<ItemFragmentDocumentSearchBinding>> {
        /**
         * Identity is the document id, and both documents must be non-null, so two rows without a
         * document never count as the same item. Contents compare only the documents, not their
         * links.
         */
        private static final DiffUtil.ItemCallback<DocumentWithLinks> DIFF_CALLBACK = new DiffUtil.ItemCallback<DocumentWithLinks>() {
            @Override
            public boolean areItemsTheSame(@NonNull DocumentWithLinks oldItem, @NonNull DocumentWithLinks newItem) {
                return oldItem.getDocument() != null && newItem.getDocument() != null &&
                        oldItem.getDocument().getDocId() == newItem.getDocument().getDocId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull DocumentWithLinks oldItem, @NonNull DocumentWithLinks newItem) {
                return ObjectsCompat.equals(oldItem.getDocument(), newItem.getDocument());
            }
        };

        private final LayoutInflater mLayoutInflater;

        private final OnItemListener<DocumentWithLinks> listener;
        private final DateUtils.TimeAgoFormatter mDateFormatter;

        /**
         * Read and written by loadImage on worker threads. It is keyed by attachment id, not
         * document id.
         */
        private LruCache<Long, Bitmap> docImagesCache;
        private ExecutorService executor;

        /**
         * Overwritten by every loadDocImageAsync call, so it refers only to the most recently
         * started load.
         */
        private BaseAsyncTask imageTask;

        private DocsSearchAdapter(Context context,
                                  OnItemListener<DocumentWithLinks> listener,
                                  LruCache<Long, Bitmap> docImagesCache,
                                  ExecutorService executor) {
            super(DIFF_CALLBACK);

            this.mLayoutInflater = LayoutInflater.from(context);
            this.listener = listener;
            this.mDateFormatter = new DateUtils.TimeAgoFormatter(context);
            this.docImagesCache = docImagesCache;
            this.executor = executor;

            // Stable ids rely on getItemId below, which returns the document id.
            setHasStableIds(true);
        }

        /**
         * Placeholders and rows without a document fall back to the default id. Every other row
         * uses its document id, so a row keeps its id when the list is re-sorted.
         */
        @Override
        public long getItemId(int position) {
            PagedList<DocumentWithLinks> list = getCurrentList();
            DocumentWithLinks data = list == null ? null : list.get(position);
            if (data == null || data.getDocument() == null) {
                return super.getItemId(position);
            }
            return data.getDocument().getDocId();
        }

        @NonNull
        @Override
        public BaseViewHolder<ItemFragmentDocumentSearchBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The click handler, formatter, this adapter and the executor are set once per holder,
            // while the item itself changes on each bind.
            ItemFragmentDocumentSearchBinding binding = ItemFragmentDocumentSearchBinding.inflate(mLayoutInflater, parent, false);
            binding.setClickHandler(listener);
            binding.setTimeAgoFormatter(mDateFormatter);
            binding.setHolder(this);
            binding.setExecutor(executor);
            return new BaseViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<ItemFragmentDocumentSearchBinding> holder, int position) {
            DocumentWithLinks data = getItem(position);
            if (data != null) {
                holder.bind(data, this::bind);
            } else {
                holder.unbind();
            }
        }

        private void bind(@NonNull ItemFragmentDocumentSearchBinding binding, @Nullable DocumentWithLinks data) {
            binding.setItem(data);
        }

        /**
         * Three view tags record the document id, its last-update stamp and the attachment shown.
         * A load starts when the doc or attach tag is missing, the doc id differs, or the stamp
         * changed. Example: a view tagged doc "7", stamp "100", attach "3" rebound to doc 7 with
         * stamp 100 does nothing. Stamp 200 reloads doc 7 and keeps the old picture meanwhile. Doc
         * 8 blanks the view first. A row showing the letter fallback has no attach tag, so it
         * reloads on every bind.
         */
        public static void loadDocImageAsync(@NonNull ImageView iv, @Nullable DocsSearchAdapter adapter, @Nullable QDocument doc, @NonNull Executor executor) {
            if (adapter == null || doc == null) {
                return;
            }
            String currentDocId = (String) iv.getTag(R.id.TAG_DOC_ID);
            String currentAttachId = (String) iv.getTag(R.id.TAG_ATTACH_ID);
            String lastUpdateEpochUtc = (String) iv.getTag(R.id.TAG_DOC_LAST_UPDATE_EPOCH);
            String newDocId = String.valueOf(doc.getDocId());
            String newLastUpdateEpochUtc = null;
            if (doc.getLastUpdatedDateEpochUTC() != null) {
                newLastUpdateEpochUtc =
                        String.valueOf(doc.getLastUpdatedDateEpochUTC());
            }
            if (currentDocId == null || currentAttachId == null || !ObjectsCompat.equals(currentDocId, newDocId) ||
                    !ObjectsCompat.equals(lastUpdateEpochUtc, newLastUpdateEpochUtc)) {
                iv.setTag(R.id.TAG_DOC_ID, newDocId);
                iv.setTag(R.id.TAG_DOC_LAST_UPDATE_EPOCH, newLastUpdateEpochUtc);
                // Only a change of document clears the image and attach tag. A newer stamp on the
                // same document leaves the old picture visible until the new one arrives.
                if (currentDocId == null || !currentDocId.equals(newDocId)) {
                    iv.setImageDrawable(null);
                    iv.setTag(R.id.TAG_ATTACH_ID, null);
                }
                // The stamp packed here is the one read before the tag was updated, so it is the
                // stamp the view showed before. loadImage uses the cache only when that stamp
                // equals the document's current one.
                adapter.imageTask = BaseAsyncTask.exec(new Pair<>(new Pair<>(adapter, lastUpdateEpochUtc), new Pair<>(iv, doc)),
                        DocsSearchAdapter::loadImage,
                        DocsSearchAdapter::loadImageListener,
                        executor);
            }
        }

        /**
         * Runs on the executor. It returns the target view plus the bitmap and document id for
         * loadImageListener, or null when the task was cancelled. Cancellation is checked between
         * each costly step.
         */
        @Nullable
        @WorkerThread
        private static Pair<ImageView, Pair<Bitmap, String>> loadImage(@NonNull AsyncTask task,
                                                                       @Nullable Pair<Pair<DocsSearchAdapter, String>, Pair<ImageView, QDocument>> pair) {
            Bitmap bmp = null;
            String docId = null;
            if (pair != null && pair.first != null && pair.first.first != null && pair.second != null && pair.second.first != null && pair.second.second != null) {
                Context context = QuatenusBaseApplication.get().getApplicationContext();
                DocsSearchAdapter adapter = pair.first.first;
                String docLastUpdateEpoch = pair.first.second;
                QDocument doc = pair.second.second;
                int size = context.getResources().getDimensionPixelSize(R.dimen.item_fragment_docs_image_size);
                docId = String.valueOf(doc.getDocId());
                // The candidates are the default attachment and every attachment value. The set
                // drops duplicates, and removing null drops a missing default or empty values.
                Set<Long> ids = new HashSet<>();
                ids.add(doc.getDefaultDocAttachmentId());
                for (QDocDataKey docDataKey : doc.getDocAttachmentsKeys()) {
                    ids.add(doc.getDocAttachmentValue(docDataKey));
                }
                ids.remove(null);
                Long id = null;
                String attachId = null;
                if (!task.isCancelled()) {
                    // The repository narrows the candidates to those that are images. An empty
                    // result skips straight to the letter fallback.
                    Set<Long> attIds = Repositories.getAttachmentsRepository().getImagesAttachmentIds(ArrayUtils.toLongArray(ids));
                    if (!attIds.isEmpty() && !task.isCancelled()) {
                        // Preference order: the default attachment, then the first attachment key,
                        // in getDocAttachmentsKeys order, whose value is an image. Otherwise any
                        // id from the set is used, and HashSet order makes that choice arbitrary.
                        if (attIds.contains(doc.getDefaultDocAttachmentId())) {
                            id = doc.getDefaultDocAttachmentId();
                        } else {
                            for (QDocDataKey docDataKey : doc.getDocAttachmentsKeys()) {
                                if (attIds.contains(doc.getDocAttachmentValue(docDataKey))) {
                                    id = doc.getDocAttachmentValue(docDataKey);
                                    break;
                                }
                            }
                        }
                        if (id == null) {
                            id = attIds.iterator().next();
                        }
                        // If the stamps match, a cached bitmap is reused. If they differ, the
                        // entry is evicted, so the decode below replaces a picture that may be out
                        // of date.
                        if (ObjectsCompat.equals(docLastUpdateEpoch,
                                doc.getLastUpdatedDateEpochUTC() == null ?
                                        null : String.valueOf(doc.getLastUpdatedDateEpochUTC()))) {
                            bmp = adapter.docImagesCache.get(id);
                        } else {
                            adapter.docImagesCache.remove(id);
                        }
                        if (bmp == null) {
                            DocAttachment att = Repositories.getAttachmentsRepository().get(id);
                            // A decode that runs out of memory is logged and leaves bmp null, so
                            // the row gets the letter fallback instead.
                            if (att != null && att.getData() != null && !task.isCancelled()) {
                                try {
                                    Bitmap bitmap = ImageUtils.decodeSampledBitmapFromByteArray(att.getData(), size, size);
                                    bmp = ImageUtils.drawableToBitmap(ImageUtils.getRoundedDrawable(context, bitmap));
                                    if (bmp != null) {
                                        // attachId is set only for a bitmap that came from an
                                        // attachment. That is why the letter fallback leaves the
                                        // attach tag empty.
                                        attachId = String.valueOf(id);
                                        adapter.docImagesCache.put(att.getId(), bmp);
                                    }
                                } catch (OutOfMemoryError oe) {
                                    LogUtils.printException(oe, true);
                                }
                            }
                        } else {
                            attachId = String.valueOf(id);
                        }
                    }
                }
                // The fallback text is the first character of the title, else of the type name,
                // else "?". Example: title "Invoice" gives "I" in a generated colour, so equal
                // initials share a colour. An empty title and type name give a gray "?".
                if (bmp == null && !task.isCancelled()) {
                    String docTitle = doc.getDocTitle();
                    if (TextUtils.isEmpty(docTitle)) {
                        docTitle = doc.getDocTypeName();
                    }
                    if (TextUtils.isEmpty(docTitle)) {
                        docTitle = "?";
                    }
                    String text = String.valueOf(docTitle.charAt(0));
                    int color = docTitle.equals("?") ? Color.GRAY : ColorGenerator.MATERIAL.getColor(text);
                    TextDrawable textDrawable = TextDrawable.builder()
                            .beginConfig()
                            .withBorder(2)
                            .endConfig()
                            .round()
                            .build(text, color);
                    bmp = ImageUtils.drawableToBitmap(textDrawable, size, size);
                }
                // The attachment tag is set on the main thread, and only while the view still shows
                // this document.
                if (attachId != null) {
                    final ImageView targetView = pair.second.first;
                    final String targetDocId = docId;
                    final String targetAttId = attachId;
                    targetView.post(() -> {
                        if (!task.isCancelled() && targetDocId.equals(targetView.getTag(R.id.TAG_DOC_ID))) {
                            targetView.setTag(R.id.TAG_ATTACH_ID, targetAttId);
                        }
                    });
                }
            }
            // A cancelled task yields null, which loadImageListener ignores.
            if (task.isCancelled()) {
                return null;
            }
            return new Pair<>((pair == null || pair.second == null) ? null : pair.second.first, new Pair<>(bmp, docId));
        }

        /**
         * The bitmap is applied only if the view is still tagged with the same document id. A view
         * recycled for another document keeps its own image.
         */
        private static void loadImageListener(@Nullable Pair<ImageView, Pair<Bitmap, String>> pair) {
            if (pair != null && pair.first != null && pair.second != null && pair.second.first != null
                    && pair.second.second != null && pair.second.second.equals(pair.first.getTag(R.id.TAG_DOC_ID))) {
                pair.first.setImageBitmap(pair.second.first);
            }
        }
    }

    /**
     * The limit is in kilobytes, matching sizeOf below: 5 * 1024 KB is 5 MB.
     */
    private static final int MAX_CACHE_SIZE = 5 * 1024;

    private ProxyLiveData<PagedList<DocumentWithLinks>> documentsPagedListLive;

    private String mSearchQuery;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDocumentSearchBinding activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_document_search);
        activityBinding.setLifecycleOwner(this);
        setSupportActionBar(activityBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(ColorUtils.convertColorToDrawable(
                    Cyanea.getInstance().getPrimary()
            ));
        }

        // compute the cache size
        int cacheSize =
                (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        // only use AT MAX the given size as default
        if (cacheSize > MAX_CACHE_SIZE) {
            // Example: a 256 MB heap gives 262144 KB / 8 = 32768 KB, capped here to 5120 KB. Only
            // heaps under 40 MB get a smaller cache.
            cacheSize = MAX_CACHE_SIZE;
        }

        // One executor serves every row's image loads. It reaches them through the adapter and the
        // bindings.
        ExecutorService executor = ConcurrentUtils.getHalfAvailableProcessorsExecutorDiscardOldestPolicy();

        // init the cache
        LruCache<Long, Bitmap> docImagesCache = new LruCache<Long, Bitmap>(cacheSize) {
            // Integer division means a bitmap under 1024 bytes counts as zero toward the limit.
            @Override
            protected int sizeOf(Long key, Bitmap value) {
                // the return size is in KB
                return value.getByteCount() / 1024;
            }
        };
        // A tap on a row without a document sets RESULT_CANCELED with an "error" extra but leaves
        // the screen open. Otherwise six document fields go into a RESULT_OK intent, and the
        // screen returns through onBackPressed.
        DocsSearchAdapter adapter = new DocsSearchAdapter(this, links -> {
            Intent intent = new Intent();
            if (links == null || links.getDocument() == null) {
                intent.putExtra("error", "error");
                setResult(RESULT_CANCELED, intent);
            } else {
                intent.putExtra("docGuid", links.getDocument().getDocAnswerId());
                intent.putExtra("docId", links.getDocument().getDocId());
                intent.putExtra("docTypeId", links.getDocument().getDocTypeId());
                intent.putExtra("docTypeDescription", links.getDocument().getDocTypeName());
                intent.putExtra("docTitle", links.getDocument().getDocTitle());
                intent.putExtra("docContainerId", links.getDocument().getContainerId());
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        }, docImagesCache, executor);
        // Auto-measure lets the list size itself from its children when its own size depends on
        // its content.
        activityBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        });
        activityBinding.recyclerView.setAdapter(adapter);

        SearchView searchView = activityBinding.searchView;
        searchView.setQueryHint(QuatenusBaseApplication.get().getApplicationContext().getString(R.string.search));
        // The search runs only on submit. Returning false from onQueryTextChange leaves typing to
        // the SearchView's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return onQueryChanged(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Closing the search view reruns the query with an empty string.
        searchView.setOnCloseListener(() -> onQueryChanged(""));
        // observeForever is not tied to the lifecycle, so the adapter receives every list until
        // onDestroy removes the observer.
        documentsPagedListLive = new ProxyLiveData<>();
        documentsPagedListLive.observeForever(adapter::submitList);

        // mSearchQuery is a new instance's field and is not restored from savedInstanceState, so
        // the first query here is always null.
        onQueryChanged(mSearchQuery);
    }

    /**
     * Rebuilds the whole filtered data source from the intent extras and the new query. It always
     * returns true, marking the submit as handled.
     */
    private boolean onQueryChanged(String query) {
        boolean handled = true;
        mSearchQuery = query;
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            //create empty bundle to prevent errors
            arguments = new Bundle();
        }

        //init
        String filterContainers = arguments.getString("containerNode");
        // User and type filters are comma-separated integers, so "3,5" becomes {3, 5}. When
        // missing or empty they become null, while missing state ids below become an empty array.
        String filterUsersRaw = arguments.getString("userIds");
        final int[] sysUserId;
        if (TextUtils.isEmpty(filterUsersRaw)) {
            sysUserId = null;
        } else {
            sysUserId = ArrayUtils.split(filterUsersRaw, ",");
        }

        String filterDocTypesRaw = arguments.getString("docTypeIds");
        final int[] docTypeIds;
        if (TextUtils.isEmpty(filterDocTypesRaw)) {
            docTypeIds = null;
        } else {
            docTypeIds = ArrayUtils.split(filterDocTypesRaw, ",");
        }

        // Period and virtual-only filters stay null unless the extra key is present. containsKey
        // is needed because getInt and getBoolean would return 0 or false for a missing key.
        FilterPeriodEnum period = null;
        if (arguments.containsKey("periodEnumId")) {
            period = FilterPeriodEnum.byId(arguments.getInt("periodEnumId"));
        }

        Boolean withOnlyVirtual = null;
        if (arguments.containsKey("onlyVirtual")) {
            withOnlyVirtual = arguments.getBoolean("onlyVirtual");
        }

        String filterStateRaw = arguments.getString("docStateEnumIds");
        final int[] stateIds;
        if (TextUtils.isEmpty(filterStateRaw)) {
            stateIds = new int[0];
        } else {
            stateIds = ArrayUtils.split(filterStateRaw, ",");
        }
        // Duplicate state ids collapse in the set. When no states are given, every QDocStateEnum
        // value is used, and getAuthorized then filters the array.
        Set<QDocStateEnum> qDocStateEnumsSet = new HashSet<>();
        for (int stateId : stateIds) {
            qDocStateEnumsSet.add(QDocStateEnum.from(stateId));
        }

        QDocStateEnum[] qDocStateEnumsArr;
        if (qDocStateEnumsSet.isEmpty()) {
            qDocStateEnumsArr = QDocStateEnum.values();
        } else {
            qDocStateEnumsArr = qDocStateEnumsSet.toArray(new QDocStateEnum[0]);
        }

        // Pages hold 20 items and are ordered by most recent update, then most recent creation.
        LiveData<PagedList<DocumentWithLinks>> documentsPagedListData =
                new LivePagedListBuilder<>(
                        Repositories.getDocumentsRepository().getDatasource(
                                filterContainers,
                                sysUserId,
                                docTypeIds,
                                mSearchQuery,
                                QDocStateEnum.getAuthorized(getApplicationContext(), qDocStateEnumsArr),
                                false,
                                true,
                                null,
                                "lastUpdatedDateEpochUTC DESC, docCreationDateEpochUTC DESC",
                                period,
                                withOnlyVirtual
                        ),
                        20
                ).build();

        // Swaps the source behind the proxy. The adapter's observer on documentsPagedListLive
        // stays in place, so each query replaces the list it shows.
        documentsPagedListLive.observeLiveDataForever(documentsPagedListData);

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Only the home button has an action, yet true is returned for every item.
        switch (item.getItemId()) {
            //action bar menu button
            case android.R.id.home:
                finish();
                break;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Removes the forever observer added in onCreate, before the activity is torn down.
        documentsPagedListLive.clearObservers();
        super.onDestroy();
    }
}
