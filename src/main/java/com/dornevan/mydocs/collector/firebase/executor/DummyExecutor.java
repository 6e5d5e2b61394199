/*
 * Accepts any command and does nothing: executeCommand ignores its listener, parameters and
 * command string and returns true, so the command is always reported as executed.
 */
package com.dornevan.mydocs.collector.firebase.executor;

import android.content.Context;

import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QOSDSystemCommandExecutor;

public class DummyExecutor extends QOSDSystemCommandExecutor {

    public DummyExecutor(Context context, QOSDCommand command) {
        super(context, command);
    }

    @Override
    protected boolean executeCommand(QOSDCommandExecutor.OnFinishListener listener, String[] parameters, String cmdStr) {
        return true;
    }
}
