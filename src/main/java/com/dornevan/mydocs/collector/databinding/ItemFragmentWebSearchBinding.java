/*
 * Declares the typed binding for the item_fragment_web_search layout. It exposes the document
 * image view and holds three bindable variables: a QDocument, an OnItemListener click handler and
 * a TimeAgoFormatter. The setters are abstract so the concrete binding can flag its own dirty bit
 * and schedule a rebind, while the getters only return the stored field. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout, and the shorter forms fill in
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
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.R;
import com.dornevan.utils.DateUtils;

public abstract class ItemFragmentWebSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView docImageView;

  @Bindable
  protected QDocument mItem;

  @Bindable
  protected OnItemListener mClickHandler;

  @Bindable
  protected DateUtils.TimeAgoFormatter mTimeAgoFormatter;

  protected ItemFragmentWebSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView docImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docImageView = docImageView;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind, so the views change on
   * the next executeBindings pass rather than inside this call.
   */
  public abstract void setItem(@Nullable QDocument item);

  @Nullable
  public QDocument getItem() {
    return mItem;
  }

  public abstract void setClickHandler(@Nullable OnItemListener clickHandler);

  @Nullable
  public OnItemListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setTimeAgoFormatter(@Nullable DateUtils.TimeAgoFormatter timeAgoFormatter);

  @Nullable
  public DateUtils.TimeAgoFormatter getTimeAgoFormatter() {
    return mTimeAgoFormatter;
  }

  @NonNull
  public static ItemFragmentWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the returned
    // root view to its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFragmentWebSearchBinding>inflateInternal(inflater, R.layout.item_fragment_web_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFragmentWebSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the root view gets no parent layout params
    // and the caller must add it to a container itself.
    return ViewDataBinding.<ItemFragmentWebSearchBinding>inflateInternal(inflater, R.layout.item_fragment_web_search, null, false, component);
  }

  public static ItemFragmentWebSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFragmentWebSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_fragment_web_search layout for this cast to hold.
    return (ItemFragmentWebSearchBinding)bind(component, view, R.layout.item_fragment_web_search);
  }
}
