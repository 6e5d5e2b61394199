/*
 * Shows the filter dialog for the documents list. Each control starts from
 * DocsApplicationPreferences, and the chosen values are written back only when the save button is
 * pressed. show wires an only-mine switch, multi-select pickers for document types and users, a
 * period spinner with custom start and finish dates, and a three-way virtual-documents spinner.
 * The pickers, the date listeners, the save listener and the reset listener share the same
 * selection lists and a two-element array of epoch bounds, so whatever a picker leaves there is
 * what gets saved. Right after showing, the reset listener runs once to sync every view with the
 * saved state.
 */
package com.dornevan.mydocs.collector.ui.dialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.common.primitives.Ints;
import com.dornevan.QuatenusBaseApplication;
import com.dornevan.dal.QuatenusUser;
import com.dornevan.dialogs.PickerDialog;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.enums.FilterPeriodEnum;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.LogUtils;
import com.dornevan.utils.MessageBox;
import com.ralrivik.ticket.loaders.QuatenusUsersTicketLoader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Holds only static members; all dialog state lives in locals of show that the listeners capture,
 * so nothing is kept between calls.
 */
public class MainFiltersDialog {

    /**
     * Must run on the UI thread because it inflates views and shows dialogs; it also loads the
     * user list synchronously before the dialog appears. docTypes is the full list offered by the
     * type picker and is used to resolve saved ids into objects.
     */
    public static void show(final MainDocsActivity mainDocsActivity, final List<QDocumentType> docTypes) {
        final DocsApplicationPreferences preferences = DocsApplicationPreferences.get();

        // Inflated without a parent because AlertDialog.Builder.setView attaches it to the dialog
        // later.
        final View contentView = LayoutInflater.from(mainDocsActivity).inflate(R.layout.dialog_activity_main_filters, null, false);
        final SwitchCompat onlyMyDocsSwitch = contentView.findViewById(R.id.dialog_activity_main_filters_mine_only_switch);
        // The switch's parent row gets its own click handler when sync is limited to my docs,
        // because the switch itself is then made unclickable.
        final View onlyMyDocsSwitchParent = contentView.findViewById(R.id.dialog_activity_main_filters_mine_only_switch_parent);

        onlyMyDocsSwitch.setChecked(preferences.isFilterDocUserOnly());


        // The type picker callback, the save listener and the reset listener all mutate this same
        // list instance, so it must be cleared and refilled, never reassigned.
        final List<QDocumentType> selectedDocTypes = new ArrayList<>();
        final TextView tvDocTypeSelector = contentView.findViewById(R.id.dialog_activity_main_filters_doc_type_spinner2);
        final String docTypeIds = preferences.getFilterDocTypeIds();
        if (!TextUtils.isEmpty(docTypeIds)) {
            // Saved ids are a comma-separated string; for example "4,9" becomes [4, 9].
            // Ints.asList wraps the int array as boxed Integers, so contains can compare them with
            // getId.
            final List<Integer> docTypeIdsIntegers = Ints.asList(ArrayUtils.split(docTypeIds, ","));
            if (!docTypeIdsIntegers.isEmpty()) {
                // Iterating docTypes rather than the saved ids keeps the selection in docTypes
                // order and drops ids that match no current type.
                for (QDocumentType docType : docTypes) {
                    if (docTypeIdsIntegers.contains(docType.getId())) {
                        selectedDocTypes.add(docType);
                    }
                }
            }
        }

        if (selectedDocTypes.isEmpty()) {
            tvDocTypeSelector.setText(R.string.not_selected_doc_types);
        } else {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so three selected types give the plural text filled with 3.
            tvDocTypeSelector.setText(mainDocsActivity.getResources().getQuantityString(R.plurals.selected_doc_types, selectedDocTypes.size(), selectedDocTypes.size()));
        }

        tvDocTypeSelector.setOnClickListener((v) -> {
            // The picker gets the current selection as its preselected items; its callback
            // replaces the list contents in place and refreshes the summary text.
            new PickerDialog<QDocumentType>(mainDocsActivity,
                    R.style.AppThemeLightDialog,
                    new ColorDrawable(ContextCompat.getColor(mainDocsActivity, R.color.colorPrimary)),
                    mainDocsActivity.getString(R.string.dialog_activity_main_filters_doc_type_spinner_title),
                    (selectedItems) -> {
                        // Cleared and refilled rather than replaced because the save and reset
                        // listeners hold references to this list.
                        selectedDocTypes.clear();
                        selectedDocTypes.addAll(selectedItems);

                        if (selectedDocTypes.isEmpty()) {
                            tvDocTypeSelector.setText(R.string.not_selected_doc_types);
                        } else {
                            tvDocTypeSelector.setText(mainDocsActivity.getResources().getQuantityString(R.plurals.selected_doc_types, selectedDocTypes.size(), selectedDocTypes.size()));
                        }
                    }, selectedDocTypes, docTypes, true, true).show();
        });


        // The company id from the app-wide preferences scopes the user list loaded here.
        final QuatenusUsersTicketLoader quatenusUsersTicketLoader = new QuatenusUsersTicketLoader(preferences.getAppPreferences().getCompanyId());
        // Runs synchronously while the dialog is being built; an empty result is treated below as
        // "users unavailable".
        final List<QuatenusUser> users = quatenusUsersTicketLoader.loadDeprecated(QuatenusBaseApplication.get().getApplicationContext(), preferences.getAppPreferences());

        final List<QuatenusUser> selectedUsers = new ArrayList<>();
        final TextView tvUsers = contentView.findViewById(R.id.dialog_activity_main_filters_users);
        // With no users, the selector shows an error text and gets no click listener, so the owner
        // filter cannot be edited in this dialog.
        if (users.isEmpty()) {
            tvUsers.setText(R.string.unable_get_users_sync);
        } else {
            final List<Integer> selectedUserIds = new ArrayList<>();
            final String docOwnersFilter = preferences.getDocOwnersFilter();
            if (!TextUtils.isEmpty(docOwnersFilter)) {
                // For example, a saved filter "12,30" gives [12, 30]; users whose getUserId
                // matches are selected, and the rest are ignored.
                final int[] selectedUserIdsIntArray = ArrayUtils.split(docOwnersFilter, ",");
                for (int selectedUserId : selectedUserIdsIntArray) {
                    selectedUserIds.add(selectedUserId);
                }
            }

            // Same resolution as for document types: iterating the loaded users keeps their order
            // and drops saved ids that no longer exist.
            for (QuatenusUser quatenusUser : users) {
                if (selectedUserIds.contains(quatenusUser.getUserId())) {
                    selectedUsers.add(quatenusUser);
                }
            }

            if (selectedUsers.isEmpty()) {
                tvUsers.setText(R.string.not_selected_users);
            } else {
                tvUsers.setText(mainDocsActivity.getResources().getQuantityString(R.plurals.selected_users, selectedUsers.size(), selectedUsers.size()));
            }

            // The only-mine switch and an explicit owner selection exclude each other: the switch
            // is usable only while no users are selected.
            onlyMyDocsSwitch.setEnabled(selectedUsers.isEmpty());

            tvUsers.setOnClickListener((v) -> {
                // When sync is limited to the user's own docs, owner filtering is blocked and a
                // message box explains why instead of opening the picker.
                if (preferences.isSyncOnlyMyDocs()) {
                    MessageBox.msgBoxOk(mainDocsActivity, mainDocsActivity.getString(R.string.generic_attention), mainDocsActivity.getString(R.string.filter_disabled_because_sync_only_my_docs), null);
                } else {
                    new PickerDialog<QuatenusUser>(mainDocsActivity,
                            R.style.AppThemeLightDialog,
                            new ColorDrawable(ContextCompat.getColor(mainDocsActivity, R.color.colorPrimary)),
                            mainDocsActivity.getString(R.string.users),
                            (selectedItems) -> {
                                selectedUsers.clear();
                                selectedUsers.addAll(selectedItems);
                                if (selectedUsers.isEmpty()) {
                                    tvUsers.setText(R.string.not_selected_users);
                                } else {
                                    tvUsers.setText(mainDocsActivity.getResources().getQuantityString(R.plurals.selected_users, selectedUsers.size(), selectedUsers.size()));
                                }
                                // Re-applies the exclusion rule after every pick: selecting two
                                // users disables the switch, and clearing them enables it again.
                                onlyMyDocsSwitch.setEnabled(selectedUsers.isEmpty());
                            }, selectedUsers, users, true, true).show();
                }
            });
        }

        // The spinner position is stored as a FilterPeriodEnum id, and byId is given spinner
        // positions, so ids and positions must stay equal.
        final int filterPeriodPosition = preferences.getDateQuickOption();
        // A one-element array lets the anonymous spinner listener update the value, because a
        // captured local cannot be reassigned from an inner class.
        final int[] filterPeriodPositionArray = new int[]{filterPeriodPosition};
        // Entries come from FilterPeriodEnum.getNames(), so their order must match the enum ids
        // that byId resolves.
        final ArrayAdapter<String> filterPeriodAdapter = new ArrayAdapter<String>(mainDocsActivity,
                R.layout.simple_spinner_item_medium,
                FilterPeriodEnum.getNames());
        filterPeriodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final View containerPeriodStart = contentView.findViewById(R.id.dialog_activity_main_filters_period_start_container);
        final View containerPeriodFinish = contentView.findViewById(R.id.dialog_activity_main_filters_period_finish_container);
        // Shared by both date listeners, the save listener and the reset listener. Index 0 is the
        // start and index 1 the finish, both epoch milliseconds; Long.MIN_VALUE in preferences
        // marks an unset bound.
        final long[] filterPeriodCustom = new long[]{preferences.getDatePeriodFiltarStartEpoch(), preferences.getDatePeriodFiltarFinishEpoch()};
        // The same calendar is reused by both date listeners; each listener first reloads it from
        // the bounds array, so fields left by one use do not leak into the next.
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Unset custom period bounds default to the start and end of today
        if (preferences.getDatePeriodFiltarStartEpoch() == Long.MIN_VALUE) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // The default start is 00:00:00.001 today, the same time of day the start date picker
            // produces.
            calendar.set(Calendar.MILLISECOND, 1);
            filterPeriodCustom[0] = calendar.getTimeInMillis();
        }

