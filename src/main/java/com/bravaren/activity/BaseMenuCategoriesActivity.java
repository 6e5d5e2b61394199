/*
 * Shows MenuCategory entries in a RecyclerView through CategoriesAdapter. Each CategoryHolder
 * binds title, summary, icon, badge and enabled state, and opens its entry on tap. Entries that
 * are MenuCategoryPreferenceObservable with a non-null observed Uri get a ContentObserver on the
 * main thread while their row is attached. Each change calls onObserverChange with the holder,
 * which exposes the badge for updating. Observers are added on bind and attach and removed on
 * detach, recycle and rebind. onDestroy clears the adapter to remove the rest, and onResume
 * redraws every row.
 */
package com.bravaren.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravaren.R;
import com.dornevan.activity.QuatenusRootActivity;
import com.dornevan.preferences.dal.MenuCategory;
import com.dornevan.preferences.dal.MenuCategoryPreferenceObservable;

/**
 * A settings menu: a list of {@link MenuCategory} entries (title, summary, icon and a badge);
 * tapping an entry opens it.
 */
public abstract class BaseMenuCategoriesActivity extends QuatenusRootActivity {
    /**
     * Created in onCreate; setCategories and onResume rely on onCreate having run first.
     */
    private CategoriesAdapter mAdapter;

    /** The entries shown when the screen opens. */
    protected abstract MenuCategory[] getSettingsCategories();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_menu_categories);

        Toolbar toolbar = findViewById(R.id.activity_base_menu_categories_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = findViewById(R.id.activity_base_menu_categories_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getSettingsCategories is called once here; a null result becomes an empty list.
        mAdapter = new CategoriesAdapter(getSettingsCategories());
        recyclerView.setAdapter(mAdapter);
    }

    /** Replaces the entries shown. */
    protected void setCategories(MenuCategory[] categories) {
        // Replaces the whole list and redraws every row, with no per-item diff.
        mAdapter.setCategories(categories);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // badges may have changed while another screen was in front
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // removing the adapter detaches and recycles the rows, which unregisters their observers
        RecyclerView recyclerView = findViewById(R.id.activity_base_menu_categories_list);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The rows of the menu.
     */
    public static class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryHolder> {
        private MenuCategory[] mCategories;

        public CategoriesAdapter(MenuCategory[] categories) {
            // Null becomes an empty array so getItemCount and onBindViewHolder never see null. The
            // array reference is stored as given, not copied.
            mCategories = categories == null ? new MenuCategory[0] : categories;
        }

        public void setCategories(MenuCategory[] categories) {
            mCategories = categories == null ? new MenuCategory[0] : categories;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_menu_category, parent, false);
            return new CategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
            // position indexes mCategories directly, so the array must not shrink between
            // notifications.
            holder.bind(mCategories[position]);
        }

        @Override
        public void onViewRecycled(@NonNull CategoryHolder holder) {
            // Recycle and detach both stop observing; stopObserving does nothing the second time
            // because it nulls mObserver.
            holder.stopObserving();
            super.onViewRecycled(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull CategoryHolder holder) {
            holder.stopObserving();
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull CategoryHolder holder) {
            // Registers again after reattaching, since detaching stopped it; startObserving
            // returns early if already registered.
            super.onViewAttachedToWindow(holder);
            holder.startObserving();
        }

        @Override
        public int getItemCount() {
            return mCategories.length;
        }

        /**
         * One row: icon, title, summary and badge.
         */
        public static class CategoryHolder extends RecyclerView.ViewHolder {
            private final ImageView mIcon;
            private final TextView mTitle;
            private final TextView mSummary;
            private final TextView mBadge;
            /**
             * Set by bind before startObserving, which decides from it whether to observe.
             */
            private MenuCategory mCategory;
            /**
             * Non-null exactly while an observer is registered.
             */
            private ContentObserver mObserver;

            public CategoryHolder(@NonNull View itemView) {
                super(itemView);
                mIcon = itemView.findViewById(R.id.item_base_menu_category_icon);
                mTitle = itemView.findViewById(R.id.item_base_menu_category_title);
                mSummary = itemView.findViewById(R.id.item_base_menu_category_summary);
                mBadge = itemView.findViewById(R.id.item_base_menu_category_badge);
            }

            void bind(MenuCategory category) {
                // Stops first so an observer for the previous entry does not survive when a reused
                // holder is bound to another entry.
                stopObserving();
                mCategory = category;
                mTitle.setText(category.getTitle(itemView.getContext()));
                CharSequence summary = category.getSummary(itemView.getContext());
                mSummary.setText(summary);
                mSummary.setVisibility(summary == null ? View.GONE : View.VISIBLE);
                mIcon.setImageDrawable(category.getIcon(itemView.getContext()));
                // The badge starts from getBadgeText(mBadge, null); later changes arrive through
                // onObserverChange.
                updateBadgeText(category.getBadgeText(mBadge, null));

                itemView.setEnabled(category.isEnabled());
                // Disabled rows are drawn at half opacity and get no click listener. The listener
                // is set or cleared on every bind because holders are reused.
                itemView.setAlpha(category.isEnabled() ? 1f : 0.5f);
                itemView.setOnClickListener(category.isEnabled() ? v -> category.onOpen(v.getContext(), v, null) : null);
                // Runs after mCategory is set. If the row is attached later, the mObserver check
                // keeps onViewAttachedToWindow from registering twice.
                startObserving();
            }

            /** The badge view. */
            public TextView getBadge() {
                return mBadge;
            }

            /** Shows the text in the badge; null or empty hides it. */
            public void updateBadgeText(String text) {
                // Null or empty text hides the badge.
                mBadge.setText(text);
                mBadge.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @SuppressWarnings("unchecked")
            void startObserving() {
                // Returns early when already observing or when the entry is not observable; the
                // cast below is unchecked and assumes the observable's type parameter is
                // CategoryHolder.
                if (mObserver != null || !(mCategory instanceof MenuCategoryPreferenceObservable)) {
                    return;
                }
                final MenuCategoryPreferenceObservable<CategoryHolder> observable = (MenuCategoryPreferenceObservable<CategoryHolder>) mCategory;
                Uri uri = observable.getObservedUri();
                if (uri == null) {
                    return;
                }
                // The main-looper Handler makes onChange, and so any badge update, run on the UI
                // thread.
                mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        observable.onObserverChange(CategoryHolder.this);
                    }
                };
                // notifyForDescendants true makes changes to any Uri under the observed one notify
                // too.
                itemView.getContext().getContentResolver().registerContentObserver(uri, true, mObserver);
            }

            void stopObserving() {
                if (mObserver != null) {
                    itemView.getContext().getContentResolver().unregisterContentObserver(mObserver);
                    mObserver = null;
                }
            }
        }
    }
}
