/*
 * Declares the binding type for a face capture screen: it holds one public final reference per
 * identified view of the layout plus a bindable FaceCaptureActivity. Static factories either
 * inflate the layout or bind an existing view, and all of them end in
 * ViewDataBinding.inflateInternal or bind. Subclasses implement setActivity and pass the already
 * located views into the constructor, which only stores them.
 */
package com.dornevan.webforms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornevan.webforms.R;
import com.dornevan.webforms.ui.FaceCaptureActivity;

public abstract class ActivityTakeFacePhotoBinding extends ViewDataBinding {

    /**
     * Backing field for the activity variable; subclasses assign it in setActivity, and
     * getActivity returns it as is, possibly null.
     */
    @Bindable
    protected FaceCaptureActivity mActivity;

    /**
     * Receives the located views in the same order they are stored below; _localFieldCount is
     * forwarded to the base class as the number of observable fields the subclass tracks.
     */
    protected ActivityTakeFacePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dornevan.webforms.faceDetectorGraphic.camera1.utils.CameraSourcePreview activityTakePhotoNoUiCameraView
        , android.widget.LinearLayout activityTakePhotoNoUiPreviewButtonsContainer
        , androidx.appcompat.widget.AppCompatImageView activityTakePhotoNoUiPreviewCameraButton
        , com.bravaren.view.ScaledTouchFrameLayout activityTakePhotoNoUiPreviewCameraButtonParent
        , com.bravaren.view.ScaledTouchFrameLayout activityTakePhotoNoUiPreviewCancel
        , android.widget.RelativeLayout activityTakePhotoNoUiPreviewContainer
        , android.widget.ImageView activityTakePhotoNoUiPreviewImageview
        , com.bravaren.view.ScaledTouchFrameLayout activityTakePhotoNoUiPreviewOk
        , android.widget.ProgressBar activityTakePhotoNoUiPreviewProgressBar
        , android.widget.TextView eulerY
        , android.widget.TextView eulerZ
        , com.dornevan.webforms.faceDetectorGraphic.camera1.utils.GraphicOverlay graphicOverlay
        , android.widget.TextView histogram
        , android.widget.TextView leftEye
        , android.widget.LinearLayout logs
        , android.widget.TextView rightEye
        , android.widget.TextView smiling
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityTakePhotoNoUiCameraView = activityTakePhotoNoUiCameraView;
        this.activityTakePhotoNoUiPreviewButtonsContainer = activityTakePhotoNoUiPreviewButtonsContainer;
        this.activityTakePhotoNoUiPreviewCameraButton = activityTakePhotoNoUiPreviewCameraButton;
        this.activityTakePhotoNoUiPreviewCameraButtonParent = activityTakePhotoNoUiPreviewCameraButtonParent;
        this.activityTakePhotoNoUiPreviewCancel = activityTakePhotoNoUiPreviewCancel;
        this.activityTakePhotoNoUiPreviewContainer = activityTakePhotoNoUiPreviewContainer;
        this.activityTakePhotoNoUiPreviewImageview = activityTakePhotoNoUiPreviewImageview;
        this.activityTakePhotoNoUiPreviewOk = activityTakePhotoNoUiPreviewOk;
        this.activityTakePhotoNoUiPreviewProgressBar = activityTakePhotoNoUiPreviewProgressBar;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.graphicOverlay = graphicOverlay;
        this.histogram = histogram;
        this.leftEye = leftEye;
        this.logs = logs;
        this.rightEye = rightEye;
        this.smiling = smiling;
        this.title = title;
    }

    /**
     * Implemented by subclasses; setVariable calls it when it receives the activity variable id.
     */
    public abstract void setActivity(@Nullable FaceCaptureActivity Activity);

    @Nullable
    public FaceCaptureActivity getActivity() {
        return mActivity;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated layout is added to
     * root, otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivityTakeFacePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Variant taking an explicit component, passed straight to inflateInternal together with
     * R.layout.activity_take_face_photo, root and attachToRoot.
     */
    @NonNull
    @Deprecated
    public static ActivityTakeFacePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTakeFacePhotoBinding>inflateInternal(inflater, R.layout.activity_take_face_photo, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    @NonNull
    public static ActivityTakeFacePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTakeFacePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false means the returned root view has no parent.
        return ViewDataBinding.<ActivityTakeFacePhotoBinding>inflateInternal(inflater, R.layout.activity_take_face_photo, null, false, component);
    }
    /**
     * Binds a view that is already inflated, using the default component.
     */
    @NonNull
    public static ActivityTakeFacePhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTakeFacePhotoBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the base class can pick the binding for that layout; the
        // result is cast to this type.
        return (ActivityTakeFacePhotoBinding)bind(component, view, R.layout.activity_take_face_photo);
    }

    /**
     * Each view field is non-null and final: the constructor sets it once and it stays the same
     * for the life of the binding.
     */
    @NonNull
    public final com.dornevan.webforms.faceDetectorGraphic.camera1.utils.CameraSourcePreview activityTakePhotoNoUiCameraView;
    @NonNull
    public final android.widget.LinearLayout activityTakePhotoNoUiPreviewButtonsContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView activityTakePhotoNoUiPreviewCameraButton;
    @NonNull
    public final com.bravaren.view.ScaledTouchFrameLayout activityTakePhotoNoUiPreviewCameraButtonParent;
    @NonNull
    public final com.bravaren.view.ScaledTouchFrameLayout activityTakePhotoNoUiPreviewCancel;
    @NonNull
    public final android.widget.RelativeLayout activityTakePhotoNoUiPreviewContainer;
    @NonNull
    public final android.widget.ImageView activityTakePhotoNoUiPreviewImageview;
    @NonNull
    public final com.bravaren.view.ScaledTouchFrameLayout activityTakePhotoNoUiPreviewOk;
    @NonNull
    public final android.widget.ProgressBar activityTakePhotoNoUiPreviewProgressBar;
    @NonNull
    public final android.widget.TextView eulerY;
    @NonNull
    public final android.widget.TextView eulerZ;
    @NonNull
    public final com.dornevan.webforms.faceDetectorGraphic.camera1.utils.GraphicOverlay graphicOverlay;
    @NonNull
    public final android.widget.TextView histogram;
    @NonNull
    public final android.widget.TextView leftEye;
    @NonNull
    public final android.widget.LinearLayout logs;
    @NonNull
    public final android.widget.TextView rightEye;
    @NonNull
    public final android.widget.TextView smiling;
    @NonNull
    public final android.widget.TextView title;
}
