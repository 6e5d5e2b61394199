/*
 * Downloads the flat container list and stores it locally through a producer and consumer
 * pipeline. doWork starts half the available processors' worth of download runnables, each paging
 * through the results with its own starting page. Each page passes through OnContainerPageRead
 * into a one-slot blocking queue. A single dispatcher thread takes the pages, writes them to the
 * containers repository, and logs a running count. Once the executor ends, doWork queues an end
 * marker and joins the dispatcher. It then logs FINISHED with the total unless an error was
 * recorded, and returns success in all cases.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.work.WorkerParameters;

import com.dornevan.docs.base.sync.SyncStateFactory;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.service.sync.SyncPartFactory;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.utils.ConcurrentUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.web.dal.GetContainersFlatResult;
import com.dornevan.web.loaders.GetContainersFlatPostLoader;
import com.dornevan.web.loaders.IQuatenusWSLoader;
import com.dornevan.web.loaders.OnPageRead;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DocContainersWorker extends BaseSyncWorker
{
    /**
     * Owns the consumer thread. All repository writes for containers happen on that one thread, so
     * the loaders only hand pages over.
     */
    private static class DocContainerResultDispatcher
    {
        private final DocContainersWorker worker;

        /**
         * Running total of stored rows; only the dispatcher thread adds to it, and doWork reads it
         * after joining.
         */
        private long count;
        private final BlockingQueue<Pair<Integer, List>> dispatchQueue;
        private final Thread dispatcher;

        private DocContainerResultDispatcher(final DocContainersWorker worker)
        {
            this.worker = worker;
            this.count = 0;
            // With CACHE_SIZE_DISPATCHER of 1, a loader's put() blocks until the dispatcher has
            // taken the previous page, which limits memory to about one waiting page.
            dispatchQueue = new LinkedBlockingQueue<>(CACHE_SIZE_DISPATCHER);

            dispatcher = new Thread("DocContainer Result Dispatcher")
            {
                @Override
                public void run()
                {
                    // dispatch() ends the loop only by throwing InterruptedException: on the end
                    // marker or a thread interrupt.
                    while (true)
                    {
                        try
                        {
                            dispatch();
                        }
                        catch (InterruptedException e)
                        {
                            return;
                        }
                    }
                }
            };
            dispatcher.start();
        }

        private void dispatch() throws InterruptedException
        {
            // The queue is drained until the end marker even when errors exist or the work is
            // stopped, so loaders never block on put(); onPageReadContainer skips storing then.
            boolean interrupt = false;

            if (!interrupt)
            {
                // Retrieve items from the queue. Will be blocked until an item can be retrieved.
                // An item with page -1 and no rows marks the end.
                final Pair<Integer, List> dispatchItem = dispatchQueue.take();

                // A data item needs a real page number and at least one row. Items that match
                // neither this nor the end-marker test are dropped, and the loop keeps taking.
                if (dispatchItem != null && dispatchItem.first != null && dispatchItem.first != -1
                        && dispatchItem.second != null && dispatchItem.second.size() > 0)
                {
                    count += onPageReadContainer(count, dispatchItem.first, dispatchItem.second);
                }
                else if (dispatchItem != null && (dispatchItem.first == null || dispatchItem.first == -1)
                        && (dispatchItem.second == null || dispatchItem.second.size() == 0))
                {
                    interrupt = true;
                }
            }

            if (interrupt)
            {
                log(DocContainersWorker.class.getSimpleName(),
                        "DocContainerResultDispatcher :: [" + Thread.currentThread().getName() + "] DocContainer dispatch() interrupt");
                throw new InterruptedException();
            }
        }

        /**
         * Returns how many rows the repository reports as added, not how many it was given.
         * Example: currentCount 250 and 100 rows all added gives a status of 350, returns 100, and
         * dispatch then makes count 350.
         */
        private long onPageReadContainer(final long currentCount, final int page, final List<GetContainersFlatResult> rowSet)
        {
            log(DocContainersWorker.class.getSimpleName(),
                    "DocContainerResultDispatcher :: [" + Thread.currentThread().getName() + "] onPageReadContainer[" + page + "] " + rowSet.size());

            long addedRows = 0;
            // After an error or stop the page is still taken off the queue but not stored, so the
            // blocked loaders can finish.
            if (!worker.hasErrorsOrStopped())
            {
                final List<DocContainer> docContainerList = new ArrayList<>();
                for (final GetContainersFlatResult container : rowSet) {
                    docContainerList.add(new DocContainer(container));
                }

                addedRows = Repositories.getContainersRepository().add(docContainerList).length;
                final long count = currentCount + addedRows;

                final String syncStateMsg = worker.getApplicationContext()
                        .getResources()
                        .getQuantityString(R.plurals.download_docs_download_container_status_quantity, (int) count, count);
                worker.addSyncLog(worker.getSyncStateItem(SyncStateFactory.RUNNING), syncStateMsg, false);
            }

            return addedRows;
        }

        private void addDocContainerList(final Pair<Integer, List> dispatchItem)
        {
            try
            {
                // Blocks the calling loader thread while the queue is full.
                dispatchQueue.put(dispatchItem);
            }
            catch (InterruptedException e)
            {
                // An interrupted put loses that page. The generic error goes through the shared
                // listener, which sets hasErrors and logs the ERROR entry.
                e.printStackTrace();
                worker.getWSResultListener().onError(worker.getGenericErrorMessage());
            }
        }

        private void stop()
        {
            // Must be called only after all loaders are done; a page queued after the marker would
            // never be stored.
            addDocContainerList(new Pair<>(-1, null));
        }

        private void join() throws InterruptedException
        {
            // Waits at most one hour; doWork goes on after that even if the thread is still
            // running.
            dispatcher.join(WAIT_DISPATCHER_MILLIS);
        }

        private void interrupt()
        {
            dispatcher.interrupt();
        }

    }

    private static class OnContainerPageRead implements OnPageRead<GetContainersFlatResult>
    {
        private final DocContainersWorker worker;
        private final DocContainerResultDispatcher mDispatcher;

        private OnContainerPageRead(final DocContainersWorker worker, final DocContainerResultDispatcher dispatcher)
        {
            this.worker = worker;
            this.mDispatcher = dispatcher;
        }

        @Override
        public void onPageRead(final IQuatenusWSLoader aloader, final int page, final List list)
        {
            log(DocContainersWorker.class.getSimpleName(),
                    "OnContainerPageRead :: [" + Thread.currentThread().getName() + "] onPageReadContainer[" + page + "] " + list.size());
            // Empty pages are never queued, so an empty list can't be confused with the end
            // marker.
            if (!list.isEmpty())
            {
                mDispatcher.addDocContainerList(new Pair<Integer, List>(page, list));
            }

            // The page just read is still queued, and the loader is aborted so it stops requesting
            // further pages.
            if (worker.hasErrorsOrStopped())
            {
                aloader.abort();
            }
        }
    }

    private class DocContainerDownloadRunnable implements Runnable
    {
        private DocContainersWorker worker;
        private final ApplicationPreferences mPrefs;
        private final DocContainerResultDispatcher mDispatcher;

        private final int mStartingPage;

        private final int mPageStep;
        private int[] mContainerIds;

        private DocContainerDownloadRunnable(final DocContainersWorker worker, final ApplicationPreferences prefs,
                                             final DocContainerResultDispatcher dispatcher, final int startingPage, final int pageStep, final int[] containerIds)
        {
            this.worker = worker;
            this.mPrefs = prefs;
            this.mDispatcher = dispatcher;
            this.mStartingPage = startingPage;
            this.mPageStep = pageStep;
            this.mContainerIds = containerIds;
        }

        @Override
        public void run()
        {
            final List<GetContainersFlatResult> containerResults = new ArrayList<>();
            final OnPageRead listener = new OnContainerPageRead(worker, mDispatcher);

            // A null container id array is passed by doWork. Rows go to the dispatcher through the
            // page listener, and errors go to the shared listener that sets hasErrors.
            new GetContainersFlatPostLoader(new int[]{mPrefs.getCompanyId()}, mContainerIds, mStartingPage, mPageStep, listener)
                    .load(worker.getApplicationContext(), mPrefs, containerResults, worker.getWSResultListener());
        }
    }

    public DocContainersWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @Override
    protected String getGenericErrorMessage()
    {
        return getApplicationContext().getString(R.string.download_docs_download_container_status_error_title);
    }

    @Override
    protected int getSyncTypeKey()
    {
        return SyncPartFactory.FOLDERS;
    }

    @Override
    public Result doWork()
    {
        LogUtils.d(DocContainersWorker.class.getSimpleName(), "doWork :: START");

        // Writes the first running entry with notifyChange true.
        addSyncLog(getSyncStateItem(SyncStateFactory.RUNNING),
                getApplicationContext().getString(R.string.download_docs_download_container_status_waiting_title),
                true);

        final long startDocContainers = System.currentTimeMillis();

        final DocContainerResultDispatcher dispatcher = new DocContainerResultDispatcher(this);
        // Blocks on submit when full, rather than rejecting, so every runnable gets queued.
        final ExecutorService executor = ConcurrentUtils.getHalfAvailableProcessorsBlockingExecutor();
        final int availableProcessors = ConcurrentUtils.getHalfAvailableProcessors();
        final ApplicationPreferences prefs = DocsApplicationPreferences.get().getAppPreferences();

        // each runnable starts at its own page and steps over the pages of the others
        for (int p = 0; p < availableProcessors; p++) {
            executor.execute(new DocContainerDownloadRunnable(this, prefs, dispatcher, p, availableProcessors, null));
        }
        // No more tasks are accepted; awaitTermination below then waits for the ones already
        // queued.
        executor.shutdown();

        try
        {
            log(DocContainersWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadContainers: waiting for executor");
            // After 60 minutes the remaining downloads are interrupted, and their pending puts
            // report the generic error.
            if (!executor.awaitTermination(60, TimeUnit.MINUTES))
            {
                executor.shutdownNow();
            }
        }
        catch (InterruptedException e)
        {
            LogUtils.printException(e, false);
            executor.shutdownNow();
        }

        // Queued only after the executor has finished or been stopped, so no loader page can come
        // after the marker.
        dispatcher.stop();

        try
        {
            log(DocContainersWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadContainers: waiting for dispatcher");
            dispatcher.join();
        }
        catch (InterruptedException e)
        {
            LogUtils.printException(e, false);
            dispatcher.interrupt();
        }

        // When an error was logged, the last entry for this part stays the ERROR one, and no
        // FINISHED entry is written.
        if (!hasErrors())
        {
            final String syncStateMsg = getApplicationContext()
                    .getResources()
                    .getQuantityString(R.plurals.download_docs_download_container_status_quantity, (int) dispatcher.count, dispatcher.count);
            addSyncLog(getSyncStateItem(SyncStateFactory.FINISHED), syncStateMsg, true);
        }

        log(DocContainersWorker.class.getSimpleName(), "[" + Thread.currentThread().getName() + "] downloadContainers: " + (System.currentTimeMillis() - startDocContainers) + " ms");

        LogUtils.d(DocContainersWorker.class.getSimpleName(), "doWork :: FINISH");
        // Success is returned even after errors; the failure is recorded only in the sync log.
        return Result.success();
    }
}
