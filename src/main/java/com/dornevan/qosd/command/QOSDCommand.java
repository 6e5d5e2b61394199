package com.dornevan.qosd.command;

import android.content.Context;

/**
 * One remote command type: the type string that is the second token of a command message
 * ("#KEY,type[,param...]") and the executor that runs it.
 */
public interface QOSDCommand {

    /**
     * The type string this command answers to, e.g. "config.change".
     */
    String getType();

    /**
     * A new executor for one run of this command.
     */
    QOSDCommandExecutor getExecutor(Context context);
}
