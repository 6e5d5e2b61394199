/*
 * Shows the documents linked to one original document, read as a paged list from the links
 * repository and drawn in a RecyclerView through data-bound rows. A caller builds the launch
 * intent with getCallerIntent, and onCreate reads those extras, sets up the action bar and feeds
 * each page to QDocsBaseAdapter, which creates a DocumentLinkHolder per row. The static helpers
 * setDocState and loadDocImageAsync take a row's link and document: the first styles the state
 * label, the second loads a thumbnail on a shared executor, using view tags to guard against
 * recycled rows. A warning tap on a local document fetches its online processed status in the
 * background and shows it in a popup, with a per-holder loading flag set around the request.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocDataKey;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.enums.DocumentLinkTypeDescriptions;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.lifecycle.ProxyLiveData;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLinkAndQDocument;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivityDocumentLinksBinding;
import com.dornevan.mydocs.collector.databinding.ItemActivityDocumentLinksBinding;
import com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.ColorUtils;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.DateUtils;
import com.dornevan.utils.ImageUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.ViewUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.json.QuatenusJsonWebServices;
import com.dornevan.web.json.contract.response.QDocsViewRawResponse;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.bravaren.widget.textdrawable.TextDrawable;
import com.bravaren.widget.textdrawable.util.ColorGenerator;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class DocumentLinksActivity extends AppCompatActivity {

	/**
	 * Extra keys shared by getCallerIntent and onCreate, so both sides must use the same names; a
	 * missing answer id or title makes onCreate finish at once.
	 */
	private static final String ORIGINAL_DOC_ID = "originalDocId";
	private static final String ORIGINAL_DOC_TITLE = "originalDocTitle";
	private static final String ORIGINAL_DOC_ANSWER_ID = "originalDocAnswerId";
	private static final String ORIGINAL_DOC_TYPE_NAME = "originalDocTypeName";

	private ActivityDocumentLinksBinding mViewDataBinding;

	private QDocsBaseAdapter adapter;

	/**
	 * Copies only the four values onCreate reads, so the activity never needs the QDocument
	 * itself; the title is resolved with the caller's context when the intent is built.
	 */
	public static Intent getCallerIntent(Context context, @NonNull QDocument qDocument) {
		Intent intent = new Intent(context, DocumentLinksActivity.class);
		intent.putExtra(ORIGINAL_DOC_ID, qDocument.getDocId());
		intent.putExtra(ORIGINAL_DOC_TITLE, qDocument.getTitleToDisplay(context));
		intent.putExtra(ORIGINAL_DOC_ANSWER_ID, qDocument.getDocAnswerId());
		intent.putExtra(ORIGINAL_DOC_TYPE_NAME, qDocument.getDocTypeName());
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String originalDocTitle = getIntent().getStringExtra(ORIGINAL_DOC_TITLE);
		String originalDocTypeName = getIntent().getStringExtra(ORIGINAL_DOC_TYPE_NAME);
		String originalDocAnswerId = getIntent().getStringExtra(ORIGINAL_DOC_ANSWER_ID);
		// A missing id reads as Long.MIN_VALUE, which the later "> 0" checks treat as no id: the
		// subtitle falls back to the generic text and rows never show "#id".
		long originalDocumentId = getIntent().getLongExtra(ORIGINAL_DOC_ID, Long.MIN_VALUE);

		// The answer id is the repository query key and the title fills the action bar, so without
		// either the activity closes before inflating; mViewDataBinding and adapter then stay
		// null.
		if (TextUtils.isEmpty(originalDocAnswerId) || TextUtils.isEmpty(originalDocTitle)) {
			finish();
			return;
		}

		mViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_document_links);
		mViewDataBinding.setLifecycleOwner(this);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {

			actionBar.setDisplayHomeAsUpEnabled(true);

			// The type name is added in parentheses only when it differs from the title, e.g.
			// title "Invoice 12" with type "Invoice" gives "Invoice 12 (Invoice)", while a title
			// equal to the type name is shown alone.
			actionBar.setTitle(!ObjectsCompat.equals(originalDocTypeName, originalDocTitle) ? originalDocTitle + " (" + originalDocTypeName + ")" : originalDocTitle);

			// linked_documents_to is formatted with the id as its argument, so an id of 42 fills
			// its placeholder with 42; zero, negative or missing ids use the plain
			// linked_documents string.
			actionBar.setSubtitle(originalDocumentId > 0 ? String.format(Locale.getDefault(), getString(R.string.linked_documents_to), originalDocumentId) : getString(R.string.linked_documents));
			actionBar.setBackgroundDrawable(ColorUtils.convertColorToDrawable(Cyanea.getInstance().getPrimary()));
		}

		// A row tap opens NewDocActivity for the tapped document, passing its answer id as
		// "docGuid" together with the "hideLinks" flag; a null document is ignored.
		adapter = new QDocsBaseAdapter(this, qDocument -> {
			if (qDocument != null) {
				final Intent intent = new Intent(this, NewDocActivity.class);
				intent.putExtra("docGuid", qDocument.getDocAnswerId());
				intent.putExtra("hideLinks", true);
				startActivity(intent);
			}
		}, (view, qDocument, miutable) -> {
			onWarningClick(view, qDocument, miutable);
		}, originalDocAnswerId, originalDocumentId);

		mViewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mViewDataBinding.recyclerView.setAdapter(adapter);

		// Pages of 15 rows are loaded for the original answer id, and each new PagedList goes to
		// submitList, which diffs it against the current one using the adapter's item callback.
		new LivePagedListBuilder<>(Repositories.documentsLinksRepository().getLinkDocumentstoDocument(originalDocAnswerId), 15).build().observe(this, adapter::submitList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Only local documents start a request; others leave the flag untouched. The flag is set true
	 * before the task, and the result callback clears it and shows the popup with the text built
	 * by getDocOnlineProcessedStatus.
	 */
	private void onWarningClick(View view, @Nullable QDocument document, @NonNull MutableLiveData<Boolean> isLoadingFromWarningLive) {
		if (document != null && document.isLocal()) {
			isLoadingFromWarningLive.setValue(true);
			BaseAsyncTask.execSimple(document.getDocAnswerId(), this::getDocOnlineProcessedStatus, result -> showDocOnlineProcessedStatusPopup(view, result, isLoadingFromWarningLive));
		}
	}

	/**
	 * The status request of getDocOnlineProcessedStatus, for DocumentOnlineStatusGetter.
	 */
	static Object callDocViewRaw(String docAnswerId, String token) {
		// Requests the raw view of the document with the current culture and the "jsonStatus"
		// argument, using the supplied token.
		return QuatenusJsonWebServices.get().getQDocsViewRaw(token, docAnswerId, QuatenusSystem.getCultureInfo(), "jsonStatus");
	}

	/**
	 * The flag is cleared first so the row leaves its loading state before the popup anchored to
	 * the tapped view appears.
	 */
	private void showDocOnlineProcessedStatusPopup(View view, @NonNull String result, @NonNull MutableLiveData<Boolean> isLoadingFromWarningLive) {
		isLoadingFromWarningLive.setValue(false);
		ViewUtils.showSimpleTextPopup(view, result);
	}

	/**
	 * Builds a text of the form "[code] description". It starts from the cant-get text with code
	 * 0; only a successful call with a non-empty long description replaces both, a failed call
	 * appends its error on a new line, and an empty id skips the request. Example: success with
	 * code 1 and description "Pending" gives "[1] Pending" plus the extra warning line; a
	 * successful call with a null response keeps "[0] " and the cant-get text with no error
	 * appended.
	 */
	@WorkerThread
	private String getDocOnlineProcessedStatus(@NonNull String docAnswerId) {
		String statusDesc = getString(R.string.qdoc_processed_state_cant_get);
		int statusCode = 0;

		if (!TextUtils.isEmpty(docAnswerId)) {
			final QuatenusWSUtils.OnWebServiceResultError baseWSListener = new QuatenusWSUtils.OnWebServiceResultError();

			final QDocsViewRawResponse docsViewRawResponse = (QDocsViewRawResponse) new BaseXMLWebServices.Executor.Builder().setWSListener(baseWSListener).build().exec(new DocumentOnlineStatusGetter(docAnswerId));

			if (baseWSListener.isSuccess()) {
				if (docsViewRawResponse != null && !TextUtils.isEmpty(docsViewRawResponse.getStatusLongDescription())) {
					statusCode = docsViewRawResponse.getStatusCode();
					statusDesc = docsViewRawResponse.getStatusLongDescription();
				}
			} else {
				statusDesc += "\n" + baseWSListener.getError();
			}
		}

		String result = "[" + statusCode + "] " + statusDesc;

		// Code 1 gets one more line of warning text below the status.
		if (statusCode == 1) {
			result += "\n" + getString(R.string.document_not_sent_warning_extra_1);
		}

		return result;
	}

	/**
	 * Paged adapter whose rows are identified by link id, both for diffing and for stable ids.
	 */
	public static class QDocsBaseAdapter extends PagedListAdapter<DocumentLinkAndQDocument, DocumentLinkHolder> {

		private final LayoutInflater mLayoutInflater;
		private final DateUtils.TimeAgoFormatter mDateFormatter;
		private final int imageSize;
		private final ExecutorService mExecutor;
		private final OnItemListener<QDocument> listener;
		private final ItemDocumentHolderBase.OnWarningItemListener docWarningClickListener;

		private final String noFolderText;
		private final String versionText;
		private final String docNotFoundText;
		private final String parentAnswerId;
		private final long originalDocumentId;

		private QDocsBaseAdapter(DocumentLinksActivity activity, OnItemListener<QDocument> listener, ItemDocumentHolderBase.OnWarningItemListener docWarningClickListener, String parentAnswerId, long originalDocumentId) {
			// Items match only when both have a link and the link ids are equal, so items without
			// a link never match and are rebound on every diff; contents are compared with the
			// pair's own equals.
			super(new DiffUtil.ItemCallback<DocumentLinkAndQDocument>() {
				@Override
				public boolean areItemsTheSame(DocumentLinkAndQDocument oldItem, DocumentLinkAndQDocument newItem) {
					return oldItem.getDocumentLink() != null && newItem.getDocumentLink() != null && ObjectsCompat.equals(oldItem.getDocumentLink().getLinkId(), newItem.getDocumentLink().getLinkId());
				}

				@Override
				public boolean areContentsTheSame(DocumentLinkAndQDocument oldItem, DocumentLinkAndQDocument newItem) {
					return ObjectsCompat.equals(oldItem, newItem);
				}
			});
			this.listener = listener;
			this.originalDocumentId = originalDocumentId;
			this.parentAnswerId = parentAnswerId;
			this.docWarningClickListener = docWarningClickListener;

			mLayoutInflater = LayoutInflater.from(activity);
			mDateFormatter = new DateUtils.TimeAgoFormatter(activity.getApplicationContext());

			// Thumbnail size in pixels, used as both the width and the height target when
			// decoding.
			imageSize = activity.getResources().getDimensionPixelSize(R.dimen.item_fragment_docs_image_size);

			// One executor for this adapter, handed to every holder it creates and used for all of
			// their thumbnail tasks.
			mExecutor = ConcurrentUtils.getHalfAvailableProcessorsExecutorDiscardOldestPolicy();

			noFolderText = activity.getString(R.string.no_container);
			versionText = activity.getString(R.string.version_small);
			docNotFoundText = activity.getString(R.string.document_not_found);

			// Stable ids come from getItemId below, so link ids must stay unique within the list.
			setHasStableIds(true);
		}

		@Override
		public void submitList(@Nullable PagedList<DocumentLinkAndQDocument> pagedList) {
			super.submitList(pagedList);
		}

		@Override
		public DocumentLinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Formatter, handlers and fixed texts are set once per created row; bind only sets the
			// per-item values.
			final ItemActivityDocumentLinksBinding binding = ItemActivityDocumentLinksBinding.inflate(mLayoutInflater, parent, false);
			binding.setTimeAgoFormatter(mDateFormatter);
			binding.setClickHandler(listener);
			binding.setWarningClickHandler(docWarningClickListener);
			binding.setNoFolderText(noFolderText);
			binding.setVersionText(versionText);
			binding.setDocNotFoundText(docNotFoundText);
			binding.setEmptyText("");
			return new DocumentLinkHolder(binding, mExecutor, imageSize, parentAnswerId);
		}

		@SuppressLint("PrivateResource")
		@SuppressWarnings("ConstantConditions")
		@Override
		public void onBindViewHolder(DocumentLinkHolder holder, int position) {
			// A null item is a paging placeholder for a row not yet loaded, so the holder is
			// unbound instead of bound.
			final DocumentLinkAndQDocument item = getItem(position);
			if (item != null) {
				holder.bind(item, originalDocumentId);
			} else {
				// Null defines a placeholder item
				holder.unbind();
			}
		}

		@Override
		public long getItemId(int position) {
			// The link id is the stable id; placeholders and items without a link fall back to the
			// base implementation.
			DocumentLinkAndQDocument document = getItem(position);
			if (document != null && document.getDocumentLink() != null) {
				return document.getDocumentLink().getLinkId();
			}
			return super.getItemId(position);
		}
	}

	public static class DocumentLinkHolder extends RecyclerView.ViewHolder {

		private final ItemActivityDocumentLinksBinding binding;
		private final int imageSize;
		private final ExecutorService executor;
		private final String parentAnswerId;

		/**
		 * Per-holder loading flag passed to the warning handler. The holder outlives its items, so
		 * bind resets it to false for each new item.
		 */
		private final ProxyLiveData<Boolean> isLoadingFromWarningLive;

		/**
		 * Thumbnail task currently running for this row; it is cancelled on unbind or when a new
		 * image load starts for this holder.
		 */
		private BaseAsyncTask<Pair<DocumentLinkHolder, Pair<ImageView, QDocument>>, Pair<ImageView, Pair<Bitmap, String>>, OnItemListener<Pair<ImageView, Pair<Bitmap, String>>>> imageTask;

		private DocumentLinkHolder(ItemActivityDocumentLinksBinding binding, ExecutorService executor, int imageSize, String parentAnswerId) {
			super(binding.getRoot());
			this.binding = binding;

			this.parentAnswerId = parentAnswerId;
			this.executor = executor;
			this.imageSize = imageSize;

			// Starts false so the first observer attached in bind sees the not-loading state.
			isLoadingFromWarningLive = new ProxyLiveData<>();
			isLoadingFromWarningLive.setValue(false);
		}

		/**
		 * Items without a link leave the row's previous binding in place; only items with a link
		 * are bound.
		 */
		public void bind(@NonNull DocumentLinkAndQDocument documentAndLink, long originalDocumentId) {

			final QDocument qDocument = documentAndLink.getDocument();
			final DocumentLink documentLink = documentAndLink.getDocumentLink();

			if (documentLink != null) {

				binding.setHolder(this);

				binding.setIsLoadingFromWarning(false);
				isLoadingFromWarningLive.setValue(false);

				binding.setDocument(qDocument);
				binding.setLink(documentLink);
				binding.setLinksCount(documentAndLink.getLinksCount());

				// The links count is shown as a number, except that a single link with a known
				// original id shows that id, e.g. count 1 and id 42 give "#42", while count 3
				// gives "3".
				String linksText = String.valueOf(documentAndLink.getLinksCount());

				if (documentAndLink.getLinksCount() == 1 && originalDocumentId > 0L) {
					linksText = "#" + originalDocumentId;
				}

				binding.setLinksText(linksText);

				binding.setParentAnswerId(parentAnswerId);

				// Eseguo il binding ora altrimenti lo fa alla fine del metodo onBindViewHolder a microsecondi di distanza e noto un flickering
				binding.executePendingBindings();

				// Observers from a previous bind are removed here, and in unbind().
				isLoadingFromWarningLive.clearObservers();
				// observeForever has no lifecycle owner, so this observer lives until cleared.
				// Each flag change is pushed into the binding and flushed at once, so the loading
				// state appears without waiting for the next frame.
				isLoadingFromWarningLive.observeForever(isLoading -> {
					binding.setIsLoadingFromWarning(isLoading);
					binding.executePendingBindings();
				});
			}
		}

		/**
		 * Placeholder path: detaches the binding, cancels an unfinished thumbnail task with
		 * interruption allowed, and drops the flag observers.
		 */
		public void unbind() {
			binding.unbind();
			if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
				imageTask.cancel(true);
			}
			isLoadingFromWarningLive.clearObservers();
		}

		/**
		 * Hands this holder's loading flag to the warning handler set in onCreateViewHolder, which
		 * in this activity leads to onWarningClick.
		 */
		public void onWarningClick(View view, @Nullable QDocument qDocument) {
			binding.getWarningClickHandler().onItem(view, qDocument, isLoadingFromWarningLive);
		}

		/**
		 * Sends a tap on the larger area through warningView's own click, so both taps end in the
		 * same handler.
		 */
		public void onWarningBigClick(View view) {
			binding.warningView.performClick();
		}

		private int getImageSize() {
			return imageSize;
		}

		/**
		 * Does nothing without a link. With a document, the label text depends on the link type
		 * and on whether that document is the link's master. Without one, the None style is
		 * applied and the direction is true when the link's master is not the parent document.
		 */
		@SuppressLint("PrivateResource")
		@SuppressWarnings("ConstantConditions")
		public static void setDocState(TextView textView, @Nullable QDocument qDocument, @Nullable DocumentLink documentLink, @NonNull String parentAnswerId) {

			if (documentLink != null) {

				if (qDocument != null) {
					// The tag caches the last applied document state, so style is reapplied only
					// when the state differs. The text is set on every bind.
					if (textView.getTag() == null || !textView.getTag().equals(qDocument.getDocState())) {

						textView.setTag(qDocument.getDocState());

						final QDocStateEnum qDocStateEnum = QDocStateEnum.from(qDocument.getDocState());

						TextViewCompat.setTextAppearance(textView, qDocStateEnum.getStyleRes());
						textView.setBackgroundResource(qDocStateEnum.getBackgroundRes());
					}

					final DocumentLinkTypeDescriptions linkTypeDescription = DocumentLinkTypeDescriptions.from(documentLink.getLinkTypeId());
					textView.setText(linkTypeDescription.getDescriptionResId(ObjectsCompat.equals(documentLink.getMasterDocAnswerId(), qDocument.getDocAnswerId())));
				} else {
					// Clearing the tag makes the state style reapply once a document is present
					// again.
					textView.setTag(null);

					final QDocStateEnum qDocStateEnum = QDocStateEnum.None;
					final DocumentLinkTypeDescriptions linkTypeDescription = DocumentLinkTypeDescriptions.from(documentLink.getLinkTypeId());

					TextViewCompat.setTextAppearance(textView, qDocStateEnum.getStyleRes());
					textView.setBackgroundResource(qDocStateEnum.getBackgroundRes());
					textView.setText(linkTypeDescription.getDescriptionResId(!ObjectsCompat.equals(documentLink.getMasterDocAnswerId(), parentAnswerId)));

				}
			}
		}

		/**
		 * Does nothing without a holder, and draws a grey "?" circle at once when there is no
		 * document. The doc id tag records the document the view shows, and the attach id tag is
		 * set only after an image attachment loads. A new task starts when the document changed or
		 * no image has been recorded yet, so rebinding the same document with a loaded image keeps
		 * it without reloading.
		 */
		@SuppressWarnings("deprecation")
		public static void loadDocImageAsync(ImageView imageView, @Nullable DocumentLinkHolder holder, @Nullable QDocument qDocument) {
			if (holder != null) {
				if (qDocument != null) {

					final String oldDocId = (String) imageView.getTag(R.id.TAG_DOC_ID);
					final String oldAttId = (String) imageView.getTag(R.id.TAG_ATTACH_ID);

					final String newDocId = String.valueOf(qDocument.getDocId());

					if (oldDocId == null || oldAttId == null || !oldDocId.equals(newDocId)) {

						imageView.setTag(R.id.TAG_DOC_ID, newDocId);

						// Azzero immagine e tag attach solo se l'id documento è cambiato, altrimenti avrei il flickering
						if (oldDocId == null || !oldDocId.equals(newDocId)) {
							imageView.setImageDrawable(null);
							imageView.setTag(R.id.TAG_ATTACH_ID, null);
						}

						// The previous task is cancelled first so its late result is dropped;
						// loadImage checks for cancellation between steps and returns null once
						// cancelled.
						if (holder.imageTask != null && holder.imageTask.getStatus() != AsyncTask.Status.FINISHED) {
							holder.imageTask.cancel(true);
						}

						// The task runs loadImage on the adapter's shared executor and delivers
						// its result to loadImageListener.
						holder.imageTask = BaseAsyncTask.exec(new Pair<>(holder, new Pair<>(imageView, qDocument)), DocumentLinkHolder::loadImage, DocumentLinkHolder::loadImageListener, holder.executor);
					}

				} else {
					imageView.setImageDrawable(TextDrawable.builder().beginConfig().withBorder(2).endConfig().round().build("?", Color.GRAY));
				}
			}
		}

		/**
		 * Collects the default attachment id plus every keyed attachment id, and the repository
		 * narrows them to image attachments. It prefers the default one, then the first matching
		 * key in key order, decodes it down to imageSize, and rounds it. On OutOfMemoryError, a
		 * failed decode or no image, it draws a letter thumbnail instead. If any part of the input
		 * pair is null it skips all work, and the null doc id makes the listener ignore the
		 * result.
		 */
		@WorkerThread
		@Nullable
		private static Pair<ImageView, Pair<Bitmap, String>> loadImage(AsyncTask task, Pair<DocumentLinkHolder, Pair<ImageView, QDocument>> original) {
			Context appContext = null;
			DocumentLinkHolder holder = null;
			QDocument qDocument = null;
			ImageView imageView = null;
			String docId = null;
			int imageSize = 0;
			Bitmap result = null;
			Long attachmentId = null;

			if (original.first != null && original.second != null && original.second.first != null && original.second.second != null) {
				appContext = QuatenusBaseApplication.get().getApplicationContext();
				holder = original.first;
				qDocument = original.second.second;
				imageSize = holder.getImageSize();

				imageView = original.second.first;

				docId = String.valueOf(qDocument.getDocId());

				final Set<Long> possibleAttachments = new HashSet<>();

				possibleAttachments.add(qDocument.getDefaultDocAttachmentId());

				for (QDocDataKey key : qDocument.getDocAttachmentsKeys()) {
					possibleAttachments.add(qDocument.getDocAttachmentValue(key));
				}

				// A document without a default or keyed value may add null to the set; removing it
				// leaves only real ids for the repository query.
				possibleAttachments.remove(null);

				if (!task.isCancelled()) {
					final Set<Long> imagesIds = Repositories.getAttachmentsRepository().getImagesAttachmentIds(ArrayUtils.toLongArray(possibleAttachments));

					if (!imagesIds.isEmpty() && !task.isCancelled()) {

						if (imagesIds.contains(qDocument.getDefaultDocAttachmentId())) {
							attachmentId = qDocument.getDefaultDocAttachmentId();
						} else {
							for (QDocDataKey key : qDocument.getDocAttachmentsKeys()) {
								if (imagesIds.contains(qDocument.getDocAttachmentValue(key))) {
									attachmentId = qDocument.getDocAttachmentValue(key);
									break;
								}
							}
						}

						if (attachmentId == null) {
							// If neither the default nor any keyed id is in the result, it takes
							// whichever id the set's iterator yields first.
							attachmentId = imagesIds.iterator().next();
						}

						final DocAttachment attachment = Repositories.getAttachmentsRepository().get(attachmentId);

						if (attachment != null && attachment.getData() != null && !task.isCancelled()) {
							try {
								result = ImageUtils.drawableToBitmap(ImageUtils.getRoundedDrawable(appContext, ImageUtils.decodeSampledBitmapFromByteArray(attachment.getData(), imageSize, imageSize)));
								if (result != null) {
									final ImageView targetView = imageView;
									final String targetDocId = docId;
									final String targetAttId = String.valueOf(attachmentId);
									// The attach tag is set on the UI thread, and only while the
									// view still shows this document, marking it as having a
									// loaded image so later binds skip the reload.
									imageView.post(() -> {
										if (!task.isCancelled() && targetDocId.equals(targetView.getTag(R.id.TAG_DOC_ID))) {
											targetView.setTag(R.id.TAG_ATTACH_ID, targetAttId);
										}
									});
								}
							} catch (OutOfMemoryError e) {
								LogUtils.printException(e, true);
							}
						}
					}
				}

				// Se è stata cancellata l'ultima operazione saltiamo questo passaggio.
				// Infine se non esiste un immagine generiamo una miniatura con la prima lettera del titolo o, se assente, del tipo documento
				if (result == null && !task.isCancelled()) {
					// The letter comes from the title, else the type name, else "?". For example,
					// a title "receipt" gives "r", coloured by the generator from that letter,
					// while "?" is drawn grey.
					String fileName = qDocument.getDocTitle();
					if (TextUtils.isEmpty(fileName)) {
						fileName = qDocument.getDocTypeName();
					}
					if (TextUtils.isEmpty(fileName)) {
						fileName = "?";
					}

					// First letter of the title or type name
					String firstLetter = String.valueOf(fileName.charAt(0));

					ColorGenerator generator = ColorGenerator.MATERIAL;
					result = ImageUtils.drawableToBitmap(TextDrawable.builder().beginConfig().withBorder(2).endConfig().round().build(firstLetter, fileName.equals("?") ? Color.GRAY : generator.getColor(firstLetter)), imageSize, imageSize);
				}
			}

			// Controllo a fine processo per evitare l'uso di oggetti riciclati che nel frattempo sono stati riutilizzati da un'altro elemento della lista
			return !task.isCancelled() ? new Pair<>(original.second != null ? original.second.first : imageView, new Pair<>(result, docId)) : null;
		}

		/**
		 * Applies the bitmap only when the view's doc id tag still equals the id the task loaded
		 * for. A row recycled to another document in the meantime keeps its new image, and a null
		 * bitmap or doc id is ignored.
		 */
		@UiThread
		private static void loadImageListener(Pair<ImageView, Pair<Bitmap, String>> data) {
			if (data != null && data.first != null && data.second != null && data.second.first != null && data.second.second != null && data.second.second.equals(data.first.getTag(R.id.TAG_DOC_ID))) {
				data.first.setImageBitmap(data.second.first);
			}
		}
	}

}
