/*
 * Applies the schedule dialog's five bindable values to its views in batched passes. Each setter
 * stores its value, ORs a one-bit flag into mDirtyFlags under the lock, notifies its property id
 * and asks for a rebind. executeBindings later takes and clears all the flags at once and updates
 * only the views whose bit, or the full-refresh bit, is set. setVariable routes a numeric variable
 * id to the matching setter and returns false for any other id.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornevan.mydocs.collector.R;

/**
 * Binding for the scheduled execution dialog. The four texts go to their views; requireReason
 * shows the reason field (true) or hides it.
 */
public class DialogDocScheduleBindingImpl extends DialogDocScheduleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; slots 1 to 5 are the bound views, found by their tags. The id-only
        // views take slots 6 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doc_scheduling_reason_text, 6);
        sViewsWithIds.put(R.id.doc_scheduling_negative_layout, 7);
        sViewsWithIds.put(R.id.doc_scheduling_negative_wrapper, 8);
        sViewsWithIds.put(R.id.doc_scheduling_negative, 9);
        sViewsWithIds.put(R.id.doc_scheduling_positive_layout, 10);
        sViewsWithIds.put(R.id.doc_scheduling_positive_wrapper, 11);
        sViewsWithIds.put(R.id.doc_scheduling_positive, 12);
    }
    /**
     * mboundView1 to mboundView4 show idHashTag, titleCountText, description and message, in that
     * order.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    /**
     * A value of -1 sets every bit, so a pass would refresh everything. The constructor replaces
     * it with 0x20 straight away.
     */
    private long mDirtyFlags = -1L;

    public DialogDocScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogDocScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5, the reason TextInputLayout, is the only bound view among the superclass fields.
        // The rest are id-only views from slots 6 to 12.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[12]
            , (FrameLayout) bindings[10]
            , (FrameLayout) bindings[11]
            , (TextInputLayout) bindings[5]
            , (TextInputEditText) bindings[6]
            );
        // Clears the layout tag by which the view was found, as is done for each bound view below.
        // setRootTag then puts this binding on the root.
        this.docSchedulingReasonLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The first pass has only 0x20 set. Every mask in executeBindings includes 0x20, so all
        // five views are written once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. The variables use 0x1 (requireReason), 0x2
                // (idHashTag), 0x4 (titleCountText), 0x8 (description) and 0x10 (message).
                mDirtyFlags = 0x20L;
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
        // An unknown id falls through to false, telling the caller the variable is not part of
        // this layout.
        if (69 == variableId) {
            setRequireReason((Boolean) variable);
        }
        else if (30 == variableId) {
            setIdHashTag((String) variable);
        }
        else if (94 == variableId) {
            setTitleCountText((String) variable);
        }
        else if (12 == variableId) {
            setDescription((String) variable);
        }
        else if (48 == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRequireReason(@Nullable Boolean RequireReason) {
        this.mRequireReason = RequireReason;
        synchronized(this) {
            // Bit 0x1 feeds only the reason layout's visibility.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 69 are told now, but the views change only when the scheduled pass
        // runs.
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setIdHashTag(@Nullable String IdHashTag) {
        this.mIdHashTag = IdHashTag;
        synchronized(this) {
            // Bits are ORed in, so several setters before one pass combine. For example,
            // setIdHashTag then setMessage leaves 0x12, which passes the 0x22 and 0x30 checks.
            // Only mboundView1 and mboundView4 are then rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setTitleCountText(@Nullable String TitleCountText) {
        this.mTitleCountText = TitleCountText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen in one locked step. A setter that runs while views are being
        // updated sets its bit again for a new pass rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read without the lock. If a setter races with the pass, its bit is already
        // set, so the following pass writes the newer value.
        Boolean requireReason = mRequireReason;
        String idHashTag = mIdHashTag;
        String titleCountText = mTitleCountText;
        String description = mDescription;
        String message = mMessage;
        boolean androidxDatabindingViewDataBindingSafeUnboxRequireReason = false;
        int requireReasonViewVISIBLEViewGONE = 0;

        // The 0x21 mask is the requireReason bit or the full-refresh bit. Example: a null
        // requireReason unboxes to false, so the layout becomes GONE and takes no space.
        if ((dirtyFlags & 0x21L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(requireReason)
                androidxDatabindingViewDataBindingSafeUnboxRequireReason = androidx.databinding.ViewDataBinding.safeUnbox(requireReason);
            if((dirtyFlags & 0x21L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxRequireReason) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(requireReason) ? View.VISIBLE : View.GONE
                requireReasonViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxRequireReason) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            // api target 1

            this.docSchedulingReasonLayout.setVisibility(requireReasonViewVISIBLEViewGONE);
        }
        // Each text view is written when its own bit or 0x20 is set; here 0x22 is idHashTag's 0x2
        // plus 0x20. A null string is passed straight to TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x22L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, idHashTag);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, titleCountText);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, description);
        }
        // The 0x30 mask is message's 0x10 plus the full-refresh 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, message);
        }
    }
}
