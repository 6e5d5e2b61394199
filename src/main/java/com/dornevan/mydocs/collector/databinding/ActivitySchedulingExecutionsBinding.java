package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.SchedulingExecutionsActivityViewModel;

/**
 * Data binding class for the activity_scheduling_executions layout: two toolbars (light and dark
 * text, both hidden until the activity picks one), the error line, the executions list inside its
 * pull to refresh and the empty-list warning. Variables: the view model and the error text.
 */
public abstract class ActivitySchedulingExecutionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView noSchedulingWarning;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarDark;

  @Bindable
  protected SchedulingExecutionsActivityViewModel mViewModel;

  @Bindable
  protected String mError;

  protected ActivitySchedulingExecutionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noSchedulingWarning, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, Toolbar toolbar, Toolbar toolbarDark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noSchedulingWarning = noSchedulingWarning;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.toolbarDark = toolbarDark;
  }

  public abstract void setViewModel(@Nullable SchedulingExecutionsActivityViewModel viewModel);

  @Nullable
  public SchedulingExecutionsActivityViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setError(@Nullable String error);

  @Nullable
  public String getError() {
    return mError;
  }

  @NonNull
  public static ActivitySchedulingExecutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySchedulingExecutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySchedulingExecutionsBinding>inflateInternal(inflater, R.layout.activity_scheduling_executions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySchedulingExecutionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySchedulingExecutionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySchedulingExecutionsBinding>inflateInternal(inflater, R.layout.activity_scheduling_executions, null, false, component);
  }

  public static ActivitySchedulingExecutionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySchedulingExecutionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySchedulingExecutionsBinding)bind(component, view, R.layout.activity_scheduling_executions);
  }
}
