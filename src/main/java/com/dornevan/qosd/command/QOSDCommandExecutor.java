package com.dornevan.qosd.command;

import android.content.Context;

/**
 * Runs one received command. {@link #execute} returns the synchronous outcome and the listener
 * reports the final one; after the run {@link #isExecutionPending()} tells whether the command
 * must be kept and run again later, and {@link #getExecutionError()} why it failed.
 */
public abstract class QOSDCommandExecutor {

    /**
     * Told once when the execution is over.
     */
    public interface OnFinishListener {
        void onFinish(boolean success);
    }

    private final Context mContext;
    private final QOSDCommand mCommand;
    private boolean mExecutionPending;
    private String mExecutionError;

    protected QOSDCommandExecutor(Context context, QOSDCommand command) {
        mContext = context;
        mCommand = command;
    }

    /**
     * Runs the command with its parameters (never null from the protocols, maybe empty) and the
     * received message as JSON. Pending flag and error of an earlier run are cleared first. A
     * command that throws fails with the exception as its error.
     */
    public boolean execute(OnFinishListener listener, String[] parameters, String cmdStr) {
        mExecutionPending = false;
        mExecutionError = null;
        try {
            return executeCommand(listener, parameters, cmdStr);
        } catch (RuntimeException e) {
            mExecutionError = e.getMessage() != null ? e.getMessage() : e.toString();
            return false;
        }
    }

    /**
     * The command's own work. Returns true when it was accepted (done or marked pending).
     */
    protected abstract boolean executeCommand(OnFinishListener listener, String[] parameters, String cmdStr);

    /**
     * True when the command could not run now and must be kept for a later run.
     */
    public boolean isExecutionPending() {
        return mExecutionPending;
    }

    protected void setExecutionPending(boolean executionPending) {
        mExecutionPending = executionPending;
    }

    /**
     * Why the last run failed, or null.
     */
    public String getExecutionError() {
        return mExecutionError;
    }

    protected void setExecutionError(String executionError) {
        mExecutionError = executionError;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * The command type this executor runs.
     */
    public QOSDCommand getCommand() {
        return mCommand;
    }
}
