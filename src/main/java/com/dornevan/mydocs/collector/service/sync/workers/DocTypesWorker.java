/*
 * Downloads the server's document types in paged, parallel requests, stores them locally and then
 * removes local types the server did not return. Loader runnables on an executor pass each
 * non-empty page to OnDocTypePageRead, which pushes it into a one-slot queue. A single dispatcher
 * thread takes pages from that queue and saves them through onPageReadDoc, so all database writes
 * happen on that thread. doWork waits for the executor, queues an end marker and joins the
 * dispatcher. The collected ids drive the cleanup, which runs only if there was no error, no stop
 * and no dropped page.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.docs.base.contract.QDocTypeAndDocTypeFieldLabels;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.database.entity.DocumentTypeFieldLabel;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.docs.base.web.dal.GetDocumentTypeResult;
import com.dornevan.docs.base.web.loader.GetDocumentTypesWithPermissionPostLoader;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.loaders.IQuatenusWSLoader;
import com.dornevan.web.loaders.OnPageRead;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DocTypesWorker extends BaseSyncWorker {
	
	/**
	 * Ids from every saved page, used as the keep-list when stale local types are deleted.
	 */
	private final Set<Integer> downloadDocTypeIds = Collections.synchronizedSet(new HashSet<Integer>());

	public DocTypesWorker(Context context, WorkerParameters params) {		
		super(context, params);
	}
	
	@Override
	protected int getSyncTypeKey() {
		return SyncPartFactory.DOC_TYPES;
	}
	
	@Override
	protected String getGenericErrorMessage() {
		return getApplicationContext().getString(R.string.download_docs_types_status_error_title);
	}

	/**
	 * Called from onPageReadDoc with the whole page, so it records every id in the page, not only
	 * the rows that add reports.
	 */
	synchronized private void docTypesDownload(List<QDocTypeAndDocTypeFieldLabels> docTypeList) {		
		for(QDocTypeAndDocTypeFieldLabels list : docTypeList) {
			downloadDocTypeIds.add(list.getDocType().getId());
		}
	}
	
	/**
	 * Returns success on every path, including after errors or a stop, so callers see error state
	 * through hasErrors and the sync log rather than through the result.
	 */
	@Override
	public ListenableWorker.Result doWork() {
		LogUtils.d(DocTypesWorker.class.getSimpleName(), "doWork :: START");
		
		final long start = System.currentTimeMillis();
		
		addSyncLog(getSyncStateItem(SyncStateFactory.RUNNING), getApplicationContext().getString(R.string.download_docs_types_status_waiting_title), true);
		
		// The constructor loads the local snapshot maps and starts the consumer thread, so the
		// thread is already waiting on the queue before any loader runs.
		DownloadNewDocTypesDispatcher dispatcher = new DownloadNewDocTypesDispatcher(this);
		
		ExecutorService executor = ConcurrentUtils.getHalfAvailableProcessorsBlockingExecutor();
		OnDocTypePageRead onDocTypePageRead = new OnDocTypePageRead(this, dispatcher);
		
		// The runnable count is also the page step; for example, if this returns 4, the runnables
		// get starting pages 0, 1, 2 and 3, each with step 4.
		int pages = ConcurrentUtils.getHalfAvailableProcessors();
		
		for(int cont = 0; cont < pages; cont++)
			executor.execute(new DownloadNewDocTypesRunnable(this, onDocTypePageRead, cont, pages));
		
		executor.shutdown();
		
		try {
			log(DocTypesWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadNewDocTypes: waiting for executor");
			// After an hour, shutdownNow interrupts the loaders; a loader interrupted while
			// waiting in addNewDocTypesList sets mPageDropped, which blocks the cleanup.
			if (!executor.awaitTermination(60, TimeUnit.MINUTES))
				executor.shutdownNow();
		} catch (InterruptedException e) {
			LogUtils.printException(e, false);
			executor.shutdownNow();
		}
		
		// The marker must be queued only after all loaders are done: the queue is FIFO, so the
		// marker lands behind the last page and every page is saved before the dispatcher exits.
		dispatcher.stop();
		
		try {
			log(DocTypesWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadNewDocTypes: waiting for dispatcher");
			// Waits at most one hour; once the thread has ended, the join makes its writes to
			// mCount and the id set visible here.
			dispatcher.join();
		} catch (InterruptedException e) {
			LogUtils.printException(e, false);
			dispatcher.interrupt();
		}
		
		// The keep-list is complete only if every page was saved, so deletion is skipped after a
		// stop, an error or a dropped page; otherwise types that were merely unseen would be
		// removed.
		if (!hasErrorsOrStopped() && !dispatcher.mPageDropped){
			// Remove local doc types that were not returned by the server, along with their form files
			int userId = AppPrefs.get().getUserId();
			// A form file can be null or absent, so existence is checked before each file is
			// deleted; the rows are deleted afterwards.
			List<QDocumentType> docTypesToDelete = Repositories.getDocTypesRepository().getNotIn(downloadDocTypeIds);
			for (QDocumentType docType : docTypesToDelete) {
				File formFile = docType.getCompressedFormFile(userId);
				if (formFile != null && formFile.exists())
					formFile.delete();
			}
			Repositories.getDocTypesRepository().delete(docTypesToDelete);
		}
		
		// mCount is the total added over all pages; for example, pages adding 10 and 5 log a final
		// quantity of 15.
		if(!hasErrors()) {
			String logMsg = getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_types_status_quantity, dispatcher.mCount, dispatcher.mCount);
			addSyncLog(getSyncStateItem(SyncStateFactory.FINISHED), logMsg, true);
		}
		
		final long time = System.currentTimeMillis() - start;
		log(DocTypesWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadDocumentTypes: " + time + " ms");
		
		LogUtils.d(DocTypesWorker.class.getSimpleName(), "doWork :: FINISH");
		
		return ListenableWorker.Result.success();
	}
	
	/**
	 * The single consumer of downloaded pages: it owns the snapshot maps and the running count,
	 * and it ends on the end marker or when the worker reports an error or a stop.
	 */
	private static class DownloadNewDocTypesDispatcher {
		
		static class Item {
			private final int mPageNumber;
			private final List<GetDocumentTypeResult> mDocTypesList;
			
			Item(int pageNumber, List<GetDocumentTypeResult> docList) {
				mPageNumber = pageNumber;
				mDocTypesList = docList;
			}
			
			int getPageNumber() { return mPageNumber; }
			List<GetDocumentTypeResult> getDocList() { return mDocTypesList; }
		}
		
		private final DocTypesWorker worker;
		private final BlockingQueue<Item> dispatchQueue;
		private final Thread dispatcher;
		/**
		 * Written only by the dispatcher thread, as the sum of onPageReadDoc results.
		 */
		private int mCount;
		/**
		 * Volatile because a loader thread sets it and doWork reads it.
		 */
		private volatile boolean mPageDropped;
		/**
		 * Snapshot taken once at construction, keyed by doc type id: the stored inquiry version
		 * and whether attachment data is present.
		 */
		private final Map<Integer, Pair<Integer, Boolean>> docTypeVersionsMap;
		private final Map<Integer, Long> docTypeLastUsageEpochMap;

		private DownloadNewDocTypesDispatcher(DocTypesWorker worker) {
			Pair<Map<Integer, Pair<Integer, Boolean>>, Map<Integer, Long>> versionsAndEpochs = Repositories.getDocTypesRepository().getAttachsVersionsAndLastUsageEpochs();
			docTypeVersionsMap = versionsAndEpochs.first;
			docTypeLastUsageEpochMap = versionsAndEpochs.second;
			this.worker = worker;
			// With capacity one, a loader offering a page waits while one page is already queued,
			// which bounds the number of pages held in memory.
			dispatchQueue = new LinkedBlockingQueue<>(1);
			mCount = 0;
			dispatcher = new Thread("Download NewDocTypes Dispatcher") {
				@Override
				public void run() {
					// dispatch throws InterruptedException both for the end marker and for an
					// error or stop, and take throws it on a real interrupt; all three leave the
					// loop.
					while(true) {
						try {
							dispatch();
						} catch(InterruptedException e) { 
							break;
						}
					}
				}
			};
			dispatcher.start();
		}
		
		/**
		 * An error or stop ends the thread without taking another page. Number -1 with no list is
		 * the end marker. A normal page with a null or empty list, or any other combination, is
		 * ignored.
		 */
		private void dispatch() throws InterruptedException {
			boolean stop = worker.hasErrorsOrStopped();
			if(!stop) {
				Item item = dispatchQueue.take();
				// Page number -1 with no list marks the end of the queue
				if(item != null && item.getPageNumber() != -1 && item.getDocList() != null && item.getDocList().size() > 0) {
					mCount += worker.onPageReadDoc(this, item.getDocList(), docTypeVersionsMap, docTypeLastUsageEpochMap);
				} else if(item != null && item.getPageNumber() == -1 && (item.getDocList() == null || item.getDocList().size() == 0)) {
					stop = true;
				}
			}
			if(stop) {
				BaseSyncWorker.log(DocTypesWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] NewDocTypes dispatch() interrupt");
				throw new InterruptedException();
			}
		}
		
		/**
		 * Offers in one-second steps only while the dispatcher thread is alive, so a loader never
		 * waits forever after that thread has exited; in that case the item is discarded.
		 */
		private void addNewDocTypesList(Item item) {
			try {
				while (dispatcher.isAlive() && !dispatchQueue.offer(item, 1, TimeUnit.SECONDS)) {
					// The dispatcher is still running, so keep waiting for room in the queue
				}
			} catch (InterruptedException e) {
				// A page that may never have reached the queue leaves the keep-list incomplete, so
				// this flag stops doWork from deleting.
				mPageDropped = true;
				e.printStackTrace();
			}
		}
		
		private void stop() {
			addNewDocTypesList(new Item(-1, null));
		}
		
		private void join() throws InterruptedException {
			dispatcher.join(1000 * 60 * 60);
		}
		
		private void interrupt() {
			dispatcher.interrupt();
		}
	}
	
	private class DownloadNewDocTypesRunnable implements Runnable {
		
		private final DocTypesWorker worker;
		private final ApplicationPreferences mPrefs;
		private final OnDocTypePageRead mOnDocPageRead;
		private final int mStartingPage;
		private final int mPageStep;
		
		private DownloadNewDocTypesRunnable(DocTypesWorker worker, OnDocTypePageRead onDocPageRead, 
				int startingPage, int pageStep) {
			this.worker = worker;
			mPrefs = ApplicationPreferences.getInstance(worker.getApplicationContext());
			mOnDocPageRead = onDocPageRead;
			mStartingPage = startingPage;
			mPageStep = pageStep;
		}

		@Override
		public void run() {
			ArrayList<GetDocumentTypeResult> docTypeList = new ArrayList<>();
			IApplicationMetaProperties applicationMetaProperties = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);
			GetDocumentTypesWithPermissionPostLoader getDocTypes =  new GetDocumentTypesWithPermissionPostLoader(applicationMetaProperties.getSmallApplicationName(), 
					mOnDocPageRead, mStartingPage, mPageStep);
			getDocTypes.load(worker.getApplicationContext(), mPrefs, docTypeList, worker.getWSResultListener());
		}
	}
	
	/**
	 * Runs on loader threads; empty pages are not queued, and after each page the loader is
	 * aborted if the worker has errors or has been stopped.
	 */
	private class OnDocTypePageRead implements OnPageRead<GetDocumentTypeResult> {
		
		private final DocTypesWorker worker;
		private final DownloadNewDocTypesDispatcher mDispatcher;
		
		private OnDocTypePageRead(DocTypesWorker worker, DownloadNewDocTypesDispatcher dispatcher) {
			this.worker = worker;
			mDispatcher = dispatcher;
		}
		
		@Override
		public void onPageRead(IQuatenusWSLoader loader, int page, List<GetDocumentTypeResult> result) {
			BaseSyncWorker.log(DocTypesWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] onPageReadDocTypes[" + page + "] " + result.size());
			if(!result.isEmpty())
				mDispatcher.addNewDocTypesList(new DownloadNewDocTypesDispatcher.Item(page, result));
			if(worker.hasErrorsOrStopped())
				loader.abort();
		}
	
	}
	
	/**
	 * Runs only on the dispatcher thread and returns the number of rows that add reports. It
	 * returns 0 and touches no storage if the page is empty or the worker is in error or stopped.
	 */
	private long onPageReadDoc(DownloadNewDocTypesDispatcher dispatcher, List<GetDocumentTypeResult> documentTypeList, Map<Integer, Pair<Integer, Boolean>> docTypeVersionsMap, Map<Integer, Long> docTypeLastUsageEpochMap) {
		
		int count = 0;
		if (!hasErrorsOrStopped() && !documentTypeList.isEmpty()){
			List<QDocumentType> docTypeList = new ArrayList<>();
			List<QDocTypeAndDocTypeFieldLabels> qQQDocTypeAndDocTypeFieldLabels = new ArrayList<>();
			
			for (GetDocumentTypeResult serverDocumentType : documentTypeList){
				Pair<Integer, Boolean> clientDocumentTypeVersionAndHasAttachsData = docTypeVersionsMap.get(serverDocumentType.getId());
				Long lastUsageEpochUTC = docTypeLastUsageEpochMap.get(serverDocumentType.getId());
				
				QDocTypeAndDocTypeFieldLabels qQQDocTypeAndDocTypeFieldLabel = new QDocTypeAndDocTypeFieldLabels();				
				
				QDocumentType doctype = new QDocumentType(serverDocumentType);
				// hasFileData is kept only if the local copy has the same inquiry version and was
				// flagged true. For example, a local (3, true) gives true for server version 3,
				// false for version 4, and an id missing locally gives false.
				boolean hasFileData = clientDocumentTypeVersionAndHasAttachsData != null && 
						Objects.equals(clientDocumentTypeVersionAndHasAttachsData.first, doctype.getDocTypeInquiryVersion()) && 
						Objects.equals(true, clientDocumentTypeVersionAndHasAttachsData.second);
				doctype.setHasFileData(hasFileData);				
				// The epoch comes from the local snapshot, not the server, and is null for an id
				// that is not stored locally.
				doctype.setLastUsageEpochUTC(lastUsageEpochUTC);
				docTypeList.add(doctype);	
				
				qQQDocTypeAndDocTypeFieldLabel.setDocType(doctype);
				qQQDocTypeAndDocTypeFieldLabel.setDocumentTypeFieldLabelList(serverDocumentType.getDocumentTypeFieldLabelList());
				qQQDocTypeAndDocTypeFieldLabels.add(qQQDocTypeAndDocTypeFieldLabel);
			}
			
			for (QDocTypeAndDocTypeFieldLabels docTypeAndDocTypeFieldLabels : qQQDocTypeAndDocTypeFieldLabels) {
				List<DocumentTypeFieldLabel> documentTypeFieldLabelList = docTypeAndDocTypeFieldLabels.getDocumentTypeFieldLabelList();
				QDocumentType documentType = docTypeAndDocTypeFieldLabels.getDocType();
				// Labels are replaced, not merged: the existing labels for the id are deleted even
				// when the server sends none.
				Repositories.getDocumentTypeFieldLabelRepository().deleteAllWhere(documentType.getId());
				if(documentTypeFieldLabelList != null) {
					Repositories.getDocumentTypeFieldLabelRepository().insertList(documentTypeFieldLabelList);
				}
			}
			count = Repositories.getDocTypesRepository().add(docTypeList).length;
			
			// Ids join the keep-list only when add returns at least one entry.
			if(count > 0) {
				docTypesDownload(qQQDocTypeAndDocTypeFieldLabels);
				
				// mCount does not yet include this page, so count is added to it; for example, 20
				// earlier rows plus 10 here logs 30.
				String logMsg = getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_types_status_quantity, dispatcher.mCount + count, dispatcher.mCount + count);
				addSyncLog(getSyncStateItem(SyncStateFactory.RUNNING), logMsg, false);
			}
		}
		return count;
	}

}
