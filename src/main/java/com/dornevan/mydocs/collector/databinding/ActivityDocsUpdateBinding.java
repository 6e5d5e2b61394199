/*
 * Exposes the seven views of the activity_docs_update layout as final fields: four guidelines
 * framing an image view and two MagicTextView labels, one of them named percentage. Static inflate
 * and bind factories are provided for that layout. The three-argument and one-argument inflate
 * overloads fill in DataBindingUtil.getDefaultComponent() and delegate to the overloads that call
 * ViewDataBinding.inflateInternal with R.layout.activity_docs_update. bind follows the same
 * delegation into ViewDataBinding.bind.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.mydocs.collector.R;
import com.bravaren.view.MagicTextView;

/**
 * The root ConstraintLayout is not a field here; only the subclass keeps a reference to it.
 */
public abstract class ActivityDocsUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MagicTextView percentage;

  @NonNull
  public final MagicTextView text;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order; the subclass picks
   * each one from its own bindings slot.
   */
  protected ActivityDocsUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineBottom, Guideline guidelineLeft, Guideline guidelineRight,
      Guideline guidelineTop, ImageView imageView, MagicTextView percentage, MagicTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.imageView = imageView;
    this.percentage = percentage;
    this.text = text;
  }

  @NonNull
  public static ActivityDocsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; passing a component per call is only possible through the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDocsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDocsUpdateBinding>inflateInternal(inflater, R.layout.activity_docs_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDocsUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDocsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout params from the root element are not applied until the view is
    // added to a parent.
    return ViewDataBinding.<ActivityDocsUpdateBinding>inflateInternal(inflater, R.layout.activity_docs_update, null, false, component);
  }

  public static ActivityDocsUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDocsUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_docs_update.
    return (ActivityDocsUpdateBinding)bind(component, view, R.layout.activity_docs_update);
  }
}
