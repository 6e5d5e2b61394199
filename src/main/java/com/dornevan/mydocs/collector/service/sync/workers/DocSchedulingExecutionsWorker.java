/*
 * Downloads doc scheduling executions from a web service on executor threads and stores them
 * through a single dispatcher thread. doWork starts a DownloadScheduleExecutionsDispatcher and
 * submits one DownloadSchedulesExecutionsRunnable per slot to an executor. Each runnable's loader
 * hands non-empty pages to OnScheduleExecutionsPageRead, which puts them into the dispatcher's
 * one-slot queue. The dispatcher calls onPageReadSchedule for each page: entries whose last
 * operation is D or d are deleted, and the rest are removed from any shown MainDocsActivity and
 * then inserted, with the progress log updated. The calls must go in order: executor shutdown and
 * wait, dispatcher stop, join, and only then is the dispatcher's count read for the final entry.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.app.Activity;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.web.loader.GetDocSchedulingExecutionsLoader;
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
 * Pages are stored only from the dispatcher thread, so repository writes from this worker run one
 * page at a time, while the loaders run on executor threads.
 */
public class DocSchedulingExecutionsWorker extends BaseSyncWorker {

    /**
     * Running total of inserted rows, used for the RUNNING progress text; it grows by the same
     * amounts as the dispatcher's mCount, which feeds the FINISHED text instead.
     */
    private volatile AtomicInteger mDownloadCount = new AtomicInteger();

    public DocSchedulingExecutionsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

