/*
 * Paged RecyclerView adapter for documents with their links, diffing rows by document id and
 * last-update time and using the doc id as a stable item id. The constructor takes the shared
 * pieces from the activity's view model: the bitmap cache, the executor and the selected
 * documents. It also resolves its strings and formatter once, so every holder binding it creates
 * receives the same formatter, handlers and texts. Any change to the selected-documents LiveData
 * redraws all rows, which bind against the current selection; selectAll writes the loaded
 * documents into that same LiveData.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.util.ObjectsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.callback.OnItemListener;
import com.dornevan.callback.OnItemViewBooleanListener;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.databinding.ItemFragmentQdocsBinding;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase;
import com.dornevan.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class QDocsBaseAdapter extends PagedListAdapter<DocumentWithLinks, ItemDocumentHolderBase> {

    private final LayoutInflater mLayoutInflater;
    private final OnItemListener<DocumentWithLinks> mOnItemClickListener;
    private final OnItemViewBooleanListener<DocumentWithLinks> mDocLongClickListener;
    private final ItemDocumentHolderBase.OnWarningItemListener mDocWarningClickListener;
    private final DateUtils.TimeAgoFormatter mDateFormatter;
    private final String noFolderText;
    private final String versionText;
    private final LruCache<Long, Bitmap> docImagesCache;
    private final int imageSize;
    private final MainActivityViewModel activityViewModel;

    public QDocsBaseAdapter(@NonNull final FragmentActivity activity,
                            @NonNull MainActivityViewModel activityViewModel,
                            @Nullable OnItemListener<DocumentWithLinks> onItemClickListener,
                            @Nullable OnItemViewBooleanListener<DocumentWithLinks> documentsLongListener,
                            @Nullable ItemDocumentHolderBase.OnWarningItemListener warningItemOnClickListener) {
        // Two items are the same only when both carry a document and the doc ids match; contents
        // also need an equal last-updated epoch. Items without a document never compare equal.
        super(new DiffUtil.ItemCallback<DocumentWithLinks>() {
            @Override
            public boolean areItemsTheSame(@NonNull DocumentWithLinks oldItem, @NonNull DocumentWithLinks newItem) {
                QDocument oldDoc = oldItem.getDocument();
                QDocument newDoc = newItem.getDocument();
                return oldDoc != null && newDoc != null && ObjectsCompat.equals(oldDoc.getDocId(), newDoc.getDocId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DocumentWithLinks oldItem, @NonNull DocumentWithLinks newItem) {
                QDocument oldDoc = oldItem.getDocument();
                QDocument newDoc = newItem.getDocument();
                return oldDoc != null && newDoc != null
                        && ObjectsCompat.equals(oldDoc.getDocId(), newDoc.getDocId())
                        && ObjectsCompat.equals(oldDoc.getLastUpdatedDateEpochUTC(), newDoc.getLastUpdatedDateEpochUTC());
            }
        });
        Context context = QuatenusBaseApplication.get().getApplicationContext();
        this.activityViewModel = activityViewModel;
        mOnItemClickListener = onItemClickListener;
        mDocLongClickListener = documentsLongListener;
        mDocWarningClickListener = warningItemOnClickListener;
        mLayoutInflater = LayoutInflater.from(activity);
        mDateFormatter = new DateUtils.TimeAgoFormatter(context);
        noFolderText = context.getString(R.string.no_container);
        versionText = context.getString(R.string.version_small);
        // Stable ids depend on getItemId returning the document id for loaded rows.
        setHasStableIds(true);
        // The cache comes from the view model, so bitmaps keyed by document id are shared with its
        // other users and can outlive this adapter.
        docImagesCache = activityViewModel.getDocImagesCache();
        imageSize = context.getResources().getDimensionPixelSize(R.dimen.item_fragment_docs_image_size);
        // Observed with the activity as lifecycle owner; the whole list is redrawn because a
        // selection change can affect any row.
        activityViewModel.getSelectedDocumentsLive().observe(activity, qDocuments -> notifyDataSetChanged());
    }

    public void clearCachedAttachmentImage(long documentId) {
        docImagesCache.remove(documentId);
    }

    public Bitmap getCachedAttachmentImage(long documentId) {
        return docImagesCache.get(documentId);
    }

    public void putCachedAttachmentImage(long documentId, Bitmap bitmap) {
        docImagesCache.put(documentId, bitmap);
    }

    public int getImageSize() { return imageSize; }

    /**
     * Collects documents only from positions whose item is loaded; null entries are skipped. The
     * selection is set only if at least one was found, so an empty list leaves it untouched.
     * setValue on LiveData must run on the main thread.
     */
    public void selectAll() {
        List<QDocument> items = new ArrayList<>();
        int itemCount = getItemCount();
        for (int pos = 0; pos < itemCount; pos++) {
            DocumentWithLinks docWElements = getItem(pos);
            if (docWElements != null && docWElements.getDocument() != null) {
                items.add(docWElements.getDocument());
            }
        }
        if (!items.isEmpty()) {
            activityViewModel.getSelectedDocumentsLive().setValue(items);
        }
    }

    @NonNull
    @Override
    public ItemDocumentHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFragmentQdocsBinding binding = ItemFragmentQdocsBinding.inflate(
                mLayoutInflater, parent, false);
        binding.setTimeAgoFormatter(mDateFormatter);
        binding.setClickHandler(mOnItemClickListener);
        binding.setLongClickHandler(mDocLongClickListener);
        binding.setWarningClickHandler(mDocWarningClickListener);
        binding.setNoFolderText(noFolderText);
        binding.setVersionText(versionText);
        binding.setExecutor(activityViewModel.getExecutor());
        // Each holder receives this adapter and the view model's executor.
        return new ItemDocumentHolderBase(this, binding, activityViewModel.getExecutor());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemDocumentHolderBase holder, int position) {
        // A null item, or one without a document, gets its holder unbound instead of bound.
        DocumentWithLinks documentWithLinks = getItem(position);
        if (documentWithLinks != null && documentWithLinks.getDocument() != null) {
            holder.bind(documentWithLinks, activityViewModel.getSelectedDocuments());
        } else {
            holder.unbind();
        }
    }

    @Override
    public long getItemId(int position) {
        // Without a document the base implementation is used, which returns RecyclerView.NO_ID.
        DocumentWithLinks documentWithLinks = getItem(position);
        return documentWithLinks != null && documentWithLinks.getDocument() != null ?
                documentWithLinks.getDocument().getDocId() : super.getItemId(position);
    }
}
