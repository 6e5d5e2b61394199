/*
 * Declares the binding type for the item_fragment_document_search layout. It holds the one public
 * view, docImageView; the five bindable values the layout uses (a DocumentWithLinks item, the
 * search adapter, a click listener, a time-ago formatter and an executor); and static factories
 * that inflate or bind that layout. The setters are abstract and are implemented by the concrete
 * binding, which raises its own dirty bits. The getters here just return the stored fields, so
 * each returns null until its setter has run. Factories without a component argument use
 * DataBindingUtil's default component.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.callback.OnItemListener;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.ui.activity.DocumentSearchActivity;
import com.dornevan.utils.DateUtils;

import java.util.concurrent.Executor;

public abstract class ItemFragmentDocumentSearchBinding extends ViewDataBinding {
  /**
   * Public, unlike the other views, so code outside the binding can reach the document image
   * directly.
   */
  @NonNull
  public final ImageView docImageView;

  @Bindable
  protected DocumentWithLinks mItem;

  @Bindable
  protected DocumentSearchActivity.DocsSearchAdapter mHolder;

  @Bindable
  protected OnItemListener mClickHandler;

  @Bindable
  protected DateUtils.TimeAgoFormatter mTimeAgoFormatter;

  /**
   * Passed to the adapter's loadDocImageAsync together with the image view, the holder and the
   * document.
   */
  @Bindable
  protected Executor mExecutor;

  /**
   * Called by the concrete binding with the ImageView taken from its bindings array.
   */
  protected ItemFragmentDocumentSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView docImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docImageView = docImageView;
  }

  /**
   * Implemented by the concrete binding, which stores the value, raises a dirty bit, notifies the
   * property and requests a rebind.
   */
  public abstract void setItem(@Nullable DocumentWithLinks Item);

  @Nullable
  public DocumentWithLinks getItem() {
    return mItem;
  }

  public abstract void setHolder(@Nullable DocumentSearchActivity.DocsSearchAdapter Holder);

  @Nullable
  public DocumentSearchActivity.DocsSearchAdapter getHolder() {
    return mHolder;
  }

  public abstract void setClickHandler(@Nullable OnItemListener ClickHandler);

  @Nullable
  public OnItemListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setTimeAgoFormatter(@Nullable DateUtils.TimeAgoFormatter TimeAgoFormatter);

  @Nullable
  public DateUtils.TimeAgoFormatter getTimeAgoFormatter() {
    return mTimeAgoFormatter;
  }

  public abstract void setExecutor(@Nullable Executor Executor);

  @Nullable
  public Executor getExecutor() {
    return mExecutor;
  }

  @NonNull
  public static ItemFragmentDocumentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentDocumentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned binding's root view is not attached to any
    // parent.
    return ViewDataBinding.<ItemFragmentDocumentSearchBinding>inflateInternal(inflater, R.layout.item_fragment_document_search, null, false, component);
  }

  @NonNull
  public static ItemFragmentDocumentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentDocumentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFragmentDocumentSearchBinding>inflateInternal(inflater, R.layout.item_fragment_document_search, root, attachToRoot, component);
  }

  public static ItemFragmentDocumentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFragmentDocumentSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout id so the binding built for the view matches this type, which the cast
    // then narrows to.
    return (ItemFragmentDocumentSearchBinding)bind(component, view, R.layout.item_fragment_document_search);
  }
}
