/*
 * Fills one row of the pending-requests list from a DocsRequest item, its RequestAction and its
 * RequestState, and forwards row clicks. Setters store a value, OR in a dirty bit and request a
 * rebind. executeBindings then takes the bits, reads only the values those bits need, and updates
 * the icon, the description text and the state label. Clicks go through one callback object
 * created in the constructor, which calls back into _internalCallbackOnClick with the item and
 * listener current at click time.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevan.callback.OnItemListener;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.requests.RequestActionFactory;
import com.dornevan.mydocs.collector.requests.RequestStateFactory;

/**
 * A pending-request row: the action's icon, the request's description (or the action's when the
 * request has none) and the state on its colours. A click on the row goes to the listener.
 */
public class ItemDialogPendingRequestsBindingImpl extends ItemDialogPendingRequestsBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The root row, action icon, description text and state label, held in binding slots 0 to 3.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    /**
     * Created once with source id 1 and this binding as its Listener, so row clicks come back to
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback16;
    /**
     * A value of -1 marks every bit until the constructor's invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1L;

    public ItemDialogPendingRequestsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of mapped views: the root at index 0 plus mboundView1 to mboundView3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemDialogPendingRequestsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed to the superclass; this class keeps the row's views in its own
        // private fields.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag by which the view was found, as is done for each view below,
        // before setRootTag puts this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // This must come after mCallback16 is assigned, because the first pass attaches it to the
        // root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; it alone attaches the click listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id goes to its setter through an unchecked cast, so a value of the wrong type
        // throws ClassCastException here.
        if (37 == variableId) {
            setItem((DocsRequest) variable);
        } else if (1 == variableId) {
            setAction((RequestActionFactory.RequestAction) variable);
        } else if (56 == variableId) {
            setOnItemListener((OnItemListener) variable);
        } else if (81 == variableId) {
            setState((RequestStateFactory.RequestState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable DocsRequest Item) {
        // An item change refreshes only the description text, through mask 0x13, and leaves the
        // icon and state label untouched.
        this.mItem = Item;
        synchronized (this) {
            // Dirty bits are 0x1 item, 0x2 action, 0x4 listener and 0x8 state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setAction(@Nullable RequestActionFactory.RequestAction Action) {
        this.mAction = Action;
        synchronized (this) {
            // The action feeds the icon through mask 0x12. When the item has no description, it
            // also feeds the text through mask 0x13.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setOnItemListener(@Nullable OnItemListener OnItemListener) {
        this.mOnItemListener = OnItemListener;
        synchronized (this) {
            // No view depends on bit 0x4; the listener is read at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable RequestStateFactory.RequestState State) {
        this.mState = State;
        synchronized (this) {
            // The state drives only the state label, through mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared in one locked step, so a setter running during the
            // view updates leaves its bit set for the next pass.
            mDirtyFlags = 0;
        }
        final DocsRequest item = mItem;
        final RequestActionFactory.RequestAction action = mAction;
        final RequestStateFactory.RequestState state = mState;
        java.lang.String itemDescription = null;
        boolean androidTextTextUtilsIsEmptyItemDescription = false;
        java.lang.String StateDescription = null;
        int stateColor = 0;
        int stateTextColor = 0;

        // 0x13 groups what the description reads: the item, the action and a full refresh.
        if ((dirtyFlags & 0x13L) != 0) {
            // A null item leaves itemDescription null. TextUtils.isEmpty counts that as empty, so
            // the action's description is shown instead.
            if (item != null) {
                // read item.description
                itemDescription = item.getDescription();
            }


            // read android.text.TextUtils.isEmpty(item.description)
            androidTextTextUtilsIsEmptyItemDescription = android.text.TextUtils.isEmpty(itemDescription);
            if ((dirtyFlags & 0x13L) != 0) {
                if (androidTextTextUtilsIsEmptyItemDescription) {
                    // 0x40 marks an empty item description, so the action's description is read
                    // below.
                    dirtyFlags |= 0x40L;
                } else {
                    // 0x20 marks a non-empty item description, which is shown as is.
                    dirtyFlags |= 0x20L;
                }
            }
        }

        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxActionIcon = null;
        // Runs on the action bit or a full refresh. A null action gives a null drawable, which
        // clears the icon.
        if ((dirtyFlags & 0x12L) != 0) {


            // read action != null ? action.icon : null
            androidxDatabindingViewDataBindingSafeUnboxActionIcon = ((action) != (null)) ?
                    action.getIcon()
                    : null;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxActionDescription = null;
        // Only reached when 0x40 was set above, that is, when the item description is empty.
        // Otherwise this stays null and is not shown.
        if ((dirtyFlags & 0x40L) != 0) {


            // read action != null ? action.description : null
            androidxDatabindingViewDataBindingSafeUnboxActionDescription = ((action) != (null)) ?
                    action.getDescription()
                    : null;
        }
        java.lang.String androidTextTextUtilsIsEmptyItemDescriptionItemDescriptionItemDescription = null;
        if ((dirtyFlags & 0x13L) != 0) {

            // Example: an item description of "" with an action description of "Upload" gives
            // "Upload". An item description of "Scan" gives "Scan", whatever the action holds.
            androidTextTextUtilsIsEmptyItemDescriptionItemDescriptionItemDescription = ((androidTextTextUtilsIsEmptyItemDescription) ? (
                    androidxDatabindingViewDataBindingSafeUnboxActionDescription)
                    : (
                            itemDescription))
            ;
        }
        // The 0x18 mask is the state bit 0x8 plus the full-refresh 0x10.
        if ((dirtyFlags & 0x18L) != 0) {

            // A null state leaves both colors at 0 and the description null.
            if (state != null) {
                // read state.color
                stateColor = state.getColor();
                // read state.textColor
                stateTextColor = state.getTextColor();
                // read state.description
                StateDescription = state.getDescription();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // A null drawable here leaves the icon view empty.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxActionIcon);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidTextTextUtilsIsEmptyItemDescriptionItemDescriptionItemDescription);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The state's colour int becomes a ColorDrawable background, then the text and text
            // colour are set. Colour 0 from a null state draws a transparent background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(stateColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, StateDescription);
            this.mboundView3.setTextColor(stateTextColor);
        }
    }

    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // item
        DocsRequest item = mItem;
        // onItemListener
        OnItemListener onItemListener = mOnItemListener;
        // onItemListener != null
        boolean onItemListenerJavaLangObjectNull = false;


        // With a null listener the click is ignored.
        onItemListenerJavaLangObjectNull = (onItemListener) != (null);
        // The item and listener are read at click time, so a row rebound to another item reports
        // the new one. The item itself may be null.
        if (onItemListenerJavaLangObjectNull) {

            onItemListener.onItem(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and every case returns false without
        // requesting a rebind.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

}
