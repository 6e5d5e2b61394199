/*
 * Binds one document type row. A QDocumentType item, a count string, an icon drawable and an
 * OnItemListener arrive through the setters or setVariable. Each setter raises one bit in
 * mDirtyFlags and requests a rebind, and executeBindings then writes only the views whose inputs
 * changed: the count text, the description text and the expand image. The row's RelativeLayout
 * gets one click listener that, on a tap, hands the current item to the current click handler. Bit
 * 0x10 marks a full refresh and is the only flag left after construction, so the first pass writes
 * every view.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevan.mydocs.collector.R;

public class ItemDocumentTypeContainerBindingImpl extends ItemDocumentTypeContainerBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives the three view ids slots 4 to 6 of the bindings array; slots 0 to 3 hold the views
        // found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.coisas, 5);
        sViewsWithIds.put(R.id.separator, 6);
    }

    /**
     * Built once in the constructor with this binding as its listener and source id 1, then
     * attached to the row in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickCallback;

    public ItemDocumentTypeContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns a 7-slot array of the views it found; the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemDocumentTypeContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.view.View) bindings[6]
        );
        // Tags are cleared once the views have been collected into the bindings array.
        this.count.setTag(null);
        this.description.setTag(null);
        this.expandIc.setTag(null);
        this.relativeLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh flag so that the first executeBindings pass writes every view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs. 0x10 alone passes every mask test in executeBindings,
                // so any bits set earlier add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setter or invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id not matched here leaves variableSet false, which tells the caller this layout has
        // no such variable. Each matched id is the same one its setter passes to
        // notifyPropertyChanged.
        if (37 == variableId) {
            setItem((com.dornevan.docs.base.contract.QDocumentType) variable);
        }
        else if (8 == variableId) {
            setCount((java.lang.String) variable);
        }
        else if (29 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (6 == variableId) {
            setClickHandler((com.dornevan.callback.OnItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dornevan.docs.base.contract.QDocumentType Item) {
        // The field is written outside the lock and the flag inside it. The flag is raised before
        // requestRebind so the scheduled pass sees it.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable java.lang.String Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.dornevan.callback.OnItemListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // No mask in executeBindings includes 0x8. The click callback reads mClickHandler at
            // tap time, so a new handler takes effect without any view update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // raises a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dornevan.docs.base.contract.QDocumentType item = mItem;
        java.lang.String count = mCount;
        android.graphics.drawable.Drawable icon = mIcon;
        com.dornevan.callback.OnItemListener clickHandler = mClickHandler;
        java.lang.String descriptionContainerDescription = null;

        // Example: after setItem alone, dirtyFlags is 0x1. 0x1 & 0x11 is nonzero, so the
        // description is read and written, while 0x1 & 0x12 and 0x1 & 0x14 are zero, so count and
        // icon are left alone. A null item leaves the description string null.
        if ((dirtyFlags & 0x11L) != 0) {



                if (item != null) {
                    // read item.containerDescription
                    descriptionContainerDescription = item.getContainerDescription();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.count, count);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, descriptionContainerDescription);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.expandIc, icon);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener object never changes, so it is attached only on a full refresh.
            this.relativeLayout.setOnClickListener(mClickCallback);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.dornevan.callback.OnItemListener clickHandler = mClickHandler;
        // item
        com.dornevan.docs.base.contract.QDocumentType item = mItem;


        // With no handler a tap does nothing. When a handler is set, a null item is still passed
        // through to it.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onItem(item);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is never a field change to
        // react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): count
        flag 2 (0x4L): icon
        flag 3 (0x8L): clickHandler
        flag 4 (0x10L): null
    flag mapping end*/
}
