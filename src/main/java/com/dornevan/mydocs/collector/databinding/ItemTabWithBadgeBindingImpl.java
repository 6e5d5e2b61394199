/*
 * Binds a tab item with badge counts to a view model and a tab enum. Besides the two setter bits
 * (0x8 and 0x10), it observes three LiveData values taken from the view model: the selected tab
 * and two counts for the current enum. These sit in local slots 0 to 2, whose change callbacks set
 * bits 0x4, 0x1 and 0x2. executeBindings then recomputes only what those bits reach: the colours
 * from whether tabEnum equals the selected tab, the first count as badge text, the second count as
 * the text of mboundView5 and the visibility of the second wrapper, and the title and icon from
 * the enum.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.ObjectsCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.enums.MainActivityTabsEnum;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.dornevan.utils.BindingUtils;

public class ItemTabWithBadgeBindingImpl extends ItemTabWithBadgeBinding  {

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
    private final TextView mboundView5;

    public ItemTabWithBadgeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged views are mapped: index 0 is the wrapper, 1 the icon, 2 the title, 3 the
        // badge, 4 the second wrapper and 5 the count label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTabWithBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 3 reserves the three LiveData slots that
        // updateLiveDataRegistration fills during binding.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        this.itemTabWithBadgeBadgeTextview.setTag(null);
        this.itemTabWithBadgeImageview.setTag(null);
        this.itemTabWithBadgeSecondWrapper.setTag(null);
        this.itemTabWithBadgeTextview.setTag(null);
        this.itemTabWithBadgeWrapper.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Every view must be set once at creation, so all bindings are invalidated before any
        // variable is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 overlaps every mask used in executeBindings (0x3f, 0x3c, 0x39, 0x3a, 0x30),
                // so one full pass refreshes everything.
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
        // Ids 47 and 88 match what the setters pass to notifyPropertyChanged. Any other id returns
        // false and changes nothing.
        boolean variableSet = true;
        if (47 == variableId) {
            setMainActivityViewModel((MainActivityViewModel) variable);
        }
        else if (88 == variableId) {
            setTabEnum((MainActivityTabsEnum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model bit 0x8 is part of 0x3c, 0x39 and 0x3a, so a new view model re-fetches and
     * re-registers all three LiveData values.
     */
    public void setMainActivityViewModel(@Nullable MainActivityViewModel MainActivityViewModel) {
        this.mMainActivityViewModel = MainActivityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    /**
     * The tab enum bit 0x10 reaches every block, because the counts are fetched per enum and the
     * title and icon come from it.
     */
    public void setTabEnum(@Nullable MainActivityTabsEnum TabEnum) {
        this.mTabEnum = TabEnum;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the index given to updateLiveDataRegistration: 0 is the first count,
        // 1 the second count, 2 the selected tab.
        switch (localFieldId) {
            case 0 :
                return onChangeMainActivityViewModelGetDocsCountLiveTabEnum((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeMainActivityViewModelGetDocsSecondCountLiveTabEnum((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeMainActivityViewModelSelectedTab((LiveData<MainActivityTabsEnum>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 is BR._all
    private boolean onChangeMainActivityViewModelGetDocsCountLiveTabEnum(LiveData<Integer> MainActivityViewModelGetDocsCountLiveTabEnum, int fieldId) {
        // Returning true lets the base class schedule a rebind. Any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainActivityViewModelGetDocsSecondCountLiveTabEnum(LiveData<Integer> MainActivityViewModelGetDocsSecondCountLiveTabEnum, int fieldId) {
        // Bit 0x2 reaches only mask 0x3a, so a second-count change updates just the second wrapper
        // and its label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainActivityViewModelSelectedTab(LiveData<MainActivityTabsEnum> MainActivityViewModelSelectedTab, int fieldId) {
        // Bit 0x4 reaches only mask 0x3c, so a selection change recolours the item and touches
        // nothing else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are swapped out under the lock, so a LiveData or setter change arriving
        // mid-pass is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainActivityViewModel mainActivityViewModel = mMainActivityViewModel;
        MainActivityTabsEnum tabEnum = mTabEnum;
        int badgeTextColor = 0;
        int imageTintColor = 0;
        int titleTextColor = 0;
        boolean mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValueInt0Android = false;
        int tabEnumDrawableRes = 0;
        int tabEnumTitleRes = 0;
        String mainActivityViewModelGetDocsCountLiveTabEnumSafeUnboxGetValueInt1 = null;
        String mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValueInt0String = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x3cL) != 0) {
                LiveData<MainActivityTabsEnum> mainActivityViewModelSelectedTab = null;
                if (mainActivityViewModel != null) {
                    // read mainActivityViewModel.getSelectedTab()
                    mainActivityViewModelSelectedTab = mainActivityViewModel.getSelectedTab();
                }
                // This swaps slot 2 to the current selected-tab LiveData, and passing null clears
                // the slot when the view model is null.
                updateLiveDataRegistration(2, mainActivityViewModelSelectedTab);

                // read tabEnum == (mainActivityViewModel.getSelectedTab().getValue())
                boolean isSelectedTab = ObjectsCompat.equals(tabEnum, mainActivityViewModelSelectedTab != null ? mainActivityViewModelSelectedTab.getValue() : null);
                if(isSelectedTab) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }

                // Each colour is resolved through its own view's context, so the three lookups can
                // differ only by context, not by resource.
                badgeTextColor = isSelectedTab ? getColorFromResource(this.itemTabWithBadgeBadgeTextview, R.color.colorAccent) : getColorFromResource(this.itemTabWithBadgeBadgeTextview, R.color.colorSecundary);
                imageTintColor = isSelectedTab ? getColorFromResource(this.itemTabWithBadgeImageview, R.color.colorAccent) : getColorFromResource(this.itemTabWithBadgeImageview, R.color.colorSecundary);
                titleTextColor = isSelectedTab ? getColorFromResource(this.itemTabWithBadgeTextview, R.color.colorAccent) : getColorFromResource(this.itemTabWithBadgeTextview, R.color.colorSecundary);
            }

            if ((dirtyFlags & 0x39L) != 0) {
                LiveData<Integer> mainActivityViewModelGetDocsCountLiveTabEnum = null;
                if (mainActivityViewModel != null) {
                    // read mainActivityViewModel.getDocsCountLive(tabEnum)
                    mainActivityViewModelGetDocsCountLiveTabEnum = mainActivityViewModel.getDocsCountLive(tabEnum);
                }
                // The first count is re-registered each time the view model or enum changes, so
                // the slot always follows getDocsCountLive for the current pair.
                updateLiveDataRegistration(0, mainActivityViewModelGetDocsCountLiveTabEnum);

                // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(mainActivityViewModel.getDocsCountLive(tabEnum).getValue()))
                mainActivityViewModelGetDocsCountLiveTabEnumSafeUnboxGetValueInt1 = String.valueOf(ViewDataBinding.safeUnbox(mainActivityViewModelGetDocsCountLiveTabEnum != null ? mainActivityViewModelGetDocsCountLiveTabEnum.getValue() : null));
            }

            if ((dirtyFlags & 0x3aL) != 0) {
                LiveData<Integer> mainActivityViewModelGetDocsSecondCountLiveTabEnum1 = null;
                if (mainActivityViewModel != null) {
                    // read mainActivityViewModel.getDocsSecondCountLive(tabEnum)
                    mainActivityViewModelGetDocsSecondCountLiveTabEnum1 = mainActivityViewModel.getDocsSecondCountLive(tabEnum);
                }
                updateLiveDataRegistration(1, mainActivityViewModelGetDocsSecondCountLiveTabEnum1);
                // read androidx.databinding.ViewDataBinding.safeUnbox(mainActivityViewModel.getDocsSecondCountLive(tabEnum).getValue())
                int mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValue = ViewDataBinding.safeUnbox(mainActivityViewModelGetDocsSecondCountLiveTabEnum1 != null ? mainActivityViewModelGetDocsSecondCountLiveTabEnum1.getValue() : null);

                // read androidx.databinding.ViewDataBinding.safeUnbox(mainActivityViewModel.getDocsSecondCountLive(tabEnum).getValue()) > 0
                mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValueInt0Android = mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValue > 0;

                // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(mainActivityViewModel.getDocsSecondCountLive(tabEnum).getValue()))
                mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValueInt0String = String.valueOf(mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValue);
            }

            // With a null tabEnum both resource ids stay 0 and are still passed to the image and
            // text setters below.
            if ((dirtyFlags & 0x30L) != 0) {
                if (tabEnum != null) {
                    // read tabEnum.getTitleRes()
                    tabEnumTitleRes = tabEnum.getTitleRes();
                    tabEnumDrawableRes = tabEnum.getDrawableRes();
                }
            }
        }

        if ((dirtyFlags & 0x3cL) != 0) {
            this.itemTabWithBadgeBadgeTextview.setTextColor(badgeTextColor);
            this.itemTabWithBadgeTextview.setTextColor(titleTextColor);
            // ImageView.setImageTintList is available from API 21, so on older versions only the
            // text colours change.
            if(getBuildSdkInt() >= 21) {

                this.itemTabWithBadgeImageview.setImageTintList(Converters.convertColorToColorStateList(imageTintColor));
            }
        }
        if ((dirtyFlags & 0x39L) != 0) {
            TextViewBindingAdapter.setText(this.itemTabWithBadgeBadgeTextview, mainActivityViewModelGetDocsCountLiveTabEnumSafeUnboxGetValueInt1);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.itemTabWithBadgeImageview.setImageResource(tabEnumDrawableRes);
            this.itemTabWithBadgeTextview.setText(tabEnumTitleRes);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            // The visibility and the label are driven by the same unboxed second count computed
            // above.
            BindingUtils.setVisibility(this.itemTabWithBadgeSecondWrapper, mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValueInt0Android);
            TextViewBindingAdapter.setText(this.mboundView5, mainActivityViewModelGetDocsSecondCountLiveTabEnumSafeUnboxGetValueInt0String);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainActivityViewModel.getDocsCountLive(tabEnum)
        flag 1 (0x2L): mainActivityViewModel.getDocsSecondCountLive(tabEnum)
        flag 2 (0x3L): mainActivityViewModel.getSelectedTab()
        flag 3 (0x4L): mainActivityViewModel
        flag 4 (0x5L): tabEnum
        flag 5 (0x6L): null
        flags 6-11: tabEnum == selected tab ? @color/colorAccent : @color/colorSecundary
    flag mapping end*/
}
