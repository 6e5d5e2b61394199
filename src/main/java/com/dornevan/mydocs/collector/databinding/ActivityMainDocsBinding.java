/*
 * Declares the typed binding for the main docs layout: nine view references fixed at construction,
 * three bindable variables whose setters a subclass supplies, and static factories that inflate or
 * bind the layout. Each inflate or bind overload without a component argument forwards to its
 * component-taking twin with DataBindingUtil.getDefaultComponent(). Every route therefore ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_main_docs. The getters only
 * return the stored fields; whether a setter also refreshes views is left to the subclass.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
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

public abstract class ActivityMainDocsBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout activityMainDocs;

  @NonNull
  public final AppBarLayout activityMainDocsAppbarlayout;

  @NonNull
  public final DraggableFloatingActionButton activityMainDocsNewButton;

  @NonNull
  public final Toolbar activityMainDocsToolbar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final QViewPager viewPager;

  @NonNull
  public final WebView webView;

  /**
   * Protected so subclass setters can assign it; null until a setter runs.
   */
  @Bindable
  protected MainDocsActivity mHandler;

  @Bindable
  protected DrawerArrowDrawableToggle mDrawerDrawableToggle;

  @Bindable
  protected MainActivityViewModel mViewModel;

  /**
   * The subclass resolves the views from its bindings array and passes them in this parameter
   * order; _localFieldCount is the number of observed fields, and the subclass shown passes 0.
   */
  protected ActivityMainDocsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout activityMainDocs, AppBarLayout activityMainDocsAppbarlayout,
      DraggableFloatingActionButton activityMainDocsNewButton, Toolbar activityMainDocsToolbar,
      DrawerLayout drawerLayout, NavigationView navView, TabLayout tabLayout,
      QViewPager viewPager, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMainDocs = activityMainDocs;
    this.activityMainDocsAppbarlayout = activityMainDocsAppbarlayout;
    this.activityMainDocsNewButton = activityMainDocsNewButton;
    this.activityMainDocsToolbar = activityMainDocsToolbar;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  /**
   * Abstract so the subclass decides whether a new handler marks the binding dirty; getHandler
   * returns whatever was last stored.
   */
  public abstract void setHandler(@Nullable MainDocsActivity handler);

  @Nullable
  public MainDocsActivity getHandler() {
    return mHandler;
  }

  /**
   * Same contract as setHandler; the getter below returns the last stored toggle, or null.
   */
  public abstract void setDrawerDrawableToggle(@Nullable DrawerArrowDrawableToggle drawerDrawableToggle);

  @Nullable
  public DrawerArrowDrawableToggle getDrawerDrawableToggle() {
    return mDrawerDrawableToggle;
  }

  public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);

  @Nullable
  public MainActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned binding's root view itself.
   */
  @NonNull
  public static ActivityMainDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainDocsBinding>inflateInternal(inflater, R.layout.activity_main_docs, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityMainDocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainDocsBinding>inflateInternal(inflater, R.layout.activity_main_docs, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_main_docs instead of inflating a new one.
   */
  public static ActivityMainDocsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainDocsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainDocsBinding)bind(component, view, R.layout.activity_main_docs);
  }
}