        if (preferences.getDatePeriodFiltarFinishEpoch() == Long.MIN_VALUE) {
            // The calendar still holds today's date, from the start block or from getInstance, so
            // only the time fields change: the default finish is 23:59:59.999 today.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            filterPeriodCustom[1] = calendar.getTimeInMillis();
        }
        // MEDIUM style shows only the date in the device locale, so the time parts of the bounds
        // are never displayed.
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        final TextView filterPeriodCustomStartEpoch = contentView.findViewById(R.id.dialog_activity_main_filters_period_start_epoch);
        filterPeriodCustomStartEpoch.setText(dateFormat.format(filterPeriodCustom[0]));
        // Receives the same calendar, bounds array and label, so a picked start updates both the
        // array the save listener reads and this text.
        filterPeriodCustomStartEpoch.setOnClickListener(new MainFiltersStartDateClickListener(calendar, filterPeriodCustom, mainDocsActivity, filterPeriodCustomStartEpoch, dateFormat));

        final TextView filterPeriodCustomFinishEpoch = contentView.findViewById(R.id.dialog_activity_main_filters_period_finish_epoch);
        filterPeriodCustomFinishEpoch.setText(dateFormat.format(filterPeriodCustom[1]));
        filterPeriodCustomFinishEpoch.setOnClickListener(new MainFiltersFinishDateClickListener(calendar, filterPeriodCustom, mainDocsActivity, filterPeriodCustomFinishEpoch, dateFormat));