        mDownloadCount.set(0);
    }

    @Override
    protected String getGenericErrorMessage() {
        // Also sent to the result listener when a loader thread is interrupted while putting a
        // page.
        return getApplicationContext().getString(R.string.download_docs_scheduling_executions_download_status_error_title);
    }

    @Override
    public ListenableWorker.Result doWork() {
        LogUtils.d(DocSchedulingExecutionsWorker.class.getSimpleName(), "doWork :: START");
        
        // First status entry, RUNNING with the waiting text, written before any page is requested.
        addSyncLog(super.getSyncStateItem(SyncStateFactory.RUNNING),
                getApplicationContext().getString(R.string.download_docs_scheduling_executions_download_status_waiting_title),
                true);

        long lStart = System.currentTimeMillis();
        
        ApplicationPreferences lPrefs = DocsApplicationPreferences.get().getAppPreferences();

        // The dispatcher thread starts inside this constructor, so it is already waiting on the
        // queue before any loader can deliver a page.
        DownloadScheduleExecutionsDispatcher lDispatcher = new DownloadScheduleExecutionsDispatcher(this);
        // The pool and the runnable count come from the same helper. For example, with N = 4 the
        // four runnables get starting pages 0, 1, 2, 3 and a page step of 4.
        ExecutorService lExecutor = ConcurrentUtils.getHalfAvailableProcessorsBlockingExecutor();
        downloadSchedules(lPrefs, lExecutor, ConcurrentUtils.getHalfAvailableProcessors(), lDispatcher);
        // shutdown refuses new tasks but lets the submitted runnables finish, and awaitTermination
        // then blocks for up to 60 minutes.
        lExecutor.shutdown();
        try {
            log (DocSchedulingExecutionsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadSchedulesExecutions: waiting for executor");

            boolean lTerminated = lExecutor.awaitTermination(60, TimeUnit.MINUTES);
        
            // On timeout, shutdownNow interrupts running loaders; a loader blocked in put then
            // loses its page and records an error.
            if (!lTerminated)
                lExecutor.shutdownNow();
            
        } catch (InterruptedException lEx) {

            LogUtils.printException(lEx, false);
            lExecutor.shutdownNow();
        }

        // Shutdown Dispatcher.
        lDispatcher.stop();
        // The end marker is queued only after the executor wait, so normally it lands behind every
        // page the loaders put.
        try {
            log (DocSchedulingExecutionsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadSchedulesExecutions: waiting for dispatcher");
            // If this wait is interrupted, the dispatcher thread is interrupted instead, and its
            // loop returns on that InterruptedException.
            lDispatcher.join();
        } catch (InterruptedException lEx) {

            LogUtils.printException(lEx, false);
            lDispatcher.interrupt();
        }

        // The FINISHED entry with the total is written only when no error was recorded.
        if (!hasErrors()) {
            // mCount is the sum of rows inserted per page. For example, pages that insert 3 and 5
            // rows give a quantity of 8.
            String lMsg = getApplicationContext().getResources()
                    .getQuantityString(R.plurals.download_docs_scheduling_executions_download_status_quantity,
                            lDispatcher.mCount, lDispatcher.mCount);

            addSyncLog(super.getSyncStateItem(SyncStateFactory.FINISHED),
                    lMsg, true);
        }

        long lEnd = System.currentTimeMillis();

        log (DocSchedulingExecutionsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadSchedulesExecutions: " + (lEnd - lStart) + " ms");
        LogUtils.d(DocSchedulingExecutionsWorker.class.getSimpleName(), "doWork :: FINISH");

        // Success is returned even after errors or timeouts; failures show only in the sync log
        // and the listener, not in this Result.
        return ListenableWorker.Result.success();
    }

    /**
     * Executor task running one paged loader; all instances share the page callback and start
     * epoch and differ only in their starting page.
     */
    private class DownloadSchedulesExecutionsRunnable implements Runnable {
        private final ApplicationPreferences mPrefs;
        private final OnPageRead mPageRead;
        private final int mStartingPage, mPageStep;
        private Long mStartEpoch;

        private DownloadSchedulesExecutionsRunnable(ApplicationPreferences iPrefs, OnPageRead iPageRead, int iStartingPage, int iPageStep, Long iStartEpoch) {
            this.mPrefs = iPrefs;
            this.mPageRead = iPageRead;
            this.mStartingPage = iStartingPage;
            this.mPageStep = iPageStep;
            this.mStartEpoch = iStartEpoch;
        }

        @Override
        public void run() {
            // Collection list for the loader; pages reach storage through mPageRead, and this list
            // is not read again here.
            ArrayList<DocSchedulingExecution> lList = new ArrayList<>();

            IApplicationMetaProperties lAppProps = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);
            // The start epoch comes first here, then the application name, the reverse of
            // GetDocSchedulingLoader in DocSchedulingWorker.
            GetDocSchedulingExecutionsLoader loader = new GetDocSchedulingExecutionsLoader(mStartEpoch, lAppProps.getSmallApplicationName(), mStartingPage, mPageStep, mPageRead);
            // Runs on an executor thread and can block inside page callbacks while the
            // dispatcher's queue is full; errors go to the worker's result listener.
            loader.load(getApplicationContext(), mPrefs, lList, getWSResultListener());
        }
    }

    /**
     * The start delta is read once, so every runnable receives the same value, and a single page
     * callback is shared by all of them.
     */
    private void downloadSchedules(ApplicationPreferences iPrefs, Executor iExecutor, int iHalfAvailableProcessors, DownloadScheduleExecutionsDispatcher iDispatcher) {
        SchedulesExecutionsRepository docsRepo = SchedulesExecutionsRepository.get(getApplicationContext());
        Long lStartDelta = docsRepo.getStartDelta();
        OnScheduleExecutionsPageRead lOnPageRead = new OnScheduleExecutionsPageRead(iDispatcher);

        // Runnable lIdx starts at page lIdx, and every runnable uses step
        // iHalfAvailableProcessors.
        for (int lIdx = 0; lIdx < iHalfAvailableProcessors; lIdx++)
            iExecutor.execute(new DownloadSchedulesExecutionsRunnable(iPrefs, lOnPageRead, lIdx, iHalfAvailableProcessors, lStartDelta));
    }
    
    /**
     * Called concurrently from every loader thread; it only hands pages on and never writes
     * storage itself.
     */
    private class OnScheduleExecutionsPageRead implements OnPageRead<DocSchedulingExecution> {

        private final DownloadScheduleExecutionsDispatcher mDispatcher;

        private OnScheduleExecutionsPageRead(DownloadScheduleExecutionsDispatcher iDispatcher) {
            mDispatcher = iDispatcher;
        }

        @Override
        public void onPageRead(IQuatenusWSLoader iIQuatenusWSLoader, int iPageNumber, List<DocSchedulingExecution> iList) {
            log (DocSchedulingExecutionsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] onPageReadScheduleExecutions[" + iPageNumber + "] " + iList.size());

            // Empty pages are skipped, since dispatch would drop them anyway; the put can block
            // until the dispatcher takes the previous page.
            if (!iList.isEmpty())
                mDispatcher.addNewSchedulesExecutionsList(new DownloadScheduleExecutionsDispatcher.Item(iPageNumber, iList));

            // Checked after each page so a loader stops fetching once errors or a stop are
            // flagged; the current page has already been queued.
            if (hasErrorsOrStopped())
                iIQuatenusWSLoader.abort();
        }
    }

    /**
     * The single-capacity queue makes loaders wait for each page to be taken before another can be
     * handed over.
     */
    private static class DownloadScheduleExecutionsDispatcher {
        private final DocSchedulingExecutionsWorker mWorker;
        private final BlockingQueue<Item> dispatchQueue;
        /**
         * Written only by the dispatcher thread; the compound assignment narrows the long from
         * onPageReadSchedule to int.
         */
        private int mCount;
        private final Thread dispatcher;

        private DownloadScheduleExecutionsDispatcher(DocSchedulingExecutionsWorker iWorker) {
            this.mWorker = iWorker;
            // Capacity 1 means at most one page waits while another is being stored.
            this.dispatchQueue = new LinkedBlockingQueue<>(1);
            this.mCount = 0;
            this.dispatcher = new Thread("Download Schedules Executions Dispatcher") {

                @Override
                public void run() {
                    // The loop ends only when dispatch throws, either on the end marker or when
                    // the thread is interrupted while taking.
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
         * Handles one queued item per call. It ends the thread by throwing InterruptedException
         * when the end marker arrives. After errors or a stop the queue is still drained, so
         * loaders never block; nothing more is stored then.
         */
        private void dispatch() throws InterruptedException {
            boolean lInterrupt = false;

            // If no errors
            if (!lInterrupt) {
                Item lItem = dispatchQueue.take();

                // A normal page has a page number other than -1 and a non-empty list. Page -1 with
                // a null or empty list is the end marker. Any other item, such as page -1 carrying
                // data, is taken and ignored.
                if ((lItem != null) && (lItem.getPageNumber() != -1) && (lItem.getDocList() != null) && (lItem.getDocList().size() > 0))
                    mCount += mWorker.onPageReadSchedule(lItem.getPageNumber(), lItem.getDocList());
                else if ((lItem != null) && (lItem.getPageNumber() == -1) && ((lItem.getDocList() == null) || (lItem.getDocList().size() == 0)))
                    lInterrupt = true;
            }

            if (lInterrupt) {
                log (DocSchedulingExecutionsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] Schedules Executions dispatch() interrupt");
                throw new InterruptedException();
            }
        }

        /**
         * An interrupted put prints the stack trace, drops that page, records an error and restores
         * the interrupt flag.
         */
        private void addNewSchedulesExecutionsList(Item iItem) {
            try {
                dispatchQueue.put(iItem);
            } catch (InterruptedException e) {
                e.printStackTrace();
                mWorker.getWSResultListener().onError(mWorker.getGenericErrorMessage());
                Thread.currentThread().interrupt();
            }
        }

        /**
         * Offers the end marker in 100 ms attempts while the dispatcher is alive; if that thread
         * has died, nothing could take the marker, so the loop exits instead of blocking.
         */
        private void stop() {
            Item lStop = new Item(-1, null);
            try {
                while (dispatcher.isAlive()) {
                    // For example, while one page is being stored and another is queued, offers
                    // fail until dispatch takes the queued page.
                    if (dispatchQueue.offer(lStop, 100, TimeUnit.MILLISECONDS))
                        return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // With the flag restored, doWork's following join throws at once, and the
                // dispatcher is interrupted.
                Thread.currentThread().interrupt();
            }
        }

        private void join() throws InterruptedException {
            // 60 * 60 * 1000 = 3,600,000 ms, one hour; returns earlier once the dispatcher thread
            // exits.
            dispatcher.join(60 * 60 * 1000);
        }

        private void interrupt() {
            dispatcher.interrupt();
        }

        /**
         * The raw List lets this type carry any entity list; the end marker is (-1, null).
         */
        private static class Item {

            private final int mPageNumber;
            private final List mDocList;

            Item(int iPageNumber, List iDocList) {
                this.mPageNumber = iPageNumber;
                this.mDocList = iDocList;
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
     * Runs on the dispatcher thread for each non-empty page and returns the rows inserted;
     * deletions are not counted.
     */
    private long onPageReadSchedule(int iPageNumber, List<DocSchedulingExecution> iDocs) {
        log(DocSchedulingExecutionsWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] onPageReadScheduleExecutions[" + iPageNumber + "] " + iDocs.size());

        List<DocSchedulingExecution> lDocsToAdd = new ArrayList<>();
        List<DocSchedulingExecution> lDocsToRemove = new ArrayList<>();

        for (DocSchedulingExecution lExecution : iDocs) {
            // D in either case marks a deletion; any other value, null included, is stored.
            if (Objects.equals("D", lExecution.getLastOperation()) || Objects.equals("d", lExecution.getLastOperation()))
                lDocsToRemove.add(lExecution);
            else
                lDocsToAdd.add(lExecution);
        }

        long lResult = 0;

        // Once errors or a stop are flagged, the page is taken without any writes and 0 is
        // returned, so the queue keeps draining.
        if (!hasErrorsOrStopped()) {
            SchedulesExecutionsRepository lRepository = SchedulesExecutionsRepository.get(getApplicationContext());

            if (!lDocsToRemove.isEmpty()) {
                // Within a page, deletions run before insertions.
                lRepository.deleteIn(lDocsToRemove);
            }

            if (!lDocsToAdd.isEmpty()) {

                // Remove from Showing List.
                removeFromShowedExecutions(lDocsToAdd);

                // Counts the ids returned by add. For example, a page of 5 with 2 marked D gives 3
                // when add returns 3 ids; a null result counts 0.
                long[] lInsertionIds = lRepository.add(lDocsToAdd);
                if (lInsertionIds != null) {
                    lResult += lInsertionIds.length;
                }
            }

            mDownloadCount.addAndGet((int) lResult);

            // The running message shows the cumulative total and passes false, unlike the start
            // and finish entries, which pass true.
            String lMsg = getApplicationContext().getResources().getQuantityString(R.plurals.download_docs_scheduling_executions_download_status_quantity, mDownloadCount.get(), mDownloadCount.get());
            addSyncLog(getSyncStateItem(SyncStateFactory.RUNNING),
                    lMsg,
                    false);
        }

        return lResult;
    }

    /**
     * Asks each created and resumed MainDocsActivity to drop the executions about to be inserted;
     * it is called from the dispatcher thread.
     */
    private void removeFromShowedExecutions(List<DocSchedulingExecution> lDocsToAdd) {
        QuatenusBaseApplication lAppContext = QuatenusBaseApplication.get();

        for (Activity lActivity : lAppContext.getCreatedAndResumedActivities()) {
            if (lActivity instanceof MainDocsActivity) {
                MainDocsActivity lDocsActivity = (MainDocsActivity) lActivity;
                lDocsActivity.removeShowedDocSchedulingExecution(lDocsToAdd);
            }
        }
    }

    @Override
    protected int getSyncTypeKey() {
        return SyncPartFactory.SCHEDULES_EXECUTIONS;
    }
}
