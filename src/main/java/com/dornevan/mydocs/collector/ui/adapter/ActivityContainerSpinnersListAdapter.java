/*
 * Shows the path from an ancestor down to a chosen container as a list of spinners, one row per
 * level, each offering that level's containers. setContainer builds the path in the background,
 * replaces the row list and redraws every row. Each bound row then loads its siblings' cursor in
 * the background, selects its own container, and only after that listens for choices. A choice is
 * reported through OnItemButtonClickListener, either with the picked container or, when the
 * placeholder at spinner index 0 is picked, with the row above. A row's cursor is closed when it
 * leaves the window and reloaded when it comes back.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ActivityContainerSpinnersListAdapter extends RecyclerView.Adapter<ActivityContainerSpinnersListAdapter.ContainerSpinnerHolder> {

    private final LayoutInflater mLayoutInflater;
    private final OnItemButtonClickListener mOnItemButtonClickListener;
    private final List<DocContainer> mSelectedNodeList;
    /**
     * When true, the trailing placeholder row is added whatever the chosen container's level.
     */
    private final boolean isToshowAV;

    /**
     * Kept so that a new setContainer call can cancel a walk still running for an earlier
     * container.
     */
    private BaseAsyncTask<Pair<ActivityContainerSpinnersListAdapter, DocContainer>, Pair<ActivityContainerSpinnersListAdapter, List<DocContainer>>, OnItemListener<Pair<ActivityContainerSpinnersListAdapter, List<DocContainer>>>> setContainerTask;

    public ActivityContainerSpinnersListAdapter(Context context, DocContainer docContainer, OnItemButtonClickListener onItemButtonClickListener, boolean toshowAV) {
        mLayoutInflater = LayoutInflater.from(context);
        mOnItemButtonClickListener = onItemButtonClickListener;
        mSelectedNodeList = new ArrayList<>();
        isToshowAV = toshowAV;

        // Ids are row positions (see getItemId). The row list is only ever replaced as a whole.
        setHasStableIds(true);
        setContainer(docContainer);
    }

    public void setContainer(DocContainer docContainer) {
        AsyncTaskUtils.cancel(true, setContainerTask);
        // Cancels any earlier walk first. The pair carries the adapter into the background step
        // and back to the callback, which swaps in the new row list in one step and redraws all
        // rows.
        setContainerTask = BaseAsyncTask.exec(new Pair<>(ActivityContainerSpinnersListAdapter.this, docContainer),
                (task, containerPair) -> setContainerAsync(task, containerPair),
                selectedListPair -> {
                    if (selectedListPair != null && selectedListPair.first != null && selectedListPair.second != null) {
                        selectedListPair.first.mSelectedNodeList.clear();
                        selectedListPair.first.mSelectedNodeList.addAll(selectedListPair.second);
                        selectedListPair.first.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Runs in the background. It walks up from the chosen container and stops on cancel, or when
     * the next parent is missing or has no parent of its own, so the container with no parent is
     * never added. Example: root R, then A, B and chosen C gives [C, B, A], which is reversed to
     * [A, B, C]. With a null adapter or container, the list comes back empty.
     */
    private Pair<ActivityContainerSpinnersListAdapter, List<DocContainer>> setContainerAsync(AsyncTask<?, ?, ?> task, Pair<ActivityContainerSpinnersListAdapter, DocContainer> containerPair) {
        final List<DocContainer> newSelectedNodesList = new ArrayList<>();

        if (containerPair.first != null && containerPair.second != null) {
            final int lastSelectedLevel = containerPair.second.getLevel();

            DocContainer parentContainer = containerPair.second;

            // add the container and its ancestors
            // to allow the user go back to any higher hierarchy
            while (AsyncTaskUtils.isRunning(task)) {
                newSelectedNodesList.add(parentContainer);

                parentContainer = Repositories.getContainersRepository().get(parentContainer.getParentContainerNode());
                if (parentContainer == null || parentContainer.getParentContainerNode() == null || parentContainer.getParentContainerNode().length() <= 0) {
                    break;
                }
            }

            // Built bottom-up; reversed so the top ancestor comes first. The placeholder is added last.
            if (AsyncTaskUtils.isRunning(task))
                Collections.reverse(newSelectedNodesList);

            // Reads the new selection's chain. When its third entry has this code, the placeholder
            // is allowed down to level 4 instead of 3.
            final boolean userSelectedLuanda = newSelectedNodesList.size() > 2 && newSelectedNodesList.get(2).getCode().equals("AOLDA05");
            // Example: a chosen container at level 4 gets a placeholder only when the third entry
            // matched or isToshowAV is set. At level 3 or less it gets one whenever it has direct
            // children.
            final int levelsToCheckTotal = userSelectedLuanda ? 4 : 3;

            // add a fake "All Childs" item
            if ( (containerPair.first.isToshowAV || lastSelectedLevel <= levelsToCheckTotal) && Repositories.getContainersRepository().getAllDirectChildsCount(containerPair.second.getContainerNode()) > 0 && AsyncTaskUtils.isRunning(task)) {
                // The placeholder sits one level below the chosen container and has the chosen
                // container as its parent node, so its row lists the chosen container's direct
                // children.
                newSelectedNodesList.add(new DocContainer(-1L, -1, "", "", null, containerPair.second.getContainerNode(), containerPair.second.getLevel() + 1, null, null));
            }
        }

        return new Pair<>(containerPair.first, newSelectedNodesList);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ContainerSpinnerHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reload the spinner items when the cursor was closed on detach
        final int position = holder.getAdapterPosition();
        // Repopulates only when the cursor was swapped out on detach, no load is already running,
        // and the position still maps to a row.
        if (holder.spinnerAdapter != null && holder.spinnerAdapter.getCursor() == null && !AsyncTaskUtils.isRunning(holder.loadDirectChildsTask) && position != RecyclerView.NO_POSITION && position < mSelectedNodeList.size()) {
            final DocContainer docContainer = mSelectedNodeList.get(position);
            if (docContainer != null)
                holder.populate(docContainer, position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ContainerSpinnerHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Avoid memory leaks by closing the previous cursor
        if (holder.spinnerAdapter != null) {
            // Swapping in null leaves the holder without a cursor, which is the state
            // onViewAttachedToWindow looks for before reloading.
            final Cursor previousCursor = holder.spinnerAdapter.swapCursor(null);
            if (previousCursor != null && !previousCursor.isClosed())
                previousCursor.close();
        }
    }

    @NonNull
    @Override
    public ContainerSpinnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContainerSpinnerHolder(this, mLayoutInflater.inflate(R.layout.item_list_docs_container_spinners, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContainerSpinnerHolder holder, int position) {
        final DocContainer docContainer = mSelectedNodeList.get(position);
        if (docContainer != null)
            holder.populate(docContainer, position);
    }

    @Override
    public int getItemCount() {
        return mSelectedNodeList.size();
    }

    /**
     * position is the row in the path list, and id is the index picked in that row's spinner.
     * Picking index 0, the placeholder, reports the row above, which is the parent of the
     * containers this row lists. On row 0 the row's own container is reported instead. The view
     * passed on is always null.
     */
    private void onItemClick( int position, AdapterView<?> parent, int id) {
        final DocContainer docContainerFromSpinner = (DocContainer) parent.getAdapter().getItem(id);
        final DocContainer containerClicked;
        if (id == 0) {
            // Id 0 is "All childs" so get parent container as container clicked
            containerClicked = (position > 0 ? mSelectedNodeList.get(position - 1) : mSelectedNodeList.get(position));
        } else {
            containerClicked = docContainerFromSpinner;
        }
        mOnItemButtonClickListener.onClick(null, containerClicked);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ContainerSpinnerHolder extends RecyclerView.ViewHolder {
        private final ActivityContainerSpinnersListAdapter adapter;
        private final TextView header;
        private final ActivityContainerSpinnerItemsCursorAdapter spinnerAdapter;
        private final Spinner spinner;
        private final ImageView locked;
        private final ImageView unlocked;

        /**
         * Background load of this row's sibling cursor. Each populate call cancels and replaces
         * it.
         */
        private BaseAsyncTask<Pair<ContainerSpinnerHolder, DocContainer>, Pair<ContainerSpinnerHolder, Pair<Cursor, DocContainer>>, OnItemListener<Pair<ContainerSpinnerHolder, Pair<Cursor, DocContainer>>>> loadDirectChildsTask;
        /**
         * Row position captured by populate and handed to the selection listener.
         */
        private int position;

        private ContainerSpinnerHolder(ActivityContainerSpinnersListAdapter adapter, View itemView) {
            super(itemView);

            this.adapter = adapter;
            this.loadDirectChildsTask = null;
            this.position = RecyclerView.NO_POSITION;

            this.header = itemView.findViewById(R.id.item_list_docs_container_spinners_header);
            this.spinnerAdapter = new ActivityContainerSpinnerItemsCursorAdapter(itemView.getContext(), null);
            this.spinner = itemView.findViewById(R.id.item_list_docs_container_spinners_spinner);
            this.locked = itemView.findViewById(R.id.item_list_docs_locked);
            this.unlocked = itemView.findViewById(R.id.item_list_docs_unlocked);
            this.spinner.setAdapter(spinnerAdapter);
        }

        private void populate(DocContainer docContainer, int position) {
            this.position = position;
            // The listener is removed first so that the selection made when the cursor arrives is
            // not reported as a user choice. It is set again in loadDirectChildsAsyncListener.
            spinner.setOnItemSelectedListener(null);
            // Rows holding a level-1 container cannot be changed.
            spinner.setEnabled(docContainer.getLevel() != 1);
            // The header is chosen from the row position, not from the container's level.
            header.setText(getLabelByLevel(itemView.getContext(), position));

            // A null authorization counts as not authorized and shows the locked icon.
            if (docContainer.isAuthorized() != null && docContainer.isAuthorized()) {
                locked.setVisibility(View.GONE);
                unlocked.setVisibility(View.VISIBLE);
            } else {
                locked.setVisibility(View.VISIBLE);
                unlocked.setVisibility(View.GONE);
            }

            AsyncTaskUtils.cancel(true, loadDirectChildsTask);
            loadDirectChildsTask = BaseAsyncTask.execSimple(new Pair<>(this, docContainer),
                    ContainerSpinnerHolder::loadDirectChildsAsync,
                    ContainerSpinnerHolder::loadDirectChildsAsyncListener);
        }

        private static Pair<ContainerSpinnerHolder, Pair<Cursor, DocContainer>> loadDirectChildsAsync(Pair<ContainerSpinnerHolder, DocContainer> docContainerPair) {
            final DocContainer docContainer = docContainerPair.second;
            // Queries the children of the row container's parent node, which are the row container
            // and its siblings. For the placeholder row, these are the chosen container's
            // children.
            final Cursor cursorAllChilds = docContainerPair.first != null && docContainerPair.second != null ? Repositories.getContainersRepository().getAllDirectChildsCursor(docContainerPair.second.getParentContainerNode()) : null;

            return new Pair<>(docContainerPair.first, new Pair<>(cursorAllChilds, docContainer));
        }

        private static void loadDirectChildsAsyncListener(Pair<ContainerSpinnerHolder, Pair<Cursor, DocContainer>> result) {
            // Skips a null result, and a cursor the spinner already holds, so the same cursor is
            // not swapped in again.
            if (result != null &&
                    result.first != null &&
                    result.second != null &&
                    result.second.second != null &&
                    !ObjectsCompat.equals(result.first.spinnerAdapter.getCursor(), result.second.first)) {
                final Cursor previousCursor = result.first.spinnerAdapter.swapCursor(result.second.first);
                // Avoid memory leaks by closing the previous cursor
                if (previousCursor != result.second.first && previousCursor != null && !previousCursor.isClosed())
                    previousCursor.close();

                // Scans from the last index down for the row container's id; the spinner index
                // includes the placeholder at 0. Example: a container in cursor row 1 matches at
                // index 2. With no match, the loop ends with i at -1.
                int i = result.first.spinnerAdapter.getCount() - 1;
                for (; i >= 0; i--) {
                    if (result.first.spinnerAdapter.getItemId(i) == result.second.second.getContainerId())
                        break;
                }

                result.first.spinner.setSelection(i);
                // Need to set Listener at next looper otherwise on partial update of RecyclerView, it will fire despite the "setOnItemSelectedListener(null)"
                result.first.spinner.post(() -> result.first.spinner.setOnItemSelectedListener(new OnSpinnerItemSelectedListener(result.first.adapter, result.first.position)));
            }
        }

        /**
         * Called with the row position. Positions 0 and 1 get fixed labels, and position 3 reads
         * as the level string followed by 2.
         */
        private String getLabelByLevel(Context context, int level) {
            String levelStr;
            if (level == 0) {
                levelStr = context.getString(R.string.generic_company);
            } else if (level == 1) {
                levelStr = context.getString(R.string.generic_container);
            } else {
                levelStr = String.format(Locale.getDefault(), "%s %d", context.getString(R.string.level), level - 1);
            }
            return levelStr;
        }
    }

    /**
     * Bound to one row. It forwards the picked spinner index together with that row's position.
     */
    private static class OnSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

        private final ActivityContainerSpinnersListAdapter mMainAdapter;
        private final int mSpinnerPosition;

        private OnSpinnerItemSelectedListener(ActivityContainerSpinnersListAdapter mainAdapter, int spinnerPosition) {
            mMainAdapter = mainAdapter;
            mSpinnerPosition = spinnerPosition;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mMainAdapter.onItemClick(mSpinnerPosition, parent, position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    }

    public interface OnItemButtonClickListener {
        void onClick(View view, DocContainer docContainer);
    }
}
