/*
 * A RecyclerView holder for one document row: it binds a DocumentWithLinks and its selected state
 * into a data-binding layout. It also supplies static binding helpers that style header, separator
 * and state-label views from the document's state. loadDocImageAsync picks an image attachment,
 * decodes it in the background through BaseAsyncTask using the adapter's shared bitmap cache, or
 * else draws a round letter placeholder. It posts the result only if the ImageView still shows the
 * same document. Each holder keeps one image task and one loading flag, so every bind must be
 * matched by an unbind, which cancels the task and drops the flag's observers.
 */
package com.dornevan.mydocs.collector.ui.view.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.QuatenusBaseApplication;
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
import com.dornevan.mydocs.collector.databinding.ItemFragmentQdocsBinding;
import com.dornevan.mydocs.collector.ui.adapter.QDocsBaseAdapter;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;
import com.bravaren.widget.textdrawable.TextDrawable;
import com.bravaren.widget.textdrawable.util.ColorGenerator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class ItemDocumentHolderBase extends RecyclerView.ViewHolder {
    private final QDocsBaseAdapter adapter;
    private final ItemFragmentQdocsBinding mBinding;
    private final ExecutorService executor;
    /**
     * Loading flag handed to the warning click handler so it can report work in progress; bind
     * mirrors its value into the binding.
     */
    private final ProxyLiveData<Boolean> isLoadingFromWarningLive;
    /**
     * Most recent image load for this holder; starting a new load cancels this one if it has not
     * finished.
     */
    private BaseAsyncTask<Pair<Pair<ItemDocumentHolderBase, String>, Pair<ImageView, QDocument>>, Pair<ImageView, Pair<Bitmap, String>>, OnItemListener<Pair<ImageView, Pair<Bitmap, String>>>> imageTask;

    public ItemDocumentHolderBase(QDocsBaseAdapter adapter, ItemFragmentQdocsBinding binding, ExecutorService executor) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.mBinding = binding;
        this.executor = executor;
        this.isLoadingFromWarningLive = new ProxyLiveData<>();
        // Starts false so the row does not show as loading before the warning handler has changed
        // anything.
        this.isLoadingFromWarningLive.setValue(false);
    }

    /**
     * Rows whose document is null are left as they are; selection is decided by List.contains, so
     * it relies on QDocument equality.
     */
    public void bind(DocumentWithLinks viewModel, List<QDocument> checkedDocs) {
        if (viewModel.getDocument() != null) {
            mBinding.setHolder(this);
            mBinding.setIsLoadingFromWarning(false);
            // The flag is reset before the observer is attached, so a value left from the previous
            // document is not replayed onto this row.
            this.isLoadingFromWarningLive.setValue(false);
            mBinding.setItem(viewModel);
            mBinding.setSelected(checkedDocs.contains(viewModel.getDocument()));
            // Applies the new item at once, so the recycled row is not drawn for a frame with the
            // previous document's data.
            mBinding.executePendingBindings();
            // observeForever is not tied to a lifecycle, and each bind adds another observer; only
            // clearObservers in unbind removes them.
            this.isLoadingFromWarningLive.observeForever(val -> {
                mBinding.setIsLoadingFromWarning(val);
                mBinding.executePendingBindings();
            });
        }
    }

    /**
     * The binding is released first, then any unfinished image task is cancelled, so a late result
     * cannot land on a recycled row.
     */
    public void unbind() {
        mBinding.unbind();
        if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
            imageTask.cancel(true);
        }
        isLoadingFromWarningLive.clearObservers();
    }

    /**
     * These private helpers delegate to the adapter, which owns the bitmap cache and thumbnail
     * size shared by all holders.
     */
    private Bitmap getCachedAttachmentImage(long key) {
        return adapter.getCachedAttachmentImage(key);
    }

    private void clearCachedAttachmentImage(long key) {
        adapter.clearCachedAttachmentImage(key);
    }

    private int getImageSize() {
        return adapter.getImageSize();
    }

    private void putCachedAttachmentImage(long key, Bitmap bitmap) {
        adapter.putCachedAttachmentImage(key, bitmap);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    protected ItemFragmentQdocsBinding getBinding() {
        return mBinding;
    }

    /**
     * Forwards the large warning area's click to warningView, so both targets run the same click
     * handler.
     */
    public void onWarningBigClick(View v) {
        mBinding.warningView.performClick();
    }

    /**
     * Passes the holder's loading flag, so whatever the handler sets is shown through the observer
     * added in bind.
     */
    public void onWarningClick(View v, QDocument doc) {
        mBinding.getWarningClickHandler().onItem(v, doc, this.isLoadingFromWarningLive);
    }

    public static void setSelectionColor(View view, boolean selected) {
        view.setBackgroundResource((selected ?
                R.color.docsSelectedColor :
                R.color.transparent));
    }

    /**
     * The view tag stores the last applied state, so a recycled view already styled for the same
     * state skips setting its background again.
     */
    public static void updateHeaderBackgroundColor(View view, QDocument doc) {
        if (doc != null) {
            if (view.getTag() == null || !view.getTag().equals(doc.getDocState())) {
                view.setTag(doc.getDocState());
                QDocStateEnum state = QDocStateEnum.from(doc.getDocState());
                view.setBackgroundResource(state.getBackgroudColorRes());
            }
        } else {
            view.setTag(null);
            view.setBackgroundResource(QDocStateEnum.None.getBackgroudColorRes());
        }
    }

    /**
     * Uses the same tag cache as the header background, but applies the state's stroke color.
     */
    public static void updateHeaderSeparatorBackgroundColor(View view, QDocument doc) {
        if (doc != null) {
            if (view.getTag() == null || !view.getTag().equals(doc.getDocState())) {
                view.setTag(doc.getDocState());
                QDocStateEnum state = QDocStateEnum.from(doc.getDocState());
                view.setBackgroundResource(state.getStrokeColorRes());
            }
        } else {
            view.setTag(null);
            view.setBackgroundResource(QDocStateEnum.None.getStrokeColorRes());
        }
    }

    public static void updateHeaderTextColor(TextView view, QDocument doc) {
        if (doc != null) {
            if (view.getTag() == null || !view.getTag().equals(doc.getDocState())) {
                view.setTag(doc.getDocState());
                QDocStateEnum state = QDocStateEnum.from(doc.getDocState());
                view.setTextColor(state.getTextColor());
            }
        } else {
            view.setTag(null);
            view.setTextColor(QDocStateEnum.None.getTextColor());
        }
    }

    /**
     * Applies the state's text appearance, description text and background together, so all three
     * always match the cached tag.
     */
    public static void setDocState(TextView view, QDocument doc) {
        if (doc != null) {
            if (view.getTag() == null || !view.getTag().equals(doc.getDocState())) {
                view.setTag(doc.getDocState());
                QDocStateEnum state = QDocStateEnum.from(doc.getDocState());
                TextViewCompat.setTextAppearance(view, state.getStyleRes());
                view.setText(state.getDescriptionRes());
                view.setBackgroundResource(state.getBackgroundRes());
            }
        } else {
            view.setTag(null);
            QDocStateEnum state = QDocStateEnum.None;
            TextViewCompat.setTextAppearance(view, state.getStyleRes());
            view.setText(state.getDescriptionRes());
            view.setBackgroundResource(state.getBackgroundRes());
        }
    }

    /**
     * Passes a null executor to BaseAsyncTask.
     */
    public static void loadDocImageAsync(ImageView img, ItemDocumentHolderBase holder, QDocument doc) {
        loadDocImageAsync(img, holder, doc, null);
    }

    public static void loadDocImageAsync(ImageView img, ItemDocumentHolderBase holder, QDocument doc, Executor executor) {
        // Skips the load only when both id tags are present and the document id and last-update
        // epoch are unchanged. For example, tags doc "12", attach "34", epoch "1000" with doc 12
        // at epoch 1000 return here, while epoch 1001 reloads.
        if (holder == null || doc == null) {
            return;
        }

        String oldDocId = (String) img.getTag(R.id.TAG_DOC_ID);
        String oldAttId = (String) img.getTag(R.id.TAG_ATTACH_ID);
        String oldDateEpochStr = (String) img.getTag(R.id.TAG_DOC_LAST_UPDATE_EPOCH);
        String newDocId = String.valueOf(doc.getDocId());
        String newDateEpochStr = doc.getLastUpdatedDateEpochUTC() == null ? null : String.valueOf(doc.getLastUpdatedDateEpochUTC());
        if (oldDocId != null && oldAttId != null && ObjectsCompat.equals(oldDocId, newDocId) && ObjectsCompat.equals(oldDateEpochStr, newDateEpochStr)) {
            return;
        }

        // The tags are written before the task starts, so later calls and the post step compare
        // against the document now shown.
        img.setTag(R.id.TAG_DOC_ID, String.valueOf(doc.getDocId()));
        img.setTag(R.id.TAG_DOC_LAST_UPDATE_EPOCH, doc.getLastUpdatedDateEpochUTC() == null ? null : String.valueOf(doc.getLastUpdatedDateEpochUTC()));

        // A different document clears the old picture right away; the same document with a newer
        // epoch keeps its image until the new one arrives.
        if (oldDocId == null || !oldDocId.equals(newDocId)) {
            img.setImageDrawable(null);
            img.setTag(R.id.TAG_ATTACH_ID, null);
        }

        if (holder.imageTask != null && holder.imageTask.getStatus() != AsyncTask.Status.FINISHED) {
            holder.imageTask.cancel(true);
        }

        // Created per call and written on the background thread; it is read in the post step so
        // the view records which attachment it shows.
        final AtomicReference<String> loadedAttachId = new AtomicReference<>();
        // The input bundles the holder and the epoch read before retagging with the target view
        // and the document.
        holder.imageTask = BaseAsyncTask.<
                Pair<Pair<ItemDocumentHolderBase, String>, Pair<ImageView, QDocument>>, /* Holder & old epoch, view & doc */
                Pair<ImageView, Pair<Bitmap, String>>, /* View, bitmap & doc id */
                OnItemListener<Pair<ImageView, Pair<Bitmap, String>>>>exec(
                new Pair<>(
                        new Pair<>(holder, oldDateEpochStr),
                        new Pair<>(img, doc)
                ),
                (task, params) -> {
                    // The application context is used for image rounding, so the background work
                    // does not hold on to the view's context.
                    Context context = QuatenusBaseApplication.get().getApplicationContext();
                    ImageView imageView = null;
                    Bitmap bitmap = null;
                    String docId = null;
                    if (params != null &&
                            params.first != null && params.first.first != null &&
                            params.second != null && params.second.first != null && params.second.second != null) {
                        ItemDocumentHolderBase _holder = params.first.first;
                        String oldDateUpdateEpoch = params.first.second;
                        QDocument _doc = params.second.second;
                        // One size serves for both decode sampling and the placeholder bitmap, so
                        // both kinds of image come out size by size.
                        int _size = _holder.getImageSize();
                        docId = String.valueOf(_doc.getDocId());
                        /* Attachment */
                        Set<Long> attachmentKeys = new HashSet<>();
                        attachmentKeys.add(_doc.getDefaultDocAttachmentId());
                        for (QDocDataKey key : _doc.getDocAttachmentsKeys()) {
                            attachmentKeys.add(_doc.getDocAttachmentValue(key));
                        }
                        // The default id or an attachment value can be null, and HashSet stores
                        // null, so it is removed before the repository query.
                        attachmentKeys.remove(null);
                        Long attachmentId = null;
                        DocAttachment attachment;
                        if (!task.isCancelled()) {
                            // The repository narrows the candidate ids to the ones that are
                            // images.
                            Set<Long> attachmentImageKeys = Repositories.getAttachmentsRepository().getImagesAttachmentIds(ArrayUtils.toLongArray(attachmentKeys));
                            if (!attachmentImageKeys.isEmpty() && !task.isCancelled()) {
                                // Order of preference: the default attachment, then the first
                                // image in attachment-key order, then any image from the set.
                                if (attachmentImageKeys.contains(_doc.getDefaultDocAttachmentId())) {
                                    attachmentId = _doc.getDefaultDocAttachmentId();
                                } else {
                                    for (QDocDataKey key : _doc.getDocAttachmentsKeys()) {
                                        if (attachmentImageKeys.contains(_doc.getDocAttachmentValue(key))) {
                                            attachmentId = _doc.getDocAttachmentValue(key);
                                            break;
                                        }
                                    }
                                }

                                if (attachmentId == null) {
                                    attachmentId = attachmentImageKeys.iterator().next();
                                }

                                // Compares the epoch the view showed before this call with the
                                // document's current epoch. For example, "1000" against "1001"
                                // evicts the cached bitmap so the updated attachment is decoded
                                // again. A view with no epoch tag counts as unchanged only if the
                                // document has no epoch either.
                                boolean docUnchanged = ObjectsCompat.equals(oldDateUpdateEpoch, _doc.getLastUpdatedDateEpochUTC() == null ? null : String.valueOf(_doc.getLastUpdatedDateEpochUTC()));

                                if (docUnchanged) {
                                    bitmap = _holder.getCachedAttachmentImage(attachmentId);
                                } else {
                                    _holder.clearCachedAttachmentImage(attachmentId);
                                }
                                if (bitmap == null) {
                                    attachment = Repositories.getAttachmentsRepository().get(attachmentId);
                                    if (attachment != null && attachment.getData() != null && !task.isCancelled()) {
                                        try {
                                            // Decodes a sampled bitmap at the holder size, rounds
                                            // it, then turns the drawable back into a bitmap for
                                            // the cache and the view.
                                            Drawable drawable = ImageUtils.getRoundedDrawable(context, ImageUtils.decodeSampledBitmapFromByteArray(attachment.getData(), _size, _size));
                                            bitmap = ImageUtils.drawableToBitmap(drawable);
                                            if (bitmap != null) {
                                                loadedAttachId.set(String.valueOf(attachmentId));
                                                _holder.putCachedAttachmentImage(attachment.getId(), bitmap);
                                            }
                                        } catch (OutOfMemoryError error) {
                                            LogUtils.printException(error, true);
                                        }
                                    }
                                } else {
                                    loadedAttachId.set(String.valueOf(attachmentId));
                                }
                            }
                        }
                        // Placeholder text falls back from title to type name to "?", and its
                        // first character becomes the letter.
                        if (bitmap == null && !task.isCancelled()) {
                            String docName = _doc.getDocTitle();
                            if (TextUtils.isEmpty(docName)) {
                                docName = _doc.getDocTypeName();
                            }
                            if (TextUtils.isEmpty(docName)) {
                                docName = "?";
                            }
                            String letter = String.valueOf(docName.charAt(0));
                            // "?" gets gray; any other letter gets a color picked from the letter
                            // by ColorGenerator.MATERIAL.
                            int bkgColor = docName.equals("?") ? Color.GRAY : ColorGenerator.MATERIAL.getColor(letter);
                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .withBorder(2)
                                    .endConfig()
                                    .round().build(letter, bkgColor);
                            bitmap = ImageUtils.drawableToBitmap(drawable, _size, _size);
                        }
                    }
                    // A cancelled task returns null, which the post step ignores.
                    if (!task.isCancelled()) {
                        imageView = params != null && params.second != null ? params.second.first : imageView;
                        return new Pair<>(imageView, new Pair<>(bitmap, docId));
                    }
                    return null;
                },
                params -> {
                    if (params != null &&
                            params.first != null &&
                            params.second != null && params.second.first != null && params.second.second != null) {
                        // Compares the task's document id with the view's current tag. For
                        // example, a task for "12" that ends after the view was rebound to "15" is
                        // dropped.
                        boolean docUnchanged = params.second.second.equals(params.first.getTag(R.id.TAG_DOC_ID));
                        if (docUnchanged) {
                            params.first.setImageBitmap(params.second.first);
                            // Stays null for a letter placeholder, so the next call for this
                            // document tries to load an attachment again.
                            params.first.setTag(R.id.TAG_ATTACH_ID, loadedAttachId.get());
                        }
                    }
                },
                executor);
    }

    /**
     * Callback for warning clicks; it gets the row's loading flag so it can set it while its work
     * runs.
     */
    public interface OnWarningItemListener {
        void onItem(View v, QDocument doc, MutableLiveData<Boolean> isLoading);
    }
}
