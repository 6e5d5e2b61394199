/*
 * Declares the scheduled-execution dialog's binding as an abstract base. It holds final references
 * to the two button texts, their layouts and wrappers, and the reason input, along with five
 * bindable values that the subclass turns into view state. Each setter is abstract, so the
 * implementing class can mark its own dirty bit and request a rebind, while the getters only
 * return the last stored value. Every inflate and bind method ends in ViewDataBinding's
 * inflateInternal or bind with the dialog_doc_schedule layout. The overloads without a component
 * pass DataBindingUtil's default one.
 */
package com.dornevan.mydocs.collector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornevan.mydocs.collector.R;

/**
 * Data binding class for the dialog_doc_schedule layout: the scheduled execution's id, counter,
 * description and message, the reason field shown while postponing, and the two buttons. The
 * texts and requireReason are bindable variables.
 */
public abstract class DialogDocScheduleBinding extends ViewDataBinding {
  @NonNull
  public final TextView docSchedulingNegative;

  @NonNull
  public final FrameLayout docSchedulingNegativeLayout;

  @NonNull
  public final FrameLayout docSchedulingNegativeWrapper;

  @NonNull
  public final TextView docSchedulingPositive;

  @NonNull
  public final FrameLayout docSchedulingPositiveLayout;

  @NonNull
  public final FrameLayout docSchedulingPositiveWrapper;

  @NonNull
  public final TextInputLayout docSchedulingReasonLayout;

  @NonNull
  public final TextInputEditText docSchedulingReasonText;

  /**
   * This is a Boolean and may be null. The implementing class reads null as false through
   * safeUnbox and hides the reason layout.
   */
  @Bindable
  protected Boolean mRequireReason;

  /**
   * Set through setIdHashTag; the implementing class shows it in its first text view.
   */
  @Bindable
  protected String mIdHashTag;

  @Bindable
  protected String mTitleCountText;

  @Bindable
  protected String mDescription;

  @Bindable
  protected String mMessage;

  /**
   * Only subclasses call this, passing views they cast from their mapped bindings array. The local
   * field count goes straight to ViewDataBinding.
   */
  protected DialogDocScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView docSchedulingNegative, FrameLayout docSchedulingNegativeLayout,
      FrameLayout docSchedulingNegativeWrapper, TextView docSchedulingPositive,
      FrameLayout docSchedulingPositiveLayout, FrameLayout docSchedulingPositiveWrapper,
      TextInputLayout docSchedulingReasonLayout, TextInputEditText docSchedulingReasonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docSchedulingNegative = docSchedulingNegative;
    this.docSchedulingNegativeLayout = docSchedulingNegativeLayout;
    this.docSchedulingNegativeWrapper = docSchedulingNegativeWrapper;
    this.docSchedulingPositive = docSchedulingPositive;
    this.docSchedulingPositiveLayout = docSchedulingPositiveLayout;
    this.docSchedulingPositiveWrapper = docSchedulingPositiveWrapper;
    this.docSchedulingReasonLayout = docSchedulingReasonLayout;
    this.docSchedulingReasonText = docSchedulingReasonText;
  }

  /**
   * The implementation stores the value, sets its dirty bit and requests a rebind. The reason
   * layout's visibility therefore changes on the next executeBindings, not during this call.
   */
  public abstract void setRequireReason(@Nullable Boolean requireReason);

  @Nullable
  public Boolean getRequireReason() {
    // Returns the stored field, not anything read back from the views, so it matches what was last
    // set even before a pass has run.
    return mRequireReason;
  }

  public abstract void setIdHashTag(@Nullable String idHashTag);

  @Nullable
  public String getIdHashTag() {
    return mIdHashTag;
  }

  public abstract void setTitleCountText(@Nullable String titleCountText);

  @Nullable
  public String getTitleCountText() {
    return mTitleCountText;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static DialogDocScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogDocScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<DialogDocScheduleBinding>inflateInternal(inflater, R.layout.dialog_doc_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDocScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent, so the view gets no layout params until
    // a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, component)
   */
  @NonNull
  @Deprecated
  public static DialogDocScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachToRoot mean the returned binding's root stands alone until the
    // caller places it, for example as a dialog's content view.
    return ViewDataBinding.<DialogDocScheduleBinding>inflateInternal(inflater, R.layout.dialog_doc_schedule, null, false, component);
  }

  public static DialogDocScheduleBinding bind(@NonNull View view) {
    // The view passed in must be the root of a dialog_doc_schedule layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogDocScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this binding type, so it depends on the layout id matching the one the
    // view was inflated from.
    return (DialogDocScheduleBinding)bind(component, view, R.layout.dialog_doc_schedule);
  }
}
