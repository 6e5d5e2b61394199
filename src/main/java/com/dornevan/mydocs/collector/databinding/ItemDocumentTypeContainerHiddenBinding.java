/*
 * Declares the binding type for the item_document_type_container_hidden layout, along with the
 * static entry points that create one, either by inflating that layout or by binding an existing
 * view. The type itself holds no views and no variables. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the overloads without a
 * component argument fill in DataBindingUtil's default component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.mydocs.collector.R;

public abstract class ItemDocumentTypeContainerHiddenBinding extends ViewDataBinding {
  protected ItemDocumentTypeContainerHiddenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDocumentTypeContainerHiddenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocumentTypeContainerHiddenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDocumentTypeContainerHiddenBinding>inflateInternal(inflater, R.layout.item_document_type_container_hidden, null, false, component);
  }

  @NonNull
  public static ItemDocumentTypeContainerHiddenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDocumentTypeContainerHiddenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDocumentTypeContainerHiddenBinding>inflateInternal(inflater, R.layout.item_document_type_container_hidden, root, attachToRoot, component);
  }

  public static ItemDocumentTypeContainerHiddenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDocumentTypeContainerHiddenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout id so the binding built for the view matches this type, which the cast
    // then narrows to.
    return (ItemDocumentTypeContainerHiddenBinding)bind(component, view, R.layout.item_document_type_container_hidden);
  }
}
