/*
 * Shows a read-only dialog that lists the details of one document scheduling. show passes the
 * activity and scheduling id to a background task. loadScheduleAsync runs on a worker thread: it
 * reads the scheduling and its execution counts from the repository and turns each field into a
 * label/value Item. loadScheduleAsyncListener runs on the main thread and builds an AlertDialog
 * whose RecyclerView is filled by Adapter. The activity travels through both steps inside a Pair,
 * so the main-thread step can check that it still exists before it shows anything.
 */
package com.dornevan.mydocs.collector.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.adapters.holders.BaseViewHolder;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocScheduling;
import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions;
import com.dornevan.mydocs.collector.database.room.repository.SchedulesRepository;
import com.dornevan.mydocs.collector.databinding.DialogSchedulingDetailsBinding;
import com.dornevan.mydocs.collector.databinding.ItemDialogSchedulingDetailsBinding;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stateless holder of static entry points; all shared data moves through the Pair values between
 * the two async steps.
 */
public class DocSchedulingDetailDialog {

    /**
     * Returns at once; the dialog, if any, appears later. No dialog is shown if the id matches no
     * scheduling, and no error is reported.
     */
    public static void show(@NonNull QuatenusRootActivity activity, int schedulingId) {
        BaseAsyncTask.execSimple(new Pair<>(activity, schedulingId),
                DocSchedulingDetailDialog::loadScheduleAsync,
                DocSchedulingDetailDialog::loadScheduleAsyncListener);
    }

