/*
 * Binds a message row of 14 views to a QMessageAsync item plus separately set subject, spanned
 * subject, date, selection and click handlers. Each setter stores its value, sets its bit in
 * mDirtyFlags, notifies the property change and requests a rebind. executeBindings then takes and
 * clears the bits and updates only the views whose bit group is set. Clicks and long clicks on one
 * view go through callback objects to _internalCallbackOnClick and _internalCallbackOnLongClick.
 * Those methods read the current item and handler when the event fires. Bit 0x100 is set only by
 * invalidateAll and is part of every group mask, so a full invalidate refreshes every view.
 */
package com.ralrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrivik.BR;
import com.ralrivik.database.entity.QMessageAsync;

public class ItemQmessagesAsyncBindingImpl extends ItemQmessagesAsyncBinding implements com.ralrivik.generated.callback.OnClickListener.Listener, com.ralrivik.generated.callback.OnLongClickListener.Listener {

    /**
     * Both tables stay null: mapBindings finds all 14 views through their binding tags, not
     * through an include table or an id-only table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.bravaren.widget.CardView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView9;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback1;

    public ItemQmessagesAsyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of bound views, and therefore the length of the bindings array indexed
        // by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemQmessagesAsyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        // All bits are set first; invalidateAll below then replaces them with 0x100, which still
        // selects every update group.
        this.mDirtyFlags = -1L;
        // Each mboundViewN comes from slot N of the mapped array, so the field suffix equals the
        // view's binding index.
        this.mboundView0 = (com.bravaren.widget.CardView) bindings[0];
        // Clears the binding tag that mapBindings used to locate the view, so it does not stay on
        // the view after binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.ralrivik.generated.callback.OnClickListener(this, 2);
        // Source ids 2 and 1 identify the callbacks; the handler methods ignore sourceId because
        // only one click and one long-click callback exist.
        mCallback1 = new com.ralrivik.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; this is safe because 0x100 alone makes every mask check
                // in executeBindings pass, for example 0x100 & 0x140 != 0 for the date text.
                mDirtyFlags = 0x100L;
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
        if (BR.item == variableId) {
            setItem((QMessageAsync) variable);
        }
        else if (BR.longClickhandler == variableId) {
            setLongClickhandler((com.dornevan.callback.OnItemBooleanListener) variable);
        }
        else if (BR.messageDirectionResId == variableId) {
            setMessageDirectionResId((java.lang.Integer) variable);
        }
        else if (BR.clickhandler == variableId) {
            setClickhandler((com.dornevan.callback.OnItemListener) variable);
        }
        else if (BR.messageSubject == variableId) {
            setMessageSubject((java.lang.String) variable);
        }
        else if (BR.messageSubjectSpanned == variableId) {
            setMessageSubjectSpanned((android.text.Spanned) variable);
        }
        else if (BR.messageDate == variableId) {
            setMessageDate((java.lang.String) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.ralrivik.database.entity.QMessageAsync Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 selects the item group (mask 0x101), which recomputes the sender, flags and
            // icons derived from the item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setLongClickhandler(@Nullable com.dornevan.callback.OnItemBooleanListener Longclickhandler) {
        this.mLongClickhandler = Longclickhandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.longClickhandler);
        super.requestRebind();
    }
    public void setMessageDirectionResId(@Nullable java.lang.Integer MessageDirectionResId) {
        // Stores the value only: unlike the other setters it sets no dirty bit, sends no
        // notification and requests no rebind.
        this.mMessageDirectionResId = MessageDirectionResId;
    }
    public void setClickhandler(@Nullable com.dornevan.callback.OnItemListener Clickhandler) {
        this.mClickhandler = Clickhandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickhandler);
        super.requestRebind();
    }
    public void setMessageSubject(@Nullable java.lang.String MessageSubject) {
        this.mMessageSubject = MessageSubject;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.messageSubject);
        super.requestRebind();
    }
    public void setMessageSubjectSpanned(@Nullable android.text.Spanned MessageSubjectSpanned) {
        this.mMessageSubjectSpanned = MessageSubjectSpanned;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.messageSubjectSpanned);
        super.requestRebind();
    }
    public void setMessageDate(@Nullable java.lang.String MessageDate) {
        this.mMessageDate = MessageDate;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.messageDate);
        super.requestRebind();
    }
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter running during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralrivik.database.entity.QMessageAsync item = mItem;
        com.dornevan.callback.OnItemBooleanListener longclickhandler = mLongClickhandler;
        int messageDirection = 0;
        com.dornevan.callback.OnItemListener clickhandler = mClickhandler;
        java.lang.String messageSubject = mMessageSubject;
        java.lang.String senderToDisplay = null;
        boolean systemQOSD = false;
        java.lang.String messageDate = mMessageDate;
        java.lang.Boolean selected = mSelected;
        boolean isVoiceMessage = false;
        boolean hasPendingChanges = false;
        boolean isImportantMessage = false;
        boolean messageDirectionOut = false;
        boolean subjectNotNull = false;
        boolean subjectSpannedNotNull = false;
        boolean isselected = false;
        boolean isselected1 = false;
        android.text.Spanned messageSubjectSpanned = mMessageSubjectSpanned;

        // With a null item the derived values keep their defaults (null sender, direction 0, all
        // flags false). messageDirectionOut is true only for direction 1, which makes mboundView3
        // visible.
        if ((dirtyFlags & 0x101L) != 0) {
            if (item != null) {
                senderToDisplay = item.getSenderToDisplay();
                messageDirection = item.getMessageDirection();
                systemQOSD = item.isSystemQOSD();
                hasPendingChanges = item.hasPendingChanges();
                isVoiceMessage = item.isVoiceMessage();
                isImportantMessage = item.isImportantMessage();
            }
                messageDirectionOut = (messageDirection) == (1);
        }
        if ((dirtyFlags & 0x110L) != 0) {
                subjectNotNull = (messageSubject) != (null);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                subjectSpannedNotNull = (messageSubjectSpanned) != (null);
        }
        if ((dirtyFlags & 0x180L) != 0) {

                    // safeUnbox maps null to false, so a null selection shows mboundView1 and
                    // hides mboundView2, the same as false.
                    isselected = ViewDataBinding.safeUnbox(selected);


                isselected1 = !isselected;
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // The raw, possibly null Boolean is passed here, unlike the unboxed values used for
            // the two visibility calls.
            com.ralrivik.utils.BindingUtils.setSelectedColor(this.mboundView0, selected);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView1, isselected1);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView2, isselected);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            com.ralrivik.utils.BindingUtils.setQMessageAsyncIcon(this.mboundView1, item);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView11, isImportantMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, senderToDisplay);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView3, messageDirectionOut);
            com.ralrivik.utils.BindingUtils.setQMessageAsyncReadStateIcon(this.mboundView3, item);
            com.ralrivik.utils.BindingUtils.setQMessageAsyncDirectionIcon(this.mboundView6, item);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView7, isVoiceMessage);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView8, hasPendingChanges);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView9, systemQOSD);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, messageDate);
        }
        // No setter sets 0x100, so the listeners are attached only on a full invalidate. This is
        // enough because the handlers are read when the event fires, not when the listener is
        // registered.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView13.setOnLongClickListener(this.mCallback1);
            this.mboundView13.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x110L) != 0) {

                    // A null subject sets null text and makes subjectNotNull false, which drives
                    // the visibility call on the same view.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, messageSubject);
                    com.dornevan.utils.BindingUtils.setVisibility(this.mboundView4, subjectNotNull);
        }
        if ((dirtyFlags & 0x120L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, messageSubjectSpanned);
                    com.dornevan.utils.BindingUtils.setVisibility(this.mboundView5, subjectSpannedNotNull);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.ralrivik.database.entity.QMessageAsync item = mItem;
        // clickhandler
        com.dornevan.callback.OnItemListener clickhandler = mClickhandler;
        // clickhandler != null
        boolean clickhandlerJavaLangObjectNull = false;



        // Reads mItem and mClickhandler when the click happens, so the handler gets the item
        // current at that moment; with no handler the click is ignored.
        clickhandlerJavaLangObjectNull = (clickhandler) != (null);
        if (clickhandlerJavaLangObjectNull) {




            clickhandler.onItem(item);
        }
    }
    /**
     * Returns the handler's result as the consumed flag. Without a handler it returns false, so
     * Android treats the long click as not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.ralrivik.database.entity.QMessageAsync item = mItem;
        // longClickhandler
        com.dornevan.callback.OnItemBooleanListener longClickhandler = mLongClickhandler;
        // longClickhandler != null
        boolean longClickhandlerJavaLangObjectNull = false;



        longClickhandlerJavaLangObjectNull = (longClickhandler) != (null);
        if (longClickhandlerJavaLangObjectNull) {




            return longClickhandler.onItemBoolean(item);
        }
        return false;
    }
    // dirty flag
    private long mDirtyFlags;



    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): longClickhandler
        flag 3 (0x8L): clickhandler
        flag 4 (0x10L): messageSubject
        flag 5 (0x20L): messageSubjectSpanned
        flag 6 (0x40L): messageDate
        flag 7 (0x80L): selected
        flag 8 (0x100L): null
    flag mapping end*/
}
