/*
 * Opens the back camera, picks the supported preview size closest to the requested one, sets NV21
 * frames, continuous focus where offered and a rotation that fits the display, then starts the
 * preview on the given surface. Each preview frame arrives through two reusable callback buffers,
 * goes to the current frame processor with a fresh FrameMetadata, and its buffer is then handed
 * back to the camera. Opening, stopping and taking pictures are synchronized on the instance. The
 * processor is swapped and used under its own lock, so frame delivery never waits on start or
 * stop.
 */
package com.dornevan.webforms.faceDetectorGraphic.camera1.utils;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.dornevan.webforms.faceDetectorGraphic.camera1.VisionProcessorBase;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the back camera (android.hardware.Camera) for the ML face pipeline: shows the preview on a
 * surface, hands each preview frame to the frame processor (frames arriving while one is being
 * processed are dropped) and takes pictures.
 */
public class CameraSource {

    private static final String TAG = "CameraSource";
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    /** Called when the shutter fires. */
    public interface ShutterCallback {
        void onShutter();
    }

    /** Receives the JPEG data of a picture. */
    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    private final Activity mActivity;
    private final GraphicOverlay<?> mGraphicOverlay;
    /**
     * Separate from the instance monitor, so the preview callback and a processor swap only
     * contend with each other, not with start, stop or takePicture.
     */
    private final Object mProcessorLock = new Object();
    /**
     * Fixed to the back camera; the same value goes into every FrameMetadata and is what the
     * preview reports to the overlay.
     */
    private final int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera mCamera;
    private Size mPreviewSize;
    private int mRotation;
    private int mRequestedWidth = DEFAULT_WIDTH;
    private int mRequestedHeight = DEFAULT_HEIGHT;
    private VisionProcessorBase<?> mFrameProcessor;

    public CameraSource(Activity activity, GraphicOverlay<?> overlay) {
        mActivity = activity;
        mGraphicOverlay = overlay;
        // Drops any graphics left on the overlay before this source draws there.
        mGraphicOverlay.clear();
    }

    /** Preview size asked for; the closest size the camera supports is used. */
    public void setRequestedPreviewSize(int width, int height) {
        mRequestedWidth = width;
        mRequestedHeight = height;
    }

    /** The processor that receives the preview frames; the previous one is stopped. */
    public void setMachineLearningFrameProcessor(VisionProcessorBase<?> processor) {
        synchronized (mProcessorLock) {
            if (mFrameProcessor != null) {
                mFrameProcessor.stop();
            }
            mFrameProcessor = processor;
        }
    }

    /** Size of the running preview, null before the camera started. */
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    /** Facing of the camera used. */
    public int getCameraFacing() {
        return mFacing;
    }

    /** Opens the camera and starts the preview on {@code holder}. */
    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        // A second start while a camera is open reuses it and does not switch to the new holder.
        if (mCamera != null) {
            return this;
        }
        int cameraId = findCameraId();
        if (cameraId < 0) {
            throw new IOException("No back camera");
        }
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = selectPreviewSize(parameters.getSupportedPreviewSizes());
        // Null only when the camera lists no preview sizes; the camera is released before throwing
        // so it is not left open.
        if (size == null) {
            camera.release();
            throw new IOException("Could not find a suitable preview size");
        }
        mPreviewSize = new Size(size.width, size.height);
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Computed once per start, so a later change of display rotation takes effect only after
        // stop and start.
        mRotation = computeRotation(cameraId);
        camera.setDisplayOrientation(mRotation);
        // Also sets the rotation the camera applies to the JPEG data returned by takePicture.
        parameters.setRotation(mRotation);
        try {
            camera.setParameters(parameters);

            // NV21 uses 12 bits per pixel, so 640x480 gives 640*480*12/8 + 1 = 460801 bytes.
            int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
            // With two buffers queued, the camera can fill one while the other is being handled;
            // when none is queued the frame is discarded.
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.setPreviewCallbackWithBuffer((data, cam) -> {
                onPreviewFrame(data);
                // Handing the buffer back is what keeps frames coming after the first two. It is
                // safe to reuse here because process copies the bytes before it returns.
                cam.addCallbackBuffer(data);
            });
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera.release();
            throw e;
        }
        mCamera = camera;
        return this;
    }

    /** Stops the preview and releases the camera. */
    public synchronized void stop() {
        if (mCamera != null) {
            mCamera.stopPreview();
            // Clears the callback before release, so no frame is delivered for a released camera.
            mCamera.setPreviewCallbackWithBuffer(null);
            try {
                mCamera.setPreviewDisplay(null);
            } catch (IOException e) {
                Log.e(TAG, "Failed to clear camera preview", e);
            }
            mCamera.release();
            mCamera = null;
        }
    }

    /** Stops the camera and the frame processor. */
    public void release() {
        // The processor is stopped but stays set, so a later start feeds frames to it again.
        stop();
        synchronized (mProcessorLock) {
            if (mFrameProcessor != null) {
                mFrameProcessor.stop();
            }
        }
    }

    /** Takes a picture; {@code picture} receives its JPEG data. */
    public synchronized void takePicture(ShutterCallback shutter, PictureCallback picture) {
        if (mCamera != null) {
            // The raw callback is null, so only the shutter and the JPEG callbacks fire; a null
            // picture callback ignores the data.
            mCamera.takePicture(shutter == null ? null : shutter::onShutter, null,
                    (data, camera) -> {
                        if (picture != null) {
                            picture.onPictureTaken(data);
                        }
                    });
        }
    }

    private void onPreviewFrame(byte[] data) {
        synchronized (mProcessorLock) {
            // Frames delivered before a preview size is known are ignored; the metadata carries
            // the current size, rotation and facing.
            if (mFrameProcessor != null && mPreviewSize != null) {
                mFrameProcessor.process(ByteBuffer.wrap(data),
                        new FrameMetadata(mPreviewSize.getWidth(), mPreviewSize.getHeight(), mRotation, mFacing),
                        mGraphicOverlay);
            }
        }
    }

    private int findCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera with the wanted facing wins.
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                return i;
            }
        }
        return -1;
    }

    /** The supported size whose proportions and area come closest to the requested size. */
    private Camera.Size selectPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        // Long side is compared with long side and short with short, so 480x640 and 640x480 ask
        // for the same thing. For 640x480, 1280x720 scores 640+240=880, 720x480 scores 80 and
        // 640x480 scores 0. Because of the strict less-than, ties keep the earlier size, and an
        // empty list returns null.
        int wanted = Math.max(mRequestedWidth, mRequestedHeight);
        int wantedOther = Math.min(mRequestedWidth, mRequestedHeight);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(Math.max(size.width, size.height) - wanted)
                    + Math.abs(Math.min(size.width, size.height) - wantedOther);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /** Degrees the frames must turn to be upright on the current display. */
    private int computeRotation(int cameraId) {
        WindowManager windowManager = mActivity.getWindowManager();
        // ROTATION_0 falls to the default and stays 0 degrees.
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so the sum is turned the other way. For
            // example, orientation 270 with display 90 gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For the back camera, orientation 90 gives 90 in portrait (display 0) and 0 at display
        // 90. At display 270 it gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }
}