        final Spinner filterPeriodSpinner = contentView.findViewById(R.id.dialog_activity_main_filters_period_spinner);
        filterPeriodSpinner.setAdapter(filterPeriodAdapter);
        // The saved position is applied before the listener is attached; the reset listener's
        // first run sets the custom rows' visibility explicitly.
        filterPeriodSpinner.setSelection(filterPeriodPositionArray[0]);
        filterPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the Custom choice shows the start and finish rows. The bounds stay in the
                // array either way and are saved only if Custom is selected at save time.
                filterPeriodPositionArray[0] = position;
                final FilterPeriodEnum selectedItem = FilterPeriodEnum.byId(position);
                containerPeriodStart.setVisibility((selectedItem == FilterPeriodEnum.Custom ? View.VISIBLE : View.GONE));
                containerPeriodFinish.setVisibility((selectedItem == FilterPeriodEnum.Custom ? View.VISIBLE : View.GONE));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With sync restricted to my docs, the switch stays enabled so it draws normally, but it
        // ignores touch and focus. Taps land on the parent row, which shows the explanation
        // instead.
        if (preferences.isSyncOnlyMyDocs()) {
            onlyMyDocsSwitch.setEnabled(true);
            onlyMyDocsSwitch.setClickable(false);
            onlyMyDocsSwitch.setFocusable(false);
            onlyMyDocsSwitch.setFocusableInTouchMode(false);

            onlyMyDocsSwitchParent.setClickable(true);
            onlyMyDocsSwitchParent.setOnClickListener((v) -> {
                MessageBox.msgBoxOk(mainDocsActivity, mainDocsActivity.getString(R.string.generic_attention), mainDocsActivity.getString(R.string.filter_disabled_because_sync_only_my_docs), null);
            });
        }

