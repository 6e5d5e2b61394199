/*
 * Holds typed references to the fourteen views of the finger_read layout, so screens reach them as
 * fields instead of looking them up by id. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.finger_read, and both bind forms go through
 * ViewDataBinding.bind with that same layout. The non-deprecated forms only add DataBindingUtil's
 * default component. The concrete binding fills these fields once in its constructor.
 */
package com.dornevan.fingerprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.fingerprint.R;

public abstract class FingerReadBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fingers;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final AppCompatButton reconnect;

  @NonNull
  public final ImageView scanner;

  @NonNull
  public final AppCompatButton tryAgain;

  @NonNull
  public final TextView txtOverlayText;

  @NonNull
  public final TextView txtStatusMessage;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; each view argument is stored in the
   * field of the same name, and the fields are final so the references cannot be swapped later.
   */
  protected FingerReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fingers, ImageView image1, ImageView image2, ImageView image3, ImageView image4,
      ImageView image5, ImageView image6, ImageView imgPreview, LinearLayout infoLayout,
      AppCompatButton reconnect, ImageView scanner, AppCompatButton tryAgain,
      TextView txtOverlayText, TextView txtStatusMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fingers = fingers;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.imgPreview = imgPreview;
    this.infoLayout = infoLayout;
    this.reconnect = reconnect;
    this.scanner = scanner;
    this.tryAgain = tryAgain;
    this.txtOverlayText = txtOverlayText;
    this.txtStatusMessage = txtStatusMessage;
  }

  @NonNull
  public static FingerReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FingerReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters; with
    // attachToRoot true the inflated view is also added to it.
    return ViewDataBinding.<FingerReadBinding>inflateInternal(inflater, R.layout.finger_read, root, attachToRoot, component);
  }

  @NonNull
  public static FingerReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FingerReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view stays detached and the root element's
    // layout parameters are not applied until a parent adds it.
    return ViewDataBinding.<FingerReadBinding>inflateInternal(inflater, R.layout.finger_read, null, false, component);
  }

  public static FingerReadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FingerReadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from finger_read.
    return (FingerReadBinding)bind(component, view, R.layout.finger_read);
  }
}
