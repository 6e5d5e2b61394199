/*
 * Keeps the face-tracker screen's views in step with six bound variables: a processing flag, a
 * detected face, a take-photo flag, a click handler, a preview bitmap and a view model whose two
 * LiveData values drive the histogram label. Each setter stores its value and sets one bit in
 * mDirtyFlags. A LiveData change sets one of two further bits through onFieldChange.
 * executeBindings then takes and clears those bits under the object's lock and updates only the
 * views whose masks match. Three click listeners are attached on a full rebind and route through
 * _internalCallbackOnClick to whatever handler is set at click time.
 */
package com.dornevan.webforms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevan.webforms.BR;
import com.dornevan.webforms.R;

/**
 * Implements the click callback interface so the three listeners built in the constructor can call
 * back into _internalCallbackOnClick with their own ids.
 */
public class ActivityFaceTrackerBindingImpl extends ActivityFaceTrackerBinding implements com.dornevan.webforms.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only two views have their own ids, and they map to slots 16 and 17 of the 18-slot array
        // that mapBindings fills. The constructor reads those slots as the camera preview and the
        // overlay. sIncludes is null because no layout is included.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_source_preview, 16);
        sViewsWithIds.put(R.id.graphic_overlay, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Listener ids 1, 2 and 3 select takePhoto, rejectPhoto and acceptPhoto in
     * _internalCallbackOnClick.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityFaceTrackerBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 18 entries, indexes 0 to 17, which the
        // private constructor casts slot by slot. A layout change that moves a view to another
        // slot must change both sides.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityFaceTrackerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed as the local field count matches the two LiveData observers registered
        // under ids 0 and 1 in executeBindings and dispatched by onFieldChange.
        super(bindingComponent, root, 2
            , (com.bravaren.view.ScaledTouchFrameLayout) bindings[7]
            , (com.bravaren.view.ScaledTouchFrameLayout) bindings[8]
            , (com.dornevan.webforms.vision.CameraSourcePreview) bindings[16]
            , (com.dornevan.webforms.vision.GraphicOverlay) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        // Tags are cleared on every view bound here except mboundView0; setRootTag then marks root
        // as belonging to this binding.
        this.activityTakePhotoNoUiPreviewCancel.setTag(null);
        this.activityTakePhotoNoUiPreviewOk.setTag(null);
        this.histogram.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.dornevan.webforms.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.dornevan.webforms.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.dornevan.webforms.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty, so the first executeBindings pass fills every view and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough because each mask in executeBindings, apart from
        // the 0x10800 check, includes 0x100, so this bit alone refreshes every view. Any bits
        // still pending are dropped, since a full pass covers them.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit reports true, whether it came from a setter or a LiveData change.
            // The initial all-ones value of the field also reports true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // An unknown id returns false, so the caller can tell the variable is not part of this
        // layout. A known id with a value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.processingImage == variableId) {
            setProcessingImage((java.lang.Boolean) variable);
        }
        else if (BR.face == variableId) {
            setFace((com.dornevan.webforms.ui.FaceTrackerActivity.DetectedFace) variable);
        }
        else if (BR.canTakePhoto == variableId) {
            setCanTakePhoto((java.lang.Boolean) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.dornevan.webforms.ui.FaceTrackerActivity) variable);
        }
        else if (BR.previewImage == variableId) {
            setPreviewImage((android.graphics.Bitmap) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dornevan.webforms.ui.viewmodel.FaceTrackerActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProcessingImage(@androidx.annotation.Nullable java.lang.Boolean ProcessingImage) {
        // Each setter stores its field and then sets its own bit: 0x4 processingImage, 0x8 face,
        // 0x10 canTakePhoto, 0x20 handler, 0x40 previewImage, 0x80 viewModel.
        this.mProcessingImage = ProcessingImage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.processingImage);
        super.requestRebind();
    }
    @Override
    public void setFace(@androidx.annotation.Nullable com.dornevan.webforms.ui.FaceTrackerActivity.DetectedFace Face) {
        this.mFace = Face;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.face);
        super.requestRebind();
    }
    @Override
    public void setCanTakePhoto(@androidx.annotation.Nullable java.lang.Boolean CanTakePhoto) {
        this.mCanTakePhoto = CanTakePhoto;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.canTakePhoto);
        super.requestRebind();
    }
    @Override
    public void setHandler(@androidx.annotation.Nullable com.dornevan.webforms.ui.FaceTrackerActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No mask in executeBindings tests 0x20. The click path reads mHandler when a click
            // arrives, so a new handler takes effect without any view update.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setPreviewImage(@androidx.annotation.Nullable android.graphics.Bitmap PreviewImage) {
        this.mPreviewImage = PreviewImage;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.previewImage);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable com.dornevan.webforms.ui.viewmodel.FaceTrackerActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 and 1 are the registrations made in executeBindings for the histogram
        // colour and text LiveData. Any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHistogramColorLive((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelHistogramTextLive((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHistogramColorLive(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHistogramColorLive, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1, and returning true asks for a
        // rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHistogramTextLive(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHistogramTextLive, int fieldId) {
        // Follows the same rule as the colour handler, marking bit 0x2 for the histogram text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs while views are
        // being updated therefore sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHistogramColorLive = null;
        java.lang.Integer viewModelHistogramColorLiveGetValue = null;
        boolean canTakePhoto = false;
        int viewModelHistogramColor = 0;
        int FaceEulerYColor = 0;
        boolean procImage = false;
        // Variables are copied into locals once, so the whole pass works from one value per
        // variable even if a setter replaces a field mid-pass.
        android.graphics.Bitmap previewImage = mPreviewImage;
        android.graphics.drawable.Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_ic_photo_camera_white_48dpAndroidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_ic_photo_camera_red_48dp = null;
        boolean viewModelShowLogs = false;
        java.lang.String FaceLeftEyeText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHistogramTextLive = null;
        int FaceLeftEyeColor = 0;
        com.dornevan.webforms.ui.viewmodel.FaceTrackerActivityViewModel viewModel = mViewModel;
        java.lang.String histogramTextLvl = null;
        boolean previewVisible = false;
        java.lang.String FaceSmilingText = null;
        boolean processingImage = false;
        boolean notProcessingImage = false;
        int FaceSmilingColor = 0;
        android.graphics.drawable.Drawable androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_normal_buttons_background_circle_shapeAndroidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_normal_buttons_background_circle_shape_red = null;
        java.lang.String FaceRightEyeText = null;
        boolean procImageProcImageAndroidDatabindingCompatPkgViewsShowingAndHidden = false;
        boolean histogramVisible = false;
        java.lang.String FaceEulerYText = null;
        com.dornevan.webforms.ui.FaceTrackerActivity.DetectedFace face = mFace;
        int FaceEulerZColor = 0;
        int FaceRightEyeColor = 0;
        java.lang.String FaceEulerZText = null;

        // 0x104 means the processingImage bit or a full rebind. safeUnbox turns a null Boolean
        // into false, so an unset flag behaves like false.
        if ((dirtyFlags & 0x104L) != 0) {

                    // read processingImage
                    processingImage = androidx.databinding.ViewDataBinding.safeUnbox(mProcessingImage);
                    // read !processingImage
                    notProcessingImage = !processingImage;
        }
        if ((dirtyFlags & 0x108L) != 0) {


                // With a null face every text stays null and every colour stays 0. The five face
                // labels are therefore cleared and given colour 0 rather than keeping their old
                // values.
                if (face != null) {
                    // read face.eulerYColor
                    FaceEulerYColor = face.getEulerYColor();
                    // read face.eulerZColor
                    FaceEulerZColor = face.getEulerZColor();
                    // read face.eulerZText
                    FaceEulerZText = face.getEulerZText();
                    // read face.leftEyeColor
                    FaceLeftEyeColor = face.getLeftEyeColor();
                    // read face.rightEyeText
                    FaceRightEyeText = face.getRightEyeText();
                    // read face.eulerYText
                    FaceEulerYText = face.getEulerYText();
                    // read face.smilingColor
                    FaceSmilingColor = face.getSmilingColor();
                    // read face.rightEyeColor
                    FaceRightEyeColor = face.getRightEyeColor();
                    // read face.smilingText
                    FaceSmilingText = face.getSmilingText();
                    // read face.leftEyeText
                    FaceLeftEyeText = face.getLeftEyeText();
                }
        }
        // canTakePhoto picks both the icon and the background for mboundView2. True gives the
        // white camera icon with the normal circle; false or null gives the red icon with the red
        // circle. Both drawables are loaded again through AppCompatResources each time this block
        // runs.
        if ((dirtyFlags & 0x110L) != 0) {

                    // read canTakePhoto
                    canTakePhoto = androidx.databinding.ViewDataBinding.safeUnbox(mCanTakePhoto);
                if((dirtyFlags & 0x110L) != 0) {
                    if(canTakePhoto) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                }


                    // read canTakePhoto ? @drawable/ic_photo_camera_white_48dp : @drawable/ic_photo_camera_red_48dp
                    androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_ic_photo_camera_white_48dpAndroidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_ic_photo_camera_red_48dp = canTakePhoto ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_photo_camera_white_48dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_photo_camera_red_48dp);
                    // read canTakePhoto ? @drawable/normal_buttons_background_circle_shape : @drawable/normal_buttons_background_circle_shape_red
                    androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_normal_buttons_background_circle_shapeAndroidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_normal_buttons_background_circle_shape_red = canTakePhoto ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.normal_buttons_background_circle_shape) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.normal_buttons_background_circle_shape_red);
        }
        // 0x144 covers processingImage, previewImage and a full rebind, because the two
        // visibilities computed below depend on both. procImage and the long-named flag are always
        // opposite: one is true when a preview bitmap exists, the other when it does not.
        if ((dirtyFlags & 0x144L) != 0) {


                    // read (previewImage) != null
                    procImage = (previewImage) != null;
                    // read (previewImage) == null
                    procImageProcImageAndroidDatabindingCompatPkgViewsShowingAndHidden = (previewImage) == null;
                // The chosen branch is recorded as extra bits, 0x1000 or 0x800 and 0x8000 or
                // 0x10000. Later steps can then test whether previewImage was null through
                // dirtyFlags.
                if((dirtyFlags & 0x144L) != 0) {
                    if(procImage) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x144L) != 0) {
                    if(procImageProcImageAndroidDatabindingCompatPkgViewsShowingAndHidden) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
        }
        // Runs for a full rebind, a view model swap or a colour LiveData change. The registration
        // uses whatever LiveData the current view model returns, or null when there is no view
        // model, so the observer follows the view model that is set now. A null value unboxes to
        // colour 0.
        if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.histogramColorLive
                    viewModelHistogramColorLive = viewModel.getHistogramColorLive();
                }
                updateLiveDataRegistration(0, viewModelHistogramColorLive);


                if ((viewModelHistogramColorLive) != null) {
                    // read viewModel.histogramColorLive.getValue()
                    viewModelHistogramColorLiveGetValue = viewModelHistogramColorLive.getValue();
                }

                // read safeUnbox(viewModel.histogramColorLive.getValue())
                viewModelHistogramColor = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHistogramColorLiveGetValue);
        }
        // Uses the same pattern for the text LiveData under id 1. A null view model or a null
        // value leaves histogramTextLvl null.
        if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.histogramTextLive
                    viewModelHistogramTextLive = viewModel.getHistogramTextLive();
                }
                updateLiveDataRegistration(1, viewModelHistogramTextLive);


                if ((viewModelHistogramTextLive) != null) {
                    // read viewModel.histogramTextLive.getValue()
                    histogramTextLvl = viewModelHistogramTextLive.getValue();
                }
        }
        // showLogs() is read only when the view model is set or everything is invalidated. A
        // change inside the view model is not observed, so mboundView9 keeps its visibility until
        // one of those happens.
        if ((dirtyFlags & 0x180L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showLogs()
                    viewModelShowLogs = viewModel.showLogs();
                }
        }
        // processingImage is only needed here when no preview image is set
        if ((dirtyFlags & 0x10800L) != 0) {

                    // read processingImage
                    processingImage = androidx.databinding.ViewDataBinding.safeUnbox(mProcessingImage);
                // 0x10000 means previewImage was null, which is the only case in which
                // previewVisible reads notProcessingImage.
                if ((dirtyFlags & 0x10000L) != 0) {
                    // read !processingImage
                    notProcessingImage = !processingImage;
                }
        }
        // Worked case: previewImage null and processingImage false give previewVisible true and
        // histogramVisible false, so mboundView1 is passed true and mboundView3 false. Any
        // non-null previewImage gives previewVisible false and histogramVisible true, whatever
        // processingImage is.
        if ((dirtyFlags & 0x144L) != 0) {

                    // read (previewImage) == null ? !processingImage : false
                    previewVisible = procImageProcImageAndroidDatabindingCompatPkgViewsShowingAndHidden ? notProcessingImage : false;
                    // read (previewImage) != null ? true : processingImage
                    histogramVisible = procImage ? true : processingImage;
        }
        // Listeners are attached only on a full rebind. The constructor triggers one, and later
        // ones happen only if invalidateAll is called again.
        if ((dirtyFlags & 0x100L) != 0) {

            this.activityTakePhotoNoUiPreviewCancel.setOnClickListener(mCallback2);
            this.activityTakePhotoNoUiPreviewOk.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.histogram, histogramTextLvl);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.histogram.setTextColor(viewModelHistogramColor);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView1, previewVisible);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView3, histogramVisible);
        }
        // mboundView10 to mboundView14 receive, in order, the eulerY, eulerZ, left eye, right eye
        // and smiling text, each with its matching colour.
        if ((dirtyFlags & 0x108L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, FaceEulerYText);
            this.mboundView10.setTextColor(FaceEulerYColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, FaceEulerZText);
            this.mboundView11.setTextColor(FaceEulerZColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, FaceLeftEyeText);
            this.mboundView12.setTextColor(FaceLeftEyeColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, FaceRightEyeText);
            this.mboundView13.setTextColor(FaceRightEyeColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, FaceSmilingText);
            this.mboundView14.setTextColor(FaceSmilingColor);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_ic_photo_camera_white_48dpAndroidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_ic_photo_camera_red_48dp);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_normal_buttons_background_circle_shapeAndroidxAppcompatContentResAppCompatResourcesGetDrawableMboundView2ContextR_drawable_normal_buttons_background_circle_shape_red);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // mboundView4 is refreshed from the bitmap itself whenever previewImage changes or on
            // a full rebind. processingImage does not affect it.
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView4, previewImage);
        }
        // mboundView5 and mboundView6 receive opposite values of the same processing flag.
        if ((dirtyFlags & 0x104L) != 0) {

            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView5, processingImage);
            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView6, notProcessingImage);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            com.dornevan.utils.BindingUtils.setVisibility(this.mboundView9, viewModelShowLogs);
        }
    }
    /**
     * Runs on a click with the id its listener was built with. Id 1 from mboundView2 calls
     * takePhoto, 2 from the cancel view calls rejectPhoto, and 3 from the ok view calls
     * acceptPhoto. mHandler is copied once, so the null check and the call see the same object.
     * With no handler set, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.dornevan.webforms.ui.FaceTrackerActivity handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {



                    handler.rejectPhoto();
                }
                break;
            }
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {



                    handler.takePhoto();
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // handler != null
                if (handlerJavaLangObjectNull) {



                    handler.acceptPhoto();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
