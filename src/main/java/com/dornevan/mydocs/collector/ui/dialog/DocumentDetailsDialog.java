/*
 * Shows a read-only dialog listing label/value rows that describe one stored document. instantiate
 * stores the document id and state id in the fragment arguments, and onCreateDialog inflates the
 * binding and wraps it in an AlertDialog. onActivityCreated reads the id and runs
 * loadDocumentAsync through BaseAsyncTask.execSimple, passing the result to
 * loadDocumentAsyncListener. That listener sets up the RecyclerView and starts a second task,
 * getItems, whose rows go into RecyclerViewAdapter. The binding field is shared by the create,
 * view and listener steps, and only the second task handle is kept so onDestroy can cancel it.
 */
package com.dornevan.mydocs.collector.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.docs.base.enums.QDocStateEnum;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.DialogDocumentDetailsBinding;
import com.dornevan.mydocs.collector.databinding.ItemDialogDocumentDetailsBinding;
import com.dornevan.utils.DeviceUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DocumentDetailsDialog extends DialogFragment {

    private static final String PARCEL_DOCUMENT_ID = "com.dornevan.mydocs.collector.ui.dialog.PARCEL_DOCUMENT_ID";
    private static final String PARCEL_DOCUMENT_STATE_ID = "com.dornevan.mydocs.collector.ui.dialog.PARCEL_DOCUMENT_STATE_ID";

    /**
     * Puts the id and the state id resolved through QDocStateEnum.from into an arguments Bundle
     * rather than fields, so the framework restores them if the fragment is recreated.
     */
    public static DocumentDetailsDialog instantiate(@NonNull final QDocument document) {
        final Bundle args = new Bundle();
        args.putLong(DocumentDetailsDialog.PARCEL_DOCUMENT_ID, document.getDocId());
        args.putInt(DocumentDetailsDialog.PARCEL_DOCUMENT_STATE_ID, QDocStateEnum.from(document.getDocState()).getId());
        final DocumentDetailsDialog retval = new DocumentDetailsDialog();
        retval.setArguments(args);
        return retval;
    }

    /**
     * Set in onCreateDialog and null before it runs; onCreateView and onActivityCreated both check
     * it before touching the layout.
     */
    private DialogDocumentDetailsBinding binding = null;

    /**
     * Handle for the row-building task, kept so onDestroy can cancel it; the first,
     * document-loading task is not stored.
     */
    private BaseAsyncTask loadItemsTask = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog hosts this root through setView; the
        // lifecycle owner lets data-bound expressions follow this fragment's lifecycle.
        binding = DialogDocumentDetailsBinding.inflate(requireActivity().getLayoutInflater(), null, false);
        binding.setLifecycleOwner(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.close, (dialog, which) -> this.dismiss());
        return builder.create();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Hands back the same root already given to the builder, so the fragment's view is the
        // dialog content; null when onCreateDialog has not built the binding.
        return (binding == null) ? null : binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a binding or an attached context there is nothing to fill, so the dialog closes
        // at once.
        if ((binding == null) || (this.getContext() == null)) {
            this.dismiss();
        } else {
            final Bundle args = (getArguments() == null) ? new Bundle() : getArguments();
            // noinspection ConstantConditions
            final Long docId = args.getLong(DocumentDetailsDialog.PARCEL_DOCUMENT_ID, Long.MIN_VALUE);
            // The fragment travels in the Pair with the id, and the callbacks reach it through
            // data.first instead of relying on state captured at call time.
            BaseAsyncTask.execSimple(new Pair<>(this, docId), this::loadDocumentAsync, this::loadDocumentAsyncListener);
        }
    }

    /**
     * Does nothing if the fragment is no longer added, for example when it was dismissed while
     * loading. A null document closes the dialog; otherwise the list is set up and filled by a
     * second task.
     */
    private void loadDocumentAsyncListener(final Pair<DocumentDetailsDialog, DocumentWithLinks> data) {
        if ((data != null) && (data.first != null) && data.first.isAdded()) {
            if (data.second == null) {
                data.first.dismiss();
            } else {
                // This layout manager reports auto-measure as enabled, so the RecyclerView
                // measures itself from its children's sizes inside the dialog.
                final LinearLayoutManager llm = new LinearLayoutManager(data.first.requireContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean isAutoMeasureEnabled() {
                        return true;
                    }
                };
                data.first.binding.recyclerView.setLayoutManager(llm);
                data.first.binding.recyclerView.addItemDecoration(new DividerItemDecoration(data.first.requireActivity(), RecyclerView.VERTICAL));
                final RecyclerViewAdapter mAdapter = new RecyclerViewAdapter(LayoutInflater.from(data.first.requireContext()));
                data.first.binding.recyclerView.setAdapter(mAdapter);
                // Builds rows from the loaded document and keeps the task in loadItemsTask for
                // cancellation; a null result leaves the adapter empty.
                data.first.loadItemsTask = BaseAsyncTask.execSimple(data.second, data.first::getItems, values -> {
                    if (values != null) {
                        mAdapter.updateItems(values);
                    }
                });
            }
        }
    }

    /**
     * Looks up the document with links by id. If either the fragment or the id is missing, it
     * returns a null second element, and the listener then dismisses the dialog.
     */
    private Pair<DocumentDetailsDialog, DocumentWithLinks> loadDocumentAsync(final Pair<DocumentDetailsDialog, Long> input) {
        DocumentWithLinks document = null;
        if ((input.first != null) && (input.second != null)) {
            document = Repositories.getDocumentsRepository().get(input.second);
        }
        return new Pair<>(input.first, document);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the row-building task, if it was started, when the fragment is destroyed.
        AsyncTaskUtils.cancel(true, loadItemsTask);
    }

    /**
     * Builds the rows in display order: ids, reference, folder, company, state, type and version,
     * dates, device, counts, ten notes, authorization, virtual flag, links and print number.
     * Missing values show the generic not-available text, and a null wrapper or document gives an
     * empty list.
     */
    private List<Pair<String, String>> getItems(final DocumentWithLinks documentWithLinks) {
        final List<Pair<String, String>> items = new ArrayList<>();
        @Nullable final QDocument document = (documentWithLinks == null) ? null : documentWithLinks.getDocument();
        if (document != null) {
            final QDocumentType type = Repositories.getDocTypesRepository().get(document.getDocTypeId());
            final String notAvailable = this.getString(R.string.generic_not_available);
            DocContainer container;
            boolean companyAdded = false;
            boolean folderAdded = false;

            // Non-positive ids are shown as not available instead of the hashtag form.
            items.add(new Pair<>(this.getString(R.string.doc_details_doc_id), (document.getDocId() > 0) ? document.getIdWithHashTag() : notAvailable));
            items.add(new Pair<>(this.getString(R.string.document_identifier), document.getDocAnswerId()));
            items.add(new Pair<>(this.getString(R.string.doc_details_ref_number), (TextUtils.isEmpty(document.getRefNumber())) ? notAvailable : document.getRefNumber()));
            // The container is assigned inside the condition. A missing id or a failed lookup
            // falls through, leaving both flags false. A level-1 container fills both the folder
            // and company rows. Any other container fills the folder row, and the ancestor
            // returned by getParentInLevel(container, 1) fills the company row.
            if ((document.getContainerId() == null)
                    || ((container = Repositories.getContainersRepository().get(document.getContainerId())) == null)) {
                // do nothing
            } else if (container.getLevel() == 1) {
                companyAdded = true;
                folderAdded = true;
                items.add(new Pair<>(this.getString(R.string.doc_details_folder), String.format(Locale.getDefault(), "%s - %s", container.getCode(), container.getDescription())));
                items.add(new Pair<>(this.getString(R.string.doc_details_company), String.format(Locale.getDefault(), "%s - %s", container.getCode(), container.getDescription())));
            } else {
                folderAdded = true;
                items.add(new Pair<>(this.getString(R.string.doc_details_folder), String.format(Locale.getDefault(), "%s - %s", container.getCode(), container.getDescription())));
                container = Repositories.getContainersRepository().getParentInLevel(container, 1);
                if (container == null) {
                    // do nothing
                } else {
                    companyAdded = true;
                    items.add(new Pair<>(this.getString(R.string.doc_details_company), String.format(Locale.getDefault(), "%s - %s", container.getCode(), container.getDescription())));
                }
            }
            // The flags make sure the folder and company rows each appear exactly once, with
            // folder before company, whichever branch ran. For example, with no container the two
            // fallback rows are added in that order.
            if (!folderAdded) {
                items.add(new Pair<>(this.getString(R.string.doc_details_folder), notAvailable));
            }
            if (!companyAdded) {
                items.add(new Pair<>(this.getString(R.string.doc_details_company), notAvailable));
            }
            items.add(new Pair<>(this.getString(R.string.doc_details_doc_state), this.getString(QDocStateEnum.from(document.getDocState()).getDescriptionRes())));
            if (type != null) {
                items.add(new Pair<>(this.getString(R.string.doc_details_doc_type), type.getTitleWithId()));
                if (document.getDocInquiryVersion() != null) {
                    // Tablets get the LONG date style and other devices MEDIUM; time stays SHORT
                    // in both cases.
                    final DateFormat df = DateFormat.getDateTimeInstance((DeviceUtils.isTablet(this.getContext())) ? DateFormat.LONG : DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
                    df.setTimeZone(TimeZone.getDefault());
                    // Picks the first non-null stamp in this order: end-answer date, last-updated
                    // date, creation date, start-answer date. For example, with no end date and a
                    // last-updated date set, the version row shows the last-updated time.
                    Long dateStamp = document.getDocEndAnswerDateEpochUTC();
                    if (dateStamp == null) {
                        dateStamp = document.getLastUpdatedDateEpochUTC();
                        if (dateStamp == null) {
                            dateStamp = document.getDocCreationDateEpochUTC();
                            if (dateStamp == null) {
                                dateStamp = document.getDocStartAnswerDateEpochUTC();
                            }
                        }
                    }
                    items.add(new Pair<>(this.getString(R.string.doc_details_doc_type_version), String.format(Locale.getDefault(), "%s %s %s %s", this.getString(R.string.version), document.getDocInquiryVersion(), this.getString(R.string.from), (dateStamp == null) ? notAvailable : df.format(dateStamp))));
                    // The current-version row is added only when the document's stored inquiry
                    // version differs from the type's, so an up-to-date document shows a single
                    // version row.
                    if (!document.getDocInquiryVersion().equals(type.getDocTypeInquiryVersion())) {
                        items.add(new Pair<>(this.getString(R.string.doc_details_doc_type_current_version), type.getSecondaryText()));
                    }
                } else {
                    // With no stored inquiry version, the type's secondary text stands in as the
                    // version.
                    items.add(new Pair<>(this.getString(R.string.doc_details_doc_type_version), type.getSecondaryText()));
                }
            } else {
                items.add(new Pair<>(this.getString(R.string.doc_details_doc_type), notAvailable));
            }
            // Creation and finish rows use MEDIUM for both date and time, unlike the version row's
            // device-dependent style.
            final DateFormat dfq = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());
            items.add(new Pair<>(this.getString(R.string.doc_details_doc_creation_date), ((document.getDocCreationDateEpochUTC() == null)
                    ? notAvailable : dfq.format(document.getDocCreationDateEpochUTC()))));
            // The finish date is the end-answer date when present. Otherwise it is not available
            // when there is no last-updated date or the state is Open, and the last-updated date
            // in all remaining cases. For example, an Open document with a last-updated stamp
            // still shows not available.
            if (document.getDocEndAnswerDateEpochUTC() != null) {
                items.add(new Pair<>(this.getString(R.string.doc_details_doc_finish_date), dfq.format(document.getDocEndAnswerDateEpochUTC())));
            } else if ((document.getLastUpdatedDateEpochUTC() == null) || (QDocStateEnum.Open.getCode() == document.getDocState())) {
                items.add(new Pair<>(this.getString(R.string.doc_details_doc_finish_date), notAvailable));
            } else {
                items.add(new Pair<>(this.getString(R.string.doc_details_doc_finish_date), dfq.format(document.getLastUpdatedDateEpochUTC())));
            }
            items.add(new Pair<>(this.getString(R.string.doc_details_device), (TextUtils.isEmpty(document.getDocDeviceImei())) ? notAvailable : document.getDocDeviceImei()));
            // Both counts are the sizes of the document's key collections, not counts of loaded
            // objects.
            items.add(new Pair<>(this.getString(R.string.doc_details_answers_count), String.valueOf(document.getDocDataKeys().size())));
            items.add(new Pair<>(this.getString(R.string.doc_details_attach_count), String.valueOf(document.getDocAttachmentsKeys().size())));
            // The notes label is a format string that takes the slot number; slots 1 to 10 each
            // get their own row, with empty notes shown as not available.
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 1), (TextUtils.isEmpty(document.getDocNotes1())) ? notAvailable : document.getDocNotes1()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 2), (TextUtils.isEmpty(document.getDocNotes2())) ? notAvailable : document.getDocNotes2()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 3), (TextUtils.isEmpty(document.getDocNotes3())) ? notAvailable : document.getDocNotes3()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 4), (TextUtils.isEmpty(document.getDocNotes4())) ? notAvailable : document.getDocNotes4()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 5), (TextUtils.isEmpty(document.getDocNotes5())) ? notAvailable : document.getDocNotes5()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 6), (TextUtils.isEmpty(document.getDocNotes6())) ? notAvailable : document.getDocNotes6()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 7), (TextUtils.isEmpty(document.getDocNotes7())) ? notAvailable : document.getDocNotes7()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 8), (TextUtils.isEmpty(document.getDocNotes8())) ? notAvailable : document.getDocNotes8()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 9), (TextUtils.isEmpty(document.getDocNotes9())) ? notAvailable : document.getDocNotes9()));
            items.add(new Pair<>(String.format(Locale.getDefault(), this.getString(R.string.doc_details_notes), 10), (TextUtils.isEmpty(document.getDocNotes10())) ? notAvailable : document.getDocNotes10()));
            if (document.getAuthorizationPercentage() != null) {
                // The percentage is formatted through a resource format string, so its pattern and
                // symbol come from resources.
                items.add(new Pair<>(this.getString(R.string.doc_details_auth_percentage), String.format(Locale.getDefault(), this.getString(R.string.doc_details_percentage), document.getAuthorizationPercentage())));
            } else {
                items.add(new Pair<>(this.getString(R.string.doc_details_auth_percentage), notAvailable));
            }
            items.add(new Pair<>(this.getString(R.string.doc_details_virtual), this.getString(document.isVirtual() ? R.string.generic_yes : R.string.generic_no)));
            // The wrapper is non-null here, because a document was obtained from it above.
            items.add(new Pair<>(this.getString(R.string.doc_details_links), documentWithLinks.getTotalLinksText()));
            items.add(new Pair<>(this.getString(R.string.doc_details_print_number), (!TextUtils.isEmpty(document.getDocPrintNumber()))
                    ? document.getDocPrintNumber() : notAvailable));
        }
        return items;
    }

    /**
     * Holds its own copy of the rows. Each update replaces the whole list and triggers a full
     * refresh, which keeps the positional stable ids consistent.
     */
    private static class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final List<Pair<String, String>> items = new ArrayList<>();
        private final LayoutInflater mLayoutInflater;

        RecyclerViewAdapter(final LayoutInflater inflater) {
            super();
            mLayoutInflater = inflater;
            this.setHasStableIds(true);
        }

        /**
         * Clearing and then adding copies the rows, so later changes to the caller's list do not
         * reach the adapter.
         */
        private void updateItems(@NonNull final List<Pair<String, String>> items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new ViewHolder(ItemDialogDocumentDetailsBinding.inflate(mLayoutInflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.populate(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(final int position) {
            // Ids are simply positions. This works because rows are never inserted or moved, only
            // replaced all at once.
            return position;
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final ItemDialogDocumentDetailsBinding binding;

        private ViewHolder(@NonNull final ItemDialogDocumentDetailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Executing pending bindings right away puts the row's text in place during binding rather
         * than on a later frame, so RecyclerView measures the filled content.
         */
        private void populate(@NonNull final Pair<String, String> data) {
            binding.setItem(data);
            binding.executePendingBindings();
        }
    }
}
