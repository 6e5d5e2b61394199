/*
 * Binds the activity_document_links layout, a coordinator root holding one RecyclerView, and
 * exposes both views as fields. Static inflate overloads route to ViewDataBinding.inflateInternal
 * with that layout id, and bind overloads route to ViewDataBinding.bind. Each fills in
 * DataBindingUtil.getDefaultComponent() when the caller gives no component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.mydocs.collector.R;

/**
 * Here the root coordinator is itself a field, so callers can reach it without getRoot().
 */
public abstract class ActivityDocumentLinksBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives the root as coordinatorLayout, then the list, in that order, from the subclass.
   */
  protected ActivityDocumentLinksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityDocumentLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a parent ViewGroup is given, it supplies layout params to the inflated root even if
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDocumentLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDocumentLinksBinding>inflateInternal(inflater, R.layout.activity_document_links, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocumentLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDocumentLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller places the returned root itself.
    return ViewDataBinding.<ActivityDocumentLinksBinding>inflateInternal(inflater, R.layout.activity_document_links, null, false, component);
  }

  public static ActivityDocumentLinksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDocumentLinksBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_document_links; the layout id picks the binding
    // that is built.
    return (ActivityDocumentLinksBinding)bind(component, view, R.layout.activity_document_links);
  }
}
