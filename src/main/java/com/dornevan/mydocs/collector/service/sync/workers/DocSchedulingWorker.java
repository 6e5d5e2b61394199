/*
 * Downloads doc schedulings page by page on executor threads and stores them in the schedules
 * repository from one dispatcher thread. doWork starts a DownloadScheduleDispatcher and queues one
 * DownloadSchedulesRunnable per slot. Each loader passes non-empty pages to OnSchedulePageRead,
 * which hands them to the dispatcher's one-slot queue. For each page the dispatcher calls
 * onPageReadSchedule, which deletes entries whose last operation is D or d, inserts the rest and
 * logs progress. doWork must shut down and wait for the executor before sending the end marker,
 * then join the dispatcher before reading its count for the final log.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesRepository;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.mydocs.collector.web.loader.GetDocSchedulingLoader;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.loaders.IQuatenusWSLoader;
import com.dornevan.web.loaders.OnPageRead;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loader threads only fetch pages; every repository change from this worker happens on the
 * dispatcher thread, one page at a time.
 */
public class DocSchedulingWorker extends BaseSyncWorker {

    /**
     * Cumulative inserted-row count shown in the RUNNING progress text; it rises by the same
     * amounts as the dispatcher's mCount.
     */
    private volatile AtomicInteger mDownloadCount = new AtomicInteger();

    public DocSchedulingWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

