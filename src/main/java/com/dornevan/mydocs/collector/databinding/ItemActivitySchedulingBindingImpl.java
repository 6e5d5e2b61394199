/*
 * Binds one scheduling row to its views. Each of nine setters stores a value, sets its own bit in
 * a dirty mask and asks for a rebind. executeBindings later takes and clears that mask, then
 * updates only the views whose inputs changed: ids, texts, colours, an image, a formatted date and
 * an error line. A click on the FrameLayout goes through one callback, which passes the current
 * scheduling to the item listener.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click callback interface so that the listener object made in the constructor can
 * call back into _internalCallbackOnClick.
 */
public class ItemActivitySchedulingBindingImpl extends ItemActivitySchedulingBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings looks for no included layouts and no views that have an id
        // but no binding.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView10;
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
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public ItemActivitySchedulingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the number of view slots mapBindings fills, indexes 0 to 10: index 0 is the
        // CardView handed to the superclass and 1 to 10 are the mboundView fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemActivitySchedulingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // The tag on each view is cleared once the view is stored in its field.
        this.cardView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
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
        setRootTag(root);
        // listeners
        mCallback15 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // Called last, after every view field and the callback are set, because the first bind
        // uses all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is part of every mask tested in executeBindings, so assigning it,
                // rather than OR-ing it, still marks every view for update on the next bind.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id goes to the setter that passes the same id to notifyPropertyChanged. An unknown
        // id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException at the cast, while null passes through.
        if (83 == variableId) {
            setStateSeparatorColor((java.lang.Integer) variable);
        }
        else if (70 == variableId) {
            setScheduling((com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions) variable);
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
        else if (19 == variableId) {
            setErrorMessage((java.lang.String) variable);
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

    /**
     * Each setter follows one pattern: store the value, set its own bit under the lock, notify
     * observers with its id, then request a rebind. The lock matters because executeBindings reads
     * and clears the same mask inside the same monitor.
     */
    public void setStateSeparatorColor(@Nullable java.lang.Integer StateSeparatorColor) {
        this.mStateSeparatorColor = StateSeparatorColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    public void setScheduling(@Nullable com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions Scheduling) {
        this.mScheduling = Scheduling;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public void setStateColor(@Nullable java.lang.Integer StateColor) {
        this.mStateColor = StateColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings tests bit 0x8, so this rebind updates no view. The listener is
     * read only at click time.
     */
    public void setOnItemListener(@Nullable com.dornevan.callback.OnItemListener OnItemListener) {
        this.mOnItemListener = OnItemListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public void setImageResourceId(@Nullable java.lang.Integer ImageResourceId) {
        this.mImageResourceId = ImageResourceId;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setErrorMessage(@Nullable java.lang.String ErrorMessage) {
        this.mErrorMessage = ErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setStateTextColor(@Nullable java.lang.Integer StateTextColor) {
        this.mStateTextColor = StateTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    public void setDateFormat(@Nullable java.text.DateFormat DateFormat) {
        this.mDateFormat = DateFormat;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setStateText(@Nullable java.lang.String StateText) {
        this.mStateText = StateText;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared in one locked step, so a setter that runs while views
            // are updating sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals once, so this whole pass uses one consistent set of
        // values.
        java.lang.Integer stateSeparatorColor = mStateSeparatorColor;
        com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions scheduling = mScheduling;
        java.lang.Integer stateColor = mStateColor;
        com.dornevan.callback.OnItemListener onItemListener = mOnItemListener;
        java.lang.Integer imageResourceId = mImageResourceId;
        java.lang.String errorMessage = mErrorMessage;
        java.lang.Integer stateTextColor = mStateTextColor;
        java.text.DateFormat dateFormat = mDateFormat;
        java.lang.String stateText = mStateText;
        java.lang.String schedulingDescription = null;
        java.lang.String schedulingDocTypeName = null;
        java.lang.String dateForSchedulingDateToDisplaySchedulingDateFormat = null;
        com.dornevan.mydocs.collector.database.room.entity.DocScheduling schedulingScheduling = null;
        boolean errorMessageIsEmpty = false;
        java.lang.String schedulingIdWithHashTag = null;

        // 0x202 is the scheduling bit plus the full-invalidate bit. A null scheduling, or a null
        // inner scheduling, leaves the id, description and type name as null.
        if ((dirtyFlags & 0x202L) != 0) {

                if (scheduling != null) {
                    // read scheduling.getScheduling()
                    schedulingScheduling = scheduling.getScheduling();
                    // read scheduling.getIdWithHashTag()
                    schedulingIdWithHashTag = scheduling.getIdWithHashTag();
                }


                if (schedulingScheduling != null) {
                    // read scheduling.scheduling.getDescription()
                    schedulingDescription = schedulingScheduling.getDescription();
                    // read scheduling.scheduling.getDocTypeName()
                    schedulingDocTypeName = schedulingScheduling.getDocTypeName();
                }
        }
        // The date depends on both scheduling (0x2) and dateFormat (0x80). So calling
        // setDateFormat alone, with mask 0x80, reformats only mboundView8 and leaves the other
        // texts alone.
        if ((dirtyFlags & 0x282L) != 0) {

                if (scheduling != null) {
                    // read scheduling.getDateToDisplay(dateFormat)
                    dateForSchedulingDateToDisplaySchedulingDateFormat = scheduling.getDateToDisplay(dateFormat);
                }
        }
        if ((dirtyFlags & 0x220L) != 0) {


                // read !TextUtils.isEmpty(errorMessage)
                errorMessageIsEmpty = !android.text.TextUtils.isEmpty(errorMessage);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            com.dornevan.docs.base.utils.BindingUtils.setBackgroundColorInt(this.mboundView1, stateColor);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Set only on a full invalidate, because mCallback15 is the same object for the life
            // of this binding.
            this.mboundView10.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, schedulingIdWithHashTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, schedulingDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, schedulingDocTypeName);
        }
        // One text colour is shared by the id text and the state text, so both follow
        // setStateTextColor.
        if ((dirtyFlags & 0x240L) != 0) {

            com.dornevan.docs.base.utils.BindingUtils.setTextViewTextColorInt(this.mboundView2, stateTextColor);
            com.dornevan.docs.base.utils.BindingUtils.setTextViewTextColorInt(this.mboundView3, stateTextColor);
        }
        // 0x300 is the stateText bit (0x100) plus 0x200.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stateText);
        }
        if ((dirtyFlags & 0x201L) != 0) {

            com.dornevan.docs.base.utils.BindingUtils.setBackgroundColorInt(this.mboundView4, stateSeparatorColor);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            com.dornevan.docs.base.utils.BindingUtils.setImageViewResourceId(this.mboundView5, imageResourceId);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, dateForSchedulingDateToDisplaySchedulingDateFormat);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            // Visibility and text come from the same errorMessage value and update under the same
            // mask.
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView9, errorMessageIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, errorMessage);
        }
    }
    /**
     * sourceId is not checked because only one callback, id 1, is ever made. The fields are read
     * when the click happens, so a value set since the last bind is still the one that gets
     * delivered.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // scheduling
        com.dornevan.mydocs.collector.database.room.entity.DocSchedulingAndExecutions scheduling = mScheduling;
        // onItemListener
        com.dornevan.callback.OnItemListener onItemListener = mOnItemListener;
        // onItemListener != null
        boolean onItemListenerJavaLangObjectNull = false;



        onItemListenerJavaLangObjectNull = (onItemListener) != (null);
        // With no listener set, the click does nothing. A null scheduling is still passed to
        // onItem when a listener is present.
        if (onItemListenerJavaLangObjectNull) {


            onItemListener.onItem(scheduling);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields whose changes would need to mark
        // views dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stateSeparatorColor
        flag 1 (0x2L): scheduling
        flag 2 (0x4L): stateColor
        flag 3 (0x8L): onItemListener
        flag 4 (0x10L): imageResourceId
        flag 5 (0x20L): errorMessage
        flag 6 (0x40L): stateTextColor
        flag 7 (0x80L): dateFormat
        flag 8 (0x100L): stateText
        flag 9 (0x200L): invalidate all
    flag mapping end*/
}
