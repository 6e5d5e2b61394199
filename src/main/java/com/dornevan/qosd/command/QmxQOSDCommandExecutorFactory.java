package com.dornevan.qosd.command;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the executor of a command type. Subclasses add their command types to the map of
 * {@link #getCommandMap()}; an unknown type gives no executor.
 */
public abstract class QmxQOSDCommandExecutorFactory {

    private final Context mContext;

    public QmxQOSDCommandExecutorFactory(Context context) {
        mContext = context;
    }

    /**
     * Command types by type string. A new modifiable map on each call, so subclasses can add to it.
     */
    protected Map<String, QOSDCommand> getCommandMap() {
        return new HashMap<>();
    }

    /**
     * A new executor for the type, or null when the type is unknown.
     */
    public QOSDCommandExecutor getExecutor(String type) {
        QOSDCommand command = getCommandMap().get(type);
        return command == null ? null : command.getExecutor(mContext);
    }
}
