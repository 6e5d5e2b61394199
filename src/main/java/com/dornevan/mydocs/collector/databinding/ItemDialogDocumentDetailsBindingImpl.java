/*
 * Shows a pair of strings in a layout, with the pair's first value in one scrolling text view and
 * its second value in another. setItem stores the pair, sets a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the dirty bits under the object's lock and writes both
 * texts. invalidateAll sets a separate bit that forces both views to refresh even when no item was
 * set.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemDialogDocumentDetailsBindingImpl extends ItemDialogDocumentDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView1;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView2;

    public ItemDialogDocumentDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 tagged views (the root layout and the two text views) into an
        // array indexed by their binding number. Both lookup tables are null, so there are no
        // included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDialogDocumentDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means no observable fields are watched, which is why onFieldChange can
        // simply return false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the view's tag is free again
        // after binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bravaren.view.ScrollingTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.bravaren.view.ScrollingTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs last so that every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Because executeBindings tests the mask 0x3, this
                // bit alone makes both texts be rewritten.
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
        // 37 is the id that setItem passes to notifyPropertyChanged. Any other id returns false
        // and sets nothing, and a value that is not a Pair under id 37 fails the cast with
        // ClassCastException.
        if (37 == variableId) {
            setItem((androidx.core.util.Pair<java.lang.String,java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable androidx.core.util.Pair<java.lang.String,java.lang.String> Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any bits that are already pending, so a full refresh requested earlier is
            // not lost before the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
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
            // The snapshot and the reset happen together under the lock. A setter that runs while
            // views are being written sets a fresh bit and schedules another pass instead of being
            // wiped.
            mDirtyFlags = 0;
        }
        java.lang.String mItemFirst = null;
        java.lang.String mItemSecond = null;
        androidx.core.util.Pair<java.lang.String,java.lang.String> mItem = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, and those nulls are passed on to the
                // views.
                if (mItem != null) {
                    // read item.first
                    mItemFirst = mItem.first;
                    // read item.second
                    mItemSecond = mItem.second;
                }
        }
        // After only setItem, dirtyFlags is 0x1; 0x1 & 0x3 is nonzero, so both views are updated.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mItemFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mItemSecond);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
