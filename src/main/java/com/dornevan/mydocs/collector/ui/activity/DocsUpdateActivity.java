/*
 * Runs one-time local data migrations behind a spinning image, then opens the home screen with the
 * launch extras. A background task first moves rows from five per-status legacy tables into the
 * documents table through DocumentHelper. When update flag 2 is set, it also copies containers,
 * document types, documents, sync logs and attachments into their Room repositories and empties
 * the legacy tables. The document pass reuses the container descriptions collected by the
 * container pass, so that order is required. areInternalUpdatesAvailable lets other screens decide
 * whether to route here, and onDestroy cancels the task.
 */
package com.dornevan.mydocs.collector.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.databinding.DataBindingUtil;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.docs.base.contract.DocAttachment;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.helper.DocAttachmentHelper;
import com.dornevan.mydocs.collector.database.helper.DocContainerHelper;
import com.dornevan.mydocs.collector.database.helper.DocTypeHelper;
import com.dornevan.mydocs.collector.database.helper.DocsSyncLogHelper;
import com.dornevan.mydocs.collector.database.helper.DocumentHelper;
import com.dornevan.mydocs.collector.database.provider.DocsDataDatabase;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog;
import com.dornevan.mydocs.collector.database.room.repository.AttachmentsRepository;
import com.dornevan.mydocs.collector.database.room.repository.ContainersRepository;
import com.dornevan.mydocs.collector.database.room.repository.DocTypesRepository;
import com.dornevan.mydocs.collector.database.room.repository.DocsSyncLogsRepository;
import com.dornevan.mydocs.collector.database.room.repository.DocumentsRepository;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ActivityDocsUpdateBinding;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.dal.DocsPreferencesItemEnum;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DocsUpdateActivity extends QuatenusRootActivity {

	/**
	 * Batch size for moving rows from the per-status tables into documents; each batch is added
	 * and then deleted from its source table.
	 */
	private static final int SLICES = 50;

	/**
	 * Per-entity batch sizes for the Room inserts; attachments use the smallest batch, 15 rows.
	 */
	private static final int ROOM_SYNC_LOGS_SLICES = 250;
	private static final int ROOM_CONTAINERS_SLICES = 250;
	private static final int ROOM_DOC_TYPES_SLICES = 100;
	private static final int ROOM_DOCUMENTS_SLICES = 100;
	private static final int ROOM_ATTACHMENTS_SLICES = 15;

	/**
	 * Maps container id to "code: description" text. migrateContainersRoom fills it and
	 * migrateDocumentsRoom reads it, and it lives only in this activity instance.
	 */
	private Map<Long, String> containerDescriptions = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityDocsUpdateBinding activityLayout = DataBindingUtil.setContentView(this, R.layout.activity_docs_update);

		// One full turn around the image centre every 5 seconds, linear and repeating until the
		// task's listener clears it.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(5000);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		activityLayout.imageView.startAnimation(rotateAnimation);

		mUpdateTask = BaseAsyncTask.execSimple(this,
				(activity) -> {
					DocsDataDatabase database = new DocsDataDatabase(QuatenusBaseApplication.get().getApplicationContext());

					// The per-status migrations run only if at least one of the five legacy tables
					// has rows. For example, counts 0, 3, 0, 0, 0 sum to 3 and trigger all five,
					// and each one does nothing on an empty table.
					if (database.getCount("doc_open") + database.getCount("doc_canceled") + database.getCount("doc_printed") + database.getCount("doc_to_auth") + database.getCount("doc_to_print") > 0) {
						activity.migrateDocOpenTable(database);

						activity.migrateDocCanceledTable(database);

						activity.migrateDocPrinted(database);

						activity.migrateDocToAuth(database);

						activity.migrateDocToPrint(database);
					}

					// flag 2: migrazione verso Room
					if (DocsApplicationPreferences.get().getAppVersionUpdateFlags().contains(2))
						activity.migrateToRoom(database);

					// The same database instance serves both migration stages and is closed before
					// the activity is handed to the listener.
					database.close();

					return activity;
				},
				(activity) -> {
					// Navigation happens only if the activity was not destroyed while the
					// migration ran; the launch extras are forwarded to the home screen.
					if (!isActivityDestroyed()) {
						activityLayout.imageView.clearAnimation();

						Bundle bundle = getIntent().getExtras();

						final IApplicationMetaProperties metaProperties = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);

						Intent intent = new Intent(activity, metaProperties.getHomeClass());

						if (bundle != null) {
							intent.putExtras(bundle);
						}

						startActivity(intent);

						finish();
					}
				});
	}

	/**
	 * Documents need containerDescriptions from the container pass, so containers must come first.
	 * Flag 2 is removed and saved only after all five passes return, so if one throws, the flag
	 * stays set and the Room migration runs again on the next start.
	 */
	private void migrateToRoom(DocsDataDatabase database) {
		//Trasported: Containers, DocTypes, Documents, SyncLogs, Attachments

		//Trasporto i container
		migrateContainersRoom(database);

		//Trasporto i TdDocs
		migrateDocTypesRoom(database);

		//Trasporto i Documents, va fatto dopo i container perche' ha bisogno dei container descriptions
		migrateDocumentsRoom(database);

		//Trasporto i SyncLogs
		migrateSyncLogsRoom(database);

		//Quindi trasporto gli attachment
		migrateDocAttachsRoom(database);

		Set<Integer> updateFlags = DocsApplicationPreferences.get().getAppVersionUpdateFlags();
		updateFlags.remove(2);
		DocsApplicationPreferences.get().setAppVersionUpdateFlags(updateFlags).save(DocsPreferencesItemEnum.AppVersionUpdateFlags);
	}

	/**
	 * Reads every legacy container, records its description and inserts in batches of
	 * ROOM_CONTAINERS_SLICES. For example, 600 rows give inserts of 250, 250 and 100. The legacy
	 * table is emptied only after all inserts, and it is also emptied when the cursor is null.
	 */
	private void migrateContainersRoom(DocsDataDatabase database) {
		ContainersRepository containersRepository = Repositories.getContainersRepository(QuatenusBaseApplication.get());

		List<DocContainer> crs = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("doc_container");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						DocContainer container = DocContainerHelper.getCurrentFromCursor(cursor1);

						crs.add(container);

						// Example: code "A1" with description "Main" gives "A1: Main".
						containerDescriptions.put(container.getContainerId(), String.format(Locale.getDefault(), "%s: %s", container.getCode(), container.getDescription()));

						if (crs.size() >= ROOM_CONTAINERS_SLICES) {
							containersRepository.add(crs);

							crs.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		// Only a remainder smaller than a batch is left here; a row count that is a multiple of
		// 250 leaves nothing to flush.
		if (!crs.isEmpty())
			containersRepository.add(crs);

		database.deleteAll("doc_container");
	}

	/**
	 * Same batching as containers, 100 types per insert, then the legacy doc_type table is
	 * emptied.
	 */
	private void migrateDocTypesRoom(DocsDataDatabase database) {
		DocTypesRepository docTypesRepository = Repositories.getDocTypesRepository(QuatenusBaseApplication.get());

		List<QDocumentType> tds = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("doc_type");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						QDocumentType type = DocTypeHelper.getCurrentFromCursor(cursor1);

						tds.add(type);

						if (tds.size() >= ROOM_DOC_TYPES_SLICES) {
							docTypesRepository.add(tds);

							tds.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		if (!tds.isEmpty())
			docTypesRepository.add(tds);

		database.deleteAll("doc_type");
	}

	/**
	 * Copies documents into Room in batches of 100, filling each document's container description
	 * from the map built by the container pass.
	 */
	private void migrateDocumentsRoom(DocsDataDatabase database) {
		DocumentsRepository documentsRepository = Repositories.getDocumentsRepository(QuatenusBaseApplication.get());

		List<QDocument> docs = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("documents");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						QDocument document = DocumentHelper.getCurrentFromCursor(cursor1);

						if (document.getContainerId() != null)
							document.setContainerDescription(containerDescriptions.get((long) document.getContainerId().intValue()));

						docs.add(document);

						if (docs.size() >= ROOM_DOCUMENTS_SLICES) {
							documentsRepository.add(docs);

							docs.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		if (!docs.isEmpty())
			documentsRepository.add(docs);

		database.deleteAll("documents");
	}

	/**
	 * Moves sync logs in batches of 250, then empties the legacy syncLog table.
	 */
	private void migrateSyncLogsRoom(DocsDataDatabase database) {
		DocsSyncLogsRepository logsRepository = Repositories.getDocsSyncLogsRepository(QuatenusBaseApplication.get());

		List<DocsSyncLog> syncLogs = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("syncLog");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						DocsSyncLog log = DocsSyncLogHelper.getCurrentFromCursor(cursor1);

						syncLogs.add(log);

						if (syncLogs.size() >= ROOM_SYNC_LOGS_SLICES) {
							logsRepository.add(syncLogs);

							syncLogs.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		if (!syncLogs.isEmpty())
			logsRepository.add(syncLogs);

		database.deleteAll("syncLog");
	}

	/**
	 * Runs last in the Room sequence; moves attachments 15 at a time, then empties the legacy
	 * doc_attachment table.
	 */
	private void migrateDocAttachsRoom(DocsDataDatabase database) {
		AttachmentsRepository attachmentsRepository = Repositories.getAttachmentsRepository(QuatenusBaseApplication.get());

		List<DocAttachment> docAttachments = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("doc_attachment");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						DocAttachment attachment = DocAttachmentHelper.getCurrentFromCursor(cursor1);

						docAttachments.add(attachment);

						if (docAttachments.size() >= ROOM_ATTACHMENTS_SLICES) {
							attachmentsRepository.add(docAttachments);

							docAttachments.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		if (!docAttachments.isEmpty())
			attachmentsRepository.add(docAttachments);

		database.deleteAll("doc_attachment");
	}

	/**
	 * Copies each doc_open row into a new QDocument and adds batches of SLICES through
	 * DocumentHelper. Only those docIds are then deleted from doc_open with a comma-joined IN list
	 * such as "4,7,9", so rows of a batch are removed only after that batch was added. For
	 * example, 120 rows move as 50, 50 and 20.
	 */
	private void migrateDocOpenTable(DocsDataDatabase database) {
		List<QDocument> docs = new ArrayList<>();

		List<Long> deletingDocs = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("doc_open");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						QDocument origDoc = DocumentHelper.getCurrentFromCursor(cursor1);

						QDocument newDoc = new QDocument(origDoc);

						docs.add(newDoc);

						// Ids are kept in step with docs, so each delete covers exactly the rows
						// just added.
						deletingDocs.add(Long.valueOf(origDoc.getDocId()));

						if (docs.size() >= SLICES) {
							DocumentHelper.add(docs, database);

							database.deleteIn("doc_open", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));

							docs.clear();
							deletingDocs.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		// Flushes the last partial batch, if any; an empty table reaches here with nothing to add
		// or delete.
		if (!docs.isEmpty()) {
			DocumentHelper.add(docs, database);

			database.deleteIn("doc_open", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));
		}
	}

	/**
	 * Same batch-then-delete pattern as migrateDocOpenTable, applied to doc_canceled.
	 */
	private void migrateDocCanceledTable(DocsDataDatabase database) {
		List<QDocument> docs = new ArrayList<>();

		List<Long> deletingDocs = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("doc_canceled");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						QDocument origDoc = DocumentHelper.getCurrentFromCursor(cursor1);

						QDocument newDoc = new QDocument(origDoc);

						docs.add(newDoc);

						deletingDocs.add(Long.valueOf(origDoc.getDocId()));

						if (docs.size() >= SLICES) {
							DocumentHelper.add(docs, database);

							database.deleteIn("doc_canceled", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));

							docs.clear();
							deletingDocs.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		if (!docs.isEmpty()) {
			DocumentHelper.add(docs, database);

			database.deleteIn("doc_canceled", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));
		}
	}

	/**
	 * Same batch-then-delete pattern as migrateDocOpenTable, applied to doc_printed.
	 */
	private void migrateDocPrinted(DocsDataDatabase database) {
		List<QDocument> docs = new ArrayList<>();

		List<Long> deletingDocs = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("doc_printed");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						QDocument origDoc = DocumentHelper.getCurrentFromCursor(cursor1);

						QDocument newDoc = new QDocument(origDoc);

						docs.add(newDoc);

						deletingDocs.add(Long.valueOf(origDoc.getDocId()));

						if (docs.size() >= SLICES) {
							DocumentHelper.add(docs, database);

							database.deleteIn("doc_printed", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));

							docs.clear();
							deletingDocs.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		if (!docs.isEmpty()) {
			DocumentHelper.add(docs, database);

			database.deleteIn("doc_printed", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));
		}
	}

	/**
	 * Same batch-then-delete pattern as migrateDocOpenTable, applied to doc_to_print.
	 */
	private void migrateDocToPrint(DocsDataDatabase database) {
		List<QDocument> docs = new ArrayList<>();

		List<Long> deletingDocs = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("doc_to_print");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						QDocument origDoc = DocumentHelper.getCurrentFromCursor(cursor1);

						QDocument newDoc = new QDocument(origDoc);

						docs.add(newDoc);

						deletingDocs.add(Long.valueOf(origDoc.getDocId()));

						if (docs.size() >= SLICES) {
							DocumentHelper.add(docs, database);

							database.deleteIn("doc_to_print", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));

							docs.clear();
							deletingDocs.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		if (!docs.isEmpty()) {
			DocumentHelper.add(docs, database);

			database.deleteIn("doc_to_print", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));
		}
	}

	/**
	 * Same batch-then-delete pattern as migrateDocOpenTable, applied to doc_to_auth.
	 */
	private void migrateDocToAuth(DocsDataDatabase database) {
		List<QDocument> docs = new ArrayList<>();

		List<Long> deletingDocs = new ArrayList<>();

		Cursor cursor1 = database.getAllCursor("doc_to_auth");

		if (cursor1 != null) {
			try {
				if (cursor1.moveToFirst()) {
					do {
						QDocument origDoc = DocumentHelper.getCurrentFromCursor(cursor1);

						QDocument newDoc = new QDocument(origDoc);

						docs.add(newDoc);

						deletingDocs.add(Long.valueOf(origDoc.getDocId()));

						if (docs.size() >= SLICES) {
							DocumentHelper.add(docs, database);

							database.deleteIn("doc_to_auth", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));

							docs.clear();
							deletingDocs.clear();
						}
					}
					while (cursor1.moveToNext());
				}
			}
			finally {
				cursor1.close();
			}
		}

		if (!docs.isEmpty()) {
			DocumentHelper.add(docs, database);

			database.deleteIn("doc_to_auth", "docId", ArrayUtils.join(",", ArrayUtils.toLongArray(deletingDocs)));
		}
	}

	@Override
	public void onBackPressed() {
		//il back durante l'aggiornamento non deve avere effetto
	}

	public static boolean areInternalUpdatesAvailable() {
		Repositories.getDocumentsRepository().getCount();

		// True when the legacy database needs the document merge or flag 2 still asks for the Room
		// move. The splash screen uses this to send a logged-in user here instead of home.
		return DocsDataDatabase.requiresMergeDocsUpgrade() || DocsApplicationPreferences.get().getAppVersionUpdateFlags().contains(2);
	}

	/**
	 * Handle to the migration task, cancelled in onDestroy.
	 */
	private BaseAsyncTask mUpdateTask;

	@Override
	protected void onDestroy() {
		AsyncTaskUtils.cancel(true, mUpdateTask);

		super.onDestroy();
	}
}
