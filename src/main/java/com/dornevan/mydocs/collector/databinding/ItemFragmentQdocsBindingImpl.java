/*
 * Binds one document row in three steps: each setter stores its variable, marks a dirty bit and
 * requests a rebind, then executeBindings reads those bits and recomputes only the view properties
 * whose inputs changed. Most shown values come from the item's document: title, id, user, notes,
 * date, folder text and the type with its version. Selection state drives a highlight colour and a
 * check image. A local document that is not open shows a warning icon and an overlay, or a
 * progress bar in their place while isLoadingFromWarning is true. Root, warning icon and overlay
 * clicks go through numbered callbacks to the stored handlers and holder, which are read at the
 * moment of the event.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements both listener interfaces itself, so the four view listeners can forward events here
 * with a source id that tells which view fired.
 */
public class ItemFragmentQdocsBindingImpl extends ItemFragmentQdocsBinding implements com.dornevan.mydocs.collector.generated.callback.OnLongClickListener.Listener, com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    /**
     * Both tables stay null, so mapBindings is given no included layouts and no id-only views to
     * resolve.
     */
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
    /**
     * Like mboundView0 above, each mboundView field is named by its index in the bindings array.
     * Indices 2 and 7 have no field here because they become warningView and docImageView in the
     * superclass.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView12;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView13;
    @NonNull
    private final android.widget.FrameLayout mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.view.View mboundView19;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback11;
    /**
     * Together with mCallback11 above, the four listeners are created once in the constructor with
     * source ids 1 to 4. They are attached only on a full rebind: 1 is the root click, 2 the root
     * long click, 3 the warning icon click and 4 the click on the overlay view at index 19.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Resolves the layout's views into an array of 20 slots, matching the view indices 0 to 19
     * used below, and hands it to the private constructor.
     */
    public ItemFragmentQdocsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because no observable fields are watched, then takes views
     * 7 and 2 as docImageView and warningView.
     */
    private ItemFragmentQdocsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // Clearing each tag removes the marker mapBindings used to find that view. setRootTag then
        // ties the root back to this binding so the binding can be retrieved from the root.
        this.docImageView.setTag(null);
        this.mboundView0 = (com.bravaren.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.bravaren.view.ScrollingTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.bravaren.view.ScrollingTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.FrameLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.bravaren.view.ScrollingTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.warningView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.dornevan.mydocs.collector.generated.callback.OnLongClickListener(this, 2);
        mCallback12 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        // A full invalidation at the end makes the first executeBindings attach the listeners and
        // apply every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the catch-all bit. Every mask tested in executeBindings includes it,
                // except the two that test only branch bits, so a full rebind recomputes
                // everything.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit marked by a setter or by invalidateAll has not yet been consumed
     * by executeBindings.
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

    /**
     * Routes a value to its typed setter by numeric id. Each id is the same one that setter passes
     * to notifyPropertyChanged, except 99, whose setter notifies nothing. An unknown id returns
     * false, and a value of the wrong type fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setItem((com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks) variable);
        }
        else if (45 == variableId) {
            setLongClickHandler((com.dornevan.callback.OnItemViewBooleanListener) variable);
        }
        else if (99 == variableId) {
            setWarningClickHandler((com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.OnWarningItemListener) variable);
        }
        else if (20 == variableId) {
            setExecutor((java.util.concurrent.Executor) variable);
        }
        else if (53 == variableId) {
            setNoFolderText((java.lang.String) variable);
        }
        else if (92 == variableId) {
            setTimeAgoFormatter((com.dornevan.utils.DateUtils.TimeAgoFormatter) variable);
        }
        else if (71 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setClickHandler((com.dornevan.callback.OnItemListener) variable);
        }
        else if (97 == variableId) {
            setVersionText((java.lang.String) variable);
        }
        else if (32 == variableId) {
            setIsLoadingFromWarning((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setHolder((com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in nearly every mask, so a new item refreshes all document-derived text, colours,
     * warning state and the image. notifyPropertyChanged informs registered observers, and
     * requestRebind schedules executeBindings.
     */
    @Override
    public void setItem(@Nullable com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is tested by no mask in executeBindings. The long-click callback reads
     * mLongClickHandler when the event fires, so the new handler works without any view being
     * redrawn.
     */
    @Override
    public void setLongClickHandler(@Nullable com.dornevan.callback.OnItemViewBooleanListener LongClickHandler) {
        this.mLongClickHandler = LongClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit, sends no notification and requests no rebind,
     * and executeBindings never reads it, so setting it changes no view.
     */
    @Override
    public void setWarningClickHandler(@Nullable com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.OnWarningItemListener WarningClickHandler) {
        this.mWarningClickHandler = WarningClickHandler;
    }
    /**
     * Bit 0x8 feeds only the 0xc09 mask, which re-runs the asynchronous image load with the new
     * executor.
     */
    @Override
    public void setExecutor(@Nullable java.util.concurrent.Executor Executor) {
        this.mExecutor = Executor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Bit 0x10 re-evaluates the folder line, which shows this text only when the document's
     * containerDescription is empty.
     */
    @Override
    public void setNoFolderText(@Nullable java.lang.String NoFolderText) {
        this.mNoFolderText = NoFolderText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Bit 0x20 recomputes only the formatted date, which the document builds with this formatter.
     */
    @Override
    public void setTimeAgoFormatter(@Nullable com.dornevan.utils.DateUtils.TimeAgoFormatter TimeAgoFormatter) {
        this.mTimeAgoFormatter = TimeAgoFormatter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    /**
     * Bit 0x40 re-applies the selection colour and the check image's visibility; safeUnbox turns
     * null into false.
     */
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is tested by no mask. The click callback reads mClickHandler when the event fires,
     * so the listener does not need to be attached again.
     */
    @Override
    public void setClickHandler(@Nullable com.dornevan.callback.OnItemListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x100 recomputes only the type-and-version line, which passes this text to
     * getDocTypeNameAndVersion.
     */
    @Override
    public void setVersionText(@Nullable java.lang.String VersionText) {
        this.mVersionText = VersionText;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    /**
     * Bit 0x200 re-evaluates the warning views. When a warning applies, true hides the icon and
     * overlay and shows the progress bar instead.
     */
    @Override
    public void setIsLoadingFromWarning(@Nullable java.lang.Boolean IsLoadingFromWarning) {
        this.mIsLoadingFromWarning = IsLoadingFromWarning;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Bit 0x400 re-runs the image load, which receives the holder along with the document and
     * executor. The warning callbacks read mHolder when the event fires.
     */
    @Override
    public void setHolder(@Nullable com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Copies and clears the dirty bits under the lock, so a setter that runs during binding marks
     * bits for the next pass instead of losing them. Bits 12 to 19 are added only to the local
     * copy: they record which branch was taken and steer later steps.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, after the lock, so a whole pass works from one
        // consistent set of values.
        com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks item = mItem;
        com.dornevan.callback.OnItemViewBooleanListener longClickHandler = mLongClickHandler;
        java.util.concurrent.Executor executor = mExecutor;
        java.lang.String noFolderText = mNoFolderText;
        com.dornevan.utils.DateUtils.TimeAgoFormatter timeAgoFormatter = mTimeAgoFormatter;
        java.lang.Boolean selected = mSelected;
        com.dornevan.callback.OnItemListener clickHandler = mClickHandler;
        java.lang.String versionText = mVersionText;
        java.lang.Boolean isLoadingFromWarning = mIsLoadingFromWarning;
        com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase holder = mHolder;
        java.lang.String totalLinksText = null;
        boolean hasLinks = false;
        com.dornevan.docs.base.contract.QDocument document = null;
        java.lang.String containerDescription = null;
        boolean containerDescriptionEmpty = false;
        boolean local = false;
        java.lang.String docNotes1 = null;
        java.lang.String userToDisplay = null;
        boolean virtual = false;
        java.lang.String idWithHashTag = null;
        java.lang.String titleToDisplay = null;
        boolean hasDocNotes1 = false;

        // 0xf39 covers every input read from item or document. When only longClickHandler,
        // selected or clickHandler changed, the document is not even fetched.
        if ((dirtyFlags & 0xf39L) != 0) {

            if ((dirtyFlags & 0x801L) != 0) {
                int totalLinks = 0;
                if (item != null) {
                    // read item.totalLinksText
                    totalLinksText = item.getTotalLinksText();
                    // read item.totalLinks
                    totalLinks = item.getTotalLinks();
                }
                // A null item leaves totalLinks at 0, which hides the link group; for example, 3
                // links give hasLinks true.
                hasLinks = totalLinks > 0;
            }

            // document stays null when item is null. Every later read checks for that, so texts
            // stay null and flags stay false.
            if (item != null) {
                // read item.document
                document = item.getDocument();
            }

            if ((dirtyFlags & 0x801L) != 0) {
                if (document != null) {
                    docNotes1 = document.getDocNotes1();
                    userToDisplay = document.getUserToDisplay();
                    virtual = document.isVirtual();
                    idWithHashTag = document.getIdWithHashTag();
                    titleToDisplay = document.getTitleToDisplay();
                }
                // TextUtils.isEmpty treats null and "" alike, so a document without notes hides
                // the notes line.
                hasDocNotes1 = !android.text.TextUtils.isEmpty(docNotes1);
            }

            if ((dirtyFlags & 0x811L) != 0) {
                if (document != null) {
                    // read item.document.containerDescription
                    containerDescription = document.getContainerDescription();
                }
                // read TextUtils.isEmpty(item.document.containerDescription)
                containerDescriptionEmpty = android.text.TextUtils.isEmpty(containerDescription);
                // The branch bits set here (0x20000 for empty, 0x10000 otherwise) are never tested
                // again; the folder text step below uses containerDescriptionEmpty directly.
                if (containerDescriptionEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

            if ((dirtyFlags & 0xa01L) != 0) {
                if (document != null) {
                    // read item.document.isLocal()
                    local = document.isLocal();
                }
                // A local document sets 0x80000, the only case in which isOpen() is read below. A
                // non-local document sets 0x40000 and never shows a warning.
                if (local) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        java.lang.String formattedDate = null;
        // document is assigned only inside the 0xf39 block, which contains every bit of 0x821, so
        // it is current whenever this mask fires.
        if ((dirtyFlags & 0x821L) != 0 && document != null) {
                // read item.document.getFormattedDate(timeAgoFormatter)
                formattedDate = document.getFormattedDate(timeAgoFormatter);
        }
        boolean selectedValue = false;
        if ((dirtyFlags & 0x840L) != 0) {
                // read safeUnbox(selected)
                selectedValue = androidx.databinding.ViewDataBinding.safeUnbox(selected);
        }
        java.lang.String docTypeNameAndVersion = null;
        if ((dirtyFlags & 0x901L) != 0 && document != null) {
                docTypeNameAndVersion = document.getDocTypeNameAndVersion(versionText);
        }
        boolean showWarning = false;
        // Reached only for local documents; showWarning is true when the document is absent or not
        // open.
        if ((dirtyFlags & 0x80000L) != 0) {
                // read !item.document.isOpen()
                showWarning = !(document != null && document.isOpen());
        }
        // A non-empty containerDescription is shown. Otherwise the noFolderText field is shown, so
        // a description of "" with noFolderText "No folder" displays "No folder".
        if ((dirtyFlags & 0x811L) != 0) {
                // read TextUtils.isEmpty(item.document.containerDescription) ? noFolderText : item.document.containerDescription
                if (!containerDescriptionEmpty) {
                    noFolderText = containerDescription;
                }
        }
        else {
                noFolderText = null;
        }
        // Reduces the check to local && !isOpen, then records the outcome: 0x2000 and 0x8000 when
        // a warning applies, 0x1000 and 0x4000 otherwise. This way the loading flag is read only
        // when a warning is shown.
        if ((dirtyFlags & 0xa01L) != 0) {
                // read item.document.isLocal() && !item.document.isOpen()
                if (!local) {
                    showWarning = false;
                }
                if (showWarning) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
        }
        else {
                showWarning = false;
        }
        boolean loadingFromWarning = false;
        boolean notLoadingFromWarning = false;
        // Trace: a local, unopened document with isLoadingFromWarning null gives
        // loadingFromWarning false through safeUnbox and notLoadingFromWarning true. That makes
        // warningVisible true and progressVisible false; with isLoadingFromWarning true the two
        // swap.
        if ((dirtyFlags & 0xa000L) != 0) {
                // read safeUnbox(isLoadingFromWarning)
                loadingFromWarning = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingFromWarning);
                if ((dirtyFlags & 0x2000L) != 0) {
                    notLoadingFromWarning = !loadingFromWarning;
                }
        }
        boolean warningVisible = false;
        boolean progressVisible = false;
        // When showWarning holds, exactly one of the icon and the progress bar is visible; when it
        // does not, both are hidden.
        if ((dirtyFlags & 0xa01L) != 0) {
                warningVisible = showWarning ? notLoadingFromWarning : false;
                progressVisible = showWarning ? loadingFromWarning : false;
        }

        if ((dirtyFlags & 0xc09L) != 0) {
            // Runs when the item, executor or holder changes, or on a full rebind. It passes their
            // current values, any of which may be null, to
            // ItemDocumentHolderBase.loadDocImageAsync.
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.loadDocImageAsync(this.docImageView, holder, document, executor);
        }
        // Listeners are attached only on a full rebind, which the constructor makes happen first.
        // They never need attaching again, because the callbacks read the handlers when the event
        // fires.
        if ((dirtyFlags & 0x800L) != 0) {
            this.mboundView0.setOnClickListener(mCallback10);
            this.mboundView0.setOnLongClickListener(mCallback11);
            this.mboundView19.setOnClickListener(mCallback13);
            this.warningView.setOnClickListener(mCallback12);
        }
        // Everything in this block depends only on item, so a new item repaints header colours,
        // state, link count, user, notes, id and title together.
        if ((dirtyFlags & 0x801L) != 0) {
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderBackgroundColor(this.mboundView1, document);
            com.dornevan.docs.base.utils.BindingUtils.setVisibleOrInvisible(this.mboundView10, hasLinks);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, totalLinksText);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.setDocState(this.mboundView15, document);
            com.dornevan.docs.base.utils.BindingUtils.setVisibleOrInvisible(this.mboundView16, virtual);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, userToDisplay);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView18, hasDocNotes1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, docNotes1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, idWithHashTag);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderTextColor(this.mboundView4, document);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderTextColor(this.mboundView5, document);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderSeparatorBackgroundColor(this.mboundView6, document);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, titleToDisplay);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, noFolderText);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, docTypeNameAndVersion);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.setSelectionColor(this.mboundView14, selectedValue);
            com.dornevan.docs.base.utils.BindingUtils.setVisibleOrInvisible(this.mboundView8, selectedValue);
        }
        // The overlay view and warningView share warningVisible, so they always appear and hide
        // together.
        if ((dirtyFlags & 0xa01L) != 0) {
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView19, warningVisible);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView3, progressVisible);
            com.dornevan.utils.BindingUtils.setVisibility(this.warningView, warningVisible);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, formattedDate);
        }
    }
    /**
     * Only the root has a long-click listener, so sourceId is not checked. Returns false when no
     * handler is set; otherwise returns the handler's result for the clicked view and the current
     * item.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {

        // longClickHandler
        com.dornevan.callback.OnItemViewBooleanListener longClickHandler = mLongClickHandler;
        // item
        com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks item = mItem;
        // longClickHandler != null
        boolean longClickHandlerJavaLangObjectNull = false;
        // longClickHandler.onItemViewBoolean(v, item)
        boolean longClickHandlerOnItemViewBooleanViewItem = false;



        longClickHandlerJavaLangObjectNull = (longClickHandler) != (null);
        if (longClickHandlerJavaLangObjectNull) {


            longClickHandlerOnItemViewBooleanViewItem = longClickHandler.onItemViewBoolean(callbackArg_0, item);
        }
        return longClickHandlerOnItemViewBooleanViewItem;
    }
    /**
     * Dispatches by the source id given in the constructor: 1 sends the current item to
     * clickHandler, 3 sends the item's document to holder.onWarningClick, and 4 calls
     * holder.onWarningBigClick. A case does nothing if what it needs is null, and case 3 needs
     * both holder and item.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            case 1: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // item
                com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks item = mItem;
                // clickHandler
                com.dornevan.callback.OnItemListener clickHandler = mClickHandler;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onItem(item);
                }
                break;
            }
            case 3: {
                // holder != null
                boolean holderJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item
                com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks item = mItem;
                // holder
                com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase holder = mHolder;



                holderJavaLangObjectNull = (holder) != (null);
                itemJavaLangObjectNull = (item) != (null);
                if ((holderJavaLangObjectNull) && (itemJavaLangObjectNull)) {


                    // item.document
                    com.dornevan.docs.base.contract.QDocument itemDocument = item.getDocument();
                    // Whatever getDocument() returns is passed on unchecked, null included.
                    holder.onWarningClick(callbackArg_0, itemDocument);
                }
                break;
            }
            case 4: {
                // holder != null
                boolean holderJavaLangObjectNull = false;
                // holder
                com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase holder = mHolder;



                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {


                    holder.onWarningBigClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Returns false because no observable fields are registered (the local field count is 0), so a
     * field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): longClickHandler
        flag 3 (0x8L): executor
        flag 4 (0x10L): noFolderText
        flag 5 (0x20L): timeAgoFormatter
        flag 6 (0x40L): selected
        flag 7 (0x80L): clickHandler
        flag 8 (0x100L): versionText
        flag 9 (0x200L): isLoadingFromWarning
        flag 10 (0x400L): holder
        flag 11 (0x800L): null
        flags 12-19 (0x1000L-0x80000L): branch results of warning visibility, container description and isLocal()
    flag mapping end*/
}
