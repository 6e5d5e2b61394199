package com.dornevan.webforms.vision;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Shows the preview of a camera source on a surface and tells the graphic overlay the preview size
 * and camera facing, so detections can be drawn over the preview. The camera starts once both a
 * start was asked for and the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {

    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView mSurfaceView;
    private boolean mStartRequested;
    private boolean mSurfaceAvailable;
    private CameraSource mCameraSource;
    private GraphicOverlay mOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStartRequested = false;
        mSurfaceAvailable = false;
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(mSurfaceView);
    }

    /**
     * Starts the preview of {@code cameraSource} (a null source stops the current one); detections
     * are drawn on {@code overlay}.
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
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
    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    /** Marks a start as asked for and starts at once when the surface is there. */
    protected void requestStart() throws IOException {
        mStartRequested = true;
        startIfReady();
    }

    /** Starts the camera on the preview surface. */
    protected void startCamera(SurfaceHolder holder) throws IOException {
        mCameraSource.start(holder);
    }

    /** Size of the running preview, null before the camera started. */
    protected Size getCameraPreviewSize() {
        return mCameraSource == null ? null : mCameraSource.getPreviewSize();
    }

    /** Tells the overlay the (upright) preview size and the camera facing. */
    protected void onCameraStarted(int width, int height) {
        if (mOverlay != null) {
            mOverlay.setCameraInfo(width, height, mCameraSource.getCameraFacing());
            mOverlay.clear();
        }
    }

    private void startIfReady() throws IOException {
        if (mStartRequested && mSurfaceAvailable) {
            startCamera(mSurfaceView.getHolder());
            Size size = getCameraPreviewSize();
            if (size != null) {
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    onCameraStarted(min, max);
                } else {
                    onCameraStarted(max, min);
                }
            }
            mStartRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            mSurfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            mSurfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    /**
     * Lays the children out to fill the width with the preview's proportions (fitting the height
     * when that would overflow).
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int previewWidth = 320;
        int previewHeight = 240;
        Size size = getCameraPreviewSize();
        if (size != null) {
            previewWidth = size.getWidth();
            previewHeight = size.getHeight();
        }
        if (isPortraitMode()) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }

        final int viewWidth = right - left;
        final int viewHeight = bottom - top;
        int childWidth = viewWidth;
        int childHeight = (int) (((float) viewWidth / (float) previewWidth) * previewHeight);
        if (childHeight > viewHeight) {
            childHeight = viewHeight;
            childWidth = (int) (((float) viewHeight / (float) previewHeight) * previewWidth);
        }
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, childWidth, childHeight);
        }

        try {
            startIfReady();
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Could not start camera source.", e);
        }
    }

    private boolean isPortraitMode() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
