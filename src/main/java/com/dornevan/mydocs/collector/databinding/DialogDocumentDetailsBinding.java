package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevan.mydocs.collector.R;

/**
 * Binding for R.layout.dialog_document_details: the document details dialog; the RecyclerView is
 * the root and lists the label and value rows. The RecyclerView is a final non-null field, so
 * callers reach it without a view lookup.
 */
public abstract class DialogDocumentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected DialogDocumentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default binding component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<DialogDocumentDetailsBinding>inflateInternal(inflater, R.layout.dialog_document_details, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDocumentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view gets no layout params until a container adds it.
    return ViewDataBinding.<DialogDocumentDetailsBinding>inflateInternal(inflater, R.layout.dialog_document_details, null, false, component);
  }

  public static DialogDocumentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDocumentDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_document_details, because the result is cast to this
    // binding type.
    return (DialogDocumentDetailsBinding)bind(component, view, R.layout.dialog_document_details);
  }
}
