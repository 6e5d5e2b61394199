package com.dornevan.webforms.faceDetectorGraphic.camera1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.FrameMetadata;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.GraphicOverlay;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of a frame processor of the ML pipeline: turns an NV21 preview frame into an upright bitmap,
 * runs the detector of the subclass on it and hands the result (with the bitmap) to the subclass.
 * While one frame is being detected, newer frames are dropped.
 *
 * @param <T> detection result
 */
public abstract class VisionProcessorBase<T> {

    private static final int JPEG_QUALITY = 80;

    private final AtomicBoolean mBusy = new AtomicBoolean(false);

    /** Processes one NV21 preview frame described by {@code frameMetadata}. */
    public void process(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay<?> graphicOverlay) {
        if (!mBusy.compareAndSet(false, true)) {
            return;
        }
        Bitmap bitmap = toUprightBitmap(data, frameMetadata);
        if (bitmap == null) {
            mBusy.set(false);
            return;
        }
        detectInImage(FirebaseVisionImage.fromBitmap(bitmap))
                .addOnSuccessListener(results -> {
                    mBusy.set(false);
                    onSuccess(bitmap, results, frameMetadata, graphicOverlay);
                })
                .addOnFailureListener(e -> {
                    mBusy.set(false);
                    onFailure(e);
                });
    }

    /** Releases the detector; nothing to release here. */
    public void stop() {
    }

    /** Runs the detector on one image. */
    protected abstract Task<T> detectInImage(FirebaseVisionImage image);

    /** Called on the main thread with the detections of a frame and the frame as a bitmap. */
    protected abstract void onSuccess(Bitmap originalCameraImage, T results, FrameMetadata frameMetadata,
                                      GraphicOverlay graphicOverlay);

    /** Called on the main thread when detection failed. */
    protected abstract void onFailure(Exception e);

    /** Decodes the NV21 frame, turned upright (the overlay mirrors coordinates for a front camera). */
    private static Bitmap toUprightBitmap(ByteBuffer data, FrameMetadata metadata) {
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        YuvImage yuvImage = new YuvImage(bytes, ImageFormat.NV21, metadata.getWidth(), metadata.getHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!yuvImage.compressToJpeg(new Rect(0, 0, metadata.getWidth(), metadata.getHeight()), JPEG_QUALITY, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(metadata.getRotation());
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (upright != bitmap) {
            bitmap.recycle();
        }
        return upright;
    }
}
