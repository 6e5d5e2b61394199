/*
 * Keeps the eleven views of a web-search result card in step with the bound document, time
 * formatter and click handler. Each setter stores its value, ORs one bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs changed. Document texts go through TextViewBindingAdapter, while
 * header colors, image and state go through static helpers; the date line also depends on the
 * formatter. Card clicks reach _internalCallbackOnClick through mCallback7, which reads the
 * current handler and item at click time.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemFragmentWebSearchBindingImpl extends ItemFragmentWebSearchBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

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
    private final com.bravaren.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView6;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView7;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * This listener is created once in the constructor with source id 1 and forwards to
     * _internalCallbackOnClick, so a new click handler never needs a new listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ItemFragmentWebSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns 11 views in an array indexed 0 to 10,
        // matching the mboundView numbers; index 5 is the image view handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemFragmentWebSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            );
        // Each view's tag is cleared once its field holds the view, dropping the marker the layout
        // used for the lookup.
        this.docImageView.setTag(null);
        this.mboundView0 = (com.bravaren.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.bravaren.view.ScrollingTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.bravaren.view.ScrollingTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.bravaren.view.ScrollingTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so a later bind call on the same root finds it.
        setRootTag(root);
        // listeners
        mCallback7 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // This forces the first pass, which is the only one that sets bit 0x8 and so attaches the
        // card's click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only bit 0x8 set. The next pass then
                // rebinds the click listener and the date line, because 0x8 is inside mask 0xb. It
                // does not rebind the item texts, which need bit 0x2 from setItem.
                mDirtyFlags = 0x8L;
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
        // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (92 == variableId) {
            setTimeAgoFormatter((com.dornevan.utils.DateUtils.TimeAgoFormatter) variable);
        }
        else if (37 == variableId) {
            setItem((com.dornevan.docs.base.contract.QDocument) variable);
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
    public void setTimeAgoFormatter(@Nullable com.dornevan.utils.DateUtils.TimeAgoFormatter TimeAgoFormatter) {
        this.mTimeAgoFormatter = TimeAgoFormatter;
        synchronized(this) {
            // Bit 0x1 passes mask 0xb but not 0xa. A new formatter therefore recomputes and sets
            // only the date text in mboundView3, without reading the other document fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.dornevan.docs.base.contract.QDocument Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 passes both 0xa and 0xb, so a new item refreshes every text, color, image
            // and state view as well as the date.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.dornevan.callback.OnItemListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 is in none of the masks executeBindings tests, so a new handler changes no
            // view; the click callback reads mClickHandler when the card is tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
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
            // fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dornevan.utils.DateUtils.TimeAgoFormatter timeAgoFormatter = mTimeAgoFormatter;
        java.lang.String mitemGetContainerDescription = null;
        java.lang.String mitemGetDocTypeName = null;
        java.lang.String mitemGetIdWithHashTag = null;
        com.dornevan.docs.base.contract.QDocument item = mItem;
        java.lang.String mitemGetFormattedDateTimeAgoFormatter = null;
        java.lang.String mitemGetTitleToDisplay = null;
        java.lang.String mitemGetUserToDisplay = null;
        com.dornevan.callback.OnItemListener clickHandler = mClickHandler;

        if ((dirtyFlags & 0xbL) != 0) {


            if ((dirtyFlags & 0xaL) != 0) {

                // With a null item all five strings stay null, so the text views receive null text
                // while the helpers below still receive the null item.
                if (item != null) {
                    // read item.getIdWithHashTag()
                    mitemGetIdWithHashTag = item.getIdWithHashTag();
                    // read item.getContainerDescription()
                    mitemGetContainerDescription = item.getContainerDescription();
                    // read item.getDocTypeName()
                    mitemGetDocTypeName = item.getDocTypeName();
                    // read item.getTitleToDisplay()
                    mitemGetTitleToDisplay = item.getTitleToDisplay();
                    // read item.getUserToDisplay()
                    mitemGetUserToDisplay = item.getUserToDisplay();
                }
            }


                // This runs for bit 0x1, 0x2 or 0x8 because it sits outside the 0xa test. The
                // formatter may be null here and is passed on as is.
                if (item != null) {
                    // read item.getFormattedDate(timeAgoFormatter)
                    mitemGetFormattedDateTimeAgoFormatter = item.getFormattedDate(timeAgoFormatter);
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {

                // Image loading and header styling are delegated to static helpers, which get the
                // view and the current item, null included.
                com.dornevan.mydocs.collector.ui.activity.WebSearchActivity.DocsAdapter.ViewHolder.loadDocImageAsync(this.docImageView, item);
                com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderBackgroundColor(this.mboundView1, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, mitemGetUserToDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mitemGetIdWithHashTag);
                com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderTextColor(this.mboundView2, item);
                com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderTextColor(this.mboundView3, item);
                com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderSeparatorBackgroundColor(this.mboundView4, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mitemGetTitleToDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mitemGetContainerDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, mitemGetDocTypeName);
                com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.setDocState(this.mboundView9, item);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the first pass or invalidateAll sets bit 0x8, so the listener is normally
            // attached once and kept.
            this.mboundView0.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // This comes after the 0xa block, so on a new item mboundView3 first gets its header
            // text color and then its date text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mitemGetFormattedDateTimeAgoFormatter);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.dornevan.docs.base.contract.QDocument item = mItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.dornevan.callback.OnItemListener clickHandler = mClickHandler;



        // A null handler makes a click do nothing, and a set handler receives the item even when
        // it is null. sourceId is not checked because mCallback7 is the only callback.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onItem(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeAgoFormatter
        flag 1 (0x2L): item
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
