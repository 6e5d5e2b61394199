/*
 * Binds one doc-types tab item to its five variables. Each setter stores its value, sets one bit
 * in mDirtyFlags, notifies the property id and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and runs only the view updates whose masks overlap them: colours
 * depend on selection and the view model, the icon and badge on tab id, adapter and view model,
 * and the label on tab name. Bit 0x20 comes from invalidateAll and is part of every mask, so a
 * full invalidation refreshes every view.
 */
package com.dornevan.mydocs.collector.databinding;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.dornevan.mydocs.collector.ui.adapter.PopupDocTypesAdapter;
import com.dornevan.mydocs.collector.ui.popup.DocTypesPopup;

public class ItemTabDocTypesBindingImpl extends ItemTabDocTypesBinding {

    /**
     * Both tables are null because this layout has no included layouts and no views that are
     * mapped by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemTabDocTypesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four tagged views of the root into an array of size 4, and the
        // private constructor picks them out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTabDocTypesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observables are tracked. Index 0 is the wrapper, 1 the
        // icon, 2 the title and 3 the badge text.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // The tags were only needed to locate the views; once the views sit in fields they are
        // cleared, and setRootTag stores this binding on the root.
        this.itemTabWithBadgeBadgeTextview.setTag(null);
        this.itemTabWithBadgeImageview.setTag(null);
        this.itemTabWithBadgeTextview.setTag(null);
        this.itemTabWithBadgeWrapper.setTag(null);
        setRootTag(root);
        // The first pass must set every view, so all bindings are invalidated before any setter
        // has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed: 0x20 alone overlaps 0x23, 0x37, 0x36 and
                // 0x28, so every block in executeBindings runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a setter call during binding, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (47 == variableId) {
            setMainActivityViewModel((MainActivityViewModel) variable);
        }
        else if (89 == variableId) {
            setTabId((Integer) variable);
        }
        else if (90 == variableId) {
            setTabName((String) variable);
        }
        else if (3 == variableId) {
            setAdapter((PopupDocTypesAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters use bits 0x1 isSelected, 0x2 view model, 0x4 tabId, 0x8 tabName and 0x10
     * adapter. The bit is ORed under the lock so no earlier pending change is lost.
     */
    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * The view model supplies the Application used for both colour and drawable lookups, so its
     * bit sits in the colour mask and the icon mask.
     */
    public void setMainActivityViewModel(@Nullable MainActivityViewModel MainActivityViewModel) {
        this.mMainActivityViewModel = MainActivityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    /**
     * A tabId change only reaches the icon and badge block (mask 0x36) and leaves colours and the
     * label alone.
     */
    public void setTabId(@Nullable Integer TabId) {
        this.mTabId = TabId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    /**
     * The tabName bit only appears in mask 0x28, so changing it rebinds nothing but the label.
     */
    public void setTabName(@Nullable String TabName) {
        this.mTabName = TabName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    /**
     * The adapter bit reaches the icon and badge block through mask 0x36.
     */
    public void setAdapter(@Nullable PopupDocTypesAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables were registered (local field count 0), so there is never a field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works from one consistent set
        // of values.
        Boolean isSelected = mIsSelected;
        MainActivityViewModel mainActivityViewModel = mMainActivityViewModel;
        Integer tabId = mTabId;
        String tabName = mTabName;
        PopupDocTypesAdapter adapter = mAdapter;
        int adapterGetTabImageResourceTabId = 0;
        int isSelectedColorRes;
        Drawable tabImageDrawable = null;
        Application mainActivityViewModelApplication;
        int isSelectedColor;

        if ((dirtyFlags & 0x23L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
            boolean isSelectedUnboxed = ViewDataBinding.safeUnbox(isSelected);
            // For example, a null or FALSE isSelected unboxes to false and selects colorSecundary,
            // while TRUE selects colorAccent. The 0x40/0x80 bits only mark the branch in the local
            // copy.
            dirtyFlags |= isSelectedUnboxed ? 0x80L : 0x40L;

            // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected) ? @color/colorAccent : @color/colorSecundary
            isSelectedColorRes = isSelectedUnboxed ? R.color.colorAccent : R.color.colorSecundary;
        } else {
            isSelectedColorRes = 0;
        }

        // Mask 0x37 is the union of the colour mask 0x23 and the icon mask 0x36, because both need
        // the Application. With a null view model it stays null.
        if ((dirtyFlags & 0x37L) != 0) {
            if (mainActivityViewModel != null) {
                // read mainActivityViewModel.getApplication()
                mainActivityViewModelApplication = mainActivityViewModel.getApplication();
            } else {
                mainActivityViewModelApplication = null;
            }
            if ((dirtyFlags & 0x23L) != 0) {
                // The resource id is only turned into a colour when the selection or the view
                // model changed; otherwise the colour stays 0 and is not applied.
                isSelectedColor = ContextCompat.getColor(mainActivityViewModelApplication, isSelectedColorRes);
            } else {
                isSelectedColor = 0;
            }
        } else {
            mainActivityViewModelApplication = null;
            isSelectedColor = 0;
        }

        if ((dirtyFlags & 0x36L) != 0) {
            // With a null adapter the resource id stays 0 and is still passed to
            // AppCompatResources.getDrawable.
            if (adapter != null) {
                // read adapter.getTabImageResource(tabId)
                adapterGetTabImageResourceTabId = adapter.getTabImageResource(tabId);
            }
            tabImageDrawable = AppCompatResources.getDrawable(mainActivityViewModelApplication, adapterGetTabImageResourceTabId);
        }

        if ((dirtyFlags & 0x23L) != 0) {
            this.itemTabWithBadgeBadgeTextview.setTextColor(isSelectedColor);
            this.itemTabWithBadgeTextview.setTextColor(isSelectedColor);
            // ImageView.setImageTintList exists from API 21, so on older versions only the two
            // text colours change.
            if(getBuildSdkInt() >= 21) {

                this.itemTabWithBadgeImageview.setImageTintList(Converters.convertColorToColorStateList(isSelectedColor));
            }
        }
        if ((dirtyFlags & 0x36L) != 0) {
            // Badge content is handed to DocTypesPopup.updateDocTypesBadge whenever the view
            // model, tab id or adapter changes, alongside the icon.
            DocTypesPopup.updateDocTypesBadge(this.itemTabWithBadgeBadgeTextview, tabId, mainActivityViewModel, adapter);
            ImageViewBindingAdapter.setImageDrawable(this.itemTabWithBadgeImageview, tabImageDrawable);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The label is the only view that depends on tabName alone.
            TextViewBindingAdapter.setText(this.itemTabWithBadgeTextview, tabName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): mainActivityViewModel
        flag 2 (0x3L): tabId
        flag 3 (0x4L): tabName
        flag 4 (0x5L): adapter
        flag 5 (0x6L): null
        flag 6 (0x7L): isSelected ? @color/colorAccent : @color/colorSecundary
        flag 7 (0x8L): isSelected ? @color/colorAccent : @color/colorSecundary
    flag mapping end*/
}
