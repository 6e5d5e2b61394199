/*
 * Adds the flavor's own commands to the app factory. One constant maps the type "dummy" to a new
 * DummyExecutor. getCommandMap puts it on top of the parent's map, which already holds the base
 * and app commands. Both protocols build this class, so it decides which types they accept.
 */
package com.dornevan.mydocs.collector.firebase;

import android.content.Context;

import com.dornevan.mydocs.collector.firebase.executor.DummyExecutor;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;

import java.util.Map;

public class QosdCommandExecutorFactoryForFlavor extends QosdCommandExecutorFactory
{
    private enum QOSDCommandForFlavor implements QOSDCommand
    {
        DUMMY("dummy") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new DummyExecutor(context, this);
            }
        };

        private final String mType;

        QOSDCommandForFlavor(final String type)
        {
            mType = type;
        }

        @Override
        public String getType()
        {
            return mType;
        }
    }

    public QosdCommandExecutorFactoryForFlavor(Context context)
    {
        super(context);
    }

    @Override
    protected Map<String, QOSDCommand> getCommandMap()
    {
        // The parent's entries are added first, so a flavor type equal to an existing one replaces
        // it.
        final Map<String, QOSDCommand> commandMap = super.getCommandMap();
        for(QOSDCommandForFlavor cmd : QOSDCommandForFlavor.values())
            commandMap.put(cmd.getType(), cmd);
        return commandMap;
    }
}
