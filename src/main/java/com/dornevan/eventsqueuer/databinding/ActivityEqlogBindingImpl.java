/*
 * Binds the toolbar title of an activity layout to the view model's titleLive LiveData. Setting a
 * view model, a LiveData change or a full invalidation each raises a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under a lock, reads the
 * current title and pushes it to the toolbar. The LiveData is observed through local field slot 0,
 * which onFieldChange routes back to the dirty bits.
 */
package com.dornevan.eventsqueuer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dornevan.eventsqueuer.BR;
import com.dornevan.eventsqueuer.R;
import com.dornevan.eventsqueuer.ui.viewmodel.EQLogActivityViewModel;

public class ActivityEqlogBindingImpl extends ActivityEqlogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view IDs to their index in the bindings array built by mapBindings; indices 0
     * and 1, the root and the toolbar, are not in this map.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_main_docs_appbarlayout, 2);
        sViewsWithIds.put(R.id.activity_eqlog_top_card, 3);
        sViewsWithIds.put(R.id.activity_eqlog_events_count, 4);
        sViewsWithIds.put(R.id.activity_eqlog_events_color, 5);
        sViewsWithIds.put(R.id.activity_eqlog_events_label, 6);
        sViewsWithIds.put(R.id.activity_eqlog_events_progressBar, 7);
        sViewsWithIds.put(R.id.activity_eqlog_events_wrapper, 8);
        sViewsWithIds.put(R.id.tab_layout, 9);
        sViewsWithIds.put(R.id.view_pager, 10);
    }

    public ActivityEqlogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 11 slots, one for each index 0 to 10 read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityEqlogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields, matching the single LiveData slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        this.activityMainDocs.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which still passes the 0x7 mask test in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other ID leaves the binding untouched and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((EQLogActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EQLogActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records that the view model object itself changed, so titleLive is fetched
            // again on the next bind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the titleLive registration made in executeBindings.
                return onChangeViewModelTitleLive((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleLive(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitleLive, int fieldId) {
        // Only a whole-object change marks bit 0x1; other field IDs are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets changes made during binding queue a
        // fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleLiveGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleLive = null;
        com.dornevan.eventsqueuer.ui.viewmodel.EQLogActivityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleLive
                    viewModelTitleLive = viewModel.getTitleLive();
                }
                // Re-registering slot 0 moves the observer to the current LiveData, or drops it
                // when the view model or its LiveData is null.
                updateLiveDataRegistration(0, viewModelTitleLive);

                if (viewModelTitleLive != null) {
                    // read viewModel.titleLive.getValue()
                    viewModelTitleLiveGetValue = viewModelTitleLive.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or LiveData sets the title to null.
            this.toolbar.setTitle(viewModelTitleLiveGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleLive
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
