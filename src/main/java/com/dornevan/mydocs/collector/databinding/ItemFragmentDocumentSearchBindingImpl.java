/*
 * Binds one document search result card. Five values arrive through the setters or setVariable,
 * and each raises one bit in mDirtyFlags. executeBindings reads the item's document and refreshes
 * only the views whose inputs changed. Header colours and the id, title, container, type, user and
 * state texts depend on the document alone, the date text also depends on the formatter, and the
 * image is loaded through the adapter's loadDocImageAsync with the holder and executor. A single
 * click listener on the card hands the current item to the current click handler. Bit 0x20 marks a
 * full refresh and is the only flag left after construction.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFragmentDocumentSearchBindingImpl extends ItemFragmentDocumentSearchBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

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
    private final com.bravaren.widget.CardView cardView;
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    @NonNull
    private final android.view.View headerSeparator;
    @NonNull
    private final android.widget.TextView idText;
    @NonNull
    private final com.bravaren.view.ScrollingTextView containerText;
    @NonNull
    private final com.bravaren.view.ScrollingTextView titleText;
    @NonNull
    private final android.widget.TextView stateText;
    @NonNull
    private final com.bravaren.view.ScrollingTextView docTypeText;
    @NonNull
    private final android.widget.TextView userText;
    @NonNull
    private final android.widget.TextView dateText;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback;

    public ItemFragmentDocumentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, one per view. sViewsWithIds is null, so views are found by their tags
        // only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemFragmentDocumentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the image view handed up to the base class; the other slots go to the private
        // fields below.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
        );
        this.docImageView.setTag(null);
        this.cardView = (com.bravaren.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.headerSeparator = (android.view.View) bindings[4];
        this.headerSeparator.setTag(null);
        this.idText = (android.widget.TextView) bindings[2];
        this.idText.setTag(null);
        this.containerText = (com.bravaren.view.ScrollingTextView) bindings[7];
        this.containerText.setTag(null);
        this.titleText = (com.bravaren.view.ScrollingTextView) bindings[6];
        this.titleText.setTag(null);
        this.stateText = (android.widget.TextView) bindings[9];
        this.stateText.setTag(null);
        this.docTypeText = (com.bravaren.view.ScrollingTextView) bindings[8];
        this.docTypeText.setTag(null);
        this.userText = (android.widget.TextView) bindings[10];
        this.userText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[3];
        this.dateText.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so the first pass writes every view, loads the image and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x20 alone. Every mask in executeBindings includes it, so bits set
                // earlier do not matter.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare. Each matched id is the same one its
        // setter passes to notifyPropertyChanged.
        if (37 == variableId) {
            setItem((com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks) variable);
        }
        else if (20 == variableId) {
            setExecutor((java.util.concurrent.Executor) variable);
        }
        else if (28 == variableId) {
            setHolder((com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity.DocsSearchAdapter) variable);
        }
        else if (92 == variableId) {
            setTimeAgoFormatter((com.dornevan.utils.DateUtils.TimeAgoFormatter) variable);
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
    public void setItem(@Nullable com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setExecutor(@Nullable java.util.concurrent.Executor Executor) {
        this.mExecutor = Executor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setHolder(@Nullable com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity.DocsSearchAdapter Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setTimeAgoFormatter(@Nullable com.dornevan.utils.DateUtils.TimeAgoFormatter TimeAgoFormatter) {
        this.mTimeAgoFormatter = TimeAgoFormatter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.dornevan.callback.OnItemListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // No mask in executeBindings includes 0x10. The click callback reads mClickHandler on
            // each tap, so a new handler needs no view update.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass
        // schedules another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks item = mItem;
        java.util.concurrent.Executor executor = mExecutor;
        com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity.DocsSearchAdapter holder = mHolder;
        com.dornevan.utils.DateUtils.TimeAgoFormatter timeAgoFormatter = mTimeAgoFormatter;
        com.dornevan.callback.OnItemListener clickHandler = mClickHandler;
        java.lang.String documentVersionupdatedAtFormattedDate = null;
        java.lang.String documentVersionidWithHashTag = null;
        java.lang.String documentVersionuserToDisplay = null;
        java.lang.String documentDocTypeName = null;
        com.dornevan.docs.base.contract.QDocument document = null;
        java.lang.String documentContainerDescription = null;
        java.lang.String documentTitleToDisplay = null;

        // 0x2f covers every input except the click handler. The document is read whenever any of
        // them changed, because both the text updates and the image load need it. Example: after
        // setExecutor alone, 0x2 passes here and at 0x27 below, so the image is reloaded, but 0x21
        // and 0x29 fail and no text changes.
        if ((dirtyFlags & 0x2fL) != 0) {

                if (item != null) {
                    // read item.document
                    document = item.getDocument();
                }
            // Only an item change or a full refresh gets past this test. If the item or its
            // document is null, all five strings stay null and are passed as null to their text
            // views.
            if ((dirtyFlags & 0x21L) != 0) {


                    if (document != null) {
                        // read document.getUserToDisplay()
                        documentVersionuserToDisplay = document.getUserToDisplay();
                        // read document.getTitleToDisplay()
                        documentTitleToDisplay = document.getTitleToDisplay();
                        // read document.getContainerDescription()
                        documentContainerDescription = document.getContainerDescription();
                        // read document.getDocTypeName()
                        documentDocTypeName = document.getDocTypeName();
                        // read document.getIdWithHashTag()
                        documentVersionidWithHashTag = document.getIdWithHashTag();
                    }
            }


            // 0x29 adds the formatter bit, so a formatter change alone reformats the date without
            // touching the other texts: 0x8 & 0x29 is nonzero but 0x8 & 0x21 is zero.
            if ((dirtyFlags & 0x29L) != 0) {


                    if (document != null) {
                        // read document.getFormattedDate(timeAgoFormatter)
                        documentVersionupdatedAtFormattedDate = document.getFormattedDate(timeAgoFormatter);
                    }
            }
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // Runs on an item, executor, holder or full-refresh change. The document is null here
            // when the item or its document is null, and the call still receives it.
            com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity.DocsSearchAdapter.loadDocImageAsync(this.docImageView, holder, document, executor);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full refresh, because the listener object never changes.
            this.cardView.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // These helpers take the document itself rather than a derived string. Like the plain
            // texts, they run only on an item change or a full refresh.
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderBackgroundColor(this.headerLayout, document);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idText, documentVersionidWithHashTag);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderSeparatorBackgroundColor(this.headerSeparator, document);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderTextColor(this.idText, document);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderTextColor(this.dateText, document);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.containerText, documentContainerDescription);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.setDocState(this.stateText, document);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, documentTitleToDisplay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docTypeText, documentDocTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userText, documentVersionuserToDisplay);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The date text's colour is set in the block above and its content here, so a
            // formatter change updates the date text but not its colour.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, documentVersionupdatedAtFormattedDate);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks item = mItem;
        // clickHandler
        com.dornevan.callback.OnItemListener clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;


        // With no handler a tap does nothing. When a handler is set, a null item is still passed.
        // Both values are read at tap time, not when the listener was attached.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onItem(item);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so no field change ever needs a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): executor
        flag 2 (0x4L): holder
        flag 3 (0x8L): timeAgoFormatter
        flag 4 (0x10L): clickHandler
        flag 5 (0x20L): null
    flag mapping end*/
}
