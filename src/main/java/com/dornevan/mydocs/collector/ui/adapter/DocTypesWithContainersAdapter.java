/*
 * Shows a paged list of document types grouped under container header rows, where any item whose
 * id is zero or negative is a header, and lets each header collapse or expand the documents of its
 * container. Collapsed container keys arrive as a comma-separated string, are kept in a set, and
 * are saved back through the given preference item after each toggle. onItemsUpdated must be given
 * the current list so that per-container counts and the positions to hide are rebuilt.
 * getItemViewType then renders a hidden document as an empty row instead of removing it, so
 * positions and paging stay unchanged. Header holders read the adapter's counts and collapsed set
 * while binding.
 */
package com.dornevan.mydocs.collector.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.databinding.ItemDocumentType2Binding;
import com.dornevan.mydocs.collector.databinding.ItemDocumentTypeContainerBinding;
import com.dornevan.mydocs.collector.databinding.ItemDocumentTypeContainerHiddenBinding;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.preferences.dal.DocsPreferencesItemEnum;
import com.dornevan.utils.ArrayUtils;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.LogUtils;

import java.text.DateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

public class DocTypesWithContainersAdapter extends PagedListAdapter<QDocumentType, DocTypesWithContainersAdapter.BaseViewHolder> {
    /**
     * View types: real document rows, container header rows, and empty rows that stand in for
     * documents of a collapsed container.
     */
    private static final int ITEM_DOCUMENT_TYPE = 1;
    private static final int ITEM_FOLDER = 2;
    private static final int ITEM_HIDDEN = 3;

    private final LayoutInflater mLayoutInflater;
    private final OnItemListener<QDocumentType> mListener;
    private final DateFormat mDateFormat;
    private final String mFromText;
    private final String mVersionText;
    /**
     * Number of documents (id > 0) per container key, with a null container stored under
     * Integer.MIN_VALUE; rebuilt only by onItemsUpdated, and its key set is what collapseAll
     * collapses.
     */
    private final Map<Integer, Integer> mCountByContainer;
    /**
     * Collapsed container keys, using the same Integer.MIN_VALUE key for documents with no
     * container; this set is what gets joined with commas and persisted.
     */
    private final Set<Integer> collapsedContainers;
    /**
     * Adapter positions, not ids, of rows to render as hidden, so the set is only valid for the
     * list it was computed from until onItemsUpdated or onContainerToogle rebuilds it.
     */
    private final Set<Integer> hiddenPositions;
    private final OnItemListener<QDocumentType> onContainerClickListener;
    private final Drawable expandLessDrawable;
    private final Drawable expandMoreDrawable;
    private final DocsPreferencesItemEnum docsPreferencesItemEnum;

    public DocTypesWithContainersAdapter(Context context, OnItemListener<QDocumentType> listener,
                                         String collapsedIds,
                                         DocsPreferencesItemEnum preferencesItemEnum) {
        super(new DiffUtil.ItemCallback<QDocumentType>() {
            @SuppressWarnings("ComparatorMethodParameterNotUsed")
            @Override
            public boolean areItemsTheSame(QDocumentType oldItem, QDocumentType newItem) {
                return Objects.equals(oldItem.getId(), newItem.getId());
            }

            @SuppressLint("DiffUtilEquals")
            @SuppressWarnings("ComparatorMethodParameterNotUsed")
            @Override
            public boolean areContentsTheSame(QDocumentType oldItem, QDocumentType newItem) {
                //you should add here any relevant field used in the ui
                return Objects.equals(oldItem.getId(), newItem.getId()) &&
                        Objects.equals(oldItem.getDocTypeName(), newItem.getDocTypeName()) &&
                        Objects.equals(oldItem.getDocTypeInquiryVersion(), newItem.getDocTypeInquiryVersion()) &&
                        Objects.equals(oldItem.getLastUpdatedDateEpochUTC(), newItem.getLastUpdatedDateEpochUTC()) &&
                        Objects.equals(oldItem.getContainerId(), newItem.getContainerId());
            }
        });
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener;
        this.docsPreferencesItemEnum = preferencesItemEnum;
        // Tablets get a long date and phones a medium one, while the time part is always short.
        final int dateFormatStyle = DeviceUtils.isTablet(context) ? DateFormat.LONG
                : DateFormat.MEDIUM;
        mDateFormat = DateFormat.getDateTimeInstance(dateFormatStyle, DateFormat.SHORT, Locale.getDefault());
        mDateFormat.setTimeZone(TimeZone.getDefault());
        mFromText = context.getString(R.string.from);
        mVersionText = context.getString(R.string.version);
        mCountByContainer = new HashMap<>();
        collapsedContainers = new HashSet<>();
        // Each comma-separated token is parsed on its own: "3,x,7" collapses 3 and 7, while "x" is
        // logged and skipped; a null or empty string leaves every container expanded.
        if(!TextUtils.isEmpty(collapsedIds)){
            String[] split = collapsedIds.split(",");
            for (String value : split) {
                try{
                    collapsedContainers.add(Integer.parseInt(value));
                } catch(NumberFormatException e) {
                    LogUtils.printException(e);
                }
            }
        }
        hiddenPositions = new HashSet<>();
        // Header click toggles the container: if remove finds the key it is expanded, otherwise
        // add collapses it, so exactly one of the two succeeds and hidden positions are always
        // recomputed. Example: collapsed {5}, clicking 5 gives {}, clicking again gives {5}. The
        // saved string follows the set's iteration order.
        onContainerClickListener = item -> {
            Integer key = item.getContainerId() == null ? Integer.MIN_VALUE : item.getContainerId();
            if(collapsedContainers.remove(key)
                || collapsedContainers.add(key)){
                onContainerToogle();
            }
            docsPreferencesItemEnum.setValueFromKey(
                    DocsApplicationPreferences.get(),
                    docsPreferencesItemEnum.getKey(),
                    ArrayUtils.join(",", ArrayUtils.toIntArray(collapsedContainers)));
            DocsApplicationPreferences.get().save(docsPreferencesItemEnum);
            // A full refresh is needed because view types change at many positions at once, not
            // just at the clicked header.
            notifyDataSetChanged();
        };
        expandLessDrawable = ContextCompat.getDrawable(context, R.drawable.ic_expand_less_black_24dp);
        expandMoreDrawable = ContextCompat.getDrawable(context, R.drawable.ic_expand_more_black_24dp);

        // Stable ids come from getItemId: document ids for documents, negated container ids for
        // headers.
        setHasStableIds(true);
    }

