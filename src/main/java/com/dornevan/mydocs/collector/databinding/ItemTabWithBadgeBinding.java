/*
 * Declares the base binding for the item_tab_with_badge layout. It exposes five views as final
 * fields, including a second wrapper that the first badge layout does not have, and holds two
 * nullable variables, the view model and the tab enum. A subclass fills the variables through the
 * abstract setters, and the getters read them back. Every inflate and bind overload resolves to
 * ViewDataBinding with this layout resource, and the overloads without a component pass
 * DataBindingUtil's default one.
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
import com.dornevan.mydocs.collector.enums.MainActivityTabsEnum;
import com.dornevan.mydocs.collector.ui.activity.viewmodel.MainActivityViewModel;

@SuppressWarnings("unchecked")
public abstract class ItemTabWithBadgeBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemTabWithBadgeBadgeTextview;

  @NonNull
  public final ImageView itemTabWithBadgeImageview;

  /**
   * The second wrapper is a separate container from the main wrapper, so a subclass can show or
   * hide it on its own.
   */
  @NonNull
  public final ConstraintLayout itemTabWithBadgeSecondWrapper;

  @NonNull
  public final TextView itemTabWithBadgeTextview;

  @NonNull
  public final ConstraintLayout itemTabWithBadgeWrapper;

  /**
   * Both variables stay null until their setters run, and each getter returns them as stored.
   */
  @Bindable
  protected MainActivityViewModel mMainActivityViewModel;

  @Bindable
  protected MainActivityTabsEnum mTabEnum;

  /**
   * The subclass passes its own observable-slot count and the views it found, in this order of
   * parameters.
   */
  protected ItemTabWithBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemTabWithBadgeBadgeTextview, ImageView itemTabWithBadgeImageview,
      ConstraintLayout itemTabWithBadgeSecondWrapper, TextView itemTabWithBadgeTextview,
      ConstraintLayout itemTabWithBadgeWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTabWithBadgeBadgeTextview = itemTabWithBadgeBadgeTextview;
    this.itemTabWithBadgeImageview = itemTabWithBadgeImageview;
    this.itemTabWithBadgeSecondWrapper = itemTabWithBadgeSecondWrapper;
    this.itemTabWithBadgeTextview = itemTabWithBadgeTextview;
    this.itemTabWithBadgeWrapper = itemTabWithBadgeWrapper;
  }

  /**
   * Implementations must store into mMainActivityViewModel and mTabEnum so the getters reflect the
   * latest values.
   */
  public abstract void setMainActivityViewModel(@Nullable MainActivityViewModel mainActivityViewModel);

  public abstract void setTabEnum(@Nullable MainActivityTabsEnum tabEnum);

  @Nullable
  public MainActivityTabsEnum getTabEnum() {
    return mTabEnum;
  }

  @Nullable
  public MainActivityViewModel getMainActivityViewModel() {
    return mMainActivityViewModel;
  }

  @NonNull
  public static ItemTabWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, the parent only supplies layout params and the root view is not
    // added to it.
    return ViewDataBinding.<ItemTabWithBadgeBinding>inflateInternal(inflater, R.layout.item_tab_with_badge, parent, attachToParent, component);
  }

  @NonNull
  public static ItemTabWithBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes are not resolved against a container.
    return ViewDataBinding.<ItemTabWithBadgeBinding>inflateInternal(inflater, R.layout.item_tab_with_badge, null, false, component);
  }

  @NonNull
  public static ItemTabWithBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabWithBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is chosen from the layout id, so the view must come from
    // item_tab_with_badge for this cast to hold.
    return (ItemTabWithBadgeBinding)bind(component, view, R.layout.item_tab_with_badge);
  }
}
