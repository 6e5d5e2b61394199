/*
 * Shows a non-cancelable dialog that walks the user through a queue of pending scheduled document
 * executions, one at a time, and keeps an ongoing notification in step with how many remain.
 * Construct it with a non-empty pending list, then call show(); each item is bound by
 * setupNextScheduling, which installs fresh button listeners for it. Starting an item closes the
 * dialog and, on a background task, finds or creates its document, then opens NewDocActivity on
 * the main thread. Postponing needs a typed reason, marks the execution deferred, moves on to the
 * next item, and posts the deferral to the server when online.
 */
package com.dornevan.mydocs.collector.ui.dialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.Pair;

import com.dornevan.IApplicationMetaProperties;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecutionAndSchedule;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesExecutionsRepository;
import com.dornevan.mydocs.collector.databinding.DialogDocScheduleBinding;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.NewDocActivity;
import com.dornevan.mydocs.collector.web.dal.SetDocumentsScheduleExecutionsResponse;
import com.dornevan.mydocs.collector.web.setter.SetDocScheduleExecutionDeferredPost;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.servicefactory.ServiceFactory;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;
import com.dornevan.utils.NetworkUtils;
import com.dornevan.web.QuatenusWSUtils;
import com.bravaren.utils.AnimUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Items move from the pending list to the done list as the user handles them. The pending list is
 * the caller's own list object, so the caller sees these removals.
 */
@SuppressWarnings({"FieldCanBeLocal", "SameParameterValue"})
public class DocSchedulingDialog {

    // region FINALS

    private final MainDocsActivity activity;
    // Generated data binding for the dialog layout; its variables (requireReason, description,
    // message, counters) drive what the layout shows.
    private final DialogDocScheduleBinding binding;
    // Non-cancelable, so only the button handlers below can dismiss it.
    private final AppCompatDialog dialog;

    // The head (index 0) is always the item currently on screen; handled items are removed from
    // it.
    private final List<DocSchedulingExecutionAndSchedule> pendingDocSchedulingExecutions;

    // Used only to compute the "n/total" counter, so it must receive every item removed from the
    // pending list.
    private final List<DocSchedulingExecutionAndSchedule> doneDocSchedulingExecutions;

    // endregion FINALS

    // region PRIVATE FIELDS

    private static volatile int LastNotificationPendingCount = 0;

    // endregion PRIVATE FIELDS

    // region CTORS

    public DocSchedulingDialog(@NonNull final MainDocsActivity activity, @NonNull final List<DocSchedulingExecutionAndSchedule> pendingDocSchedulingExecutions) {

        this.activity = activity;

        this.pendingDocSchedulingExecutions = pendingDocSchedulingExecutions;

        this.doneDocSchedulingExecutions = new ArrayList<>();

        // Inflated without a parent; the dialog supplies the window it is attached to.
        this.binding = DialogDocScheduleBinding.inflate(LayoutInflater.from(activity), null, false);

        this.dialog = new AppCompatDialog(activity);
        // Back presses and outside taps do not close the dialog, so the user must start or
        // postpone (or choose later) for each item.
        dialog.setCancelable(false);
        dialog.setContentView(binding.getRoot());

    }

    // endregion CTORS

    // region METHODS

