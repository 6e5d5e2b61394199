/*
 * Binds the new asynchronous message screen. It keeps the recipient field, contacts button,
 * message body and subject in step with three LiveData values from the view model, and routes
 * clicks on the recipient field and contacts button to the handler activity. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits and updates only the views whose bits are set. The subject is two-way: a text
 * watcher writes typed text back into the subject LiveData, whose change then returns through that
 * LiveData's dirty bit.
 */
package com.ralrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.dornevan.utils.BindingUtils;
import com.ralrivik.BR;
import com.ralrivik.R;
import com.ralrivik.ui.async.AsyncMessageNewActivity;
import com.ralrivik.ui.async.viewmodel.AsyncMessagesNewActivityViewModel;

/**
 * Dirty bits are 0x1 canChangeTextLive, 0x2 subject LiveData, 0x4 canChangeRecipientsLive, 0x8
 * handler, 0x10 view model and 0x20 full invalidation. Every mask tested in executeBindings
 * includes 0x20, so a full invalidation refreshes every view.
 */
public class ActivityAsyncMessageNewBindingImpl extends ActivityAsyncMessageNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots of the 11-entry bindings array. Slots 5 to 10 hold views
        // passed to the base class but bound to no expression, while slots 0 to 4 are the bound
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.message_to_layout, 7);
        sViewsWithIds.put(R.id.message_subject_layout, 8);
        sViewsWithIds.put(R.id.send_encrypted, 9);
        sViewsWithIds.put(R.id.message_body_layout, 10);
    }
    // OnClickListener
    private OnClickListenerImpl mHandlerOnButtonClickAndroidViewViewOnClickListener;
    // old state
    private long mDirtyFlags = -1L;

    public ActivityAsyncMessageNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAsyncMessageNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, matching the LiveData slots 0, 1 and 2 used
        // by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[5]
            , (AppCompatImageButton) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (EditText) bindings[4]
            , (TextInputLayout) bindings[10]
            , (EditText) bindings[3]
            , (TextInputLayout) bindings[8]
            , (EditText) bindings[1]
            , (TextInputLayout) bindings[7]
            , (SwitchCompat) bindings[9]
            , (Toolbar) bindings[6]
            );
        this.contacts.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.messageBody.setTag(null);
        this.messageSubject.setTag(null);
        this.messageTo.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view gets its initial value and the subject text
        // watcher is installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags start at -1 and are assigned here rather than ORed. 0x20 alone is
                // enough, because every mask in executeBindings contains it.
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
        // Returns false for any other id, so the caller can tell that the variable does not belong
        // to this layout; a value of the wrong type throws ClassCastException.
        if (BR.handler == variableId) {
            setHandler((AsyncMessageNewActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((AsyncMessagesNewActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable AsyncMessageNewActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x8 appears only in the click-listener mask 0x28, so a new handler rewires clicks
            // without re-reading any LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable AsyncMessagesNewActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in masks 0x31, 0x32 and 0x34, so a new view model re-reads and re-registers
            // all three LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 canChangeTextLive, 1
        // subject, 2 canChangeRecipientsLive. Returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanChangeTextLive((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMessageSubjectLive((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCanChangeRecipientsLive((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanChangeTextLive(MutableLiveData<Boolean> ViewModelCanChangeTextLive, int fieldId) {
        // LiveData changes arrive with fieldId BR._all, the only case that marks bit 0x1 dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageSubjectLive(MutableLiveData<String> ViewModelMessageSubjectLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanChangeRecipientsLive(MutableLiveData<Boolean> ViewModelCanChangeRecipientsLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change made while views update
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AsyncMessageNewActivity handler = mHandler;
        String viewModelMessageSubjectLiveGet = null;
        boolean viewModelCanChangeTextLiveGet = false;
        MutableLiveData<Boolean> viewModelCanChangeTextLive = null;
        MutableLiveData<Boolean> viewModelCanChangeRecipientsLive = null;
        boolean viewModelCanChangeRecipientsLiveGet = false;
        MutableLiveData<String> viewModelMessageSubjectLive = null;
        AsyncMessagesNewActivityViewModel viewModel = mViewModel;
        OnClickListenerImpl handlerOnButtonClickAndroidViewViewOnClickListener = null;
        long dirtyFlagsAndHandler = 0;

        // Example: setHandler alone leaves flags 0x8. 0x8 & 0x28 is nonzero while 0x8 & 0x37 is
        // zero, so only the click listeners are rewired.
        dirtyFlagsAndHandler = dirtyFlags & 0x28L;
        if (dirtyFlagsAndHandler != 0) {
            // One cached listener instance is retargeted on each pass. With a null handler the
            // local stays null, and both views get a null listener below.
            if (handler != null) {
                // read Handler::onButtonClick(android.view.View)
                if (mHandlerOnButtonClickAndroidViewViewOnClickListener == null) {
                    mHandlerOnButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                handlerOnButtonClickAndroidViewViewOnClickListener = mHandlerOnButtonClickAndroidViewViewOnClickListener.setValue(handler);
            }
        }
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.canChangeTextLive
                        viewModelCanChangeTextLive = viewModel.canChangeTextLive();
                    }
                    // Slot 0 routes later changes of this LiveData to onFieldChange case 0 and bit
                    // 0x1. The call runs even with a null LiveData, so the slot follows the
                    // current view model.
                    updateLiveDataRegistration(0, viewModelCanChangeTextLive);


                    // safeUnbox turns a null value into false, so an unset LiveData passes false
                    // to the body's enabled setter.
                    if (viewModelCanChangeTextLive != null) {
                        // read ViewModel.canChangeTextLive.getValue()
                        viewModelCanChangeTextLiveGet = ViewDataBinding.safeUnbox(viewModelCanChangeTextLive.getValue());
                    }
                }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.MessageSubjectLive
                        viewModelMessageSubjectLive = viewModel.getMessageSubjectLive();
                    }
                    updateLiveDataRegistration(1, viewModelMessageSubjectLive);


                    if (viewModelMessageSubjectLive != null) {
                        // read ViewModel.MessageSubjectLive.getValue()
                        viewModelMessageSubjectLiveGet = viewModelMessageSubjectLive.getValue();
                    }
                }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.canChangeRecipientsLive
                        viewModelCanChangeRecipientsLive = viewModel.canChangeRecipientsLive();
                    }
                    updateLiveDataRegistration(2, viewModelCanChangeRecipientsLive);


                    // A null view model, LiveData or value yields false for both the contacts
                    // visibility and the recipient enabled setters below.
                    if (viewModelCanChangeRecipientsLive != null) {
                        // read ViewModel.canChangeRecipientsLive.getValue()
                        viewModelCanChangeRecipientsLiveGet = ViewDataBinding.safeUnbox(viewModelCanChangeRecipientsLive.getValue());
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            BindingUtils.setVisibility(this.contacts, viewModelCanChangeRecipientsLiveGet);
            BindingUtils.setEnabled(this.messageTo, viewModelCanChangeRecipientsLiveGet);
        }
        if (dirtyFlagsAndHandler != 0) {

            this.contacts.setOnClickListener(handlerOnButtonClickAndroidViewViewOnClickListener);
            this.messageTo.setOnClickListener(handlerOnButtonClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            BindingUtils.setEnabled(this.messageBody, viewModelCanChangeTextLiveGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.messageSubject, viewModelMessageSubjectLiveGet);
        }
        // The watcher is installed only on a full invalidation, that is from the constructor or an
        // explicit invalidateAll, not on every subject change.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.messageSubject, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, messageSubjectandroidTextAttrChanged);
        }
    }
    /**
     * Forwards clicks to the held activity's onButtonClick. setValue returns null for a null
     * handler, so its result can go straight to a view's listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private AsyncMessageNewActivity value;
        public OnClickListenerImpl setValue(AsyncMessageNewActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onButtonClick(arg0);
        }
    }
    /**
     * The inverse side of the two-way subject binding: the text watcher calls this on each edit,
     * and it copies the field's text into the subject LiveData. When the view model or its
     * LiveData is null, the edit is not stored.
     */
    private InverseBindingListener messageSubjectandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.MessageSubjectLive.getValue()
            //         is ViewModel.MessageSubjectLive.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(messageSubject);
            // localize variables for thread safety
            // viewModel
            AsyncMessagesNewActivityViewModel viewModel = mViewModel;
            // viewModel.getMessageSubjectLive()
            MutableLiveData<String> ViewModelMessageSubjectLive = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getMessageSubjectLive() != null
            boolean ViewModelMessageSubjectLiveJavaLangObjectNull1 = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                ViewModelMessageSubjectLive = viewModel.getMessageSubjectLive();

                ViewModelMessageSubjectLiveJavaLangObjectNull1 = (ViewModelMessageSubjectLive) != (null);
                if (ViewModelMessageSubjectLiveJavaLangObjectNull1) {

                    // Setting the value notifies the slot 1 registration, which marks bit 0x2 and
                    // schedules the subject text to be set again from the LiveData.
                    ViewModelMessageSubjectLive.setValue(callbackArg_0);
                }
            }
        }
    };
}
