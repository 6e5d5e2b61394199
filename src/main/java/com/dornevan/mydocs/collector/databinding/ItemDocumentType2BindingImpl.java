/*
 * Fills one document-type row: a frame whose visibility depends on the item being virtual, the
 * last updater's image, the title with id, the updater's name, a date-and-version line, and a
 * clickable frame. Each of the five setters sets its own dirty bit, and executeBindings recomputes
 * only the values whose inputs changed. A click on the last frame goes through the shared
 * OnClickListener with source id 1 back into _internalCallbackOnClick, which reads the current
 * item and click handler at click time. Because of that, changing the handler needs no view
 * update.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevan.utils.BindingUtils;

public class ItemDocumentType2BindingImpl extends ItemDocumentType2Binding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemDocumentType2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 7 views, indexes 0 to 6, that were tagged in the layout; there are no includes and
        // no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDocumentType2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // Comes after mCallback6 is created, because the first pass attaches that listener to the
        // clickable frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. It is inside every mask of executeBindings, and it
                // is the only bit that attaches the click listener.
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
        // Each id here matches the one that its setter passes to notifyPropertyChanged: 37 item,
        // 23 fromText, 11 dateformat, 6 clickHandler, 97 versionText. Any other id returns false.
        if (37 == variableId) {
            setItem((com.dornevan.docs.base.contract.QDocumentType) variable);
        }
        else if (23 == variableId) {
            setFromText((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setDateformat((java.text.DateFormat) variable);
        }
        else if (6 == variableId) {
            setClickHandler((com.dornevan.callback.OnItemListener) variable);
        }
        else if (97 == variableId) {
            setVersionText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.dornevan.docs.base.contract.QDocumentType Item) {
        this.mItem = Item;
        synchronized(this) {
            // Item uses bit 0x1, which is in both value masks, so a new item refreshes every text
            // and the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setFromText(@Nullable java.lang.String FromText) {
        this.mFromText = FromText;
        synchronized(this) {
            // fromText uses bit 0x2, which is only in mask 0x37, so it refreshes just the
            // date-and-version line.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setDateformat(@Nullable java.text.DateFormat Dateformat) {
        this.mDateformat = Dateformat;
        synchronized(this) {
            // dateformat uses bit 0x4, which likewise only affects the date-and-version line.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable com.dornevan.callback.OnItemListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x8 is in no mask of executeBindings, so this rebind changes no view. The new
            // handler still takes effect because a click reads mClickHandler directly.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setVersionText(@Nullable java.lang.String VersionText) {
        this.mVersionText = VersionText;
        synchronized(this) {
            // versionText uses bit 0x10, which is part of mask 0x37 only.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen in one locked step, so a setter that runs during binding
            // triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.dornevan.docs.base.contract.QDocumentType mItem = this.mItem;
        java.lang.String mFromText = this.mFromText;
        java.text.DateFormat mDateformat = this.mDateformat;
        java.lang.String mFromTextLastUpdatedUserName = null;
        java.lang.Integer mFromTextLastUpdatedUserId = null;
        java.lang.String mFromTextTitleWithId = null;
        // These defaults stay in place when the item is null: false for virtual and null for the
        // user id, name and title.
        boolean mItemIsVirtual = false;
        java.lang.String versionTextGetDateWithVersionMDateformatVersionTextMFromText = null;
        java.lang.String mVersionText = this.mVersionText;

        // 0x21 is the item bit plus the full bit. These four values depend only on the item, so
        // text or format changes skip them.
        if ((dirtyFlags & 0x21L) != 0) {



                if (mItem != null) {
                    // read item.isVirtual()
                    mItemIsVirtual = mItem.isVirtual();
                    // read item.lastUpdatedUserName
                    mFromTextLastUpdatedUserName = mItem.getLastUpdatedUserName();
                    // read item.titleWithId
                    mFromTextTitleWithId = mItem.getTitleWithId();
                    // read item.lastUpdatedUserId
                    mFromTextLastUpdatedUserId = mItem.getLastUpdatedUserId();
                }
        }
        // 0x37 is item 0x1, fromText 0x2, dateformat 0x4, versionText 0x10 and full 0x20. For
        // example, after only setVersionText the flags are 0x10, and 0x10 & 0x37 is nonzero, so
        // the date line is recomputed while the title is not.
        if ((dirtyFlags & 0x37L) != 0) {



                // The item builds the line from all three inputs, any of which may be null. A null
                // item leaves the line null.
                if (mItem != null) {
                    // read item.getDateWithVersion(dateformat, versionText, fromText)
                    versionTextGetDateWithVersionMDateformatVersionTextMFromText = mItem.getDateWithVersion(mDateformat, mVersionText, mFromText);
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The virtual flag decides visibility through the project helper, and a null item
            // passes false.
            BindingUtils.setVisibility(this.mboundView1, mItemIsVirtual);
            // The user id may be null when the item is null; the last argument is always true
            // here.
            com.dornevan.docs.base.utils.BindingUtils.loadUserImage(this.mboundView2, mFromTextLastUpdatedUserId, true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mFromTextTitleWithId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mFromTextLastUpdatedUserName);
        }
        if ((dirtyFlags & 0x37L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, versionTextGetDateWithVersionMDateformatVersionTextMFromText);
        }
        // Only a full refresh sets this bit, so in practice the listener is attached on the pass
        // scheduled by the constructor.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView6.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.dornevan.docs.base.contract.QDocumentType mItem = this.mItem;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.dornevan.callback.OnItemListener mClickHandler = this.mClickHandler;



        // With no handler set, the click is ignored. The item is passed as is, which may be null.
        clickHandlerJavaLangObjectNull = (mClickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



            mClickHandler.onItem(mItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): fromText
        flag 2 (0x4L): dateformat
        flag 3 (0x8L): clickHandler
        flag 4 (0x10L): versionText
        flag 5 (0x20L): null
    flag mapping end*/
}
