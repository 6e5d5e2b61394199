/*
 * Binds one scheduling-execution row by pushing eight bindable values into the card's views and
 * forwarding a tap on one view to the item listener. The values are a DocSchedulingExecution, a
 * DateFormat, three colors, an image resource id, a state text and the listener. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose mask matches. Bit 0x100 means a full
 * refresh: invalidateAll sets it and every mask contains it, so the first pass after construction
 * fills every view and attaches the click listener.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the Listener interface lets the OnClickListener built in the constructor call back
 * into _internalCallbackOnClick on this object.
 */
public class ItemActivitySchedulingExecutionBindingImpl extends ItemActivitySchedulingExecutionBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits, one per bindable value as given in the flag mapping at the end, plus
     * 0x100 for a full refresh; it starts at -1 (all bits set) and is read and written only while
     * holding this object's lock.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * The one click listener, created once in the constructor with source id 1 and attached to
     * mboundView12 only during a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ItemActivitySchedulingExecutionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of views collected by mapBindings, so indices 0 to 12 are cast below,
        // with index 0 going to the superclass as cardView; no included layouts or extra id views
        // are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemActivitySchedulingExecutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // mapBindings finds views by their binding tags, so each tag is cleared once its view has
        // been stored in a field.
        this.cardView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first pass, so the views are filled even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x100 alone already matches every mask
                // in executeBindings, so no single bit is needed alongside it.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the full-refresh bit included, means a pass is still owed; the read
            // happens under the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // ids of the bindable variables
        boolean variableSet = true;
        // Dispatches on the numeric property id to the matching typed setter; an unknown id stores
        // nothing and returns false, while a value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (83 == variableId) {
            setStateSeparatorColor((java.lang.Integer) variable);
        }
        else if (70 == variableId) {
            setScheduling((com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution) variable);
        }
        else if (82 == variableId) {
            setStateColor((java.lang.Integer) variable);
        }
        else if (56 == variableId) {
            setOnItemListener((com.dornevan.callback.OnItemListener) variable);
        }
        else if (31 == variableId) {
            setImageResourceId((java.lang.Integer) variable);
        }
        else if (85 == variableId) {
            setStateTextColor((java.lang.Integer) variable);
        }
        else if (9 == variableId) {
            setDateFormat((java.text.DateFormat) variable);
        }
        else if (84 == variableId) {
            setStateText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStateSeparatorColor(@Nullable java.lang.Integer StateSeparatorColor) {
        // Every setter follows this order: store the field, set its own dirty bit under the lock,
        // notify observers of its property id, then request a rebind. Setting the same value twice
        // before a pass only sets the same bit again, so one pass covers both calls.
        mStateSeparatorColor = StateSeparatorColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Override
    public void setScheduling(@Nullable com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution Scheduling) {
        mScheduling = Scheduling;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setStateColor(@Nullable java.lang.Integer StateColor) {
        mStateColor = StateColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setOnItemListener(@Nullable com.dornevan.callback.OnItemListener OnItemListener) {
        mOnItemListener = OnItemListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setImageResourceId(@Nullable java.lang.Integer ImageResourceId) {
        mImageResourceId = ImageResourceId;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setStateTextColor(@Nullable java.lang.Integer StateTextColor) {
        mStateTextColor = StateTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setDateFormat(@Nullable java.text.DateFormat DateFormat) {
        mDateFormat = DateFormat;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setStateText(@Nullable java.lang.String StateText) {
        mStateText = StateText;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable fields are watched and
        // there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a setter that runs after this
        // point sets a new bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, and the whole pass works from those locals.
        java.lang.Integer stateSeparatorColor = mStateSeparatorColor;
        com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution scheduling = mScheduling;
        java.lang.Integer stateColor = mStateColor;
        com.dornevan.callback.OnItemListener onItemListener = mOnItemListener;
        java.lang.Integer imageResourceId = mImageResourceId;
        java.lang.String stateText = mStateText;
        java.lang.Integer stateTextColor = mStateTextColor;
        java.text.DateFormat dateFormat = mDateFormat;

        java.lang.String scheduledDateDeferred = null;
        boolean deferredDateTextIsEmpty = false;
        java.lang.String scheduledDate = null;
        boolean executedDateTextIsEmpty = false;
        java.lang.String executedDate = null;
        boolean deferredDateVisible = false;
        boolean executedDateVisible = false;
        java.lang.String deferredExecutionMessage = null;
        boolean isDeferredDateVisible = false;
        java.lang.String idWithHashTag = null;

        // 0x142 means scheduling, dateFormat or a full refresh, because each of them changes the
        // formatted dates. For example, after only setDateFormat, dirtyFlags is 0x40, so this
        // block runs but the inner 0x102 block does not, and the id text and deferred message stay
        // as they were.
        if ((dirtyFlags & 0x142L) != 0) {
            if ((dirtyFlags & 0x102L) != 0) {
                // A null scheduling leaves both strings null, so isDeferredDateVisible ends false.
                if (scheduling != null) {
                    // read scheduling.deferredExecutionMessage
                    deferredExecutionMessage = scheduling.getDeferredExecutionMessage();
                    // read scheduling.idWithHashTag
                    idWithHashTag = scheduling.getIdWithHashTag();
                }
                // read !TextUtils.isEmpty(scheduling.deferredExecutionMessage)
                isDeferredDateVisible = !android.text.TextUtils.isEmpty(deferredExecutionMessage);
            }
            // All three dates are formatted with the current dateFormat. A null scheduling leaves
            // them null, so both visibility flags computed below end false.
            if (scheduling != null) {
                // read scheduling.getExecutedDateToDisplay(dateFormat)
                executedDate = scheduling.getExecutedDateToDisplay(dateFormat);
                // read scheduling.getDeferredDateToDisplay(dateFormat)
                scheduledDateDeferred = scheduling.getDeferredDateToDisplay(dateFormat);
                // read scheduling.getScheduleDateToDisplay(dateFormat)
                scheduledDate = scheduling.getScheduleDateToDisplay(dateFormat);
            }
            // read TextUtils.isEmpty(executedDate)
            deferredDateTextIsEmpty = android.text.TextUtils.isEmpty(executedDate);
            // read TextUtils.isEmpty(scheduledDateDeferred)
            executedDateTextIsEmpty = android.text.TextUtils.isEmpty(scheduledDateDeferred);
            // read !TextUtils.isEmpty(executedDate)
            deferredDateVisible = !deferredDateTextIsEmpty;
            // read !TextUtils.isEmpty(scheduledDateDeferred)
            executedDateVisible = !executedDateTextIsEmpty;
        }

        // Example: after only setStateText, dirtyFlags is 0x80, so of all the blocks below only
        // the 0x180 one runs and only mboundView3 changes.
        if ((dirtyFlags & 0x104L) != 0) {
                com.dornevan.docs.base.utils.BindingUtils.setBackgroundColorInt(this.mboundView1, stateColor);
        }
        // mboundView10 and mboundView7 get true only when the deferred date text is non-empty, and
        // mboundView6 and mboundView9 only when the executed date text is non-empty; mboundView8
        // always receives the scheduled date, which may be null.
        if ((dirtyFlags & 0x142L) != 0) {
                com.dornevan.utils.BindingUtils.setVisibility(this.mboundView10, executedDateVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, scheduledDateDeferred);
                com.dornevan.utils.BindingUtils.setVisibility(this.mboundView6, deferredDateVisible);
                com.dornevan.utils.BindingUtils.setVisibility(this.mboundView7, executedDateVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, scheduledDate);
                com.dornevan.utils.BindingUtils.setVisibility(this.mboundView9, deferredDateVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, executedDate);
        }
        // Depends on scheduling alone: mboundView11 gets the deferred message with a visibility
        // flag that is true only when the message is non-empty, and mboundView2 gets the id text.
        if ((dirtyFlags & 0x102L) != 0) {
                com.dornevan.utils.BindingUtils.setVisibility(this.mboundView11, isDeferredDateVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, deferredExecutionMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, idWithHashTag);
        }
        // Attached only during a full refresh, since the listener object never changes; a later
        // setOnItemListener needs no reattachment because the callback reads the listener when the
        // tap happens.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView12.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stateText);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                // mboundView2 and mboundView3 share one text color, applied here whether or not
                // their texts changed in this pass.
                com.dornevan.docs.base.utils.BindingUtils.setTextViewTextColorInt(this.mboundView2, stateTextColor);
                com.dornevan.docs.base.utils.BindingUtils.setTextViewTextColorInt(this.mboundView3, stateTextColor);
        }
        if ((dirtyFlags & 0x101L) != 0) {
                com.dornevan.docs.base.utils.BindingUtils.setBackgroundColorInt(this.mboundView4, stateSeparatorColor);
        }
        if ((dirtyFlags & 0x110L) != 0) {
                com.dornevan.docs.base.utils.BindingUtils.setImageViewResourceId(this.mboundView5, imageResourceId);
        }
    }
    /**
     * Called by mCallback9 when mboundView12 is tapped. sourceId is not checked because only one
     * callback exists. mScheduling and mOnItemListener are read at tap time, so the listener
     * receives the current entity, which may be null. If no listener is set, the tap does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // scheduling
        com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution scheduling = mScheduling;
        // onItemListener != null
        boolean onItemListenerJavaLangObjectNull = false;
        // onItemListener
        com.dornevan.callback.OnItemListener onItemListener = mOnItemListener;

        onItemListenerJavaLangObjectNull = (onItemListener) != (null);
        if (onItemListenerJavaLangObjectNull) {
            onItemListener.onItem(scheduling);
        }
    }
    /* flag mapping
        flag 0 (0x1L): stateSeparatorColor
        flag 1 (0x2L): scheduling
        flag 2 (0x4L): stateColor
        flag 3 (0x8L): onItemListener
        flag 4 (0x10L): imageResourceId
        flag 5 (0x20L): stateTextColor
        flag 6 (0x40L): dateFormat
        flag 7 (0x80L): stateText
        flag 8 (0x100L): null
    flag mapping end*/
}
