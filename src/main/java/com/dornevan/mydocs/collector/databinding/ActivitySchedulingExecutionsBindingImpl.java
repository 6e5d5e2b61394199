/*
 * Binds the activity_scheduling_executions layout. Five id'd views are exposed to callers, while
 * the error line is held privately and is the only view this class writes. setError stores the
 * text, sets its dirty bit and requests a rebind. executeBindings then copies and clears the flags
 * under a lock and, when the error bit or the full-refresh bit is set, writes the text and shows
 * or hides the line. setViewModel only stores its value, so the view model has no effect on the
 * views here.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.SchedulingExecutionsActivityViewModel;

/**
 * Binding for the scheduling executions screen. Only the error is bound: its line shows the text
 * and is hidden while the text is empty.
 */
public class ActivitySchedulingExecutionsBindingImpl extends ActivitySchedulingExecutionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the error line (found by its tag); the id'd views take
        // slots 2 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_dark, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.no_scheduling_warning, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    private long mDirtyFlags = -1L;

    public ActivitySchedulingExecutionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are filled: the root, the error line and the five id'd views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySchedulingExecutionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[4]
            , (Toolbar) bindings[2]
            , (Toolbar) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clears the tags that mapBindings used to find the root and the error line.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes the error line even if setError is
        // never called. With mError still null, that pass hides the line.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; 0x1 is the view model and 0x2 the error.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 98 routes to setViewModel and 18 to setError, the same id that setError passes to
        // notifyPropertyChanged. Any other id returns false.
        if (98 == variableId) {
            setViewModel((SchedulingExecutionsActivityViewModel) variable);
        }
        else if (18 == variableId) {
            setError((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SchedulingExecutionsActivityViewModel ViewModel) {
        // Only stores the value. No expression reads it.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setError(@Nullable String Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells registered property-change callbacks that the error changed, then schedules
        // executeBindings.
        notifyPropertyChanged(18);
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
            // Copying and then zeroing under the lock means a setError that arrives while this
            // pass runs sets its bit again for the next pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        String error = mError;
        boolean androidTextTextUtilsIsEmptyError = false;
        int androidTextTextUtilsIsEmptyErrorViewGONEViewVISIBLE = 0;

        // 0x6 is the error bit 0x2 plus the full-refresh bit 0x4; the view model bit 0x1 is not in
        // the mask.
        if ((dirtyFlags & 0x6L) != 0) {

                // read android.text.TextUtils.isEmpty(error)
                androidTextTextUtilsIsEmptyError = android.text.TextUtils.isEmpty(error);
            if((dirtyFlags & 0x6L) != 0) {
                // Example: setError("Timeout") leaves the flags at 0x2, isEmpty is false, and the
                // line becomes VISIBLE with that text. setError("") or setError(null) gives GONE.
                if(androidTextTextUtilsIsEmptyError) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read android.text.TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE
                androidTextTextUtilsIsEmptyErrorViewGONEViewVISIBLE = ((androidTextTextUtilsIsEmptyError) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, error);
            // Text and visibility are written in the same pass, so the line never shows text other
            // than the current mError.
            this.mboundView1.setVisibility(androidTextTextUtilsIsEmptyErrorViewGONEViewVISIBLE);
        }
    }
}