    @MainThread
    private static void loadScheduleAsyncListener(Pair<QuatenusRootActivity, List<Item>> result) {
        // The load can finish after the activity has gone, so a null or destroyed activity makes
        // the result be dropped instead of opening a dialog on it.
        if (result != null && result.first != null && !result.first.isActivityDestroyed()) {
            // An empty list means the parameters were null or the repository found nothing; in
            // that case nothing is shown at all.
            if (result.second != null && !result.second.isEmpty()) {
                final LayoutInflater inflater = LayoutInflater.from(result.first);
                // Inflated with no parent because the AlertDialog takes the root view through
                // setView below.
                DialogSchedulingDetailsBinding binding = DialogSchedulingDetailsBinding.inflate(inflater, null, false);
                Adapter adapter = new Adapter(inflater, result.second);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(result.first));
                binding.recyclerView.setAdapter(adapter);
                // Draws a vertical-list divider between label/value rows so long values stay
                // readable.
                binding.recyclerView.addItemDecoration(new DividerItemDecoration(result.first, DividerItemDecoration.VERTICAL));
                AlertDialog.Builder builder = new AlertDialog.Builder(result.first);
                builder.setTitle(result.first.getString(R.string.scheduling_details));
                builder.setView(binding.getRoot());
                // A null listener is enough here: an AlertDialog button dismisses the dialog by
                // default.
                builder.setPositiveButton(android.R.string.ok, null);
                builder.create().show();
            }
        }
    }

    @WorkerThread
    private static Pair<QuatenusRootActivity, List<Item>> loadScheduleAsync(Pair<QuatenusRootActivity, Integer> parameters) {
        // Starts empty and is always returned non-null. It holds 39 rows when the scheduling
        // exists and none otherwise.
        List<Item> itemList = new ArrayList<>();
        if (parameters != null && parameters.second != null) {
            // Strings and the repository come from the application context, so the activity in the
            // pair is only passed back and is never touched on this thread.
            final Context applicationContext = QuatenusBaseApplication.get().getApplicationContext();
            // Blocking repository read, which this worker-thread method is allowed to make. A null
            // result leaves the list empty.
            DocSchedulingAndExecutions schedulingAndExecutions = SchedulesRepository.get(applicationContext).getSchedulingAndExecutions(parameters.second);
            if (schedulingAndExecutions != null) {
                // MEDIUM date plus MEDIUM time in the device's default locale and time zone.
                // format(Object) accepts a Number as milliseconds since the epoch, so the nullable
                // epoch fields below can be passed in directly.
                DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                // Shared fallback text for every null or empty string and every null timestamp
                // below.
                String strNotAvailable = applicationContext.getString(R.string.generic_not_available);
                //adding current scheduling executions details
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_total_executions), String.valueOf(schedulingAndExecutions.getAllCount())));
                // Deferred executions are listed on their own and play no part in the pending
                // figure computed two rows down.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_deferred_executions), String.valueOf(schedulingAndExecutions.getDeferredCount())));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_executions_done), String.valueOf(schedulingAndExecutions.getDoneCount())));
                // Pending is total minus done. For example, 10 executions with 7 done gives 3
                // pending; deferred ones are not subtracted.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_executions_pending), String.valueOf(schedulingAndExecutions.getAllCount() - schedulingAndExecutions.getDoneCount())));
                //adding current scheduling master details
                DocScheduling scheduling = schedulingAndExecutions.getScheduling();
                // Numeric ids are printed as they are, even when zero. Contrast the last-update
                // user id further down.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_id), String.valueOf(scheduling.getDocSchedulingId())));
                // TextUtils.isEmpty is true for both null and "", so either case shows the
                // not-available text.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_short_description), TextUtils.isEmpty(scheduling.getShortDescription()) ? strNotAvailable : scheduling.getShortDescription()));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_description), TextUtils.isEmpty(scheduling.getDescription()) ? strNotAvailable : scheduling.getDescription()));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_company_id), String.valueOf(scheduling.getCompanyId())));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_company_code), TextUtils.isEmpty(scheduling.getCompanyCode()) ? strNotAvailable : scheduling.getCompanyCode()));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_company_name), TextUtils.isEmpty(scheduling.getCompanyName()) ? strNotAvailable : scheduling.getCompanyName()));
                // Boolean flags appear as localized yes/no strings instead of true/false.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_enabled), applicationContext.getString(scheduling.isEnabled() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_doc_type_id), String.valueOf(scheduling.getDocTypeId())));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_doc_type_name), TextUtils.isEmpty(scheduling.getDocTypeName()) ? strNotAvailable : scheduling.getDocTypeName()));
                // A null timestamp means the value is unset and shows as not available. Otherwise
                // it is formatted with the shared dateFormat.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_from), scheduling.getValidFromDateEpochUTC() == null ? strNotAvailable : dateFormat.format(scheduling.getValidFromDateEpochUTC())));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_to), scheduling.getValidToDateEpochUTC() == null ? strNotAvailable : dateFormat.format(scheduling.getValidToDateEpochUTC())));
                // Labelled as blocking, but the value comes from the modal-priority flag.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_blocking), applicationContext.getString(scheduling.isDocumentSchedulingIsModalPriority() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_method), TextUtils.isEmpty(scheduling.getDocumentScheduleExecutionMethod()) ? strNotAvailable : scheduling.getDocumentScheduleExecutionMethod()));
                // Date for a one-time execution; it falls back the same way when null.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_execution_unique_date), scheduling.getDocumentSchedulingOneTimeOnlyDateEpochUTC() == null ? strNotAvailable : dateFormat.format(scheduling.getDocumentSchedulingOneTimeOnlyDateEpochUTC())));
                // Each weekday and the holiday flag below become their own yes/no row, in the
                // fixed order Monday to Sunday followed by holidays.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_days), applicationContext.getString(scheduling.isValidForAllDays() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_mondays), applicationContext.getString(scheduling.isValidForMondays() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_tuesdays), applicationContext.getString(scheduling.isValidForTuesdays() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_wednesdays), applicationContext.getString(scheduling.isValidForWednesdays() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_thursdays), applicationContext.getString(scheduling.isValidForThursdays() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_fridays), applicationContext.getString(scheduling.isValidForFridays() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_saturdays), applicationContext.getString(scheduling.isValidForSaturdays() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_sundays), applicationContext.getString(scheduling.isValidForSundays() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_valid_all_holidays), applicationContext.getString(scheduling.isValidForHolidays() ? R.string.generic_yes : R.string.generic_no)));
                // Whether a message is sent; the three texts that follow are shown whatever this
                // flag says.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_message), applicationContext.getString(scheduling.isSendMessage() ? R.string.generic_yes : R.string.generic_no)));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_message_qosd), TextUtils.isEmpty(scheduling.getQosdMessageText()) ? strNotAvailable : scheduling.getQosdMessageText()));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_message_email), TextUtils.isEmpty(scheduling.getEmailMessageText()) ? strNotAvailable : scheduling.getEmailMessageText()));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_message_sms), TextUtils.isEmpty(scheduling.getSmsMessageText()) ? strNotAvailable : scheduling.getSmsMessageText()));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_notes), TextUtils.isEmpty(scheduling.getNotes()) ? strNotAvailable : scheduling.getNotes()));
                // The insert user id has no range check, so 0 or a negative number is printed as
                // it is.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_inserted_user_id), String.valueOf(scheduling.getInsertedUserId())));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_inserted_user_name), TextUtils.isEmpty(scheduling.getInsertedUserName()) ? strNotAvailable : scheduling.getInsertedUserName()));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_inserted_epoch), scheduling.getInsertedDateEpochUTC() == null ? strNotAvailable : dateFormat.format(scheduling.getInsertedDateEpochUTC())));
                // Unlike the insert user id, a value of zero or below counts as never updated and
                // shows the not-available text.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_last_update_user_id), scheduling.getLastUpdatedUserId() <= 0 ? strNotAvailable : String.valueOf(scheduling.getLastUpdatedUserId())));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_last_update_user_name), TextUtils.isEmpty(scheduling.getLastUpdatedUserName()) ? strNotAvailable : scheduling.getLastUpdatedUserName()));
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_last_update_epoch), scheduling.getLastUpdatedDateEpochUTC() == null ? strNotAvailable : dateFormat.format(scheduling.getLastUpdatedDateEpochUTC())));
                // Same fallback as the other string rows, written with the condition inverted.
                itemList.add(new Item(applicationContext.getString(R.string.scheduling_details_last_operation), !TextUtils.isEmpty(scheduling.getLastOperation()) ? scheduling.getLastOperation() : strNotAvailable));
            }
        }
        // Passes the activity back beside the rows so the main-thread step can check it. With null
        // parameters the activity is null, and the listener then ignores the result.
        return new Pair<>(parameters != null ? parameters.first : null, itemList);
    }

    /**
     * Immutable label/value pair for one row. The fields are read directly by Adapter.bind, which
     * is legal because both are nested in the same outer class.
     */
    private static class Item {

        private final String key;
        private final String value;

        private Item(String key, String value) {
            this.key = key;
            this.value = value;
        }

    }

    /**
     * Shows a fixed list handed in at construction. Nothing here changes the list or notifies of
     * changes afterwards.
     */
    private static final class Adapter extends RecyclerView.Adapter<BaseViewHolder<ItemDialogSchedulingDetailsBinding>> {

        /**
         * The inflater is created from the activity, so row views get the activity's theme.
         */
        private final LayoutInflater inflater;
        private final List<Item> items;

        public Adapter(LayoutInflater inflater, List<Item> items) {
            this.inflater = inflater;
            this.items = items;
        }

        @NonNull
        @Override
        public BaseViewHolder<ItemDialogSchedulingDetailsBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for correct layout params but not attached, because
            // RecyclerView attaches the row itself.
            ItemDialogSchedulingDetailsBinding binding = ItemDialogSchedulingDetailsBinding.inflate(inflater, parent, false);
            return new BaseViewHolder<>(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder<ItemDialogSchedulingDetailsBinding> holder, int position) {
            // A null entry clears the holder through unbind instead of binding; the list built by
            // loadScheduleAsync holds no nulls.
            Item item = items.get(position);
            if (item != null) {
                holder.bind(item, this::bind);
            } else {
                holder.unbind();
            }
        }

        private void bind(ItemDialogSchedulingDetailsBinding binding, Item item) {
            // Recycled holders may already show the same text, so key and value are set only when
            // they differ, which skips needless data-binding updates. Objects.equals also copes
            // with null on either side.
            if (!Objects.equals(binding.getKey(), item.key)) {
                binding.setKey(item.key);
            }
            if (!Objects.equals(binding.getValue(), item.value)) {
                binding.setValue(item.value);
            }
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at the list size: 39 for a found scheduling, or 0, though an
            // empty list never reaches a dialog.
            return items.size();
        }
    }
}
