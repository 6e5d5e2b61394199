/*
 * Shows a focusable popup of document types split into tabs on a ViewPager, with a toolbar that
 * holds a search view and an options menu to expand or collapse every group. A click on a doc type
 * is first checked against its create permissions; virtual types and types that use print numbers
 * by IMEI are then checked on a background task, and only a result without error dismisses the
 * popup and calls the activity's onDocTypeClick. Tab headers are data-bound custom views whose
 * badge counts come from per-position background tasks kept in the activity view model's map.
 * While shown, a black overlay dims the activity's root view; dismissal cancels the pending check,
 * destroys the adapter, clears the overlay and saves preferences before notifying the caller.
 */
package com.dornevan.mydocs.collector.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.cyanea.Cyanea;
import com.dornevan.asynctask.AsyncTaskUtils;
import com.dornevan.asynctask.BaseAsyncTask;
import com.dornevan.callback.OnItemListener;
import com.dornevan.docs.base.contract.QDocumentType;
import com.dornevan.mydocs.collector.DocsTrackerEventSender;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.dal.CreateVirtualDocPermission;
import com.dornevan.mydocs.collector.database.room.entity.DocContainer;
import com.dornevan.mydocs.collector.database.room.entity.shared.ValidDocTypeNumberByImei;
import com.dornevan.mydocs.collector.database.room.repository.Repositories;
import com.dornevan.mydocs.collector.databinding.ItemTabDocTypesBinding;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.dornevan.mydocs.collector.ui.adapter.PopupDocTypesAdapter;
import com.dornevan.mydocs.collector.utils.EmptyTabSelectedListener;
import com.dornevan.roles.permissions.PermissionsManager;
import com.dornevan.utils.DeviceUtils;
import com.dornevan.utils.MessageBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class DocTypesPopup extends PopupWindow {

    /**
     * These values are the item positions in PopupMenuAdapter, which adds the expand label first
     * (position 0) and the collapse label second (position 1), so reordering those items requires
     * changing these constants too.
     */
    private static final int ACTION_COLLAPSE_ALL = 1;
    private static final int ACTION_EXPAND_ALL = 0;

    private final PopupDocTypesAdapter mDocTypesAdapter;
    /**
     * Assigned near the end of the constructor, after the menu click handler is created; the
     * handler only reads it when the menu is clicked, by which time it is set.
     */
    private final ViewGroup parentRootView;
    private final MainDocsActivity activity;
    private final LayoutInflater mLayoutInflater;
    private final MainActivityViewModel mMainActivityViewModel;
    /**
     * Holds the running permission check so that a newer doc type click, or dismissal, can cancel
     * it; the popup travels inside the task's Pair input and output because the worker and
     * listener methods are static.
     */
    private BaseAsyncTask<Pair<DocTypesPopup, QDocumentType>, Pair<DocTypesPopup, Pair<QDocumentType, String>>, OnItemListener<Pair<DocTypesPopup, Pair<QDocumentType, String>>>> checkDocTypeVirtualPermissionTask;

    public DocTypesPopup(MainDocsActivity mainDocsActivity, DocContainer container, OnDismissListener onDismissListener) {
        // The layout is inflated without a parent and handed to the private constructor, which
        // needs the view before calling super.
        this(mainDocsActivity, LayoutInflater.from(mainDocsActivity).inflate(R.layout.dialog_new_doc_v2_tablet, null), container, onDismissListener);
    }

    @SuppressLint("RestrictedApi")
    @SuppressWarnings("ConstantConditions")
    private DocTypesPopup(MainDocsActivity mainDocsActivity, View view, DocContainer container, OnDismissListener onDismissListener) {
        // Focusable with wrap_content size on both axes.
        super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupBotRightAnimation);
        mLayoutInflater = LayoutInflater.from(mainDocsActivity);
        mMainActivityViewModel = ViewModelProviders.of(mainDocsActivity).get(MainActivityViewModel.class);
        this.activity = mainDocsActivity;
        // Read before the pager is built; applied at the end of setup once tabs exist, and
        // rewritten whenever the user selects a tab.
        int newDocumentStartTabPosition = DocsApplicationPreferences.get().getNewDocumentStartTab();

        ViewPager viewPager = view.findViewById(R.id.dialog_new_doc_viewpager);
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        viewPager.setOffscreenPageLimit(2);


        Toolbar toolbar = view.findViewById(R.id.activity_main_docs_toolbar);
        toolbar.inflateMenu(R.menu.search_menu);
        toolbar.inflateMenu(R.menu.doc_types_menu);
        toolbar.setBackgroundColor(Cyanea.getInstance().getPrimary());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_options) {

                    // The options list is built fresh on each click of the options item, with its
                    // own popup.
                    RecyclerView optionsListView = (RecyclerView) LayoutInflater.from(parentRootView.getContext()).inflate(R.layout.popup_doc_types, null);
                    optionsListView.setLayoutManager(new LinearLayoutManager(mainDocsActivity));

                    PopupWindow optionsMenuPopup = new PopupWindow(optionsListView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // The adapter reports the clicked row's position as the action, so position 0
                    // expands all and 1 collapses all; the options popup closes after either.
                    optionsListView.setAdapter(new PopupMenuAdapter(mainDocsActivity, action -> {
                        switch (action) {
                            case ACTION_COLLAPSE_ALL:
                                mDocTypesAdapter.collapseAll();
                                break;
                            case ACTION_EXPAND_ALL:
                                mDocTypesAdapter.expandAll();
                                break;
                        }
                        optionsMenuPopup.dismiss();
                    }));
                    optionsMenuPopup.setElevation(mainDocsActivity.getResources().getDimension(R.dimen.elevation_3));

                    // Placed at the top of the root view, shifted right by the toolbar width and
                    // down by the toolbar height plus the status bar height so it sits below the
                    // toolbar.
                    optionsMenuPopup.showAtLocation(parentRootView, Gravity.TOP, toolbar.getWidth(), toolbar.getHeight() + DeviceUtils.getStatusBarHeight());

                    return true;
                }
                return false;
            }
        });

        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(mainDocsActivity.getString(R.string.search_here));

        TabLayout mTabLayout = view.findViewById(R.id.dialog_new_doc_tablayout);
        // The adapter is given the search view, tab layout and pager along with the click
        // callback; without create-or-modify or all-access permission the click only shows a
        // warning.
        mDocTypesAdapter = new PopupDocTypesAdapter(this, docType -> {
            // user clicked on a doc type to open create new doc dialog
            if (docType.isAllAccessPermission() || docType.isCreateOrModifyPermission()) {

                // Only these two kinds of type need the slower checks; any other permitted type
                // closes the popup and opens its creation flow right away on the UI thread.
                if (docType.isVirtual() || docType.isUsePrintNumberByImei()) {
                    // here we are using the task to check if current device can use this doc type for creating docs
                    // first we check if selected doctype can receive a new virtual document
                    // then we check if selected doc type has available print numbers if doctype uses imei/print numbers
                    AsyncTaskUtils.cancel(true, checkDocTypeVirtualPermissionTask);
                    checkDocTypeVirtualPermissionTask = BaseAsyncTask.execSimple(new Pair<>(this, docType), DocTypesPopup::checkDocTypeVirtualPermissionAsync, DocTypesPopup::checkDocTypeVirtualPermissionAsyncListener);
                } else {
                    if (isShowing()) {
                        dismiss();
                    }
                    mainDocsActivity.onDocTypeClick(docType);
                }

            } else {
                MessageBox.msgBoxOk(mainDocsActivity, mainDocsActivity.getString(R.string.app_name), mainDocsActivity.getString(R.string.warn_doc_type_create_permission), null);
            }
        }, container, searchView, mTabLayout, viewPager);

        viewPager.setAdapter(mDocTypesAdapter);

        // The selection listener is added before the pager is attached, so it already sees the tab
        // selection caused by setting the start page.
        mTabLayout.addOnTabSelectedListener(new DocsTypesOnTabSelectedListener(this, mainDocsActivity, mTabLayout, mDocTypesAdapter, toolbar));

        mTabLayout.setupWithViewPager(viewPager);

        // This selection also fires the tab listener, which writes the same position back to
        // preferences.
        viewPager.setCurrentItem(newDocumentStartTabPosition, true);

        // bind the custom tab views that show the badges on the doc type tabs
        updateDocTypesTabs(mTabLayout, mDocTypesAdapter);


        parentRootView = ((ViewGroup) mainDocsActivity.getWindow().getDecorView().getRootView());
        // Cancels the check first so its listener cannot open a doc type after the popup is gone,
        // then releases the adapter and removes the dim overlay before the caller's callback runs.
        setOnDismissListener(() -> {
            AsyncTaskUtils.cancel(true, checkDocTypeVirtualPermissionTask);
            mDocTypesAdapter.destroy();
            if (parentRootView != null) {
                parentRootView.getOverlay().clear();
                // persist pending preference changes
                DocsApplicationPreferences.get().save();
            }
            onDismissListener.onDismiss();
        });
    }

    /**
     * Runs on the UI thread with the worker's result; nothing happens if the activity was
     * destroyed or the popup is no longer showing. An empty or null error dismisses the popup and
     * opens the doc type, otherwise the error text is shown in an attention dialog and the popup
     * stays open.
     */
    private static void checkDocTypeVirtualPermissionAsyncListener(Pair<DocTypesPopup, Pair<QDocumentType, String>> result) {
        if (result != null && result.first != null && !result.first.activity.isActivityDestroyed()
                && result.first.isShowing()) {

            if (result.second != null && result.second.first != null) {
                DocTypesPopup docTypesPopup = result.first;
                QDocumentType documentType = result.second.first;
                String error = result.second.second;
                if (TextUtils.isEmpty(error)) {
                    docTypesPopup.dismiss();
                    docTypesPopup.activity.onDocTypeClick(documentType);
                } else {
                    MessageBox.msgBoxOk(docTypesPopup.activity, result.first.activity.getString(R.string.generic_attention), error, null);
                }
            }
        }
    }

    @WorkerThread // <- this method is running on a separate thread
    private static Pair<DocTypesPopup, Pair<QDocumentType, String>> checkDocTypeVirtualPermissionAsync(Pair<DocTypesPopup, QDocumentType> doctypeAndAdapterPair) {
        DocTypesPopup docTypesPopup = doctypeAndAdapterPair.first;
        QDocumentType documentType = doctypeAndAdapterPair.second;

        String error = null;

        // let's check if this doc type is virtual and if it is then check if we can add a new virtual doc
        if (docTypesPopup != null && documentType != null) {
            Context context = docTypesPopup.activity.getApplicationContext();
            if (documentType.isVirtual()) {
                if (!PermissionsManager.hasPermission(context, new CreateVirtualDocPermission(documentType))) {
                    error = String.format(Locale.getDefault(), context.getString(R.string.virtual_document_create_error), documentType.getDocTypeName());
                }
            }

            // now check if selected doc type is using real print numbers by imei...
            if (TextUtils.isEmpty(error) && documentType.isUsePrintNumberByImei()) {
                // Only the valid batches for the doc type are loaded here; the count of all stored
                // batches is queried separately below.
                List<ValidDocTypeNumberByImei> validDocTypeNumbersByImei = Repositories.Shared.docTypeNumbersByImeiRepository().get(documentType.getId());

                // Example: three valid batches with 0, 0 and 0 available numbers sum to 0 and give
                // the no-numbers error, while 0, 4 and 0 sum to 4 and leave the error null.
                if (!validDocTypeNumbersByImei.isEmpty()) {

                    // so we found the batches so, now lets check if we have available numbers
                    long availableNumbers = 0;
                    // lets sum all entries availability
                    for (ValidDocTypeNumberByImei validDocTypeNumberByImei : validDocTypeNumbersByImei) {
                        // Summed as a long across all valid batches.
                        availableNumbers += validDocTypeNumberByImei.getAvailableNumbersCount();
                    }

                    if (availableNumbers == 0) {
                        error = context.getString(R.string.no_print_numbers_available_message);
                        DocsTrackerEventSender.sendDocTypePrintNumberNotAvailable(documentType, Repositories.Shared.lastUsedDocTypeNumberRepository().getlastUsedId(documentType.getId()));
                    }

                } else {
                    // no valid batches found for this doc type
                    error = context.getString(R.string.no_print_numbers_available_message);
                    // No valid batches: a stored count of 0 means the type has no batches at all
                    // and sends the no-batches event; any stored batch means they exist but none
                    // is valid, reported as numbers not available with the last used id.
                    if (Repositories.Shared.docTypeNumbersByImeiRepository().getCount(documentType.getId()) == 0) {
                        DocsTrackerEventSender.sendDocTypePrintNumberNoBatches(documentType);
                    } else {
                        DocsTrackerEventSender.sendDocTypePrintNumberNotAvailable(documentType, Repositories.Shared.lastUsedDocTypeNumberRepository().getlastUsedId(documentType.getId()));
                    }
                }
            }
        }

        // The original doc type is returned even when the checks were skipped because an input was
        // null, in which case the error stays null.
        return new Pair<>(docTypesPopup, new Pair<>(doctypeAndAdapterPair.second, error));
    }

    /**
     * Delegates to the adapter to reload its doc types.
     */
    public void refresh() {
        mDocTypesAdapter.refresh();
    }

    public void show(View anchorView) {
        // Anchored at the bottom-end corner of the anchor view's window, then a black overlay
        // covering the root view's current size is added; the dismiss listener clears it.
        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.END, 0, 0);
        if (parentRootView != null) {
            Drawable overlay = new ColorDrawable(Color.BLACK);
            overlay.setBounds(0, 0, parentRootView.getWidth(), parentRootView.getHeight());
            // 153 of 255 alpha is 60 percent opacity.
            overlay.setAlpha(153); // dialog behind dim to 60%
            parentRootView.getOverlay().add(overlay);
        }
    }


    /**
     * Binds or refreshes every tab's custom view without forcing updates.
     */
    private void updateDocTypesTabs(TabLayout tabLayout, PopupDocTypesAdapter mDocTypesAdapter) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            updateDocTypesTab(tabLayout, mDocTypesAdapter, i, false);
        }
    }

    /**
     * Reuses the tab's existing binding when it has a custom view, else inflates one and attaches
     * it. Each value is set only when it differs from the bound one; forceUpdate resets the tab
     * id, view model and adapter even when equal, but not the name or selection.
     * executePendingBindings applies the changes at once instead of on the next frame.
     */
    public void updateDocTypesTab(TabLayout tabLayout, PopupDocTypesAdapter mDocTypesAdapter, int pos, boolean forceUpdate) {
        // let's update doc types tab
        TabLayout.Tab tab = tabLayout.getTabAt(pos);

        if (tab != null) {
            View dataBindingRoot = tab.getCustomView();
            ItemTabDocTypesBinding binding = null;
            // no custom view yet, so we must create a new view from layout
            if (dataBindingRoot == null) {
                // Inflated without a parent; the tab takes it as its custom view.
                binding = ItemTabDocTypesBinding.inflate(mLayoutInflater, null, false);
                tab.setCustomView(binding.getRoot());
            } else {
                //otherwise get the existing binding of the view
                binding = DataBindingUtil.getBinding(dataBindingRoot);
            }

            if (binding != null) {

                if (!Objects.equals(binding.getTabId(), pos) || forceUpdate)
                    binding.setTabId(pos);

                if (!Objects.equals(binding.getTabName(), tab.getText() != null ? tab.getText().toString() : null))
                    binding.setTabName(String.valueOf(tab.getText()));

                // Selection state is compared on every call, which is how the previously selected
                // tab loses its highlight when another tab is selected.
                if (!Objects.equals(binding.getIsSelected(), tab.isSelected()))
                    binding.setIsSelected(tab.isSelected());

                if (!Objects.equals(binding.getMainActivityViewModel(), mMainActivityViewModel) || forceUpdate)
                    binding.setMainActivityViewModel(mMainActivityViewModel);

                if (!Objects.equals(binding.getAdapter(), mDocTypesAdapter) || forceUpdate)
                    binding.setAdapter(mDocTypesAdapter);

                binding.executePendingBindings();

            }
        }
    }

    /**
     * Keeps at most one badge task per tab position in the view model's map: the previous task for
     * the position is cancelled and replaced by a new one running on the view model's executor.
     * The text view and adapter travel through the task in a nested Pair.
     */
    public static void updateDocTypesBadge(TextView tabTextView, Integer position, MainActivityViewModel mMainActivityViewModel, PopupDocTypesAdapter mDocTypesAdapter) {
        // cancel the previous badge task of this tab, then start a new one
        Map taskMap = mMainActivityViewModel.getTabDocTypesBadgeAsyncTaskMap();
        AsyncTaskUtils.cancel(true, (AsyncTask) taskMap.get(position));
        taskMap.put(position, BaseAsyncTask.execSimple(new Pair<>(tabTextView, new Pair<>(mDocTypesAdapter, position)), DocTypesPopup::updateDocTypesBadgeAsync, DocTypesPopup::updateDocTypesBadgeListener, mMainActivityViewModel.getExecutor()));
    }

    /**
     * A null or empty badge makes the view INVISIBLE, so it keeps its space in the tab layout; any
     * other text is shown.
     */
    private static void updateDocTypesBadgeListener(@Nullable Pair<String, TextView> stringTextViewPair) {
        if (stringTextViewPair != null && stringTextViewPair.second != null) {
            stringTextViewPair.second.setText(stringTextViewPair.first);
            // hide the view when text is empty
            stringTextViewPair.second.setVisibility(TextUtils.isEmpty(stringTextViewPair.first) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @WorkerThread
    private static Pair<String, TextView> updateDocTypesBadgeAsync(Pair<TextView, Pair<PopupDocTypesAdapter, Integer>> adapterAndPositionPair) {
        // get doc type count
        String badge = null;
        if (adapterAndPositionPair != null && adapterAndPositionPair.second != null) {
            PopupDocTypesAdapter adapter = adapterAndPositionPair.second.first;
            Integer docType = adapterAndPositionPair.second.second;
            if (adapter != null && docType != null) {
                badge = String.valueOf(adapter.getTabCount(docType));
            }
        }
        return new Pair<>(badge, adapterAndPositionPair != null ? adapterAndPositionPair.first : null);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Shows one option label and reports its adapter position to the given listener on click.
     */
    private final static class PopupMenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView mText;

        PopupMenuViewHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.text);
        }

        private void bind(String text, OnItemListener<Integer> action, int position) {
            mText.setText(text);
            mText.setOnClickListener(v -> action.onItem(position));
        }
    }

    /**
     * Fixed list of two option labels, expand then collapse; their positions double as the action
     * codes handled by the options popup.
     */
    private final static class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuViewHolder> {

        private final OnItemListener<Integer> onItemListener;
        private final LayoutInflater mLayoutInflater;
        private List<String> mItems = new ArrayList<>();

        PopupMenuAdapter(MainDocsActivity mainDocsActivity, OnItemListener<Integer> onItemListener) {
            mItems.add(mainDocsActivity.getString(R.string.menu_doc_types_expand));
            mItems.add(mainDocsActivity.getString(R.string.menu_doc_types_collapse));
            this.onItemListener = onItemListener;
            this.mLayoutInflater = LayoutInflater.from(mainDocsActivity);
        }

        @NonNull
        @Override
        public PopupMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.popup_doc_types_item, parent, false);
            return new PopupMenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PopupMenuViewHolder holder, int position) {
            holder.bind(mItems.get(position), onItemListener, position);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    /**
     * Keeps tab headers in sync on selection, reopens the keyboard for an expanded search, and
     * stores the chosen tab as the start tab.
     */
    private static class DocsTypesOnTabSelectedListener extends EmptyTabSelectedListener {
        private final MainDocsActivity mMainDocsActivity;
        private final TabLayout mTabLayout;
        private final PopupDocTypesAdapter mAdapter;
        private final Toolbar mToolbar;
        private final DocTypesPopup popup;

        private DocsTypesOnTabSelectedListener(DocTypesPopup popup, MainDocsActivity mainDocsActivity, TabLayout mTabLayout, PopupDocTypesAdapter adapter, Toolbar toolbar) {
            this.mMainDocsActivity = mainDocsActivity;
            this.mTabLayout = mTabLayout;
            this.mAdapter = adapter;
            this.mToolbar = toolbar;
            this.popup = popup;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Rebinds all tabs so both the newly selected and the previously selected tab update
            // their selected state.
            popup.updateDocTypesTabs(mTabLayout, mAdapter);

            // also if a search is running, then let's show keyboard
            if (mToolbar != null) {
                MenuItem searchMenuItem = mToolbar.getMenu().findItem(R.id.action_search);
                // The keyboard is shown again only while the search action view is expanded.
                if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
                    SearchView actionView = (SearchView) searchMenuItem.getActionView();
                    if (actionView != null) {
                        DeviceUtils.showKeyboard(mMainDocsActivity, actionView);
                    }
                }
            }
            // Saved immediately so the next popup opens on this tab via getNewDocumentStartTab.
            DocsApplicationPreferences.get().setNewDocumentStartTab(tab.getPosition()).save();
        }
    }
}
