package com.dornevan.qosd.command;

import android.content.Context;

/**
 * Base of the commands that do their whole work on the calling thread: the finish listener is
 * told the outcome as soon as {@link #executeCommand} returns.
 */
public abstract class QOSDSystemCommandExecutor extends QOSDCommandExecutor {

    protected QOSDSystemCommandExecutor(Context context, QOSDCommand command) {
        super(context, command);
    }

    @Override
    public boolean execute(OnFinishListener listener, String[] parameters, String cmdStr) {
        boolean success = super.execute(listener, parameters, cmdStr);
        if (listener != null) {
            listener.onFinish(success);
        }
        return success;
    }
}
