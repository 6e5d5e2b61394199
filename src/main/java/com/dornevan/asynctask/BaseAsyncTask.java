package com.dornevan.asynctask;

import android.os.AsyncTask;

import com.dornevan.callback.OnDoubleItemResultListener;
import com.dornevan.callback.OnItemListener;
import com.dornevan.callback.OnItemResultListener;

import java.util.concurrent.Executor;

/**
 * An {@link AsyncTask} that runs a function on a parameter off the main thread and hands the
 * result to a listener on the main thread (the listener is not called when the task was
 * cancelled). Built and started through the static {@code exec}/{@code execSimple}/{@code create}
 * methods.
 *
 * @param <P> the parameter handed to the function
 * @param <R> the result of the function
 * @param <L> the listener that receives the result
 */
public class BaseAsyncTask<P, R, L extends OnItemListener<R>> extends AsyncTask<Void, Void, R> {

    private final P mParam;
    private final OnDoubleItemResultListener<BaseAsyncTask<?, ?, ?>, P, R> mFunction;
    private final L mListener;

    /**
     * Keeps the parameter, the background function (given this task and the parameter) and the
     * listener; nothing runs until the task is executed.
     */
    protected BaseAsyncTask(P param, OnDoubleItemResultListener<BaseAsyncTask<?, ?, ?>, P, R> function, L listener) {
        mParam = param;
        mFunction = function;
        mListener = listener;
    }

    @Override
    protected R doInBackground(Void... voids) {
        return mFunction == null ? null : mFunction.onItem(this, mParam);
    }

    @Override
    protected void onPostExecute(R result) {
        if (mListener != null && !isCancelled()) {
            mListener.onItem(result);
        }
    }

    /**
     * Builds a task that is not started yet; the function receives the task (to check
     * cancellation) and the parameter. Start it with {@code executeOnExecutor}.
     */
    public static <P, R, L extends OnItemListener<R>> BaseAsyncTask<P, R, L> create(P param, OnDoubleItemResultListener<BaseAsyncTask<?, ?, ?>, P, R> function, L listener) {
        return new BaseAsyncTask<>(param, function, listener);
    }

    /**
     * Starts on the thread pool a task whose function receives the task and the parameter.
     */
    public static <P, R, L extends OnItemListener<R>> BaseAsyncTask<P, R, L> exec(P param, OnDoubleItemResultListener<BaseAsyncTask<?, ?, ?>, P, R> function, L listener) {
        return exec(param, function, listener, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts on the given executor a task whose function receives the task and the parameter.
     */
    public static <P, R, L extends OnItemListener<R>> BaseAsyncTask<P, R, L> exec(P param, OnDoubleItemResultListener<BaseAsyncTask<?, ?, ?>, P, R> function, L listener, Executor executor) {
        BaseAsyncTask<P, R, L> task = create(param, function, listener);
        task.executeOnExecutor(executor == null ? AsyncTask.THREAD_POOL_EXECUTOR : executor);
        return task;
    }

    /**
     * Starts on the thread pool a task whose function receives only the parameter.
     */
    public static <P, R> BaseAsyncTask<P, R, OnItemListener<R>> execSimple(P param, OnItemResultListener<P, R> function, OnItemListener<R> listener) {
        return execSimple(param, function, listener, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts on the given executor a task whose function receives only the parameter.
     */
    public static <P, R> BaseAsyncTask<P, R, OnItemListener<R>> execSimple(P param, OnItemResultListener<P, R> function, OnItemListener<R> listener, Executor executor) {
        return exec(param, (task, p) -> function == null ? null : function.onItem(p), listener, executor);
    }
}
