/*
 * Declares the base binding for the item_tab_doc_types layout. It exposes the layout's four views
 * as final fields and keeps five nullable variables (adapter, selection flag, view model, tab id,
 * tab name) in protected fields. A subclass fills those fields through the abstract setters, and
 * the getters read them back. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout resource, and the ones without a
 * component pass DataBindingUtil's default component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;
import com.dornevan.mydocs.collector.ui.adapter.PopupDocTypesAdapter;

/**
 * The base only holds the views and the current variable values; pushing those values into the
 * views is left to the concrete subclass.
 */
@SuppressWarnings("unchecked")
public abstract class ItemTabDocTypesBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once by the subclass constructor, so they keep pointing at the
   * same inflated layout for the binding's whole life.
   */
  @NonNull
  public final TextView itemTabWithBadgeBadgeTextview;

  @NonNull
  public final ImageView itemTabWithBadgeImageview;

  @NonNull
  public final TextView itemTabWithBadgeTextview;

  @NonNull
  public final ConstraintLayout itemTabWithBadgeWrapper;

  /**
   * Every variable field stays null until its setter runs, and each getter below returns the
   * stored value, null included.
   */
  @Bindable
  protected PopupDocTypesAdapter mAdapter;

  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected MainActivityViewModel mMainActivityViewModel;

  @Bindable
  protected Integer mTabId;

  @Bindable
  protected String mTabName;

  /**
   * _localFieldCount reserves that many observable slots in ViewDataBinding, and the subclass
   * passes the number it needs.
   */
  protected ItemTabDocTypesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemTabWithBadgeBadgeTextview, ImageView itemTabWithBadgeImageview,
      TextView itemTabWithBadgeTextview, ConstraintLayout itemTabWithBadgeWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTabWithBadgeBadgeTextview = itemTabWithBadgeBadgeTextview;
    this.itemTabWithBadgeImageview = itemTabWithBadgeImageview;
    this.itemTabWithBadgeTextview = itemTabWithBadgeTextview;
    this.itemTabWithBadgeWrapper = itemTabWithBadgeWrapper;
  }

  /**
   * Each implementation must store its argument into the matching protected field, or the getter
   * will not see the new value.
   */
  public abstract void setAdapter(@Nullable PopupDocTypesAdapter adapter);

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  public abstract void setMainActivityViewModel(@Nullable MainActivityViewModel mainActivityViewModel);

  public abstract void setTabId(@Nullable Integer tabId);

  public abstract void setTabName(@Nullable String tabName);

  @Nullable
  public String getTabName() {
    return mTabName;
  }

  @Nullable
  public Integer getTabId() {
    return mTabId;
  }

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  @Nullable
  public MainActivityViewModel getMainActivityViewModel() {
    return mMainActivityViewModel;
  }

  @Nullable
  public PopupDocTypesAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ItemTabDocTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabDocTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, the parent only supplies layout params and the root view is not
    // added to it.
    return ViewDataBinding.<ItemTabDocTypesBinding>inflateInternal(inflater, R.layout.item_tab_doc_types, parent, attachToParent, component);
  }

  @NonNull
  public static ItemTabDocTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabDocTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the root's layout_ attributes are not resolved against a
    // container.
    return ViewDataBinding.<ItemTabDocTypesBinding>inflateInternal(inflater, R.layout.item_tab_doc_types, null, false, component);
  }

  @NonNull
  public static ItemTabDocTypesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabDocTypesBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class by layout id, so the view must have been
    // inflated from item_tab_doc_types for this cast to hold.
    return (ItemTabDocTypesBinding)bind(component, view, R.layout.item_tab_doc_types);
  }
}
