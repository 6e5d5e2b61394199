/*
 * Implements the sync-log row and updates its views from four bindable values. The sync-state item
 * drives the row color, the state text and the choice between a static icon and a progress bar.
 * The sync-part item supplies a second icon and description, and the log entry together with the
 * date formatter supplies the date and message texts. Each setter sets one dirty bit and requests
 * a rebind, and executeBindings clears the bits and updates only the views whose mask matches. Bit
 * 0x10 means a full refresh: invalidateAll sets it and every mask contains it.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemActivitySyncBindingImpl extends ItemActivitySyncBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.bravaren.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public ItemActivitySyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine views are mapped; index 4, the progress bar, goes to the base class, and the others
        // are kept in this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemActivitySyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            );
        this.mboundView0 = (com.bravaren.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Starts with 0x10 and a scheduled pass, so the views are filled before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // ids of the bindable variables
        boolean variableSet = true;
        // Unknown ids return false and store nothing; a known id casts the value, so a value of
        // the wrong type throws ClassCastException.
        if (87 == variableId) {
            setSyncStateItem((com.dornevan.docs.base.sync.SyncStateFactory.Item) variable);
        }
        else if (37 == variableId) {
            setItem((com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog) variable);
        }
        else if (10 == variableId) {
            setDateFormatter((java.text.DateFormat) variable);
        }
        else if (86 == variableId) {
            setSyncPartItem((com.dornevan.mydocs.collector.service.sync.SyncPartFactory.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSyncStateItem(@Nullable com.dornevan.docs.base.sync.SyncStateFactory.Item SyncStateItem) {
        // Each setter stores the value, sets one bit under the lock, notifies its property id and
        // then requests a rebind, so repeated calls before a pass still cost only one pass.
        mSyncStateItem = SyncStateItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog Item) {
        mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setDateFormatter(@Nullable java.text.DateFormat DateFormatter) {
        mDateFormatter = DateFormatter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSyncPartItem(@Nullable com.dornevan.mydocs.collector.service.sync.SyncPartFactory.Item SyncPartItem) {
        mSyncPartItem = SyncPartItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable changes ever arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps any bit a concurrent setter sets for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dornevan.docs.base.sync.SyncStateFactory.Item syncStateItem = mSyncStateItem;
        java.lang.String itemText = null;
        com.dornevan.mydocs.collector.database.room.entity.DocsSyncLog item = mItem;
        java.text.DateFormat dateFormatter = mDateFormatter;
        com.dornevan.mydocs.collector.service.sync.SyncPartFactory.Item syncPartItem = mSyncPartItem;

        java.lang.String syncPartItemDescription = null;
        java.lang.String syncStateItemDescription = null;
        boolean syncStateItemRunning = false;
        java.lang.String itemDateAsString = null;
        int syncStateItemColor = 0;
        int syncStateItemItemTextColor = 0;
        boolean syncStateItemNotRunning = false;
        android.graphics.drawable.Drawable syncPartItemIcon = null;
        long itemEpoch = 0;
        android.graphics.drawable.Drawable syncStateItemItemIcon = null;

        // 0x11 means sync state or a full refresh. A null syncStateItem leaves the color and text
        // color at 0, the description and icon null and running false, so notRunning becomes true.
        if ((dirtyFlags & 0x11L) != 0) {
            if (syncStateItem != null) {
                // read syncStateItem.description
                syncStateItemDescription = syncStateItem.getDescription();
                // read syncStateItem.itemTextColor
                syncStateItemItemTextColor = syncStateItem.getItemTextColor();
                // read syncStateItem.itemIcon
                syncStateItemItemIcon = syncStateItem.getItemIcon();
                // read syncStateItem.running
                syncStateItemRunning = syncStateItem.isRunning();
                // read syncStateItem.color
                syncStateItemColor = syncStateItem.getColor();
            }

            // read !syncStateItem.running
            syncStateItemNotRunning = !syncStateItemRunning;
        }
        // 0x16 means item, dateFormatter or a full refresh, since the date needs both. A null item
        // keeps itemEpoch at 0, so a present formatter then formats epoch 0, and a null formatter
        // leaves the date string null whatever the item holds. The text is reread only under 0x12,
        // so after only setDateFormatter (0x4) the date is reformatted while the message stays as
        // it was.
        if ((dirtyFlags & 0x16L) != 0) {
                if (item != null) {
                    // read item.epoch
                    itemEpoch = item.getEpoch();
                }
                if (dateFormatter != null) {
                    // read dateFormatter.format(itemEpoch)
                    itemDateAsString = dateFormatter.format((long) itemEpoch);
                }
                if ((dirtyFlags & 0x12L) != 0) {
                    if (item != null) {
                        // read item.text
                        itemText = item.getText();
                    }
                }
        }
        // Only syncPartItem feeds the second icon and its description, and both stay null when the
        // item is null.
        if ((dirtyFlags & 0x18L) != 0) {
                if (syncPartItem != null) {
                    // read syncPartItem.description
                    syncPartItemDescription = syncPartItem.getDescription();
                    // read syncPartItem.icon
                    syncPartItemIcon = syncPartItem.getIcon();
                }
        }

        if ((dirtyFlags & 0x11L) != 0) {
            // The color int is turned into a drawable for the background, and the same
            // itemTextColor colors mboundView2's text and tints the progress bar.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(syncStateItemColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, syncStateItemDescription);
                this.mboundView2.setTextColor(syncStateItemItemTextColor);
                // mboundView3 and progressBar receive opposite flags: the icon gets true when the
                // state is not running, the progress bar when it is running.
                com.dornevan.utils.BindingUtils.setVisibility(this.mboundView3, syncStateItemNotRunning);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, syncStateItemItemIcon);
                com.dornevan.utils.BindingUtils.setVisibility(this.progressBar, syncStateItemRunning);

            // setIndeterminateTintList exists only from API 21, so on older devices the progress
            // bar keeps its default color.
            if(getBuildSdkInt() >= 21) {
                this.progressBar.setIndeterminateTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(syncStateItemItemTextColor));
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, syncPartItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, syncPartItemDescription);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemDateAsString);
        }
        // mboundView8 shows the log text, which is null when item is null.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, itemText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): syncStateItem
        flag 1 (0x2L): item
        flag 2 (0x4L): dateFormatter
        flag 3 (0x8L): syncPartItem
        flag 4 (0x10L): null
    flag mapping end*/
}
