/*
 * Declares the typed binding for the item_payorder layout. It holds five bindable variables: an
 * OnItemListener, a DocsPayOrder and three strings for the order value, issue date and validity
 * date. No views are exposed; the getters return the stored fields, and the abstract setters are
 * left to the concrete binding so each can flag its own dirty bit. Static inflate and bind methods
 * resolve to ViewDataBinding with this layout, and the short forms use DataBindingUtil's default
 * component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.callback.OnItemListener;
import com.dornevan.mydocs.collector.R;
import com.dornevan.payment.common.dal.DocsPayOrder;

public abstract class ItemPayorderBinding extends ViewDataBinding {
  @Bindable
  protected OnItemListener mOnItemListener;

  @Bindable
  protected DocsPayOrder mItem;

  @Bindable
  protected String mPayOrderValue;

  @Bindable
  protected String mIssueDate;

  @Bindable
  protected String mValidDate;

  protected ItemPayorderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOnItemListener(@Nullable OnItemListener onItemListener);

  @Nullable
  public OnItemListener getOnItemListener() {
    return mOnItemListener;
  }

  /**
   * Implementations store the order and schedule a rebind; the card's state, reference and error
   * line follow on the next pass.
   */
  public abstract void setItem(@Nullable DocsPayOrder item);

  @Nullable
  public DocsPayOrder getItem() {
    return mItem;
  }

  public abstract void setPayOrderValue(@Nullable String payOrderValue);

  @Nullable
  public String getPayOrderValue() {
    return mPayOrderValue;
  }

  public abstract void setIssueDate(@Nullable String issueDate);

  @Nullable
  public String getIssueDate() {
    return mIssueDate;
  }

  public abstract void setValidDate(@Nullable String validDate);

  @Nullable
  public String getValidDate() {
    return mValidDate;
  }

  @NonNull
  public static ItemPayorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPayorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPayorderBinding>inflateInternal(inflater, R.layout.item_payorder, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPayorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPayorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view to its
    // container.
    return ViewDataBinding.<ItemPayorderBinding>inflateInternal(inflater, R.layout.item_payorder, null, false, component);
  }

  public static ItemPayorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_payorder layout for this cast to hold.
    return (ItemPayorderBinding)bind(component, view, R.layout.item_payorder);
  }
}
