/*
 * Extends the base command factory with this app's commands. Each enum constant pairs a message
 * type string with a body that builds a new executor, passing in the context and the constant
 * itself. getCommandMap takes the base class's map and adds every constant under its type, so
 * "application.status" resolves to a StatusExecutor. The class is abstract; the flavor subclass
 * extends it and adds its own entries on top in the same way.
 */
package com.dornevan.mydocs.collector.firebase;

import android.content.Context;

import com.dornevan.mydocs.collector.firebase.executor.ConfigChangeExecutor;
import com.dornevan.mydocs.collector.firebase.executor.ConfigRequestExecutor;
import com.dornevan.mydocs.collector.firebase.executor.DocsFinishExecutor;
import com.dornevan.mydocs.collector.firebase.executor.DocsStartExecutor;
import com.dornevan.mydocs.collector.firebase.executor.LogoutExecutor;
import com.dornevan.mydocs.collector.firebase.executor.StartDocumentExecutor;
import com.dornevan.mydocs.collector.firebase.executor.StatusExecutor;
import com.dornevan.mydocs.collector.firebase.executor.SyncLogsExecutor;
import com.dornevan.mydocs.collector.firebase.executor.SyncRequestExecutor;
import com.dornevan.qosd.command.QOSDCommand;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.qosd.command.QmxQOSDCommandExecutorFactory;

import java.util.Map;

public abstract class QosdCommandExecutorFactory extends QmxQOSDCommandExecutorFactory
{
    /**
     * Each constant overrides getExecutor in its own body, so adding a command means adding one
     * constant with its type string and executor.
     */
    private enum DocsQOSDCommand implements QOSDCommand
    {
        /**
         * A type repeated here, in the base map or in the flavor enum replaces the earlier entry,
         * because later puts win.
         */
        LOGOUT("application.logoff") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new LogoutExecutor(context, this);
            }
        },
        DOCS_START("application.start") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new DocsStartExecutor(context, this);
            }
        },
        DOCS_FINISH("application.finish") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new DocsFinishExecutor(context, this);
            }
        },
        SYNCHRONIZE("application.synchronize") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new SyncRequestExecutor(context, this);
            }
        },
        SYNC_LOGS("logs.request") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new SyncLogsExecutor(context, this);
            }
        },
        CONFIG_REQUEST("config.request") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new ConfigRequestExecutor(context, this);
            }
        },
        CONFIG_CHANGE("config.change") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new ConfigChangeExecutor(context, this);
            }
        },
        START_DOCUMENT("application.startdoc") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new StartDocumentExecutor(context, this);
            }
        },
        STATUS("application.status") {
            @Override
            public QOSDCommandExecutor getExecutor(Context context) {
                return new StatusExecutor(context, this);
            }
        };

        /**
         * Matched against the trimmed second token of an incoming command message.
         */
        private final String mType;

        DocsQOSDCommand(final String type)
        {
            mType = type;
        }

        @Override
        public String getType()
        {
            return mType;
        }
    }

    public QosdCommandExecutorFactory(Context context) { super(context); }

    @Override
    protected Map<String, QOSDCommand> getCommandMap()
    {
        // The base map is changed in place and returned, so base commands stay unless a constant
        // here has the same type.
        final Map<String, QOSDCommand> commandMap = super.getCommandMap();
        for(DocsQOSDCommand cmd : DocsQOSDCommand.values())
            commandMap.put(cmd.getType(), cmd);
        return commandMap;
    }
}
