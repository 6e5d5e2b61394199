/*
 * Binds the activity_sync layout and wires its one variable, the handler, to the start and stop
 * buttons. setHandler stores the handler, sets its dirty bit and requests a rebind.
 * executeBindings then copies and clears the flags under a lock and, if the handler bit or the
 * full-refresh bit is set, installs the handler as the click listener of both buttons.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.SyncActivity;

/**
 * Binding for the sync screen. The handler is set as the click listener of both buttons.
 */
public class ActivitySyncBindingImpl extends ActivitySyncBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 and 2 the buttons (found by their tags); the id'd views
        // take slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivitySyncBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are filled: the root, the two buttons found by their tags, and the two id'd
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySyncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (FloatingActionButton) bindings[1]
            , (FloatingActionButton) bindings[2]
            , (SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshButton.setTag(null);
        // The buttons are reached through the base class fields, which the super call above fills
        // from slots 1 and 2. Their binding tags are cleared here, as the root's is.
        this.stopRefreshButton.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass runs even before setHandler. Until a handler
        // is set, that pass installs a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; 0x1 is the handler. executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id except 24, the one setHandler notifies with, returns false so the caller can tell
        // the variable is not in this layout.
        if (24 == variableId) {
            setHandler((SyncActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable SyncActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        // Notifies property-change callbacks, then schedules the pass that installs the listener.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SyncActivity handler = mHandler;

        // Example: after setHandler(activity) the flags are 0x1, so 0x1 & 0x3 is nonzero and both
        // buttons get the activity. A pass with flags 0 does nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.refreshButton.setOnClickListener(handler);
            // Both buttons share one listener, so the handler can tell the two clicks apart only
            // by the View passed to onClick.
            this.stopRefreshButton.setOnClickListener(handler);
        }
    }
}
