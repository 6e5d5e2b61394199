/*
 * Abstract binding for item_activity_document_links that exposes two image views, docImageView and
 * warningView, plus fourteen bindable inputs. The inputs include a document, a link, a time-ago
 * formatter, several display strings, a links count, a loading flag, a holder and two listeners.
 * Each setter is abstract, so the concrete subclass decides how a value is stored and which
 * expressions it refreshes. The getters here only return the protected field. The static inflate
 * and bind overloads create or attach the binding for that layout id.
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
import com.dornevan.docs.base.contract.QDocument;
import com.dornevan.mydocs.collector.R;
import com.dornevan.mydocs.collector.database.room.entity.DocumentLink;
import com.dornevan.mydocs.collector.ui.activity.DocumentLinksActivity;
import com.dornevan.mydocs.collector.ui.view.holder.ItemDocumentHolderBase;
import com.dornevan.utils.DateUtils;

public abstract class ItemActivityDocumentLinksBinding extends ViewDataBinding {
  @Bindable
  protected DateUtils.TimeAgoFormatter mTimeAgoFormatter;

  @Bindable
  protected QDocument mDocument;

  @Bindable
  protected DocumentLink mLink;

  @Bindable
  protected OnItemListener mClickHandler;

  /**
   * Boxed Integer, so the count starts as null rather than 0 until its setter runs.
   */
  @Bindable
  protected Integer mLinksCount;

  @Bindable
  protected String mLinksText;

  @Bindable
  protected String mNoFolderText;

  @Bindable
  protected String mVersionText;

  @Bindable
  protected String mParentAnswerId;

  @Bindable
  protected String mEmptyText;

  @Bindable
  protected String mDocNotFoundText;

  /**
   * Boxed Boolean, so it starts as null rather than false; null and false are different states for
   * any code reading the getter.
   */
  @Bindable
  protected Boolean mIsLoadingFromWarning;

  @Bindable
  protected DocumentLinksActivity.DocumentLinkHolder mHolder;

  @Bindable
  protected ItemDocumentHolderBase.OnWarningItemListener mWarningClickHandler;

  /**
   * Both views are final and supplied by the subclass constructor from the mapped view tree.
   */
  @NonNull
  public final ImageView docImageView;

  @NonNull
  public final AppCompatImageView warningView;

  protected ItemActivityDocumentLinksBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView docImageView, AppCompatImageView warningView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docImageView = docImageView;
    this.warningView = warningView;
  }

  /**
   * Each abstract setter is the public write path for its field, and the matching getter returns
   * whatever was last stored there, or null before any set.
   */
  public abstract void setTimeAgoFormatter(@Nullable DateUtils.TimeAgoFormatter timeAgoFormatter);

  @Nullable
  public DateUtils.TimeAgoFormatter getTimeAgoFormatter() {
    // Returns the stored field directly; it never asks the subclass or recomputes anything.
    return mTimeAgoFormatter;
  }

  public abstract void setDocument(@Nullable QDocument document);

  @Nullable
  public QDocument getDocument() {
    return mDocument;
  }

  public abstract void setLink(@Nullable DocumentLink link);

  @Nullable
  public DocumentLink getLink() {
    return mLink;
  }

  public abstract void setClickHandler(@Nullable OnItemListener clickHandler);

  @Nullable
  public OnItemListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setLinksCount(@Nullable Integer linksCount);

  @Nullable
  public Integer getLinksCount() {
    return mLinksCount;
  }

  public abstract void setLinksText(@Nullable String linksText);

  @Nullable
  public String getLinksText() {
    return mLinksText;
  }

  public abstract void setNoFolderText(@Nullable String noFolderText);

  @Nullable
  public String getNoFolderText() {
    return mNoFolderText;
  }

  public abstract void setVersionText(@Nullable String versionText);

  @Nullable
  public String getVersionText() {
    return mVersionText;
  }

  public abstract void setParentAnswerId(@Nullable String parentAnswerId);

  @Nullable
  public String getParentAnswerId() {
    return mParentAnswerId;
  }

  public abstract void setEmptyText(@Nullable String emptyText);

  @Nullable
  public String getEmptyText() {
    return mEmptyText;
  }

  public abstract void setDocNotFoundText(@Nullable String docNotFoundText);

  @Nullable
  public String getDocNotFoundText() {
    return mDocNotFoundText;
  }

  /**
   * Takes a nullable Boolean, so callers may clear the flag back to null as well as set true or
   * false.
   */
  public abstract void setIsLoadingFromWarning(@Nullable Boolean isLoadingFromWarning);

  @Nullable
  public Boolean getIsLoadingFromWarning() {
    return mIsLoadingFromWarning;
  }

  public abstract void setHolder(@Nullable DocumentLinksActivity.DocumentLinkHolder holder);

  @Nullable
  public DocumentLinksActivity.DocumentLinkHolder getHolder() {
    return mHolder;
  }

  /**
   * Takes a listener type nested in ItemDocumentHolderBase, separate from the OnItemListener used
   * by setClickHandler.
   */
  public abstract void setWarningClickHandler(
      @Nullable ItemDocumentHolderBase.OnWarningItemListener warningClickHandler);

  @Nullable
  public ItemDocumentHolderBase.OnWarningItemListener getWarningClickHandler() {
    return mWarningClickHandler;
  }

  @NonNull
  public static ItemActivityDocumentLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActivityDocumentLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed straight through to inflateInternal together with this
    // layout id.
    return ViewDataBinding.<ItemActivityDocumentLinksBinding>inflateInternal(inflater, R.layout.item_activity_document_links, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActivityDocumentLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActivityDocumentLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned tree is detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<ItemActivityDocumentLinksBinding>inflateInternal(inflater, R.layout.item_activity_document_links, null, false, component);
  }

  public static ItemActivityDocumentLinksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActivityDocumentLinksBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from item_activity_document_links, since the layout
    // id selects the concrete binding class.
    return (ItemActivityDocumentLinksBinding)bind(component, view, R.layout.item_activity_document_links);
  }
}
