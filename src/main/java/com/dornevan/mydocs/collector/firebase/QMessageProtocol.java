/*
 * Handles command messages that arrive through the asynchronous message protocol base. The
 * comma-separated key is split and checked against the docs marker, and its second token selects
 * an executor from the flavor factory. That executor runs with the remaining tokens and the
 * message body as JSON, and the call then waits up to ten seconds for its finish callback. The
 * outcome decides whether the command is saved for later, reported as executed, or reported as an
 * error through the tracker event sender.
 */
package com.dornevan.mydocs.collector.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.database.room.entity.PendingQOSDCommand;
import com.dornevan.database.room.rep.PendingQOSDCommandRepository;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.qosd.command.QOSDCommandExecutor;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.LogUtils;
import com.ralrivik.dal.QuatenusMessageBody;
import com.ralrivik.database.entity.QMessageAsync;
import com.ralrivik.firebase.QMessageAsyncProtocol;
import com.ralrivik.ui.async.QMessageAsyncListActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QMessageProtocol extends QMessageAsyncProtocol
{
    /**
     * Upper bound on how long processQOSDCommand blocks its calling thread waiting for an
     * executor's finish callback.
     */
    public static final int THREAD_WAIT_SECONDS = 10;

    /**
     * Built once per protocol instance; the code below treats a null executor from it as an
     * unknown command type.
     */
    private final QosdCommandExecutorFactoryForFlavor mCommandExecutorFactory;

    public QMessageProtocol(final Context applicationContext)
    {
        mCommandExecutorFactory = new QosdCommandExecutorFactoryForFlavor(applicationContext);
    }

    @Override
    protected boolean processQOSDCommand(final String keyCommandMessage, final JsonObject qosdTextObject, final QuatenusMessageBody mqbQOSDMessage)
    {
        final Context applicationContext = QuatenusBaseApplication.get().getApplicationContext();

        // A one-element array lets the finish lambda, which can only capture effectively final
        // locals, write the result back.
        final boolean[] executionSuccess = {false};
        // Example: "#QMXDOCS, config.change, a, b" splits and trims to [#QMXDOCS, config.change,
        // a, b]; fewer than two tokens or another first token skips all handling and returns
        // false.
        String[] keyCommand = keyCommandMessage.split(",");
        for (int i = 0; i < keyCommand.length; i++)
            keyCommand[i] = keyCommand[i].trim();

        if (keyCommand.length > 1 && keyCommand[0].equals(DocsFirebaseConstants.QOSDCommand.KEY))
        {
            // Only marker and type form the key for logs and events; the received event also
            // carries the full raw message.
            String commandKey = String.format(Locale.getDefault(), "%s,%s", keyCommand[0], keyCommand[1]);
            LogUtils.d(QMessageProtocol.class.getSimpleName(), "QOSDCommandReceived: " + commandKey);
            DocsTrackerEventSender.sendQOSDCommandReceived(commandKey, keyCommandMessage, null);
            QOSDCommandExecutor responseExecutor = mCommandExecutorFactory.getExecutor(keyCommand[1]);
            if (responseExecutor != null)
            {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                // Runs when the executor finishes; it overwrites the result and releases the wait
                // below.
                QOSDCommandExecutor.OnFinishListener finishListener = success -> {
                    executionSuccess[0] = success;
                    countDownLatch.countDown();
                };
                // Tokens after the type become parameters, e.g. [a, b] from the example above;
                // with exactly two tokens this is an empty array.
                String[] params = keyCommand.length > 2 ? Arrays.copyOfRange(keyCommand, 2, keyCommand.length) : new String[0];
                String body = new Gson().toJson(mqbQOSDMessage);
                // The return value of execute is stored first; a callback that runs after execute
                // returns replaces it.
                executionSuccess[0] = responseExecutor.execute(finishListener, params, body);

                try
                {
                    // On timeout the false return of await is ignored, so the result stays
                    // whatever execute returned unless the callback ran in time.
                    countDownLatch.await(THREAD_WAIT_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException e)
                {
                    // An interruption prints the trace and keeps the interrupt flag; evaluation
                    // goes on with the current result.
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }

                if (executionSuccess[0])
                {
                    // Command is executed
                    if (responseExecutor.isExecutionPending())
                    {
                        // Persist pending command for future execution
                        PendingQOSDCommand pendingQOSDCommand = new PendingQOSDCommand(keyCommand[0], keyCommand[1], ArrayUtils.join(",", params), body);
                        long[] result = PendingQOSDCommandRepository.get(applicationContext).add(pendingQOSDCommand);
                        // The insert counts only when exactly one id greater than zero comes back;
                        // otherwise an insert error is reported, yet the method still returns
                        // true.
                        if (result != null && result.length == 1 && result[0] > 0)
                        {
                            DocsTrackerEventSender.sendQOSDCommandPending(commandKey, null);
                            LogUtils.d(QMessageProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") PENDING");
                        }
                        else
                        {
                            String errorMessage = applicationContext.getString(R.string.qosd_command_error_inserting_pending);
                            DocsTrackerEventSender.sendQOSDCommandError(commandKey, errorMessage, null);
                            LogUtils.d(QMessageProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") " + "ERROR: cannot insert into pending DB");
                        }
                    } else
                    {
                        DocsTrackerEventSender.sendQOSDCommandExecuted(commandKey, null);
                        LogUtils.d(QMessageProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") EXECUTED");
                    }
                } else
                {
                    // The executor's own message is preferred, falling back to a generic resource
                    // string when it is null or empty.
                    String errorMessage = responseExecutor.getExecutionError();
                    if (TextUtils.isEmpty(errorMessage))
                        errorMessage = applicationContext.getString(R.string.qosd_command_unknown_error);
                    DocsTrackerEventSender.sendQOSDCommandError(commandKey, errorMessage, null);
                    LogUtils.d(QMessageProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") " + "ERROR: " + errorMessage);
                }
            } else
            {
                // An unknown type is reported and the method returns false, since executionSuccess
                // was never set.
                String errorMessage = applicationContext.getString(R.string.qosd_command_unknown);
                DocsTrackerEventSender.sendQOSDCommandError(commandKey, errorMessage, null);
                LogUtils.d(QMessageProtocol.class.getSimpleName(), "QOSDCommand (" + commandKey + ") UNKNOWN");
            }
        }

        // False for non-marker messages, unknown types and failures; true when the command ran or
        // was queued.
        return executionSuccess[0];
    }

    @Override
    protected void onQOSDReceived(final QMessageAsync mQosdAsync)
    {
        super.showHighPriorityDialogOrNotifyQOSDReceived(mQosdAsync, R.style.AppThemeLightDialog);
    }

    @Override
    protected Class<?> getMessagesListActivityClass()
    {
        return QMessageAsyncListActivity.class;
    }

    @Override
    public int getNotificationIconResId()
    {
        return R.mipmap.ic_mydocs_launcher_round;
    }
}