        mDownloadCount.set(0);
    }

    @Override
    protected String getGenericErrorMessage() {
        // Also reported through the result listener when a page put is interrupted.
        return getApplicationContext().getString(R.string.download_docs_scheduling_download_status_error_title);
    }

    @Override
    public ListenableWorker.Result doWork() {
        LogUtils.d(DocSchedulingWorker.class.getSimpleName(), "doWork :: START");

        addSyncLog(super.getSyncStateItem(SyncStateFactory.RUNNING),
                getApplicationContext().getString(R.string.download_docs_scheduling_download_status_waiting_title),
                true);

        long lStart = System.currentTimeMillis();
        
        ApplicationPreferences lPrefs = DocsApplicationPreferences.get().getAppPreferences();

        // Its thread is started by the constructor, so it is waiting on the queue before the first
        // runnable is submitted.
        DownloadScheduleDispatcher lDispatcher = new DownloadScheduleDispatcher(this);
        ExecutorService lExecutor = ConcurrentUtils.getHalfAvailableProcessorsBlockingExecutor();
        // Page slots and pool size come from the same helper. For example, N = 2 gives runnables
        // with starting pages 0 and 1, both with step 2.
        downloadSchedules(lPrefs, lExecutor, ConcurrentUtils.getHalfAvailableProcessors(), lDispatcher);
        lExecutor.shutdown();
        try {
            log (DocSchedulingWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadSchedules: waiting for executor");

            // Blocks until every runnable has finished or 60 minutes pass; on timeout, shutdownNow
            // interrupts loaders, and one stuck in put drops its page and records an error.
            boolean lTerminated = lExecutor.awaitTermination(60, TimeUnit.MINUTES);
        
            if (!lTerminated)
                lExecutor.shutdownNow();
            
        } catch (InterruptedException lEx) {

            LogUtils.printException(lEx, false);
            lExecutor.shutdownNow();
        }

        // Shutdown Dispatcher.
        lDispatcher.stop();
        try {
            log (DocSchedulingWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadSchedules: waiting for dispatcher");
            // Bounded by one hour; if interrupted, the dispatcher thread is interrupted, and its
            // loop exits on that exception.
            lDispatcher.join();
        } catch (InterruptedException lEx) {

            LogUtils.printException(lEx, false);
            lDispatcher.interrupt();
        }

        // The final total is logged only without errors; the worker still returns success either
        // way.
        if (!hasErrors()) {
            String lMsg = getApplicationContext().getResources()
                    .getQuantityString(R.plurals.download_docs_scheduling_download_status_quantity,
                            lDispatcher.mCount, lDispatcher.mCount);

            addSyncLog(super.getSyncStateItem(SyncStateFactory.FINISHED),
                    lMsg, true);
        }

        long lEnd = System.currentTimeMillis();

        log (DocSchedulingWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadSchedules: " + (lEnd - lStart) + " ms");
        LogUtils.d(DocSchedulingWorker.class.getSimpleName(), "doWork :: FINISH");

        return ListenableWorker.Result.success();
    }

    /**
     * The start delta is read once and shared, so all runnables query from the same start value
     * through one page callback.
     */
    private void downloadSchedules(ApplicationPreferences prefs, Executor executor, int halfAvailableProcessors, DownloadScheduleDispatcher dispatcher) {
        SchedulesRepository repo = SchedulesRepository.get(getApplicationContext());
        Long startDelta = repo.getStartDelta();
        OnSchedulePageRead onPageRead = new OnSchedulePageRead(dispatcher);

        // Runnable lIdx starts at page lIdx with step halfAvailableProcessors.
        for (int lIdx = 0; lIdx < halfAvailableProcessors; lIdx++)
            executor.execute(new DownloadSchedulesRunnable(prefs, onPageRead, lIdx, halfAvailableProcessors, startDelta));
    }

    /**
     * One paged download per executor slot; all instances share the callback and the start epoch.
     */
    private class DownloadSchedulesRunnable implements Runnable {

        private final ApplicationPreferences mPrefs;
        private final OnPageRead mPageRead;
        private final int mStartingPage, mPageStep;
        private Long mStartEpoch;

        private DownloadSchedulesRunnable(ApplicationPreferences prefs, OnPageRead pageRead, int startingPage, int pageStep, Long startEpoch) {
            this.mPrefs = prefs;
            this.mPageRead = pageRead;
            this.mStartingPage = startingPage;
            this.mPageStep = pageStep;
            this.mStartEpoch = startEpoch;
        }

        @Override
        public void run() {
            ArrayList<DocScheduling> lList = new ArrayList<>();

            IApplicationMetaProperties lAppProps = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);
            // The application name comes before the start epoch here, the reverse of the
            // executions loader.
            GetDocSchedulingLoader loader = new GetDocSchedulingLoader(
                    lAppProps.getSmallApplicationName(),
                    mStartEpoch, mStartingPage, mPageStep, mPageRead);
            // Page callbacks run on this executor thread and may block while the dispatcher's
            // queue is full.
            loader.load(getApplicationContext(), mPrefs, lList, getWSResultListener());
        }
    }

    /**
     * Shared by all loader threads; it only queues pages and signals aborts.
     */
    private class OnSchedulePageRead implements OnPageRead<DocScheduling> {

        private final DownloadScheduleDispatcher mDispatcher;

        private OnSchedulePageRead(DownloadScheduleDispatcher dispatcher) {
            this.mDispatcher = dispatcher;
        }

        @Override
        public void onPageRead(IQuatenusWSLoader iIQuatenusWSLoader, int iPageNumber, List<DocScheduling> iList) {
            log (DocSchedulingWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] onPageReadSchedule[" + iPageNumber + "] " + iList.size());

            // Empty pages are not queued; a non-empty page may wait here until the dispatcher
            // takes the one ahead of it.
            if (!iList.isEmpty())
                mDispatcher.addNewDocsList(new DownloadScheduleDispatcher.Item(iPageNumber, iList));

            // Checked after queuing, so the page just read is still queued before the loader
            // aborts.
            if (hasErrorsOrStopped())
                iIQuatenusWSLoader.abort();
        }
    }

    /**
     * The one-slot queue throttles loaders to the pace at which pages are stored.
     */
    private static class DownloadScheduleDispatcher {
        private final DocSchedulingWorker mWorker;
        private final BlockingQueue<DownloadScheduleDispatcher.Item> dispatchQueue;
        /**
         * Touched only by the dispatcher thread; each long result is narrowed to int by the +=.
         */
        private int mCount;
        private final Thread dispatcher;

        private DownloadScheduleDispatcher(DocSchedulingWorker worker) {
            this.mWorker = worker;
            // Capacity 1: one page can wait while the previous one is being stored.
            this.dispatchQueue = new LinkedBlockingQueue<>(1);
            this.mCount = 0;
            this.dispatcher = new Thread("Download Schedules Dispatcher") {

                @Override
                public void run() {
                    // Runs until dispatch throws, on the end marker or on an interrupt during
                    // take.
                    while (true) {
                        try {
                            dispatch();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            };
            this.dispatcher.start();
        }

        /**
         * Stops the thread, by throwing, on the item with page -1 and no list. After errors or a
         * stop the queue is still drained, so loaders never block; nothing more is stored then.
         */
        private void dispatch() throws InterruptedException {
            boolean lInterrupt = false;

            // If no errors
            if (!lInterrupt) {
                DownloadScheduleDispatcher.Item lItem = dispatchQueue.take();

                // A page other than -1 with data is stored; page -1 with a null or empty list ends
                // the thread; any other item is taken and dropped.
                if ((lItem != null) && (lItem.getPageNumber() != -1) && (lItem.getDocList() != null) && (lItem.getDocList().size() > 0))
                    mCount += mWorker.onPageReadSchedule(lItem.getPageNumber(), lItem.getDocList());
                else if ((lItem != null) && (lItem.getPageNumber() == -1) && ((lItem.getDocList() == null) || (lItem.getDocList().size() == 0)))
                    lInterrupt = true;
            }

            if (lInterrupt) {
                log (DocSchedulingWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] NewDocs dispatch() interrupt");
                throw new InterruptedException();
            }
        }

        /**
         * If interrupted while waiting, the page is lost, the stack trace is printed, an error is
         * recorded and the interrupt is kept on the calling thread.
         */
        private void addNewDocsList(DownloadScheduleDispatcher.Item item) {
            try {
                dispatchQueue.put(item);
            } catch (InterruptedException e) {
                e.printStackTrace();
                mWorker.getWSResultListener().onError(mWorker.getGenericErrorMessage());
                Thread.currentThread().interrupt();
            }
        }

        /**
         * Retries the end marker every 100 ms. After each failed offer it checks whether the
         * dispatcher is still alive and returns if not, since nothing would take the marker.
         */
        private void stop() {
            DownloadScheduleDispatcher.Item lEnd = new DownloadScheduleDispatcher.Item(-1, null);
            try {
                // Unlike the executions worker, this tries the offer first, so one offer is
                // attempted even if the thread has already died.
                while (!dispatchQueue.offer(lEnd, 100, TimeUnit.MILLISECONDS)) {
                    if (!dispatcher.isAlive())
                        return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The restored flag makes doWork's join throw at once, which leads to interrupting
                // the dispatcher.
                Thread.currentThread().interrupt();
            }
        }

        private void join() throws InterruptedException {
            // 3,600,000 ms, one hour at most.
            dispatcher.join(60 * 60 * 1000);
        }

        private void interrupt() {
            dispatcher.interrupt();
        }

        /**
         * Raw List so any entity list fits; (-1, null) is the end marker.
         */
        private static class Item {

            private final int mPageNumber;
            private final List mDocList;

            Item(int pageNumber, List docList) {
                this.mPageNumber = pageNumber;
                this.mDocList = docList;
            }

            int getPageNumber() {
                return this.mPageNumber;
            }

            List getDocList() {
                return this.mDocList;
            }
        }
    }

    /**
     * Called on the dispatcher thread per non-empty page; it returns inserted rows only, not
     * deletions.
     */
    private long onPageReadSchedule(int iPageNumber, List<DocScheduling> iDocs) {
        log(DocSchedulingWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] onPageReadSchedule[" + iPageNumber + "] " + iDocs.size());

        List<DocScheduling> lDocsToAdd = new ArrayList<>();
        List<DocScheduling> lDocsToRemove = new ArrayList<>();

        for (DocScheduling lExecution : iDocs) {
            // D or d as last operation means delete; any other value, null included, means insert.
            if (Objects.equals("D", lExecution.getLastOperation()) || Objects.equals("d", lExecution.getLastOperation()))
                lDocsToRemove.add(lExecution);
            else
                lDocsToAdd.add(lExecution);
        }

        long lResult = 0;

        // After errors or a stop the page is consumed without writes and 0 is returned.
        if (!hasErrorsOrStopped()) {
            SchedulesRepository lRepository = SchedulesRepository.get(getApplicationContext());

            // Deletions for the page are applied before its insertions.
            if (!lDocsToRemove.isEmpty()) {
                lRepository.deleteIn(lDocsToRemove);
            }

            if (!lDocsToAdd.isEmpty()) {
                // For example, 6 entries with 1 marked d give 5 to add; 5 returned ids add 5, and
                // a null array adds nothing.
                long[] lInsertionIds = lRepository.add(lDocsToAdd);
                if (lInsertionIds != null) {
                    lResult += lInsertionIds.length;
                }
            }

            mDownloadCount.addAndGet((int) lResult);

            // Progress text uses the cumulative total and passes false, unlike the start and
            // finish entries.
            String lMsg = getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_scheduling_download_status_quantity, mDownloadCount.get(), mDownloadCount.get());
            addSyncLog(getSyncStateItem(SyncStateFactory.RUNNING),
                    lMsg,
                    false);
        }

        return lResult;
    }

    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.SCHEDULES;
    }
}
