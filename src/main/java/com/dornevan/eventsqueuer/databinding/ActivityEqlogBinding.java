/*
 * Holds typed references to the views of the activity_eqlog layout and to the bound screen view
 * model, and offers inflate and bind factories that build it from that layout. The concrete
 * subclass does the wiring; this class only stores the views passed to its constructor and the
 * model set through setViewModel. The activity then reads the public fields, such as toolbar,
 * viewPager and the events card views, directly.
 */
package com.dornevan.eventsqueuer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dornevan.eventsqueuer.R;
import com.dornevan.eventsqueuer.ui.viewmodel.EQLogActivityViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the events log layout: the top card with the pending events count, the tabs and
 * their pager, and the toolbar whose title follows the view model.
 */
public abstract class ActivityEqlogBinding extends ViewDataBinding {

    /**
     * Each public field is a view from the layout, assigned once in the constructor and marked
     * non-null; the activity writes the pending count and colours into the card views directly.
     */
    @NonNull
    public final LinearLayout activityEqlogEventsColor;
    @NonNull
    public final TextView activityEqlogEventsCount;
    @NonNull
    public final TextView activityEqlogEventsLabel;
    @NonNull
    public final ProgressBar activityEqlogEventsProgressBar;
    @NonNull
    public final FrameLayout activityEqlogEventsWrapper;
    @NonNull
    public final CardView activityEqlogTopCard;
    @NonNull
    public final CoordinatorLayout activityMainDocs;
    @NonNull
    public final AppBarLayout activityMainDocsAppbarlayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;
    @Bindable
    protected EQLogActivityViewModel mViewModel;

    protected ActivityEqlogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout activityEqlogEventsColor
        , TextView activityEqlogEventsCount
        , TextView activityEqlogEventsLabel
        , ProgressBar activityEqlogEventsProgressBar
        , FrameLayout activityEqlogEventsWrapper
        , CardView activityEqlogTopCard
        , CoordinatorLayout activityMainDocs
        , AppBarLayout activityMainDocsAppbarlayout
        , TabLayout tabLayout
        , Toolbar toolbar
        , ViewPager viewPager
        ) {
        // The base class uses the binding component, root view and count of observed local fields
        // to track the layout expressions.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityEqlogEventsColor = activityEqlogEventsColor;
        this.activityEqlogEventsCount = activityEqlogEventsCount;
        this.activityEqlogEventsLabel = activityEqlogEventsLabel;
        this.activityEqlogEventsProgressBar = activityEqlogEventsProgressBar;
        this.activityEqlogEventsWrapper = activityEqlogEventsWrapper;
        this.activityEqlogTopCard = activityEqlogTopCard;
        this.activityMainDocs = activityMainDocs;
        this.activityMainDocsAppbarlayout = activityMainDocsAppbarlayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Sets the view model whose title the toolbar shows.
     */
    public abstract void setViewModel(@Nullable EQLogActivityViewModel viewModel);

    @Nullable
    public EQLogActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityEqlogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot
    ) {
        // The shorter factories pass DataBindingUtil's default binding component, so callers
        // normally use these non-deprecated forms.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEqlogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Inflates R.layout.activity_eqlog into root, attaching it only when attachToRoot is true,
        // and returns the binding for the new views.
        return ViewDataBinding.<ActivityEqlogBinding>inflateInternal(inflater, R.layout.activity_eqlog, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityEqlogBinding inflate(@NonNull android.view.LayoutInflater inflater
    ) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEqlogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Inflates with no parent and does not attach, so the caller adds the root view itself.
        return ViewDataBinding.<ActivityEqlogBinding>inflateInternal(inflater, R.layout.activity_eqlog, null, false, component);
    }
    public static ActivityEqlogBinding bind(@NonNull android.view.View view
    ) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEqlogBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The view is expected to be the root of an inflated activity_eqlog layout, which is what
        // the cast relies on.
        return (ActivityEqlogBinding)bind(component, view, R.layout.activity_eqlog);
    }
}
