/*
 * Binds one document-link list item: fourteen variables (a document, a link, a holder, handlers,
 * labels and flags) are pushed into fixed views of the item's card. Each setter stores its value,
 * sets its own bit in mDirtyFlags under a lock and requests a rebind. executeBindings later
 * snapshots and clears those bits and recomputes only the view properties that depend on changed
 * inputs. It also chains extra bits for the document-null and link branches so that only needed
 * getters run. Three click listeners built in the constructor route back through
 * _internalCallbackOnClick by id to the click handler or the holder.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click Listener callback so that the three listener objects can hand clicks back
 * to this binding by numeric source id.
 */
public class ItemActivityDocumentLinksBindingImpl extends ItemActivityDocumentLinksBinding implements com.dornevan.mydocs.collector.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables are null, so mapBindings finds every bound view through its layout tag,
     * with no included layouts and no id-only views.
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
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView11;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final com.bravaren.view.ScrollingTextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each of the three listeners holds this binding and a source id (1, 2 or 3). They are
     * attached only while the 0x4000 bit is set in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings fills a 17-slot array, indices 0 to 16, from the root view. The private
     * constructor then pulls the typed views out of that array.
     */
    public ItemActivityDocumentLinksBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemActivityDocumentLinksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7 and 2 go to the base class, which holds the docImageView and warningView fields
        // used below. Every other slot is kept in a final field of this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        // Each mapped view's tag is cleared after lookup, and setRootTag then marks the root as
        // owned by this binding.
        this.docImageView.setTag(null);
        this.mboundView0 = (com.bravaren.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.bravaren.view.ScrollingTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.bravaren.view.ScrollingTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.AppCompatImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.bravaren.view.ScrollingTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.warningView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 2);
        // The ids given here must match the case labels in _internalCallbackOnClick. Changing one
        // without the other sends a click to the wrong action or drops it.
        mCallback1 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.dornevan.mydocs.collector.generated.callback.OnClickListener(this, 3);
        // Runs last, after all views and listeners exist, so the first executeBindings pass can
        // touch every field.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x4000, the bit that every dependency mask in executeBindings
     * includes, so the next pass recomputes every view and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from a setter or from invalidateAll, counts as pending
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable id to its typed setter. Each id matches the one the setter passes to
     * notifyPropertyChanged, for example 14 for setDocument. The cast throws if the object is of
     * the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (99 == variableId) {
            setWarningClickHandler((com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.OnWarningItemListener) variable);
        }
        else if (53 == variableId) {
            setNoFolderText((java.lang.String) variable);
        }
        else if (14 == variableId) {
            setDocument((com.dornevan.docs.base.contract.QDocument) variable);
        }
        else if (92 == variableId) {
            setTimeAgoFormatter((com.dornevan.utils.DateUtils.TimeAgoFormatter) variable);
        }
        else if (13 == variableId) {
            setDocNotFoundText((java.lang.String) variable);
        }
        else if (42 == variableId) {
            setLinksCount((java.lang.Integer) variable);
        }
        else if (6 == variableId) {
            setClickHandler((com.dornevan.callback.OnItemListener) variable);
        }
        else if (97 == variableId) {
            setVersionText((java.lang.String) variable);
        }
        else if (60 == variableId) {
            setParentAnswerId((java.lang.String) variable);
        }
        else if (43 == variableId) {
            setLinksText((java.lang.String) variable);
        }
        else if (17 == variableId) {
            setEmptyText((java.lang.String) variable);
        }
        else if (32 == variableId) {
            setIsLoadingFromWarning((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setHolder((com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity.DocumentLinkHolder) variable);
        }
        else if (41 == variableId) {
            setLink((com.dornevan.mydocs.collector.database.room.entity.DocumentLink) variable);
        }
        else {
            // An id with no matching setter leaves everything unchanged and returns false, so the
            // caller can tell the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWarningClickHandler(@Nullable com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.OnWarningItemListener WarningClickHandler) {
        this.mWarningClickHandler = WarningClickHandler;
    }
    /**
     * This setter and the ones below share one pattern: store the field, OR in a single bit under
     * the lock, notify, then request a rebind. The bits are 0x2 for noFolderText through 0x2000
     * for link, one per variable.
     */
    @Override
    public void setNoFolderText(@Nullable java.lang.String NoFolderText) {
        this.mNoFolderText = NoFolderText;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a pass is kept for the next pass instead of being
            // lost.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        // Rebinding is only scheduled here, so several setters called in a row are merged into one
        // executeBindings pass that sees all their bits.
        super.requestRebind();
    }
    @Override
    public void setDocument(@Nullable com.dornevan.docs.base.contract.QDocument Document) {
        this.mDocument = Document;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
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
    public void setDocNotFoundText(@Nullable java.lang.String DocNotFoundText) {
        this.mDocNotFoundText = DocNotFoundText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setLinksCount(@Nullable java.lang.Integer LinksCount) {
        this.mLinksCount = LinksCount;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.dornevan.callback.OnItemListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setVersionText(@Nullable java.lang.String VersionText) {
        this.mVersionText = VersionText;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(97);
        super.requestRebind();
    }
    @Override
    public void setParentAnswerId(@Nullable java.lang.String ParentAnswerId) {
        this.mParentAnswerId = ParentAnswerId;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setLinksText(@Nullable java.lang.String LinksText) {
        this.mLinksText = LinksText;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setEmptyText(@Nullable java.lang.String EmptyText) {
        this.mEmptyText = EmptyText;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setIsLoadingFromWarning(@Nullable java.lang.Boolean IsLoadingFromWarning) {
        this.mIsLoadingFromWarning = IsLoadingFromWarning;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setHolder(@Nullable com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity.DocumentLinkHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setLink(@Nullable com.dornevan.mydocs.collector.database.room.entity.DocumentLink Link) {
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Works in three stages. It turns dirty input bits into derived branch bits, reads only the
     * document and link getters those branches need, then pushes values into the views whose masks
     * intersect the final flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset atomically. Setters may run concurrently, and they
            // see a zero field plus fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String noFolderText = mNoFolderText;
        com.dornevan.docs.base.contract.QDocument document = mDocument;
        com.dornevan.utils.DateUtils.TimeAgoFormatter timeAgoFormatter = mTimeAgoFormatter;
        java.lang.String docNotFoundText = mDocNotFoundText;
        java.lang.Integer linksCount = mLinksCount;
        java.lang.String versionText = mVersionText;
        java.lang.String parentAnswerId = mParentAnswerId;
        java.lang.String linksText = mLinksText;
        java.lang.String emptyText = mEmptyText;
        java.lang.Boolean isLoadingFromWarning = mIsLoadingFromWarning;
        com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity.DocumentLinkHolder holder = mHolder;
        com.dornevan.mydocs.collector.database.room.entity.DocumentLink link = mLink;
        boolean documentIsNull = false;
        boolean documentIsNotNull = false;

        // mark which branches of the conditional expressions have to be evaluated
        if ((dirtyFlags & 0x7d9eL) != 0) {
            // 0x659e is the union of the five masks tested below. The null check on the document
            // is done once, only when one of those views needs it.
            if ((dirtyFlags & 0x659eL) != 0) {
                documentIsNull = document == null;
                // Date branch: 0x440c covers document, timeAgoFormatter, emptyText and the
                // full-invalidate bit. A non-null document sets 0x20000, which later allows
                // getFormattedDate to run; a null one takes emptyText instead.
                if ((dirtyFlags & 0x440cL) != 0) {
                    if (documentIsNull) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Title branch on document or docNotFoundText. Bit 0x800000 enables the
                // getTitleToDisplay read only when a document exists.
                if ((dirtyFlags & 0x4014L) != 0) {
                    if (documentIsNull) {
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // User and id branch. For a non-null document, 0x2000000 enables getIdWithHashTag
                // and 0x8000000 enables getUserToDisplay. A null document uses emptyText for both.
                if ((dirtyFlags & 0x4404L) != 0) {
                    if (documentIsNull) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // Type branch, which also depends on versionText (0x80). Bit 0x800000000 enables
                // getDocTypeNameAndVersion.
                if ((dirtyFlags & 0x4484L) != 0) {
                    if (documentIsNull) {
                        dirtyFlags |= 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                // Folder branch, which depends on noFolderText, parentAnswerId and link. A null
                // document sets 0x10000000000 so the answer id is taken from the link. A non-null
                // one sets 0x8000000000 so the container description is used.
                if ((dirtyFlags & 0x6106L) != 0) {
                    if (documentIsNull) {
                        dirtyFlags |= 0x10000000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            }
            // 0x4804 adds isLoadingFromWarning to the document. Here the document must be non-null
            // before isVirtual (0x40000000) or isLocal (0x100000000) is read.
            if ((dirtyFlags & 0x4804L) != 0) {
                documentIsNotNull = document != null;
                if ((dirtyFlags & 0x4004L) != 0) {
                    if (documentIsNotNull) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x4804L) != 0) {
                    if (documentIsNotNull) {
                        dirtyFlags |= 0x100000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            }
        }

        boolean hasLinks = false;
        if ((dirtyFlags & 0x4020L) != 0) {
            // read linksCount > 0
            hasLinks = androidx.databinding.ViewDataBinding.safeUnbox(linksCount) > 0;
        }

        java.lang.String containerDescription = null;
        boolean containerDescriptionEmpty = false;
        java.lang.String userToDisplay = null;
        java.lang.String idWithHashTag = null;
        java.lang.String titleToDisplay = null;
        boolean documentIsLocal = false;
        boolean documentIsVirtual = false;
        // 0x894a820000 is the union of the getter-enable bits tested inside. The block runs only
        // if at least one document getter is actually needed.
        if ((dirtyFlags & 0x894a820000L) != 0) {
            if ((dirtyFlags & 0x8000000000L) != 0) {
                if (document != null) {
                    containerDescription = document.getContainerDescription();
                }
                // Null and empty descriptions are treated alike here. Either one makes
                // containerText fall back to noFolderText below.
                containerDescriptionEmpty = android.text.TextUtils.isEmpty(containerDescription);
                if (containerDescriptionEmpty) {
                    dirtyFlags |= 0x4000000000L;
                }
                else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x8000000L) != 0 && document != null) {
                userToDisplay = document.getUserToDisplay();
            }
            if ((dirtyFlags & 0x2000000L) != 0 && document != null) {
                idWithHashTag = document.getIdWithHashTag();
            }
            if ((dirtyFlags & 0x800000L) != 0 && document != null) {
                titleToDisplay = document.getTitleToDisplay();
            }
            if ((dirtyFlags & 0x100000000L) != 0 && document != null) {
                documentIsLocal = document.isLocal();
            }
            if ((dirtyFlags & 0x40000000L) != 0 && document != null) {
                documentIsVirtual = document.isVirtual();
            }
        }

        java.lang.String formattedDate = null;
        // Read only for a non-null document. For example, with document set and emptyText changed,
        // 0x440c is dirty, 0x20000 is set, and the formatter is applied to the current
        // timeAgoFormatter, which may be null.
        if ((dirtyFlags & 0x20000L) != 0 && document != null) {
            formattedDate = document.getFormattedDate(timeAgoFormatter);
        }

        java.lang.String docTypeNameAndVersion = null;
        if ((dirtyFlags & 0x800000000L) != 0 && document != null) {
            docTypeNameAndVersion = document.getDocTypeNameAndVersion(versionText);
        }

        java.lang.String masterDocAnswerId = null;
        boolean isMasterOfParent = false;
        // Computed only when the document is null, because only then does the folder line show an
        // answer id from the link.
        if ((dirtyFlags & 0x10000000000L) != 0) {
            if (link != null) {
                masterDocAnswerId = link.getMasterDocAnswerId();
            }
            if (masterDocAnswerId != null) {
                // equals is called on the link's master id, so a null master id simply leaves
                // isMasterOfParent false. A null parentAnswerId also gives false.
                isMasterOfParent = masterDocAnswerId.equals(parentAnswerId);
            }
            // When the master id equals parentAnswerId, 0x400000000 is set so the linked
            // document's id is fetched and shown instead of the master's.
            if (isMasterOfParent) {
                dirtyFlags |= 0x400000000L;
            }
            else {
                dirtyFlags |= 0x200000000L;
            }
        }

        java.lang.String dateText = null;
        if ((dirtyFlags & 0x440cL) != 0) {
            // Null document shows emptyText; otherwise the formatted date. The same choice pattern
            // is used for the title, user, id and type texts.
            dateText = documentIsNull ? emptyText : formattedDate;
        }

        java.lang.String titleText = null;
        if ((dirtyFlags & 0x4014L) != 0) {
            titleText = documentIsNull ? docNotFoundText : titleToDisplay;
        }

        java.lang.String userText = null;
        java.lang.String idText = null;
        if ((dirtyFlags & 0x4404L) != 0) {
            userText = documentIsNull ? emptyText : userToDisplay;
            idText = documentIsNull ? emptyText : idWithHashTag;
        }

        boolean showVirtualIcon = false;
        if ((dirtyFlags & 0x4004L) != 0) {
            // A null document gives false and hides the virtual icon.
            showVirtualIcon = documentIsNotNull && documentIsVirtual;
        }

        boolean localDocument = false;
        if ((dirtyFlags & 0x4804L) != 0) {
            // A local document sets 0x400000 so isFinalized is read. Otherwise 0x200000 is set and
            // finalized stays false.
            localDocument = documentIsNotNull && documentIsLocal;
            if (localDocument) {
                dirtyFlags |= 0x400000L;
            }
            else {
                dirtyFlags |= 0x200000L;
            }
        }

        java.lang.String docTypeText = null;
        if ((dirtyFlags & 0x4484L) != 0) {
            docTypeText = documentIsNull ? emptyText : docTypeNameAndVersion;
        }

        java.lang.String linkedDocAnswerId = null;
        if ((dirtyFlags & 0x400000000L) != 0 && link != null) {
            linkedDocAnswerId = link.getLinkedDocAnswerId();
        }

        boolean finalized = false;
        if ((dirtyFlags & 0x400000L) != 0 && document != null) {
            finalized = document.isFinalized();
        }
        if ((dirtyFlags & 0x4804L) != 0) {
            // Finalized counts only for a local document. Its bits 0x10000 and 0x100000 decide
            // whether the loading flag is read at all.
            finalized = localDocument && finalized;
            if (finalized) {
                dirtyFlags |= 0x10000L;
                dirtyFlags |= 0x100000L;
            }
            else {
                dirtyFlags |= 0x8000L;
                dirtyFlags |= 0x80000L;
            }
        }
        else {
            // When neither document nor loading flag changed, finalized is unused, because every
            // consumer below is gated on 0x4804 as well.
            finalized = false;
        }

        java.lang.String answerIdText = null;
        if ((dirtyFlags & 0x10000000000L) != 0) {
            // For example, with parentAnswerId "A", master id "A" and linked id "B", the result is
            // "B". With master "C" it is "C". With a null link it is null.
            answerIdText = isMasterOfParent ? linkedDocAnswerId : masterDocAnswerId;
        }

        java.lang.String containerText = null;
        if ((dirtyFlags & 0x8000000000L) != 0) {
            // Example: description "" with noFolderText "No folder" gives "No folder"; description
            // "Inbox" gives "Inbox".
            containerText = containerDescriptionEmpty ? noFolderText : containerDescription;
        }

        java.lang.String folderText = null;
        if ((dirtyFlags & 0x6106L) != 0) {
            folderText = documentIsNull ? answerIdText : containerText;
        }

        boolean loading = false;
        boolean notLoading = false;
        // Read only when finalized is true. safeUnbox turns a null Boolean into false, so a null
        // flag counts as not loading.
        if ((dirtyFlags & 0x110000L) != 0) {
            loading = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingFromWarning);
            if ((dirtyFlags & 0x10000L) != 0) {
                notLoading = !loading;
            }
        }

        boolean showWarning = false;
        boolean showProgress = false;
        if ((dirtyFlags & 0x4804L) != 0) {
            // The two outcomes exclude each other. A finalized local document with the flag TRUE
            // shows only the progress bar (mboundView3); with FALSE or null it shows the warning
            // views instead; a document that is not finalized hides all three.
            showWarning = finalized && notLoading;
            showProgress = finalized && loading;
        }

        if ((dirtyFlags & 0x5004L) != 0) {
            // The image is reloaded when the document or the holder changes. The holder may be
            // null here; what happens then is decided by loadDocImageAsync.
            com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity.DocumentLinkHolder.loadDocImageAsync(this.docImageView, holder, document);
        }
        // Listeners are attached only on a full invalidate, not on every variable change, because
        // they read the current fields when clicked.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView16.setOnClickListener(mCallback3);
            this.warningView.setOnClickListener(mCallback2);
        }
        // The header colors and the visibility of the virtual icon depend only on the document, so
        // one mask, 0x4004, drives all these view updates together.
        if ((dirtyFlags & 0x4004L) != 0) {
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderBackgroundColor(this.mboundView1, document);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView12, documentIsNotNull);
            com.dornevan.docs.base.utils.BindingUtils.setVisibleOrInvisible(this.mboundView14, showVirtualIcon);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView15, documentIsNotNull);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderTextColor(this.mboundView4, document);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderTextColor(this.mboundView5, document);
            com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase.updateHeaderSeparatorBackgroundColor(this.mboundView6, document);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, linksText);
        }
        if ((dirtyFlags & 0x6106L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, folderText);
        }
        if ((dirtyFlags & 0x4484L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, docTypeText);
        }
        // setDocState receives the raw document, link and parentAnswerId rather than derived
        // values, so it reruns whenever any of the three changes.
        if ((dirtyFlags & 0x6104L) != 0) {
            com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity.DocumentLinkHolder.setDocState(this.mboundView13, document, link, parentAnswerId);
        }
        if ((dirtyFlags & 0x4404L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, userText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, idText);
        }
        if ((dirtyFlags & 0x4804L) != 0) {
            // mboundView16 and warningView share the showWarning value and stay visible or hidden
            // together.
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView16, showWarning);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView3, showProgress);
            com.dornevan.utils.BindingUtils.setVisibility(this.warningView, showWarning);
        }
        if ((dirtyFlags & 0x440cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dateText);
        }
        if ((dirtyFlags & 0x4014L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, titleText);
        }
        // safeUnbox maps a null count to 0. For example, linksCount 3 keeps mboundView9 visible,
        // while null or 0 makes it invisible without removing its space.
        if ((dirtyFlags & 0x4020L) != 0) {
            com.dornevan.docs.base.utils.BindingUtils.setVisibleOrInvisible(this.mboundView9, hasLinks);
        }
    }

    /**
     * Receives clicks from the three listeners built in the constructor: 1 from the root card, 2
     * from warningView and 3 from mboundView16. An unknown id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields into locals before the null check, so a setter running at
        // the same time cannot swap the value between the check and the call.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // Document
                com.dornevan.docs.base.contract.QDocument Document = mDocument;
                // holder
                com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity.DocumentLinkHolder holder = mHolder;
                // holder != null
                boolean holderJavaLangObjectNull = false;



                // A null holder makes a warning click a no-op. Otherwise the clicked view and the
                // current document, which may be null, are passed on.
                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {




                    holder.onWarningClick(callbackArg_0, Document);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // Document
                com.dornevan.docs.base.contract.QDocument Document = mDocument;
                // clickHandler
                com.dornevan.callback.OnItemListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                // A null clickHandler ignores the card click. Otherwise onItem receives the
                // current document, which may be null.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onItem(Document);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // holder
                com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity.DocumentLinkHolder holder = mHolder;
                // holder != null
                boolean holderJavaLangObjectNull = false;



                // Unlike case 2, no document is passed here; only the clicked mboundView16 view
                // goes to the holder.
                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {


                    holder.onWarningBigClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Always returns false, so changes inside the bound objects do not trigger a rebind. Only the
     * setters and invalidateAll mark views dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
