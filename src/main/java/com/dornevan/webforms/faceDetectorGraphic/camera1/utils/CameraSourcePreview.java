package com.dornevan.webforms.faceDetectorGraphic.camera1.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

/**
 * Preview of the camera of the ML face pipeline ({@link CameraSource}); the surface handling and
 * layout are those of {@link com.dornevan.webforms.vision.CameraSourcePreview}.
 */
public class CameraSourcePreview extends com.dornevan.webforms.vision.CameraSourcePreview {

    private CameraSource mCameraSource;
    private GraphicOverlay<?> mOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the preview of {@code cameraSource} (a null source stops the current one); detections
     * are drawn on {@code overlay}.
     */
    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        if (cameraSource == null) {
            stop();
        }
        mCameraSource = cameraSource;
        mOverlay = overlay;
        if (mCameraSource != null) {
            requestStart();
        }
    }

    /** Stops the camera preview. */
    @Override
    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    @Override
    protected void startCamera(SurfaceHolder holder) throws IOException {
        mCameraSource.start(holder);
    }

    @Override
    protected Size getCameraPreviewSize() {
        return mCameraSource == null ? null : mCameraSource.getPreviewSize();
    }

    @Override
    protected void onCameraStarted(int width, int height) {
        if (mOverlay != null) {
            mOverlay.setCameraInfo(width, height, mCameraSource.getCameraFacing());
            mOverlay.clear();
        }
    }
}
