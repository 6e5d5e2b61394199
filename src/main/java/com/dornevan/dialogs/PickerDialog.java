package com.dornevan.dialogs;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dornevan.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A dialog that lists items with their picture and text and lets the user pick one (a tap picks
 * and closes) or several (check boxes, then OK). The listener gets the picked items in list order;
 * cancelling calls nothing. Items count as the same when their {@link PickerDialogItem#getItemId()}
 * is the same.
 *
 * @param <T> the items
 */
public class PickerDialog<T extends PickerDialogItem> extends AppCompatDialog {

    /**
     * Receives the picked items.
     */
    public interface PickerDialogListener<T> {
        /**
         * Called with the picked items (in list order; empty when a multiple choice was confirmed
         * with nothing checked).
         */
        void onItemsSelected(List<T> results);
    }

    private final Drawable mHeaderBackground;
    private final String mTitle;
    private final PickerDialogListener<T> mListener;
    private final List<T> mItems;
    private final boolean mMultiChoice;
    private final boolean mSearchable;
    private final Set<Long> mCheckedIds = new LinkedHashSet<>();
    private final List<T> mShownItems = new ArrayList<>();
    private ItemsAdapter mAdapter;

    /**
     * A picker without a search field.
     */
    public PickerDialog(Activity activity, int themeResId, Drawable headerBackground, String title, PickerDialogListener<T> listener,
                        List<T> selectedItems, List<T> items, boolean multiChoice) {
        this(activity, themeResId, headerBackground, title, listener, selectedItems, items, multiChoice, false);
    }

    /**
     * @param activity         the owner
     * @param themeResId       the dialog theme
     * @param headerBackground background of the title bar (may be null)
     * @param title            the title
     * @param listener         receives the picked items
     * @param selectedItems    items shown as already checked (may be null)
     * @param items            the choices
     * @param multiChoice      several items with check boxes and OK, else one item by a tap
     * @param searchable       shows a field that filters the list by item text
     */
    public PickerDialog(Activity activity, int themeResId, Drawable headerBackground, String title, PickerDialogListener<T> listener,
                        List<T> selectedItems, List<T> items, boolean multiChoice, boolean searchable) {
        super(activity, themeResId);
        mHeaderBackground = headerBackground;
        mTitle = title;
        mListener = listener;
        mItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
        mMultiChoice = multiChoice;
        mSearchable = searchable;
        if (selectedItems != null) {
            for (T item : selectedItems) {
                if (item != null) {
                    mCheckedIds.add(item.getItemId());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picker);
        if (getWindow() != null) {
            getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        TextView titleView = findViewById(R.id.picker_dialog_title);
        titleView.setText(mTitle);
        if (mHeaderBackground != null) {
            titleView.setBackground(mHeaderBackground);
        }

        mShownItems.addAll(mItems);
        mAdapter = new ItemsAdapter();
        ListView listView = findViewById(R.id.picker_dialog_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(mShownItems.get(position)));

        EditText searchView = findViewById(R.id.picker_dialog_search);
        if (mSearchable) {
            searchView.setVisibility(View.VISIBLE);
            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // only the final text matters
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filter(s == null ? "" : s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // filtered in onTextChanged
                }
            });
        }

        Button okButton = findViewById(R.id.picker_dialog_ok);
        Button cancelButton = findViewById(R.id.picker_dialog_cancel);
        cancelButton.setOnClickListener(v -> cancel());
        if (mMultiChoice) {
            okButton.setOnClickListener(v -> deliver(checkedItems()));
        } else {
            okButton.setVisibility(View.GONE);
        }
    }

    private void onItemClicked(T item) {
        if (mMultiChoice) {
            if (!mCheckedIds.remove(item.getItemId())) {
                mCheckedIds.add(item.getItemId());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            List<T> result = new ArrayList<>();
            result.add(item);
            deliver(result);
        }
    }

    private void deliver(List<T> result) {
        dismiss();
        if (mListener != null) {
            mListener.onItemsSelected(result);
        }
    }

    private List<T> checkedItems() {
        List<T> result = new ArrayList<>();
        for (T item : mItems) {
            if (mCheckedIds.contains(item.getItemId())) {
                result.add(item);
            }
        }
        return result;
    }

    private void filter(String query) {
        String needle = query.trim().toLowerCase(Locale.getDefault());
        mShownItems.clear();
        for (T item : mItems) {
            String text = item.getText();
            if (needle.isEmpty() || (text != null && text.toLowerCase(Locale.getDefault()).contains(needle))) {
                mShownItems.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rows of the shown (filtered) items.
     */
    private final class ItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mShownItems.size();
        }

        @Override
        public T getItem(int position) {
            return mShownItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mShownItems.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_picker, parent, false);
            T item = getItem(position);

            View imageContainer = row.findViewById(R.id.picker_item_image_container);
            ImageView imageView = row.findViewById(R.id.picker_item_image);
            TextView belowImage = row.findViewById(R.id.picker_item_below_image_text);
            Drawable image = item.hasImage() ? item.getImage(getContext()) : null;
            imageContainer.setVisibility(image != null ? View.VISIBLE : View.GONE);
            imageView.setImageDrawable(image);

            TextView textView = row.findViewById(R.id.picker_item_text);
            TextView secondaryView = row.findViewById(R.id.picker_item_secondary_text);
            textView.setText(item.getText());
            String secondary = null;
            String captionBelowImage = null;
            if (item instanceof MultilinePickerDialogItem) {
                secondary = ((MultilinePickerDialogItem) item).getSecondaryText();
                captionBelowImage = ((MultilinePickerDialogItem) item).getTextBelowImage();
            }
            secondaryView.setText(secondary);
            secondaryView.setVisibility(TextUtils.isEmpty(secondary) ? View.GONE : View.VISIBLE);
            belowImage.setText(captionBelowImage);
            belowImage.setVisibility(TextUtils.isEmpty(captionBelowImage) ? View.GONE : View.VISIBLE);

            CheckBox checkBox = row.findViewById(R.id.picker_item_check);
            checkBox.setVisibility(mMultiChoice ? View.VISIBLE : View.GONE);
            checkBox.setChecked(mCheckedIds.contains(item.getItemId()));
            return row;
        }
    }
}