    public void show() {

        // The window exists only after show(), which is why the background is replaced afterwards.
        this.dialog.show();

        // Flags the activity while the dialog is up; every path that dismisses the dialog clears
        // this flag again.
        this.activity.setShowingSchedulingDialog(true);

        final Window dialogWindow = this.dialog.getWindow();
        if (dialogWindow != null) {
            // A transparent window background lets the layout's own rounded drawables define the
            // visible shape.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Posts or refreshes the ongoing notification with the full queue size before the first
        // item is bound.
        notifyPendingSchedules(this.pendingDocSchedulingExecutions.size());

        setupNextScheduling();

    }

    // Binds the head of the pending list into the views and replaces both click listeners, so each
    // lambda captures that specific item. It is called again after a postponement to show the next
    // one.
    private void setupNextScheduling() {

        final Context context = QuatenusBaseApplication.get().getApplicationContext();

        // Throws if the list is empty; callers call this only when at least one item remains.
        final DocSchedulingExecutionAndSchedule docSchedulingExecutionAndSchedule = this.pendingDocSchedulingExecutions.get(0);

        final DocScheduling docScheduling = docSchedulingExecutionAndSchedule.getSchedule();
        final DocSchedulingExecution schedulingExecution = docSchedulingExecutionAndSchedule.getSchedulingExecution();

        // Example: with 1 item done and 3 pending, the total is 4 and the counter below reads
        // "2/4", because the current item is counted as the next done one.
        final int totalScheduledExecution = this.doneDocSchedulingExecutions.size() + this.pendingDocSchedulingExecutions.size();

        final String completedTextFormat = String.format(Locale.getDefault(), "%d/%d", this.doneDocSchedulingExecutions.size() + 1, totalScheduledExecution);
        final String hashTagTextFormat = String.format(Locale.getDefault(), "#%d", schedulingExecution.getDocSchedulingExecutionId());

        binding.setIdHashTag(hashTagTextFormat);
        binding.setTitleCountText(completedTextFormat);
        // Every newly bound item starts in the normal start/later mode, not in reason-entry mode.
        binding.setRequireReason(false);
        binding.setDescription(docScheduling.getDescription());
        binding.setMessage(docScheduling.getQosdMessageText());

        // Clears any reason typed for the previous item so it is not reused.
        binding.docSchedulingReasonText.setText("");

        // Applies the binding variables at once so the button texts and backgrounds set next are
        // not overwritten by a later pass.
        binding.executePendingBindings();

        // - Nos aseguramos que se muestre la interfaz correcta del panel inferior -
        binding.docSchedulingPositive.setText(TextUtils.isEmpty(schedulingExecution.getExecutionAnswerId()) ? R.string.scheduling_start : R.string.scheduling_continue);
        binding.docSchedulingPositiveLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.dialog_doc_schedule_positive_background));

        this.binding.docSchedulingPositiveWrapper.setOnClickListener(view -> {

            // The start path runs only when reason mode is exactly false; otherwise the tap
            // confirms a postponement.
            if (Objects.equals(binding.getRequireReason(), false)) {

                // The item is moved to the done list before the list change is used for the
                // notification count below.
                this.doneDocSchedulingExecutions.add(docSchedulingExecutionAndSchedule);
                this.pendingDocSchedulingExecutions.remove(docSchedulingExecutionAndSchedule);

                this.activity.addShowedDocSchedulingExecution(schedulingExecution);
                this.activity.setShowingSchedulingDialog(false);

                // Starting closes the dialog even if more items are pending; those stay in the
                // pending list.
                this.dialog.dismiss();

                // Finding or creating the document touches the repositories, so it runs on a
                // background task; the listener then opens the document on the main thread.
                BaseAsyncTask.execSimple(new Pair<>(this, docSchedulingExecutionAndSchedule),
                                         DocSchedulingDialog::startSchedulingExecutionAsync,
                                         DocSchedulingDialog::startSchedulingExecutionAsyncListener);

                DocSchedulingDialog.notifyPendingSchedules(this.pendingDocSchedulingExecutions.size());

            } else {

                // An empty or missing reason blocks postponing and shakes the field as feedback.
                final String reason = binding.docSchedulingReasonText.getText() == null ? null : binding.docSchedulingReasonText.getText().toString();

                if (TextUtils.isEmpty(reason)) {

                    this.binding.docSchedulingReasonLayout.setError(context.getString(R.string.required_field));
                    AnimUtils.shakeSmall(this.binding.docSchedulingReasonLayout);

                } else {

                    this.binding.docSchedulingReasonLayout.setError(null);

                    // The deferral details are written onto the same execution object that is
                    // later persisted and sent to the server.
                    schedulingExecution.setDocumentSchedulingExecutionState(DocSchedulingExecution.State.Deferred.getCode());

                    schedulingExecution.setDeferredExecution(true);
                    schedulingExecution.setDeferredExecutionDeviceId(DocsApplicationPreferences.get().getDeviceId());
                    schedulingExecution.setDeferredExecutionDateUTCMillis(System.currentTimeMillis());
                    schedulingExecution.setDeferredExecutionMessage(reason);

                    this.activity.addShowedDocSchedulingExecution(schedulingExecution);

                    this.doneDocSchedulingExecutions.add(docSchedulingExecutionAndSchedule);
                    this.pendingDocSchedulingExecutions.remove(docSchedulingExecutionAndSchedule);

                    // When this was the last item the dialog closes; otherwise the next item is
                    // bound into the same dialog.
                    if (this.pendingDocSchedulingExecutions.isEmpty()) {
                        this.activity.setShowingSchedulingDialog(false);
                        this.dialog.dismiss();
                    } else {
                        setupNextScheduling();
                    }

                    // The server post runs only when online; offline, the deferral is only logged
                    // here.
                    if (NetworkUtils.isOnline(context)) {
                        BaseAsyncTask.execSimple(schedulingExecution, DocSchedulingDialog::deferredScheduleAsync, null);
                    } else {
                        LogUtils.d(DocSchedulingDialog.class.getSimpleName(), "CANT deferredScheduleAsync #" + schedulingExecution.getDocSchedulingExecutionId() + " --- Not connected");
                    }

                    // The tracker event is sent whether or not the server post was attempted.
                    DocsTrackerEventSender.sendDocSchedulingExecutionDeferred(schedulingExecution, null);

                    DocSchedulingDialog.notifyPendingSchedules(this.pendingDocSchedulingExecutions.size());

                }
            }
        });

