/*
 * Exposes the views of the activity_document_search layout as fields: the app bar, toolbar, search
 * field and result list under a coordinator root. It also holds one bound variable, the
 * DocumentSearchActivity instance that the layout's expressions can reference. setDocumentSearch
 * is left abstract for the subclass, and getDocumentSearch reads the protected field back. The
 * static inflate and bind overloads reach ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id, using the default component when none is given.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity;

public abstract class ActivityDocumentSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Starts as null and is returned as is by getDocumentSearch, so callers must allow for no
   * activity having been set yet.
   */
  @Bindable
  protected DocumentSearchActivity mDocumentSearch;

  /**
   * Only views come through the constructor; the activity variable is set separately afterwards.
   */
  protected ActivityDocumentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarlayout, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView,
      SearchView searchView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  public abstract void setDocumentSearch(@Nullable DocumentSearchActivity documentSearch);

  @Nullable
  public DocumentSearchActivity getDocumentSearch() {
    return mDocumentSearch;
  }

  @NonNull
  public static ActivityDocumentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, then inflates against the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDocumentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDocumentSearchBinding>inflateInternal(inflater, R.layout.activity_document_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocumentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDocumentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root carries no parent layout params until it is
    // added somewhere.
    return ViewDataBinding.<ActivityDocumentSearchBinding>inflateInternal(inflater, R.layout.activity_document_search, null, false, component);
  }

  public static ActivityDocumentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDocumentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_document_search. The activity variable is not
    // set here, so a freshly bound instance has none.
    return (ActivityDocumentSearchBinding)bind(component, view, R.layout.activity_document_search);
  }
}