        final Boolean filterShowOnlyVirtualDocs = preferences.isFilterShowOnlyVirtualDocs();
        // Tri-state mapping from the saved value: null goes to position 0, true to 1 and false to
        // 2; the save listener applies the inverse.
        final int[] virtualDocsPosition = new int[]{
                filterShowOnlyVirtualDocs == null ? 0 : (filterShowOnlyVirtualDocs == true ? 1 : 2)
        };

        // Item order must follow that mapping: index 0 for null, 1 for true, 2 for false.
        final String[] virtualDocsArray = new String[]{
                mainDocsActivity.getString(R.string.filter_show_only_virtual_docs_null),
                mainDocsActivity.getString(R.string.filter_show_only_virtual_docs_true),
                mainDocsActivity.getString(R.string.filter_show_only_virtual_docs_false)
        };
        final ArrayAdapter<String> virtualDocsAdapter = new ArrayAdapter<String>(mainDocsActivity,
                R.layout.simple_spinner_item_medium,
                virtualDocsArray);
        virtualDocsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner virtualDocsSpinner = contentView.findViewById(R.id.dialog_activity_main_filters_virtual);
        virtualDocsSpinner.setAdapter(virtualDocsAdapter);
        virtualDocsSpinner.setSelection(virtualDocsPosition[0]);
        virtualDocsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                virtualDocsPosition[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        final AlertDialog.Builder builder = new AlertDialog.Builder(mainDocsActivity, R.style.dialog_style);
        builder.setView(contentView);
        builder.setTitle(R.string.dialog_activity_main_filters_title);
        // The save listener gets the shared selection lists and bounds array, plus the spinners so
        // it can read their positions at click time.
        builder.setPositiveButton(R.string.generic_save, new OnFiltersClickListener(mainDocsActivity, onlyMyDocsSwitch, selectedDocTypes, users, selectedUsers, filterPeriodSpinner, filterPeriodCustom, virtualDocsSpinner));
        // Cancel has no listener, so nothing is written to preferences and the edits made in the
        // dialog are dropped.
        builder.setNegativeButton(R.string.generic_cancel, null);
        // A null listener here only creates the button; its real handler is attached after show.
        builder.setNeutralButton(R.string.generic_reset, null);


        // Dialog buttons exist only once the dialog is shown, so getButton must come after show or
        // it returns null.
        final AlertDialog dialog = builder.show();
        final Button buttonNeutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

        // The neutral button resets the views without dismissing the dialog
        final OnFiltersNeutralClickListener onFiltersNeutralClickListener = new OnFiltersNeutralClickListener(mainDocsActivity, preferences, onlyMyDocsSwitch, tvDocTypeSelector, tvUsers, filterPeriodSpinner, filterPeriodCustom, filterPeriodCustomStartEpoch, filterPeriodCustomFinishEpoch, containerPeriodStart, containerPeriodFinish, users, docTypes, selectedUsers, selectedDocTypes, virtualDocsSpinner, filterShowOnlyVirtualDocs);
        buttonNeutral.setOnClickListener(onFiltersNeutralClickListener);
        // Runs the reset once with a null view, which onClick never reads. This syncs every
        // control with the saved state, including the custom-row visibility and the virtual-docs
        // position.
        onFiltersNeutralClickListener.onClick(null);
    }

