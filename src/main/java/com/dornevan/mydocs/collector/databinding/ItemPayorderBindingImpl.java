/*
 * Keeps the ten views of a pay-order card in step with the bound order, its listener and three
 * display strings. Each setter stores a value, sets one dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock and refreshes only the views tied to
 * them. From the order it derives a pending-or-sent state, which picks the header background,
 * border color and label; it also shows the order reference and any send error. The three strings
 * go straight into their own text views, and taps on the card reach the current listener through
 * mCallback5.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemPayorderBindingImpl extends ItemPayorderBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.bravaren.widget.CardView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * This listener is created once with source id 1 and forwards to _internalCallbackOnClick, so
     * replacing the item listener needs no new view listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemPayorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns ten views indexed 0 to 9, each matching its mboundView field; none
        // is passed to the superclass, which exposes no views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemPayorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bravaren.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.bravaren.view.ScrollingTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so a later bind call on the same root returns it.
        setRootTag(root);
        // listeners
        mCallback5 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // The first pass sets bit 0x20, which is in every mask executeBindings tests, so every
        // view gets its first values and the card gets its click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x20 rather than ORing it in. Because 0x20 is part of masks 0x21,
                // 0x28, 0x30 and 0x22, the next pass still rebinds every view.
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
        // These ids match the ones each setter passes to notifyPropertyChanged; an unknown id
        // changes nothing and returns false.
        if (37 == variableId) {
            setItem((com.dornevan.payment.common.dal.DocsPayOrder) variable);
        }
        else if (95 == variableId) {
            setValidDate((java.lang.String) variable);
        }
        else if (56 == variableId) {
            setOnItemListener((com.dornevan.callback.OnItemListener) variable);
        }
        else if (64 == variableId) {
            setPayOrderValue((java.lang.String) variable);
        }
        else if (36 == variableId) {
            setIssueDate((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dornevan.payment.common.dal.DocsPayOrder Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 only matches mask 0x21, so a new order re-derives the state, reference and
            // error while the value and date texts stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setValidDate(@Nullable java.lang.String ValidDate) {
        this.mValidDate = ValidDate;
        synchronized(this) {
            // Bit 0x2 only matches mask 0x22, so it resets just the validity text in mboundView8.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setOnItemListener(@Nullable com.dornevan.callback.OnItemListener OnItemListener) {
        this.mOnItemListener = OnItemListener;
        synchronized(this) {
            // Bit 0x4 matches no mask, so a new listener changes no view; the click callback reads
            // mOnItemListener at tap time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setPayOrderValue(@Nullable java.lang.String PayOrderValue) {
        this.mPayOrderValue = PayOrderValue;
        synchronized(this) {
            // Bit 0x8 only matches mask 0x28, so it sets just the value text in mboundView5.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setIssueDate(@Nullable java.lang.String IssueDate) {
        this.mIssueDate = IssueDate;
        synchronized(this) {
            // Bit 0x10 only matches mask 0x30, so it sets just the issue-date text in mboundView7.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and zeroed under the lock, so a setter running during this pass sets
            // fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dornevan.payment.common.dal.DocsPayOrder item = mItem;
        java.lang.String validDate = mValidDate;
        com.dornevan.callback.OnItemListener onItemListener = mOnItemListener;
        java.lang.String payOrderValue = mPayOrderValue;
        java.lang.String issueDate = mIssueDate;

        java.lang.String mitemGetSendError = null;
        java.lang.Long mitemGetSendEpoch = null;
        java.lang.String mitemGetReference = null;
        boolean textUtilsIsEmptyMitemGetSendError = false;
        boolean mitemGetSendEpochJavaLangObjectNull = false;
        boolean textUtilsIsEmptyMitemGetSendErrorNot = false;
        int stateBackgroundColor = 0;
        int stateBorderColor = 0;
        java.lang.String stateText = null;

        if ((dirtyFlags & 0x21L) != 0) {

                // A null order leaves the error, send time and reference null. The card then shows
                // the pending state and a null reference, and the error row gets visibility false.
                if (item != null) {
                    // read item.getSendError()
                    mitemGetSendError = item.getSendError();
                    // read item.getSendEpoch()
                    mitemGetSendEpoch = item.getSendEpoch();
                    // read item.getReference()
                    mitemGetReference = item.getReference();
                }

            // read TextUtils.isEmpty(item.getSendError())
            textUtilsIsEmptyMitemGetSendError = android.text.TextUtils.isEmpty(mitemGetSendError);
            // no send time yet means the pay order is still pending
            mitemGetSendEpochJavaLangObjectNull = (mitemGetSendEpoch) == (null);
            if ((dirtyFlags & 0x21L) != 0) {
                if (mitemGetSendEpochJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

            // The emptiness test is inverted so the error row is made visible only when
            // getSendError has text; TextUtils.isEmpty counts both null and zero-length strings as
            // empty.
            textUtilsIsEmptyMitemGetSendErrorNot = !textUtilsIsEmptyMitemGetSendError;
            // All three state values use the same null test. A null send epoch selects the pending
            // border, label and background, and any non-null epoch, including 0, selects the sent
            // ones. getColorFromResource resolves each color through the given view's context.
            stateBorderColor = getColorFromResource(this.mboundView4, mitemGetSendEpochJavaLangObjectNull ? com.dornevan.mydocs.collector.R.color.pay_order_state_pending_border : com.dornevan.mydocs.collector.R.color.pay_order_state_sent_border);
            stateText = mitemGetSendEpochJavaLangObjectNull ? this.mboundView3.getResources().getString(com.dornevan.mydocs.collector.R.string.pay_order_state_pending) : this.mboundView3.getResources().getString(com.dornevan.mydocs.collector.R.string.pay_order_state_sent);
            stateBackgroundColor = getColorFromResource(this.mboundView2, mitemGetSendEpochJavaLangObjectNull ? com.dornevan.mydocs.collector.R.color.pay_order_state_pending : com.dornevan.mydocs.collector.R.color.pay_order_state_sent);
        }

        if ((dirtyFlags & 0x20L) != 0) {

            // Only bit 0x20 reaches here, so the listener is set on the first pass or after
            // invalidateAll.
            this.mboundView1.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The resolved colors are wrapped as ColorDrawables and set as backgrounds on the
            // header and border views.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(stateBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stateText);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(stateBorderColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mitemGetReference);
            // Visibility is applied before the text, and the error text is still set while the row
            // is turned off.
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView9, textUtilsIsEmptyMitemGetSendErrorNot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, mitemGetSendError);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, payOrderValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, issueDate);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, validDate);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.dornevan.payment.common.dal.DocsPayOrder item = mItem;
        // onItemListener != null
        boolean onItemListenerJavaLangObjectNull = false;
        // onItemListener
        com.dornevan.callback.OnItemListener onItemListener = mOnItemListener;



        // A null listener makes a click do nothing, and a set listener receives the order even
        // when it is null. sourceId is not checked because mCallback5 is the only callback.
        onItemListenerJavaLangObjectNull = (onItemListener) != (null);
        if (onItemListenerJavaLangObjectNull) {




            onItemListener.onItem(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): validDate
        flag 2 (0x4L): onItemListener
        flag 3 (0x8L): payOrderValue
        flag 4 (0x10L): issueDate
        flag 5 (0x20L): null
    flag mapping end*/
}
