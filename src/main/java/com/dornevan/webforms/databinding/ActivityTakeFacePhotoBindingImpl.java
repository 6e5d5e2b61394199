/*
 * Concrete binding for the face capture layout: a static table gives each identified view a fixed
 * slot from 1 to 18, mapBindings fills a 19-slot array from the root view, and the constructor
 * casts each slot to its view type for the base class, keeping slot 0 as the root. The layout
 * binds no expressions, so the dirty flags only record invalidation and executeBindings writes
 * nothing to any view.
 */
package com.dornevan.webforms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornevan.webforms.BR;
import com.dornevan.webforms.R;
import com.dornevan.webforms.ui.FaceCaptureActivity;

public class ActivityTakeFacePhotoBindingImpl extends ActivityTakeFacePhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Worked example: R.id.eulerY is put at slot 13, so bindings[13] is cast to TextView and
        // passed to the base class as eulerY; slot 0 is never listed because it holds the root
        // RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_camera_view, 1);
        sViewsWithIds.put(R.id.graphicOverlay, 2);
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_preview_camera_button_parent, 3);
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_preview_camera_button, 4);
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_preview_container, 5);
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_preview_imageview, 6);
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_preview_progressBar, 7);
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_preview_buttons_container, 8);
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_preview_cancel, 9);
        sViewsWithIds.put(R.id.activity_take_photo_no_ui_preview_ok, 10);
        sViewsWithIds.put(R.id.logs, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.eulerY, 13);
        sViewsWithIds.put(R.id.eulerZ, 14);
        sViewsWithIds.put(R.id.leftEye, 15);
        sViewsWithIds.put(R.id.rightEye, 16);
        sViewsWithIds.put(R.id.smiling, 17);
        sViewsWithIds.put(R.id.histogram, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityTakeFacePhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one more than the highest slot in sViewsWithIds, covering indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityTakeFacePhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (com.dornevan.webforms.faceDetectorGraphic.camera1.utils.CameraSourcePreview) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.bravaren.view.ScaledTouchFrameLayout) bindings[3]
            , (com.bravaren.view.ScaledTouchFrameLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.bravaren.view.ScaledTouchFrameLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.dornevan.webforms.faceDetectorGraphic.camera1.utils.GraphicOverlay) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        setRootTag(root);
        // Sets the flags to 0x2, so hasPendingBindings stays true until the first executeBindings
        // clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the activity variable id is accepted; any other id returns false.
        if (BR.activity == variableId) {
            setActivity((FaceCaptureActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable FaceCaptureActivity Activity) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads mActivity.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no id can arrive here, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false until
        // invalidateAll sets 0x2 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
