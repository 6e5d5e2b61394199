/*
 * Binds the views of one document row in the item_fragment_qdocs layout and keeps the last value
 * given to each bindable variable. Callers get an instance from inflate or bind, then push data
 * through the abstract setters, which a concrete subclass implements. The getters return only what
 * was last stored, or null before any setter has run. The row's image view and warning icon are
 * exposed directly to callers.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.callback.OnItemListener;
import com.dornevan.callback.OnItemViewBooleanListener;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocumentWithLinks;
import com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase;
import com.dornevan.utils.DateUtils;

import java.util.concurrent.Executor;

public abstract class ItemFragmentQdocsBinding extends ViewDataBinding {
  /**
   * Both exposed views are assigned once in the constructor, from views the subclass resolves in
   * the inflated layout.
   */
  @NonNull
  public final ImageView docImageView;

  @NonNull
  public final AppCompatImageView warningView;

  /**
   * Only subclass setters write the m-prefixed fields, so a getter returns the last value set,
   * which a pending rebind may not have shown on screen yet.
   */
  @Bindable
  protected DateUtils.TimeAgoFormatter mTimeAgoFormatter;

  @Bindable
  protected DocumentWithLinks mItem;

  @Bindable
  protected ItemDocumentHolderBase mHolder;

  @Bindable
  protected OnItemListener mClickHandler;

  @Bindable
  protected ItemDocumentHolderBase.OnWarningItemListener mWarningClickHandler;

  @Bindable
  protected OnItemViewBooleanListener mLongClickHandler;

  @Bindable
  protected String mVersionText;

  @Bindable
  protected String mNoFolderText;

  @Bindable
  protected Boolean mSelected;

  @Bindable
  protected Boolean mIsLoadingFromWarning;

  @Bindable
  protected Executor mExecutor;

  /**
   * Passes the binding component, the root view and the count of observed local fields up to
   * ViewDataBinding, then stores the two exposed views.
   */
  protected ItemFragmentQdocsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView docImageView, AppCompatImageView warningView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docImageView = docImageView;
    this.warningView = warningView;
  }

  /**
   * Each variable pairs an abstract setter with a concrete getter, so the subclass decides how a
   * new value is stored and redrawn.
   */
  public abstract void setTimeAgoFormatter(@Nullable DateUtils.TimeAgoFormatter timeAgoFormatter);

  @Nullable
  public DateUtils.TimeAgoFormatter getTimeAgoFormatter() {
    return mTimeAgoFormatter;
  }

  public abstract void setItem(@Nullable DocumentWithLinks item);

  @Nullable
  public DocumentWithLinks getItem() {
    return mItem;
  }

  public abstract void setHolder(@Nullable ItemDocumentHolderBase holder);

  @Nullable
  public ItemDocumentHolderBase getHolder() {
    return mHolder;
  }

  public abstract void setClickHandler(@Nullable OnItemListener clickHandler);

  @Nullable
  public OnItemListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setWarningClickHandler(@Nullable ItemDocumentHolderBase.OnWarningItemListener warningClickHandler);

  @Nullable
  public ItemDocumentHolderBase.OnWarningItemListener getWarningClickHandler() {
    return mWarningClickHandler;
  }

  public abstract void setLongClickHandler(@Nullable OnItemViewBooleanListener longClickHandler);

  @Nullable
  public OnItemViewBooleanListener getLongClickHandler() {
    return mLongClickHandler;
  }

  public abstract void setVersionText(@Nullable String versionText);

  @Nullable
  public String getVersionText() {
    return mVersionText;
  }

  public abstract void setNoFolderText(@Nullable String noFolderText);

  @Nullable
  public String getNoFolderText() {
    return mNoFolderText;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  public abstract void setIsLoadingFromWarning(@Nullable Boolean isLoadingFromWarning);

  @Nullable
  public Boolean getIsLoadingFromWarning() {
    return mIsLoadingFromWarning;
  }

  public abstract void setExecutor(@Nullable Executor executor);

  @Nullable
  public Executor getExecutor() {
    return mExecutor;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the new row is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemFragmentQdocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates item_fragment_qdocs through ViewDataBinding.inflateInternal with an explicit binding
   * component, which may be null.
   */
  @Deprecated
  @NonNull
  public static ItemFragmentQdocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemFragmentQdocsBinding>inflateInternal(inflater, R.layout.item_fragment_qdocs, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static ItemFragmentQdocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFragmentQdocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemFragmentQdocsBinding>inflateInternal(inflater, R.layout.item_fragment_qdocs, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static ItemFragmentQdocsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFragmentQdocsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on view having been inflated from item_fragment_qdocs, since the layout id
    // passed here selects the binding that is returned.
    return (ItemFragmentQdocsBinding)bind(bindingComponent, view, R.layout.item_fragment_qdocs);
  }
}
