/*
 * Connects the main docs layout's views to a MainDocsActivity handler. setHandler stores the
 * handler, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x8. When
 * executeBindings later runs, either bit makes it install the handler as the new button's click
 * listener, the drawer listener and, through a cached wrapper, the navigation item listener. It
 * also passes navView and the handler to MainDocsActivity.headerLayout. The drawer toggle and view
 * model setters only store their values and never trigger a rebind.
 */
package com.dornevan.mydocs.collector.databinding;

import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.MainDocsActivity;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.bravaren.graphics.DrawerArrowDrawableToggle;
import com.bravaren.view.QViewPager;
import com.bravaren.widget.DraggableFloatingActionButton;

public class ActivityMainDocsBindingImpl extends ActivityMainDocsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 8 come from these ids; slots 0 to 2 (drawer layout, new button, nav view) are
        // found through binding tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.activity_main_docs, 3);
        sViewsWithIds.put(R.id.web_view, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.activity_main_docs_appbarlayout, 6);
        sViewsWithIds.put(R.id.activity_main_docs_toolbar, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
    }
    /**
     * Created lazily on the first bind with a non-null handler, then reused for every later
     * handler; only its target changes.
     */
    @Nullable
    private OnNavigationItemSelectedListenerImpl mHandlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainDocsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 2 from tags and 3 to 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMainDocsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[3]
            , (AppBarLayout) bindings[6]
            , (DraggableFloatingActionButton) bindings[1]
            , (Toolbar) bindings[7]
            , (DrawerLayout) bindings[0]
            , (NavigationView) bindings[2]
            , (TabLayout) bindings[8]
            , (QViewPager) bindings[5]
            , (WebView) bindings[4]
            );
        this.activityMainDocsNewButton.setTag(null);
        this.drawerLayout.setTag(null);
        this.navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; together with the handler bit 0x1 it forms the
                // 0x9 mask tested in executeBindings.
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
        if (24 == variableId) {
            setHandler((MainDocsActivity) variable);
        }
        else if (16 == variableId) {
            setDrawerDrawableToggle((DrawerArrowDrawableToggle) variable);
        }
        else if (98 == variableId) {
            setViewModel((MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable MainDocsActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 records the handler change, notifyPropertyChanged(24) informs property
            // listeners, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setDrawerDrawableToggle(@Nullable DrawerArrowDrawableToggle DrawerDrawableToggle) {
        // Only stored, with no dirty bit, so a rebind does not read it and no view here uses it.
        this.mDrawerDrawableToggle = DrawerDrawableToggle;
    }
    @Override
    public void setViewModel(@Nullable MainActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during
            // binding re-marks them for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainDocsActivity handler = mHandler;
        OnNavigationItemSelectedListenerImpl handlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener = null;

        // Example: after only setHandler, dirtyFlags is 0x1, and 0x1 & 0x9 is non-zero, so
        // listeners are rebuilt; if only the toggle or view model was set, dirtyFlags is 0 and
        // nothing is rebound.
        if ((dirtyFlags & 0x9L) != 0) {
                // With a null handler the listener variable stays null, so the nav view's item
                // listener is set to null below.
                if (handler != null) {
                    // read handler::onNavigationItemSelected
                    handlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener = (mHandlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener == null) ? (mHandlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener = new OnNavigationItemSelectedListenerImpl()) : mHandlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener;
                    // setValue returns the wrapper itself whenever the handler is non-null.
                    handlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener = handlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener.setValue(handler);
                }
        }
        // Runs under the same condition as the block above, even with a null handler, so the
        // click, drawer and navigation listeners are all set to null together.
        if ((dirtyFlags & 0x9L) != 0) {
            this.activityMainDocsNewButton.setOnClickListener(handler);
            this.drawerLayout.setDrawerListener(handler);
            MainDocsActivity.headerLayout(this.navView, handler);
            this.navView.setNavigationItemSelectedListener(handlerOnNavigationItemSelectedComGoogleAndroidMaterialNavigationNavigationViewOnNavigationItemSelectedListener);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards navigation item selections to the handler most recently passed to setValue.
     */
    public static class OnNavigationItemSelectedListenerImpl implements NavigationView.OnNavigationItemSelectedListener{
        private MainDocsActivity value;
        public OnNavigationItemSelectedListenerImpl setValue(MainDocsActivity value) {
            this.value = value;
            // Returning null for a null handler lets the caller install no listener instead of a
            // wrapper with no target.
            return value == null ? null : this;}
        @Override
        public boolean onNavigationItemSelected(MenuItem item) { return this.value.onNavigationItemSelected(item);
        }
    }
}
