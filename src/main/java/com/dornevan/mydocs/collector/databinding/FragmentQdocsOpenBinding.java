/*
 * Binding for fragment_qdocs_open that exposes four views as typed fields: an empty-state wrapper,
 * a progress container, a SwipeRefreshLayout and a RecyclerView. The inflate overloads build the
 * view tree from that layout, with or without a parent. The bind overloads attach to a view
 * already inflated from it. Every path ends in ViewDataBinding with the same layout id, and
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornevan.mydocs.collector.R;

public abstract class FragmentQdocsOpenBinding extends ViewDataBinding {
  /**
   * The four view fields are final and assigned only in the constructor, from the array the
   * subclass builds by view id.
   */
  @NonNull
  public final View fragmentQdocsOpenNoQdocsWrapper;

  @NonNull
  public final RecyclerView fragmentQdocsOpenRecyclerview;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The parameter order must match the casts in the subclass constructor, which pass array slots
   * 1, 4, 2 and 3 in that order; swapping them would put a view in the wrong field.
   */
  protected FragmentQdocsOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View fragmentQdocsOpenNoQdocsWrapper, RecyclerView fragmentQdocsOpenRecyclerview,
      FrameLayout progressContainer, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentQdocsOpenNoQdocsWrapper = fragmentQdocsOpenNoQdocsWrapper;
    this.fragmentQdocsOpenRecyclerview = fragmentQdocsOpenRecyclerview;
    this.progressContainer = progressContainer;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentQdocsOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root immediately; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQdocsOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQdocsOpenBinding>inflateInternal(inflater, R.layout.fragment_qdocs_open, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQdocsOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQdocsOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a detached tree.
    return ViewDataBinding.<FragmentQdocsOpenBinding>inflateInternal(inflater, R.layout.fragment_qdocs_open, null, false, component);
  }

  public static FragmentQdocsOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQdocsOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_qdocs_open, because the layout id
    // selects the binding class.
    return (FragmentQdocsOpenBinding)bind(component, view, R.layout.fragment_qdocs_open);
  }
}