        this.binding.docSchedulingNegative.setText(R.string.scheduling_later);
        this.binding.docSchedulingNegative.setBackground(AppCompatResources.getDrawable(context, R.drawable.dialog_doc_schedule_negative_background));
        // Modal-priority schedules hide the later button, so the user cannot enter reason mode and
        // can only start them.
        this.binding.docSchedulingNegativeLayout.setVisibility(docScheduling.isDocumentSchedulingIsModalPriority() ? View.GONE : View.VISIBLE);

        // Toggles reason mode: the first tap turns the positive button into postpone and this
        // button into cancel; a second tap (cancel) restores the start/later labels.
        this.binding.docSchedulingNegativeWrapper.setOnClickListener(view -> {

            if (Objects.equals(binding.getRequireReason(), false)) {

                binding.setRequireReason(true);
                binding.executePendingBindings();

                binding.docSchedulingPositive.setText(R.string.scheduling_postpone);
                binding.docSchedulingNegative.setText(R.string.cancel);

                binding.docSchedulingPositiveLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.dialog_doc_schedule_neutral_background));

            } else {

                binding.setRequireReason(false);
                binding.executePendingBindings();

                // Same label rule as in setupNextScheduling: start when no answer document is
                // linked yet, continue when one is.
                binding.docSchedulingPositive.setText(TextUtils.isEmpty(schedulingExecution.getExecutionAnswerId()) ? R.string.scheduling_start : R.string.scheduling_continue);
                binding.docSchedulingNegative.setText(R.string.scheduling_later);
                binding.docSchedulingPositiveLayout.setBackground(AppCompatResources.getDrawable(context, R.drawable.dialog_doc_schedule_positive_background));

            }
        });

    }

    // Runs off the main thread. It reuses the document linked through the execution's answer id
    // when it is found in the repository; otherwise it creates a new document of the schedule's
    // type in the current container and links it. Returns (dialog, execution) plus (error text,
    // document), and the error is set only when the document type is missing.
    @SuppressWarnings("all")
    private static Pair<Pair<DocSchedulingDialog, DocSchedulingExecution>, Pair<String, QDocument>> startSchedulingExecutionAsync(@Nullable Pair<DocSchedulingDialog, DocSchedulingExecutionAndSchedule> data) {

        DocSchedulingDialog docSchedulingDialog = data != null ? data.first : null;
        DocSchedulingExecution docSchedulingExecution = null;

        QDocument document = null;
        String createDocumentError = null;

        if (data != null && data.second != null) {

            final DocScheduling docScheduling = data.second.getSchedule();
            docSchedulingExecution = data.second.getSchedulingExecution();

            if (!TextUtils.isEmpty(docSchedulingExecution.getExecutionAnswerId())) {
                final DocumentWithLinks documentWithLinks = Repositories.getDocumentsRepository().get(docSchedulingExecution.getExecutionAnswerId());
                if (documentWithLinks != null) {
                    document = documentWithLinks.getDocument();
                }
            }

            if (document == null) {

                final QDocumentType docType = Repositories.getDocTypesRepository().get(docScheduling.getDocTypeId());
                if (docType == null) {
                    // Error text is the localized message followed by the missing type id, for
                    // example "... #12".
                    createDocumentError = String.format(Locale.getDefault(), "%s #%d", QuatenusBaseApplication.get().getString(R.string.scheduling_create_doc_error_doc_type), docScheduling.getDocTypeId());
                } else {
                    // The stored container id is narrowed to int here because the containers
                    // repository and createNewDocument take an int.
                    int containerId = (int) DocsApplicationPreferences.get().getCurrentContainerId();

                    final DocContainer docContainer = Repositories.getContainersRepository().get(containerId);
                    final String containerCode = docContainer != null ? String.format(Locale.getDefault(), "%s: %s", docContainer.getCode(), docContainer.getDescription()) : null;

                    // The new document takes the repository's next row id and is added before the
                    // execution is linked to it.
                    document = docType.createNewDocument(Repositories.getDocumentsRepository().getNextRowId(), containerId, containerCode);
                    Repositories.getDocumentsRepository().add(document);

                    // The doc id and answer id are copied onto the execution and saved, so a later
                    // start sees the answer id and reuses this document.
                    docSchedulingExecution.setExecutionDocId(document.getDocId());
                    docSchedulingExecution.setExecutionAnswerId(document.getDocAnswerId());
                    SchedulesExecutionsRepository.get(QuatenusBaseApplication.get().getApplicationContext()).add(docSchedulingExecution);

                }
            }

        }

        return new Pair<>(new Pair<>(docSchedulingDialog, docSchedulingExecution), new Pair<>(createDocumentError, document));

    }

    // Runs on the main thread with the background result. It does nothing if any part is missing
    // or the activity is already destroyed, so it never shows UI on a dead activity.
    private static void startSchedulingExecutionAsyncListener(@Nullable Pair<Pair<DocSchedulingDialog, DocSchedulingExecution>, Pair<String, QDocument>> data) {

        if (data != null && data.first != null && data.second != null && data.first.first != null && data.first.second != null) {

            @SuppressWarnings("all")
            DocSchedulingDialog docSchedulingDialog = data.first.first;
            DocSchedulingExecution docSchedulingExecution = data.first.second;

            @SuppressWarnings("all")
            String createDocumentError = data.second.first;
            @SuppressWarnings("all")
            QDocument document = data.second.second;

            if (!docSchedulingDialog.activity.isActivityDestroyed()) {

                final Context context = QuatenusBaseApplication.get().getApplicationContext();

                if (document == null) {
                    // Uses the specific missing-type message when there is one, otherwise a
                    // generic creation error.
                    final String errorMessage = createDocumentError != null ? createDocumentError : context.getString(R.string.scheduling_create_doc_error);

                    MessageBox.msgBoxOk(docSchedulingDialog.activity, context.getString(R.string.generic_attention), errorMessage, null);

                    DocsTrackerEventSender.sendDocSchedulingExecutionError(docSchedulingExecution, errorMessage, null);

                } else {

                    Intent launchIntent = new Intent(context, NewDocActivity.class);
                    // NewDocActivity receives the document to open through the "QDocumentOpenId"
                    // extra, holding the doc id.
                    launchIntent.putExtra("QDocumentOpenId", document.getDocId());

                    docSchedulingDialog.activity.startActivity(launchIntent);

                    DocsTrackerEventSender.sendDocSchedulingExecutionStart(docSchedulingExecution, document, null);

                }
            }

        }
    }

    // Posts one deferred execution to the web service on a background task. The execution is saved
    // to the local repository only when the call succeeds and the first response reports success.
    private static Void deferredScheduleAsync(final DocSchedulingExecution schedulingExecution) {

        LogUtils.d(DocSchedulingDialog.class.getSimpleName(), "start deferredScheduleAsync #" + schedulingExecution.getDocSchedulingExecutionId());

        final Context context = QuatenusBaseApplication.get().getApplicationContext();
        final List<SetDocumentsScheduleExecutionsResponse> results = new ArrayList<>();
        final QuatenusWSUtils.OnWebServiceResultError onWebServiceResultError = new QuatenusWSUtils.OnWebServiceResultError();

        final IApplicationMetaProperties metaProperties = ServiceFactory.getInstance().getService(IApplicationMetaProperties.class);

        final SetDocScheduleExecutionDeferredPost post = new SetDocScheduleExecutionDeferredPost(metaProperties.getSmallApplicationName(), schedulingExecution);
        post.load(context, AppPrefs.get(), results, onWebServiceResultError);

        // All three checks must pass: no service error, at least one response, and a positive
        // result flag.
        if (onWebServiceResultError.isSuccess() && !results.isEmpty() && results.get(0).isSetDocumentsScheduleExecutionsResult()) {

            SchedulesExecutionsRepository.get(context).add(schedulingExecution);

            LogUtils.d(DocSchedulingDialog.class.getSimpleName(), "SUCESS deferredScheduleAsync #" + schedulingExecution.getDocSchedulingExecutionId());

        } else {

            LogUtils.d(DocSchedulingDialog.class.getSimpleName(), "FAIL deferredScheduleAsync #" + schedulingExecution.getDocSchedulingExecutionId());

        }

        return null;
    }

    // endregion METHODS

    // region STATIC METHODS

    public static void notifyPendingSchedules(int pendingSchedules) {

        // Static, so it can be called without a dialog; LastNotificationPendingCount is shared
        // across all callers.
        final Context context = QuatenusBaseApplication.get().getApplicationContext();

        // Sound plays only when the count grows. Example: last 2, now 3 gives sound; last 3, now 2
        // gives silence.
        final boolean playSound = LastNotificationPendingCount < pendingSchedules;

        // Stored before posting, so the next call compares against this count even if no manager
        // is available.
        LastNotificationPendingCount = pendingSchedules;

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {

            // On Android O and later a notification needs a channel, so "C501" is created once if
            // it is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager.getNotificationChannel("C501") == null) {

                    final NotificationChannel notificationChannel = new NotificationChannel("C501", "C501", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);

                }
            }

            if (pendingSchedules > 0) {

                final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                final Intent transactionIntent = new Intent(context, MainDocsActivity.class);
                taskStackBuilder.addNextIntent(transactionIntent);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent that opens
                // MainDocsActivity.
                final PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                final Notification.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder = new Notification.Builder(context, "C501");
                } else {
                    notificationBuilder = new Notification.Builder(context);
                }

                // The notification is ongoing and not auto-cancelled, so it stays until the count
                // reaches zero.
                notificationBuilder .setSmallIcon(R.mipmap.ic_mydocs_launcher_round)
                                    .setContentTitle(context.getResources().getQuantityString(R.plurals.pending_schedulings, pendingSchedules, pendingSchedules))
                                    .setAutoCancel(false)
                                    .setContentIntent(pendingIntent)
                                    .setOngoing(true);

                if (playSound) {
                    notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                } else {
                    // Without a count increase, setOnlyAlertOnce keeps an update from alerting
                    // again.
                    notificationBuilder.setOnlyAlertOnce(true);
                }

                // The fixed id 501 replaces the previous notification in place, and the cancel
                // below removes it when nothing remains.
                notificationManager.notify(501, notificationBuilder.build());

            } else {
                notificationManager.cancel(501);
            }

        }
    }

    // endregion STATIC METHODS

}
