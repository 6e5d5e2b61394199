/*
 * Fills one request row from the five variables. The constructor takes the ten views mapped from
 * the layout (index 0 is the card, 1 to 9 are inner views), clears their tags, creates one click
 * callback and marks everything dirty. Each setter stores its value, ORs a bit into mDirtyFlags
 * under the object lock, announces the change by variable id and asks for a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose inputs
 * changed. A click on mboundView9 hands the current item to the current listener.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevan.callback.OnItemListener;
import com.dornevan.mydocs.collector.database.room.entity.DocsRequest;
import com.dornevan.mydocs.collector.requests.RequestActionFactory;
import com.dornevan.mydocs.collector.requests.RequestStateFactory;

import java.text.DateFormat;

public class ItemActivityRequestsBindingImpl extends ItemActivityRequestsBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    /**
     * Both static tables stay null: the layout has no included layouts and no extra id lookups, so
     * mapBindings finds the ten views by their binding tags alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Each mboundViewN is the view at index N of the mapped bindings array.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.ImageView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.FrameLayout mboundView9;
    /**
     * The only click listener; it routes clicks back to _internalCallbackOnClick with source id 1.
     */
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Dirty bits: 0x1 item, 0x2 action, 0x4 listener, 0x8 state, 0x10 dateFormatter, 0x20 full
     * refresh. Within a binding pass, 0x40 and 0x80 record which description source was chosen.
     */
    private long mDirtyFlags = -1L;

    public ItemActivityRequestsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of binding slots, matching the card plus mboundView1 to mboundView9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemActivityRequestsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (com.bravaren.widget.CardView) bindings[0]
        );
        // The tags served only to locate views during mapping, so they are cleared afterwards.
        this.cardView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback14 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // Schedules a first pass in which every view is filled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is assigned, not ORed. Every mask tested in executeBindings includes 0x20, so
            // one full pass covers any bits that were overwritten.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Maps variable ids to setters. The result is false for an id this layout does not
        // declare, so the caller can tell the variable was ignored.
        if (37 == variableId) {
            setItem((DocsRequest) variable);
        } else if (1 == variableId) {
            setAction((RequestActionFactory.RequestAction) variable);
        } else if (56 == variableId) {
            setOnItemListener((OnItemListener) variable);
        } else if (81 == variableId) {
            setState((RequestStateFactory.RequestState) variable);
        } else if (10 == variableId) {
            setDateFormatter((DateFormat) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The other four setters follow the same pattern: store, set own bit, notify with own id,
     * request rebind.
     */
    @Override
    public void setItem(@Nullable DocsRequest Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setAction(@Nullable RequestActionFactory.RequestAction Action) {
        this.mAction = Action;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setOnItemListener(@Nullable OnItemListener OnItemListener) {
        this.mOnItemListener = OnItemListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable RequestStateFactory.RequestState State) {
        this.mState = State;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public void setDateFormatter(@Nullable DateFormat DateFormatter) {
        this.mDateFormatter = DateFormatter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setter that runs during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every field is read once into a local, so the whole pass uses one consistent set of
        // values.
        final DocsRequest item = mItem;
        final RequestActionFactory.RequestAction action = mAction;
        final OnItemListener onItemListener = mOnItemListener;
        final RequestStateFactory.RequestState state = mState;
        final DateFormat dateFormatter = mDateFormatter;
        String itemSender = null;
        String itemStateError = null;
        java.lang.String itemDescription = null;
        boolean androidTextTextUtilsIsEmptyItemSender = false;
        long itemLastUpdateEpochUTC = 0;
        boolean itemSenderIsEmpty = false;
        java.lang.String StateDescription = null;
        boolean androidTextTextUtilsIsEmptyItemDescription = false;
        int stateColor = 0;
        int stateTextColor = 0;
        java.lang.String formatsLastUpdate = null;
        long itemEpochUTC = 0;
        boolean androidTextTextUtilsIsEmptyItemStateError = false;
        java.lang.String formatsEpoch = null;

        // 0x33 joins the item, action, formatter and full bits: every input that needs data read
        // from the item.
        if ((dirtyFlags & 0x33L) != 0) {


            // Both dates need the item; 0x31 also includes the formatter, because they are
            // formatted later. A null item leaves both values at 0.
            if (((dirtyFlags & 0x31L) != 0)) {
                if (item != null) {
                    // read item.lastUpdateEpochUTC
                    itemLastUpdateEpochUTC = item.getLastUpdateEpochUTC();
                    // read item.epochUTC
                    itemEpochUTC = item.getEpochUTC();
                }
            }
            // The sender and the error depend only on the item. A null item leaves both null, and
            // TextUtils.isEmpty counts null as empty.
            if (((dirtyFlags & 0x21L) != 0)) {
                if (item != null) {
                    // read item.sender
                    itemSender = item.getSender();
                    // read item.stateError
                    itemStateError = item.getStateError();
                }


                // read android.text.TextUtils.isEmpty(item.sender)
                androidTextTextUtilsIsEmptyItemSender = android.text.TextUtils.isEmpty(itemSender);
                // Despite its name, this is true when the sender has text; it drives mboundView7's
                // visibility.
                itemSenderIsEmpty = !androidTextTextUtilsIsEmptyItemSender;
                // read android.text.TextUtils.isEmpty(item.stateError)
                androidTextTextUtilsIsEmptyItemStateError = android.text.TextUtils.isEmpty(itemStateError);
            }
            // The description text depends on the item and, as a fallback, the action, hence mask
            // 0x23.
            if (((dirtyFlags & 0x23L) != 0)) {
                if (item != null) {
                    // read item.description
                    itemDescription = item.getDescription();
                }


                // read android.text.TextUtils.isEmpty(item.description)
                androidTextTextUtilsIsEmptyItemDescription = android.text.TextUtils.isEmpty(itemDescription);
                // Records the chosen source in the local flags. For example, an empty item
                // description sets 0x80, so the action's description is read further down;
                // otherwise 0x40 is set and the item's own text is used.
                if ((dirtyFlags & 0x23L) != 0) {
                    if (androidTextTextUtilsIsEmptyItemDescription) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxActionIcon = null;
        // The icon depends only on the action; a null action gives a null drawable, which clears
        // the image.
        if ((dirtyFlags & 0x22L) != 0) {


            // read action != null ? action.icon : null
            androidxDatabindingViewDataBindingSafeUnboxActionIcon = ((action) != (null)) ?
                    action.getIcon()
                    : null;
        }


        java.lang.String androidxDatabindingViewDataBindingSafeUnboxActionDescription = null;
        // The action's description is read only when the 0x80 fallback was chosen.
        if ((dirtyFlags & 0x80L) != 0) {


            // read action != null ? action.description : null
            androidxDatabindingViewDataBindingSafeUnboxActionDescription = ((action) != (null)) ?
                    action.getDescription()
                    : null;
        }
        java.lang.String androidTextTextUtilsIsEmptyItemDescriptionItemDescriptionItemDescription = null;
        if ((dirtyFlags & 0x23L) != 0) {

            // Picks the text for mboundView5: the action's description when the item has none,
            // else the item's.
            androidTextTextUtilsIsEmptyItemDescriptionItemDescriptionItemDescription = ((androidTextTextUtilsIsEmptyItemDescription) ? (
                    androidxDatabindingViewDataBindingSafeUnboxActionDescription)
                    : (
                            itemDescription))
            ;
        }
        // DateFormat formats a Number as milliseconds since the epoch. With a null formatter both
        // strings stay null, and both date texts are cleared.
        if ((dirtyFlags & 0x31L) != 0) {
            if (dateFormatter != null) {
                // read dateFormatter.format(item.lastUpdateEpochUTC)
                formatsLastUpdate = dateFormatter.format(Long.valueOf(itemLastUpdateEpochUTC));
                // read dateFormatter.format(item.epochUTC)
                formatsEpoch = dateFormatter.format(Long.valueOf(itemEpochUTC));
            }
        }
        // A null state leaves both colours at 0 and the description null.
        if ((dirtyFlags & 0x28L) != 0) {

            if (state != null) {
                // read state.color
                stateColor = state.getColor();
                // read state.textColor
                stateTextColor = state.getTextColor();
                // read state.description
                StateDescription = state.getDescription();
            }
        }

        if ((dirtyFlags & 0x28L) != 0) {

            // A colour of 0 gives a fully transparent background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(stateColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, StateDescription);
            this.mboundView2.setTextColor(stateTextColor);
            // mboundView3 takes its colour from the state but its text from the last-update date,
            // so two separate branches write it.
            this.mboundView3.setTextColor(stateTextColor);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, formatsLastUpdate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, formatsEpoch);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxActionIcon);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, androidTextTextUtilsIsEmptyItemDescriptionItemDescriptionItemDescription);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The flag is true when the sender is non-empty. The error view below gets the
            // matching flag for a non-empty error.
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView7, itemSenderIsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemSender);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView8, !androidTextTextUtilsIsEmptyItemStateError);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, itemStateError);
        }
        // The callback object never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView9.setOnClickListener(mCallback14);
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


        // The fields are read at click time, so the latest item is passed, and it may be null. A
        // click with no listener does nothing, and sourceId is ignored because only one callback
        // exists.
        onItemListenerJavaLangObjectNull = (onItemListener) != (null);
        if (onItemListenerJavaLangObjectNull) {

            onItemListener.onItem(item);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never needs a rebind and the answer is
        // false for any id.
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

}