    /**
     * Click on the custom period start: a date picker for the start bound (MainFiltersStartDateClickListener).
     */
    static void onStartDateClick(final Calendar calendar, final long[] filterPeriodCustom, final MainDocsActivity mainDocsActivity, final TextView filterPeriodCustomStartEpoch, final DateFormat dateFormat, View v) {
        // Reloads the calendar from the current start so the picker opens on that date, whatever
        // the finish listener last left in the shared calendar.
        calendar.setTimeInMillis(filterPeriodCustom[0]);
        // Picker months are zero-based like Calendar.MONTH, so they are set directly.
        new DatePickerDialog(mainDocsActivity, (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 1);
            // A start is accepted only if it is strictly before the finish. Picking the finish's
            // own day gives 00:00:00.001 against 23:59:59.999 and passes; picking a later day
            // shows a toast and keeps the old start.
            if (calendar.getTimeInMillis() < filterPeriodCustom[1]) {
                filterPeriodCustom[0] = calendar.getTimeInMillis();
                filterPeriodCustomStartEpoch.setText(dateFormat.format(filterPeriodCustom[0]));
            } else {
                Toast.makeText(mainDocsActivity, R.string.start_date_greater_than_finish_date_error, Toast.LENGTH_SHORT).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Click on the custom period finish: a date picker for the finish bound (MainFiltersFinishDateClickListener).
     */
    static void onFinishDateClick(final Calendar calendar, final long[] filterPeriodCustom, final MainDocsActivity mainDocsActivity, final TextView filterPeriodCustomFinishEpoch, final DateFormat dateFormat, View v) {
        calendar.setTimeInMillis(filterPeriodCustom[1]);
        new DatePickerDialog(mainDocsActivity, (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            // Mirror rule: the finish must be strictly after the start. The start's own day is
            // allowed because 23:59:59.999 exceeds 00:00:00.001.
            if (calendar.getTimeInMillis() > filterPeriodCustom[0]) {
                filterPeriodCustom[1] = calendar.getTimeInMillis();
                filterPeriodCustomFinishEpoch.setText(dateFormat.format(filterPeriodCustom[1]));
            } else {
                Toast.makeText(mainDocsActivity, R.string.finish_date_less_than_start_date_error, Toast.LENGTH_SHORT).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Writes the dialog's choices to DocsApplicationPreferences on the positive button, then tells
     * the activity to apply them. Its fields point at the shared lists and array, so they hold
     * whatever the pickers and date listeners last wrote.
     */
    private static class OnFiltersClickListener implements DialogInterface.OnClickListener {

        private final MainDocsActivity mMainDocsActivity;
        private final SwitchCompat mOnlyMyDocsSwitch;
        private final List<QuatenusUser> mUsers;
        private final List<QuatenusUser> mSelectedUsers;
        private final List<QDocumentType> mSelectedDocumentTypes;
        private final Spinner mPeriodSpinner;
        private final long[] mFilterPeriodCustom;
        private final Spinner mVirtualDocsSpinner;

        private OnFiltersClickListener(final MainDocsActivity mainDocsActivity, final SwitchCompat onlyMyDocsSwitch, final List<QDocumentType> selectedDocumentTypes, final List<QuatenusUser> users, final List<QuatenusUser> selectedUsers, final Spinner periodSpinner, final long[] filterPeriodCustom, final Spinner virtualDocsSpinner) {
            mMainDocsActivity = mainDocsActivity;
            mOnlyMyDocsSwitch = onlyMyDocsSwitch;
            mUsers = users;
            mSelectedUsers = selectedUsers;
            mSelectedDocumentTypes = selectedDocumentTypes;
            mPeriodSpinner = periodSpinner;
            mFilterPeriodCustom = filterPeriodCustom;
            mVirtualDocsSpinner = virtualDocsSpinner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                final boolean onlyMyDocsIsChecked = mOnlyMyDocsSwitch.isChecked();
                DocsApplicationPreferences.get().setFilterDocUserOnly(onlyMyDocsIsChecked);

                // A set drops duplicate ids, but its iteration order is not the selection order,
                // so the saved string may list ids in any order.
                final Set<Integer> docTypeIdsSet = new HashSet<>();
                for (QDocumentType selectedDocType : mSelectedDocumentTypes) {
                    docTypeIdsSet.add(selectedDocType.getId());
                }

                DocsApplicationPreferences.get().setFilterDocTypeIds(ArrayUtils.join(",", ArrayUtils.toIntArray(docTypeIdsSet)));

                // With no users loaded, the stored owner filter is left untouched rather than
                // cleared, since the user picker could never run.
                if (!mUsers.isEmpty()) {
                    // Stays null when no users are chosen, so an empty selection is saved as null.
                    String usersFilter = null;

                    if (!mSelectedUsers.isEmpty()) {
                        final List<Integer> selectedUserIds = new ArrayList<>();
                        for (QuatenusUser selectedUser : mSelectedUsers) {
                            selectedUserIds.add(selectedUser.getUserId());
                        }

                        usersFilter = ArrayUtils.join(",", ArrayUtils.toIntArray(selectedUserIds));
                    }

                    DocsApplicationPreferences.get().setDocOwnersFilter(usersFilter);
                }

                // The spinner position is mapped through FilterPeriodEnum and its id is stored,
                // which matches how show restores the position.
                final FilterPeriodEnum filterPeriodSelectedItem = FilterPeriodEnum.byId(mPeriodSpinner.getSelectedItemPosition());
                DocsApplicationPreferences.get().setDateQuickOption(filterPeriodSelectedItem.getId());

                // Custom bounds are written only for the Custom period; picking dates and then
                // switching to another period leaves the stored bounds unchanged.
                if (filterPeriodSelectedItem == FilterPeriodEnum.Custom) {
                    DocsApplicationPreferences.get().setDatePeriodFiltarStartEpoch(mFilterPeriodCustom[0]);
                    DocsApplicationPreferences.get().setDatePeriodFiltarFinishEpoch(mFilterPeriodCustom[1]);
                }


                final int filterShowOnlyVirtualDocsPosition = mVirtualDocsSpinner.getSelectedItemPosition();
                // Inverse of the mapping in show: position 0 gives null, 1 gives true and 2 gives
                // false.
                DocsApplicationPreferences.get().setFilterShowOnlyVirtualDocs(filterShowOnlyVirtualDocsPosition == 0 ? null : (filterShowOnlyVirtualDocsPosition == 1 ? true : false));

                // save runs after every setter so all changes are stored together before the
                // activity reacts.
                DocsApplicationPreferences.get().save();
                mMainDocsActivity.onFiltersPositiveClick();
            }
        }
    }

    /**
     * Restores every control to the preferences as they stood when the dialog opened, because the
     * constructor captures those values. A reset discards the edits made since then but writes
     * nothing to preferences; show also calls it once for the initial sync.
     */
    private static class OnFiltersNeutralClickListener implements View.OnClickListener {

        private final MainDocsActivity mMainDocsActivity;
        private final boolean mDefaultIsOnlyMyDocs;
        private final String mDefaultDocOwners;
        private final int mDefaultPeriod;
        private final long mDefaultPeriodCustomStartEpoch;
        private final long mDefaultPeriodCustomFinishEpoch;
        private final long[] mPeriodCustom;
        private final boolean mSyncOnlyMyDocs;
        private final SwitchCompat mOnlyMyDocsSwitch;
        private final TextView mDocTypes;
        private final TextView mUsers;
        private final Spinner mPeriod;
        private final TextView mPeriodCustomStartEpoch;
        private final View mPeriodCustomStartEpochContainer;
        private final TextView mPeriodCustomFinishEpoch;
        private final View mPeriodCustomFinishEpochContainer;
        private final List<QuatenusUser> mQuatenusUsers;
        private final List<QuatenusUser> mSelectedQuatenusUsers;
        private final List<QDocumentType> mDocumentTypes;
        private final List<QDocumentType> mSelectedDocumentTypes;
        private final Spinner showOnlyVirtualDocsSpinner;
        private final Boolean showOnlyVirtualDocs;

        private final List<Integer> mDefaultDocTypeIds;

        private OnFiltersNeutralClickListener(final MainDocsActivity mainDocsActivity, final DocsApplicationPreferences preferences, final SwitchCompat onlyMyDocsSwitch, final TextView docTypes, final TextView users, final Spinner period, final long[] periodCustom, final TextView periodCustomStartEpoch, final TextView periodCustomFinishEpoch, final View periodCustomStartEpochContainer, final View periodCustomFinishEpochContainer, final List<QuatenusUser> quatenusUsers, final List<QDocumentType> documentTypes, final List<QuatenusUser> selectedQuatenusUsers, final List<QDocumentType> selectedDocumentTypes, final Spinner showOnlyVirtualDocsSpinner, Boolean showOnlyVirtualDocs) {
            mMainDocsActivity = mainDocsActivity;

            mDefaultIsOnlyMyDocs = preferences.isFilterDocUserOnly();
            mDefaultDocOwners = preferences.getDocOwnersFilter();
            mDefaultPeriod = preferences.getDateQuickOption();
            mPeriodCustom = periodCustom;
            // Copied after show has replaced unset bounds with today's start and end, so a reset
            // restores those times, not Long.MIN_VALUE.
            mDefaultPeriodCustomStartEpoch = mPeriodCustom[0];
            mDefaultPeriodCustomFinishEpoch = mPeriodCustom[1];
            // Captured once; below it decides whether the switch is forced enabled.
            mSyncOnlyMyDocs = preferences.isSyncOnlyMyDocs();

            mOnlyMyDocsSwitch = onlyMyDocsSwitch;
            mDocTypes = docTypes;
            mUsers = users;
            mPeriod = period;
            mPeriodCustomStartEpoch = periodCustomStartEpoch;
            mPeriodCustomStartEpochContainer = periodCustomStartEpochContainer;
            mPeriodCustomFinishEpoch = periodCustomFinishEpoch;
            mPeriodCustomFinishEpochContainer = periodCustomFinishEpochContainer;
            mQuatenusUsers = quatenusUsers;
            mSelectedQuatenusUsers = selectedQuatenusUsers;
            mDocumentTypes = documentTypes;
            mSelectedDocumentTypes = selectedDocumentTypes;
            this.showOnlyVirtualDocsSpinner = showOnlyVirtualDocsSpinner;
            this.showOnlyVirtualDocs = showOnlyVirtualDocs;

            // Parsed once here, so every reset compares against the type ids saved when the dialog
            // opened.
            mDefaultDocTypeIds = Ints.asList(ArrayUtils.split(preferences.getFilterDocTypeIds(), ","));
        }

        @Override
        public void onClick(View v) {
            mOnlyMyDocsSwitch.setChecked(mDefaultIsOnlyMyDocs);

            // The shared list is cleared and refilled so the type picker and the save listener see
            // the reset selection.
            mSelectedDocumentTypes.clear();
            if (!mDefaultDocTypeIds.isEmpty()) {
                for (QDocumentType docType : mDocumentTypes) {
                    if (mDefaultDocTypeIds.contains(docType.getId())) {
                        mSelectedDocumentTypes.add(docType);
                    }
                }
            }

            if (mSelectedDocumentTypes.isEmpty()) {
                mDocTypes.setText(R.string.not_selected_doc_types);
            } else {
                mDocTypes.setText(mMainDocsActivity.getResources().getQuantityString(R.plurals.selected_doc_types, mSelectedDocumentTypes.size(), mSelectedDocumentTypes.size()));
            }

            mSelectedQuatenusUsers.clear();
            // Checks run in order: users unavailable, then no saved owners, then resolving ids. In
            // the first two cases the selection stays empty.
            if (mQuatenusUsers.isEmpty()) {
                mUsers.setText(R.string.unable_get_users_sync);
            } else if (TextUtils.isEmpty(mDefaultDocOwners)) {
                mUsers.setText(R.string.not_selected_users);
            } else {
                // Parsed by hand with per-entry error handling: "3,x,7" gives [3, 7] and one
                // logged NumberFormatException, so a malformed entry does not stop the reset.
                final String[] splitArray = mDefaultDocOwners.split(",");
                final List<Integer> selectedUserIds = new ArrayList<>();
                for (String usrId : splitArray) {
                    try {
                        int id = Integer.parseInt(usrId);
                        selectedUserIds.add(id);
                    } catch (NumberFormatException e) {
                        LogUtils.printException(e);
                    }
                }

                for (QuatenusUser user : mQuatenusUsers) {
                    if (selectedUserIds.contains(user.getUserId())) {
                        mSelectedQuatenusUsers.add(user);
                    }
                }

                if (mSelectedQuatenusUsers.isEmpty()) {
                    mUsers.setText(R.string.not_selected_users);
                } else {
                    mUsers.setText(mMainDocsActivity.getResources().getQuantityString(R.plurals.selected_users, mSelectedQuatenusUsers.size(), mSelectedQuatenusUsers.size()));
                }
            }
            // When sync is limited to my docs, the switch is forced enabled, since its touches are
            // blocked elsewhere. Otherwise it is enabled only while no owners are selected.
            mOnlyMyDocsSwitch.setEnabled(mSyncOnlyMyDocs || mSelectedQuatenusUsers.isEmpty());

            // Period position and bounds are restored together. Writing the array matters because
            // the save listener reads the bounds from it.
            mPeriod.setSelection(mDefaultPeriod);
            mPeriodCustom[0] = mDefaultPeriodCustomStartEpoch;
            mPeriodCustom[1] = mDefaultPeriodCustomFinishEpoch;
            final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            mPeriodCustomStartEpoch.setText(dateFormat.format(mDefaultPeriodCustomStartEpoch));
            mPeriodCustomFinishEpoch.setText(dateFormat.format(mDefaultPeriodCustomFinishEpoch));

            // Visibility is set here directly rather than left to the spinner's selection
            // callback, so the rows match the restored period even if no callback fires.
            final FilterPeriodEnum filterPeriodSelectedItem = FilterPeriodEnum.byId(mDefaultPeriod);
            mPeriodCustomStartEpochContainer.setVisibility((filterPeriodSelectedItem == FilterPeriodEnum.Custom ? View.VISIBLE : View.GONE));
            mPeriodCustomFinishEpochContainer.setVisibility((filterPeriodSelectedItem == FilterPeriodEnum.Custom ? View.VISIBLE : View.GONE));

            // Uses the value captured at open time, with the same mapping as show: null to 0, true
            // to 1, false to 2.
            showOnlyVirtualDocsSpinner.setSelection(this.showOnlyVirtualDocs == null ? 0 : (this.showOnlyVirtualDocs == true ? 1 : 2));
        }
    }

}
