/*
 * Handles command messages for the QOSD message protocol base in the same way as the asynchronous
 * variant. The comma-separated key is split and checked against the docs marker, and its second
 * token picks an executor from the flavor factory. That executor gets the remaining tokens and the
 * message as JSON, and the call waits up to ten seconds for its finish callback. The outcome is
 * stored as a pending command or reported as executed or as an error through the tracker event
 * sender. The notification icon depends on the home launcher check.
 */
package com.dornevan.mydocs.collector.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.database.contract.QOSDMessageAsync;
import com.dornevan.database.room.entity.PendingQOSDCommand;
import com.dornevan.database.room.rep.PendingQOSDCommandRepository;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;
import com.ralrivik.dal.QuatenusMessageBody;
import com.ralrivik.firebase.QosdMessageProtocol;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QosdProtocol extends QosdMessageProtocol
{
    /**
     * Upper bound on how long processQOSDCommand blocks the calling thread for the executor's
     * finish callback.
     */
    public static final int THREAD_WAIT_SECONDS = 10;

    /**
     * One factory per protocol instance; a null executor from it is handled below as an unknown
     * type.
     */
    private final QosdCommandExecutorFactoryForFlavor mCommandExecutorFactory;

    public QosdProtocol(final Context applicationContext)
    {
        mCommandExecutorFactory = new QosdCommandExecutorFactoryForFlavor(applicationContext);
    }

    @Override
    protected boolean processQOSDCommand(final String keyCommandMessage, final JsonObject qosdTextObject, final QuatenusMessageBody mqbQOSDMessage)
    {
        final Context applicationContext = QuatenusBaseApplication.get().getApplicationContext();

        // A one-element array so the finish lambda can write the outcome into a captured,
        // effectively final local.
        final boolean[] executionSuccess = {false};
        // Example: "#QMXDOCS , status" becomes [#QMXDOCS, status] after trimming; blanks around
        // commas never affect matching.
        String[] keyCommand = keyCommandMessage.split(",");
        for (int i = 0; i < keyCommand.length; i++)
            keyCommand[i] = keyCommand[i].trim();

        // Messages with fewer than two tokens or a different first token skip every event and log
        // and return false.
        if (keyCommand.length > 1 && keyCommand[0].equals(DocsFirebaseConstants.QOSDCommand.KEY))
        {
            // The key used in logs and events leaves out parameters; the received event adds the
            // full raw message.
            String commandKey = String.format(Locale.getDefault(), "%s,%s", keyCommand[0], keyCommand[1]);
            LogUtils.d(QosdProtocol.class.getSimpleName(), "QOSDCommandReceived: " + commandKey);
            DocsTrackerEventSender.sendQOSDCommandReceived(commandKey, keyCommandMessage, null);
            QOSDCommandExecutor responseExecutor = mCommandExecutorFactory.getExecutor(keyCommand[1]);
            if (responseExecutor != null)
            {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                // Called by the executor when it finishes; it overwrites the result and releases
                // the wait.
                QOSDCommandExecutor.OnFinishListener finishListener = success -> {
                    executionSuccess[0] = success;
                    countDownLatch.countDown();
                };
                // With "#QMXDOCS,config.change,x" the parameters are [x]; with only two tokens
                // they are an empty array.
                String[] params = keyCommand.length > 2 ? Arrays.copyOfRange(keyCommand, 2, keyCommand.length) : new String[0];
                String body = new Gson().toJson(mqbQOSDMessage);
                // If the callback runs after execute returns, its value replaces this stored
                // return value.
                executionSuccess[0] = responseExecutor.execute(finishListener, params, body);

                try
                {
                    // A timeout is not checked; without an earlier callback the result stays the
                    // return value of execute.
                    countDownLatch.await(THREAD_WAIT_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException e)
                {
                    // After an interruption, the interrupt flag is kept and the outcome is
                    // whatever executionSuccess holds at that point.
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }

                // Success splits into two cases: executors that report pending work are saved to
                // the repository, the others count as executed.
                if (executionSuccess[0])
                {
                    // Command is executed
                    if (responseExecutor.isExecutionPending())
                    {
                        // Persist pending command for future execution
                        PendingQOSDCommand pendingQOSDCommand = new PendingQOSDCommand(keyCommand[0], keyCommand[1], ArrayUtils.join(",", params), body);
                        long[] result = PendingQOSDCommandRepository.get(applicationContext).add(pendingQOSDCommand);
                        // Exactly one id above zero must come back; any other result is reported
                        // as an insert error while the method still returns true.
                        if (result != null && result.length == 1 && result[0] > 0)
                        {
                            DocsTrackerEventSender.sendQOSDCommandPending(commandKey, null);
                            LogUtils.d(QosdProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") PENDING");
                        }
                        else
                        {
                            String errorMessage = applicationContext.getString(R.string.qosd_command_error_inserting_pending);
                            DocsTrackerEventSender.sendQOSDCommandError(commandKey, errorMessage, null);
                            LogUtils.d(QosdProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") " + "ERROR: cannot insert into pending DB");
                        }
                    } else
                    {
                        DocsTrackerEventSender.sendQOSDCommandExecuted(commandKey, null);
                        LogUtils.d(QosdProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") EXECUTED");
                    }
                } else
                {
                    // Falls back to a generic resource string when the executor gives a null or
                    // empty message.
                    String errorMessage = responseExecutor.getExecutionError();
                    if (TextUtils.isEmpty(errorMessage))
                        errorMessage = applicationContext.getString(R.string.qosd_command_unknown_error);
                    DocsTrackerEventSender.sendQOSDCommandError(commandKey, errorMessage, null);
                    LogUtils.d(QosdProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") " + "ERROR: " + errorMessage);
                }
            } else
            {
                // No executor for the type: reported as unknown, and false is returned.
                String errorMessage = applicationContext.getString(R.string.qosd_command_unknown);
                DocsTrackerEventSender.sendQOSDCommandError(commandKey, errorMessage, null);
                LogUtils.d(QosdProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") UNKNOWN");
            }
        }

        // True only when the command ran or was queued; false on every other path.
        return executionSuccess[0];
    }

    @Override
    protected void onQOSDReceived(final QOSDMessageAsync mQosdAsync)
    {
        super.showHighPriorityDialogOrNotifyQOSDReceived(mQosdAsync, R.style.AppThemeLightDialog);
    }

    @Override
    public int getNotificationIconResId()
    {
        // Uses a separate round icon when DeviceUtils.isMiuiHome returns true, otherwise the
        // standard launcher icon.
        return DeviceUtils.isMiuiHome() ? R.mipmap.ic_docs_miui_round : R.mipmap.ic_mydocs_launcher_round;
    }
}