    /**
     * Resets the preference to its default rather than writing an empty list, and clears hidden
     * positions so every row binds as a document again.
     */
    public void expandAll(){
        collapsedContainers.clear();
        hiddenPositions.clear();
        docsPreferencesItemEnum.setDefault(DocsApplicationPreferences.get());
        DocsApplicationPreferences.get().save(docsPreferencesItemEnum);
        notifyDataSetChanged();
    }

    public void collapseAll(){
        // Only containers that had at least one document in the last onItemsUpdated call are
        // collapsed, because the keys come from the count map.
        final Collection<Integer> keys = mCountByContainer.keySet();
        collapsedContainers.clear();
        collapsedContainers.addAll(keys);
        onContainerToogle();
        docsPreferencesItemEnum.setValueFromKey(
                DocsApplicationPreferences.get(),
                docsPreferencesItemEnum.getKey(),
                ArrayUtils.join(",", ArrayUtils.toIntArray(collapsedContainers)));
        DocsApplicationPreferences.get().save(docsPreferencesItemEnum);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds hidden positions from the items loaded so far; unloaded placeholder rows are
     * skipped. Header rows of a collapsed container are added too, but getItemViewType checks for
     * headers first, so headers stay visible.
     */
    private void onContainerToogle() {
        hiddenPositions.clear();
        final int count = getItemCount();
        for (int i = 0; i < count; i++) {
            final QDocumentType item = getItem(i);
            if(item != null){
                Integer key = item.getContainerId() == null ? Integer.MIN_VALUE : item.getContainerId();
                if(collapsedContainers.contains(key)){
                    hiddenPositions.add(i);
                } else {
                    hiddenPositions.remove(i);
                }
            }
        }
    }

    /**
     * Counts only documents (id > 0); headers and nulls are skipped. Example: [header c=4, doc
     * c=4, doc c=4, doc c=null] gives counts {4:2, MIN_VALUE:1}, and with 4 collapsed, hidden
     * positions {1,2}.
     */
    public void onItemsUpdated(List<QDocumentType> items) {
        mCountByContainer.clear();
        hiddenPositions.clear();
        final int length = items.size();
        for(int i = 0 ; i < length ; i++){
            final QDocumentType item = items.get(i);
            if(item!= null && item.getId() > 0){
                Integer key = item.getContainerId() == null ? Integer.MIN_VALUE : item.getContainerId();
                Integer integer = mCountByContainer.get(key);
                integer = integer == null ? 0 : integer;
                mCountByContainer.put(key, integer + 1);
                if(collapsedContainers.contains(key)){
                    hiddenPositions.add(i);
                }
            }
        }
    }

    /**
     * Total number of documents across all containers in the last list passed to onItemsUpdated;
     * for counts {4:2, MIN_VALUE:1} this returns 3.
     */
    public int getTabCount(){
        final Collection<Integer> values = mCountByContainer.values();
        int sum = 0;
        for (Integer value : values) {
            sum += value == null ? 0 : value;
        }
        return sum;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not matched here, including the default type returned for unloaded items, falls
        // through to the empty hidden row.
        switch (viewType){
            case ITEM_DOCUMENT_TYPE:
                ItemDocumentType2Binding binding = ItemDocumentType2Binding.inflate(mLayoutInflater, parent, false);
                binding.setClickHandler(mListener);
                binding.setFromText(mFromText);
                binding.setVersionText(mVersionText);
                binding.setDateformat(mDateFormat);
                return new DocTypeViewHolder(binding);
            case ITEM_FOLDER:
                ItemDocumentTypeContainerBinding binding1 = ItemDocumentTypeContainerBinding.inflate(mLayoutInflater, parent, false);
                binding1.setClickHandler(onContainerClickListener);
                return new DocTypeContainerViewHolder(binding1);
            case ITEM_HIDDEN:
            default:
                ItemDocumentTypeContainerHiddenBinding binding2 = ItemDocumentTypeContainerHiddenBinding.inflate(mLayoutInflater, parent, false);
                return new DocTypeContainerEmptyViewHolder(binding2.getRoot());
        }
    }

    @Override
    public int getItemViewType(int position) {
        final QDocumentType item = getItem(position);
        if(item != null){
            if(item.getId() <= 0){
                return ITEM_FOLDER;
            } else {
                // check if should be hidden
                if(hiddenPositions.contains(position)){
                    return ITEM_HIDDEN;
                } else {
                    return ITEM_DOCUMENT_TYPE;
                }
            }
        }
        // Reached only for unloaded placeholders, which therefore get the empty row layout until
        // their item loads.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        final QDocumentType item = getItem(position);
        long ret;
        if(item != null){
            if(item.getId() > 0){
                ret = item.getId();
            } else {
                // Headers use the negated container id, so container 7 gets -7 and cannot clash
                // with document 7; a header with no container gets Long.MIN_VALUE.
                ret = item.getContainerId() == null ? Long.MIN_VALUE : item.getContainerId() * -1;
            }
        } else {
            // A row with no loaded item gets an id derived from its position, placed far below
            // every header id so it cannot match a header or document id.
            ret = Long.MIN_VALUE + 1 + position;
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final QDocumentType item = getItem(position);
        if(item != null){
            // The adapter is passed so header holders can read its count map, collapsed set and
            // icons.
            holder.bind(item, this, position);
        } else {
            // Placeholder rows clear whatever binding the recycled holder still held.
            holder.unbind();
        }
    }

    /**
     * Common base so onBindViewHolder can bind or clear any of the three row kinds without knowing
     * which one it has.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(QDocumentType item, DocTypesWithContainersAdapter adapter, int position);

        abstract void unbind();
    }

    public static class DocTypeViewHolder extends BaseViewHolder {
        private final ItemDocumentType2Binding binding;

        DocTypeViewHolder(ItemDocumentType2Binding b){
            super(b.getRoot());
            binding = b;
        }

        @Override
        void bind(QDocumentType item, DocTypesWithContainersAdapter adapter, int position) {
            binding.setItem(item);
            binding.executePendingBindings();
        }

        @Override
        void unbind() {
            binding.unbind();
        }
    }

    public static class DocTypeContainerViewHolder extends BaseViewHolder {
        private final ItemDocumentTypeContainerBinding binding;

        DocTypeContainerViewHolder(ItemDocumentTypeContainerBinding b){
            super(b.getRoot());
            binding = b;
        }

        @Override
        void bind(QDocumentType item, DocTypesWithContainersAdapter adapter, int position) {
            // The count is looked up under the same null-to-MIN_VALUE key used by onItemsUpdated;
            // a container with no counted documents shows an empty count string.
            final Integer key = item.getContainerId() == null ? Integer.MIN_VALUE : item.getContainerId();
            final Integer count = adapter.mCountByContainer.get(key);
            if(binding.getItem() != item) {
                binding.setItem(item);
            }
            Drawable icon;
            // Collapsed headers show the expand-more icon and expanded ones the expand-less icon;
            // each setter runs only when the value differs, which avoids needless rebinding on
            // every refresh.
            if(adapter.collapsedContainers.contains(key)){
                icon = adapter.expandMoreDrawable;
            } else {
                icon = adapter.expandLessDrawable;
            }
            if(!Objects.equals(binding.getIcon(), icon)){
                binding.setIcon(icon);
            }
            String countStr = adapter.mCountByContainer.get(key) == null ? "" : String.valueOf(count);
            if(!Objects.equals(binding.getCount(), countStr)) {
                binding.setCount(countStr);
            }
            // The separator is recoloured with the current theme primary on every bind, so
            // rebinding picks up theme changes.
            binding.separator.setBackgroundColor(Cyanea.getInstance().getPrimary());
            binding.executePendingBindings();
        }

        @Override
        void unbind() {
            binding.unbind();
        }
    }

    /**
     * Holder for documents of a collapsed container; its layout carries no data, so both bind and
     * unbind do nothing.
     */
    public static class DocTypeContainerEmptyViewHolder extends BaseViewHolder {

        DocTypeContainerEmptyViewHolder(View b){
            super(b);
        }

        @Override
        void bind(QDocumentType item, DocTypesWithContainersAdapter adapter, int position) {

        }

        @Override
        void unbind() {

        }
    }
}
