/*
 * Typed binding for the requests layout, exposing five views and one bindable
 * RequestsActivityViewModel variable whose setter a subclass supplies. The inflate and bind
 * overloads without a component forward with DataBindingUtil.getDefaultComponent(). Every route
 * ends in inflateInternal or bind with R.layout.activity_requests.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.RequestsActivityViewModel;
import com.bravaren.view.MagicTextView;

public abstract class ActivityRequestsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MagicTextView noItemsTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until a setter stores a value.
   */
  @Bindable
  protected RequestsActivityViewModel mViewModel;

  /**
   * The subclass resolves the views from its bindings array and passes them in this parameter
   * order; the base class only stores them.
   */
  protected ActivityRequestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, MagicTextView noItemsTextView,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.noItemsTextView = noItemsTextView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass decides whether setting it marks views dirty; getViewModel returns
   * the last stored value, or null before any call.
   */
  public abstract void setViewModel(@Nullable RequestsActivityViewModel viewModel);

  @Nullable
  public RequestsActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view.
   */
  @NonNull
  public static ActivityRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRequestsBinding>inflateInternal(inflater, R.layout.activity_requests, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters.
   */
  @NonNull
  public static ActivityRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRequestsBinding>inflateInternal(inflater, R.layout.activity_requests, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_requests.
   */
  public static ActivityRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRequestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRequestsBinding)bind(component, view, R.layout.activity_requests);
  }
}
