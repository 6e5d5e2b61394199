/*
 * Data-binding class for the activity_face_tracker layout. It holds typed references to five views
 * of that layout and six bindable variables: the handler activity, the view model, the detected
 * face, two Boolean flags and a preview bitmap. The setters are abstract, so a concrete subclass
 * stores each value and updates the views, while the getters here return whatever was last stored.
 * Instances come from the static inflate overloads, which inflate the layout, or from bind, which
 * wraps a view that is already inflated. Every one of these paths uses
 * R.layout.activity_face_tracker.
 */
package com.dornevan.webforms.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.webforms.R;
import com.dornevan.webforms.ui.FaceTrackerActivity;
import com.dornevan.webforms.ui.viewmodel.FaceTrackerActivityViewModel;
import com.dornevan.webforms.vision.CameraSourcePreview;
import com.dornevan.webforms.vision.GraphicOverlay;
import com.bravaren.view.ScaledTouchFrameLayout;

public abstract class ActivityFaceTrackerBinding extends ViewDataBinding {
  /**
   * View fields are assigned once in the constructor and are marked non-null, unlike the bindable
   * variables below.
   */
  @NonNull
  public final ScaledTouchFrameLayout activityTakePhotoNoUiPreviewCancel;

  @NonNull
  public final ScaledTouchFrameLayout activityTakePhotoNoUiPreviewOk;

  @NonNull
  public final CameraSourcePreview cameraSourcePreview;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final TextView histogram;

  /**
   * Each bindable variable stays null until its setter runs, so getters and binding expressions
   * must allow for null. The two flags are Boolean objects, so null is a third state besides true
   * and false.
   */
  @Bindable
  protected FaceTrackerActivity mHandler;

  @Bindable
  protected FaceTrackerActivityViewModel mViewModel;

  @Bindable
  protected FaceTrackerActivity.DetectedFace mFace;

  @Bindable
  protected Boolean mCanTakePhoto;

  @Bindable
  protected Bitmap mPreviewImage;

  @Bindable
  protected Boolean mProcessingImage;

  /**
   * Takes the views from the concrete subclass and passes the first three arguments unchanged to
   * ViewDataBinding.
   */
  protected ActivityFaceTrackerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScaledTouchFrameLayout activityTakePhotoNoUiPreviewCancel,
      ScaledTouchFrameLayout activityTakePhotoNoUiPreviewOk, CameraSourcePreview cameraSourcePreview,
      GraphicOverlay graphicOverlay, TextView histogram) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTakePhotoNoUiPreviewCancel = activityTakePhotoNoUiPreviewCancel;
    this.activityTakePhotoNoUiPreviewOk = activityTakePhotoNoUiPreviewOk;
    this.cameraSourcePreview = cameraSourcePreview;
    this.graphicOverlay = graphicOverlay;
    this.histogram = histogram;
  }

  /**
   * Implemented by the subclass, which is expected to store the value in mHandler so that
   * getHandler returns it.
   */
  public abstract void setHandler(@Nullable FaceTrackerActivity handler);

  @Nullable
  public FaceTrackerActivity getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable FaceTrackerActivityViewModel viewModel);

  @Nullable
  public FaceTrackerActivityViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFace(@Nullable FaceTrackerActivity.DetectedFace face);

  @Nullable
  public FaceTrackerActivity.DetectedFace getFace() {
    return mFace;
  }

  public abstract void setCanTakePhoto(@Nullable Boolean canTakePhoto);

  @Nullable
  public Boolean getCanTakePhoto() {
    return mCanTakePhoto;
  }

  public abstract void setPreviewImage(@Nullable Bitmap previewImage);

  @Nullable
  public Bitmap getPreviewImage() {
    return mPreviewImage;
  }

  public abstract void setProcessingImage(@Nullable Boolean processingImage);

  @Nullable
  public Boolean getProcessingImage() {
    return mProcessingImage;
  }

  /**
   * Uses the default binding component from DataBindingUtil. If attachToRoot is true, the inflated
   * layout is added to root.
   */
  @NonNull
  public static ActivityFaceTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller supply a binding component in place of the default
   * one.
   */
  @NonNull
  @Deprecated
  public static ActivityFaceTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceTrackerBinding>inflateInternal(inflater, R.layout.activity_face_tracker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ActivityFaceTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceTrackerBinding>inflateInternal(inflater, R.layout.activity_face_tracker, null, false, component);
  }

  /**
   * Wraps a view that already holds the activity_face_tracker layout instead of inflating a new
   * one, and uses the default component.
   */
  public static ActivityFaceTrackerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceTrackerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding the base class produces for this layout id is an instance
    // of this class.
    return (ActivityFaceTrackerBinding)bind(component, view, R.layout.activity_face_tracker);
  }
}
