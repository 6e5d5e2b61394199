/*
 * Connects the document-search layout to a binding object. The constructor collects the layout's
 * five views into an array, hands them to the superclass fields, clears the root's tag and marks
 * everything dirty. Its one variable, a DocumentSearchActivity, is only stored and sets no dirty
 * bit. executeBindings only clears the flags, so no view is ever updated from that variable.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity;

public class ActivityDocumentSearchBindingImpl extends ActivityDocumentSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbarlayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x2; it is read and
     * written only while holding the lock on this.
     */
    private long mDirtyFlags = -1L;

    public ActivityDocumentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot count: the root at 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityDocumentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[4]
            , (SearchView) bindings[3]
            , (Toolbar) bindings[2]
            );
        // The tag only served mapBindings in locating the view, so it is cleared once the view is
        // resolved.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings resets it
                // to 0.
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
        // Only id 15 belongs to this layout; any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable was rejected.
        if (15 == variableId) {
            setDocumentSearch((DocumentSearchActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDocumentSearch(@Nullable DocumentSearchActivity DocumentSearch) {
        // No dirty bit is set and no rebind is requested, so a new value never reaches the views.
        this.mDocumentSearch = DocumentSearch;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
