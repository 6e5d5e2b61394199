/* Stand-in for the unserved CameraView library (com.google.android.cameraview): the camera is a device, so this view
   shows no preview; takePicture() hands over the picture the run supplies as a JPEG file named by the system property
   "cameraview.picture" (nothing is delivered when none is given). */
package com.google.android.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview view: started and stopped with the screen, takes pictures for its callbacks.
 */
public class CameraView extends FrameLayout {

    /** System property naming the JPEG file handed over as the taken picture. */
    public static final String PICTURE_PROPERTY = "cameraview.picture";

    private static final String TAG = "CameraView";

    /** Receives the camera's events. */
    public abstract static class Callback {
        /** A picture was taken: its JPEG data. */
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;
    private boolean mAutoFocus;
    private int mFacing;
    private int mFlash;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    /** Opens the camera. */
    public void start() {
        mStarted = true;
    }

    /** Closes the camera. */
    public void stop() {
        mStarted = false;
    }

    /** Takes a picture: the callbacks receive the supplied picture on the main thread. */
    public void takePicture() {
        if (!mStarted) {
            throw new IllegalStateException("Camera is not ready. Call start() before takePicture().");
        }
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null || path.isEmpty()) {
            Log.w(TAG, "No picture supplied (system property " + PICTURE_PROPERTY + ")");
            return;
        }
        final byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            Log.e(TAG, "Can't read the supplied picture " + path, e);
            return;
        }
        Log.d(TAG, "takePicture facing=" + mFacing + " flash=" + mFlash + " autoFocus=" + mAutoFocus);
        mHandler.post(() -> {
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onPictureTaken(this, data);
            }
        });
    }
}
