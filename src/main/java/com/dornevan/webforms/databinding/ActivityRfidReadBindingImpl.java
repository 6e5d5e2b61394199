/*
 * Keeps the views of an RFID-read screen in step with five LiveData values read from an
 * RfidReadActivity handler, and sends clicks on the root layout to that handler's onBackPressed. A
 * new handler, an observed LiveData firing, or a full invalidation each only sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes the whole bit set at once,
 * re-reads only the sources whose masks match, and writes only the affected views. The constructor
 * must capture the views and create the click callback before invalidateAll, because the first
 * binding pass uses both.
 */
package com.dornevan.webforms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornevan.webforms.BR;

/**
 * Implements the click Listener interface so that the callback object created in the constructor
 * can route root-layout clicks back into _internalCallbackOnClick.
 */
public class ActivityRfidReadBindingImpl extends ActivityRfidReadBinding implements com.dornevan.webforms.generated.callback.OnClickListener.Listener {

    /**
     * Both tables stay null, so mapBindings receives no include table and no id-to-slot map for
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;

    /**
     * mapBindings walks the inflated root and fills an array of 6 slots, indices 0 to 5, which the
     * private constructor then casts into fields.
     */
    public ActivityRfidReadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRfidReadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed up is the count of observable local fields, matching the five cases 0 to 4
        // in onFieldChange and the five updateLiveDataRegistration ids; slot 2 is the ring
        // progress bar, held by the superclass as ringprogressbar.
        super(bindingComponent, root, 5
            , (io.netopen.hotbitmapgg.library.view.RingProgressBar) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tag is cleared on each view captured here, including ringprogressbar below; the
        // root, mboundView0, is handled by setRootTag instead.
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.ringprogressbar.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback4 = new com.dornevan.webforms.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first pass finds the views and mCallback4 already assigned; it
        // replaces the all-ones starting value of mDirtyFlags with just bit 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: bit 0x40 alone is enough, because every view mask in
                // executeBindings (0x61, 0x62, 0x64, 0x68, 0x70) contains it, so the next pass
                // re-reads all five LiveData and reattaches the click listener.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any of the seven flag bits is still set, that is, between a
     * change and the executeBindings pass that clears them.
     */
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
        // Only the handler variable is recognised; any other id returns false so the caller knows
        // the value was not taken.
        if (BR.handler == variableId) {
            setHandler((com.dornevan.webforms.ui.RfidReadActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.dornevan.webforms.ui.RfidReadActivity Handler) {
        // The field is assigned before bit 0x20 is set, so a pass triggered by this flag reads the
        // new handler; 0x20 lies in every LiveData mask, so all five sources are fetched again
        // from it.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of the bindable handler property, then schedules the rebind that
        // consumes bit 0x20.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings, 0 for the
        // tag string through 4 for progress; returning true tells the base class a rebind is
        // needed, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeHandlerTagStringLive((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHandlerShowRightLive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHandlerShowWrongLive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeHandlerCurrentTimeLive((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeHandlerCurrentProgressLive((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these five methods marks only its own bit, 0x1 through 0x10, and returns true, and
     * does so only when fieldId equals BR._all; any other fieldId leaves the flags untouched and
     * returns false.
     */
    private boolean onChangeHandlerTagStringLive(androidx.lifecycle.LiveData<java.lang.String> HandlerTagStringLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerShowRightLive(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerShowRightLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerShowWrongLive(androidx.lifecycle.LiveData<java.lang.Boolean> HandlerShowWrongLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerCurrentTimeLive(androidx.lifecycle.LiveData<java.lang.String> HandlerCurrentTimeLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlerCurrentProgressLive(androidx.lifecycle.MutableLiveData<java.lang.Integer> HandlerCurrentProgressLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change arriving while views are
            // being written sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> handlerTagStringLive = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxHandlerTagStringLiveGetValue = null;
        // mHandler is read once into a local so every source in this pass comes from the same
        // handler, even if setHandler runs meanwhile.
        com.dornevan.webforms.ui.RfidReadActivity handler = mHandler;
        androidx.lifecycle.LiveData<java.lang.String> handlerCurrentTimeLive = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerShowRightLive = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> handlerShowWrongLive = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHandlerShowWrongLiveGetValue = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxHandlerCurrentTimeLiveGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHandlerShowRightLiveGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxHandlerCurrentProgressLiveGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> handlerCurrentProgressLive = null;

        // 0x7f covers all seven bits; when none is set, no source is read and every view block
        // below is skipped as well.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Worked example: a new tag string sets only 0x1, so 0x61 matches here while 0x62,
                // 0x64, 0x68 and 0x70 do not, and only mboundView1 is updated; a new handler sets
                // 0x20, which matches all five masks.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (handler != null) {
                            // read handler.getTagStringLive()
                            handlerTagStringLive = handler.getTagStringLive();
                        }
                        // Points observer slot 0 at whatever LiveData the handler now returns, so
                        // later changes to it reach onFieldChange case 0; with no handler the
                        // source stays null and the text stays null.
                        updateLiveDataRegistration(0, handlerTagStringLive);


                        if (handlerTagStringLive != null) {
                            // read handler.getTagStringLive().getValue()
                            androidxDatabindingViewDataBindingSafeUnboxHandlerTagStringLiveGetValue = handlerTagStringLive.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (handler != null) {
                            // read handler.getShowRightLive()
                            handlerShowRightLive = handler.getShowRightLive();
                        }
                        updateLiveDataRegistration(1, handlerShowRightLive);


                        // safeUnbox turns a null Boolean into false, so an unset showRight value
                        // becomes false instead of failing on unboxing.
                        if (handlerShowRightLive != null) {
                            // read handler.getShowRightLive().getValue()
                            androidxDatabindingViewDataBindingSafeUnboxHandlerShowRightLiveGetValue = ViewDataBinding.safeUnbox(handlerShowRightLive.getValue());
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (handler != null) {
                            // read handler.getShowWrongLive()
                            handlerShowWrongLive = handler.getShowWrongLive();
                        }
                        updateLiveDataRegistration(2, handlerShowWrongLive);


                        if (handlerShowWrongLive != null) {
                            // read handler.getShowWrongLive().getValue()
                            androidxDatabindingViewDataBindingSafeUnboxHandlerShowWrongLiveGetValue = ViewDataBinding.safeUnbox(handlerShowWrongLive.getValue());
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (handler != null) {
                            // read handler.getCurrentTimeLive()
                            handlerCurrentTimeLive = handler.getCurrentTimeLive();
                        }
                        updateLiveDataRegistration(3, handlerCurrentTimeLive);


                        if (handlerCurrentTimeLive != null) {
                            // read handler.getCurrentTimeLive().getValue()
                            androidxDatabindingViewDataBindingSafeUnboxHandlerCurrentTimeLiveGetValue = handlerCurrentTimeLive.getValue();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (handler != null) {
                            // read handler.getCurrentProgressLive()
                            handlerCurrentProgressLive = handler.getCurrentProgressLive();
                        }
                        updateLiveDataRegistration(4, handlerCurrentProgressLive);


                        // Likewise, a null Integer progress value unboxes to 0.
                        if (handlerCurrentProgressLive != null) {
                            // read handler.getCurrentProgressLive().getValue()
                            androidxDatabindingViewDataBindingSafeUnboxHandlerCurrentProgressLiveGetValue = ViewDataBinding.safeUnbox(handlerCurrentProgressLive.getValue());
                        }
                }
        }
        // Bit 0x40 is set only by invalidateAll, so the root click listener is attached on the
        // first pass and after each full invalidation, not on ordinary data changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
        // mboundView1 takes both its text and a BindingUtils.setVisibility call from the same tag
        // string value.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxHandlerTagStringLiveGetValue);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxHandlerTagStringLiveGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxHandlerCurrentTimeLiveGetValue);
        }
        // mboundView4 follows showWrong and mboundView5 below follows showRight, each receiving
        // its unboxed boolean.
        if ((dirtyFlags & 0x64L) != 0) {

            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxHandlerShowWrongLiveGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxHandlerShowRightLiveGetValue);
        }
        // The progress bar receives 0 when the handler, its LiveData or the value is null.
        if ((dirtyFlags & 0x70L) != 0) {

            this.ringprogressbar.setProgress(androidxDatabindingViewDataBindingSafeUnboxHandlerCurrentProgressLiveGetValue);
        }
    }
    // callback impls
    private final com.dornevan.webforms.generated.callback.OnClickListener mCallback4;
    /**
     * sourceId is not consulted; the only callback, mCallback4, is created with id 1 and attached
     * to the root layout.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.dornevan.webforms.ui.RfidReadActivity handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;


        // mHandler is copied to a local first so the null check and the call use the same
        // reference; with no handler set, the click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.tagStringLive
        flag 1 (0x2L): handler.showRightLive
        flag 2 (0x4L): handler.showWrongLive
        flag 3 (0x8L): handler.currentTimeLive
        flag 4 (0x10L): handler.currentProgressLive
        flag 5 (0x20L): handler
        flag 6 (0x40L): null
    flag mapping end*/
}
