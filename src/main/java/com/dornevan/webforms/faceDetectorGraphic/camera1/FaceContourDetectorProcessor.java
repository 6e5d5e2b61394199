/*
 * Runs face detection on camera frames and rebuilds the overlay from each result. The detector is
 * created once in the constructor with fast mode, all classifications, all landmarks and tracking,
 * and it is released by stop. It overrides the detection and result hooks of VisionProcessorBase.
 * On success it clears the overlay, adds the camera bitmap if one was given, then adds one
 * FaceContourGraphic per face, handing each graphic the three listeners it received.
 * getFaceGraphic exposes the graphic built for the last face seen.
 */
package com.dornevan.webforms.faceDetectorGraphic.camera1;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.CameraImageGraphic;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.FrameMetadata;
import com.dornevan.webforms.faceDetectorGraphic.camera1.utils.GraphicOverlay;

import java.io.IOException;
import java.util.List;

public class FaceContourDetectorProcessor extends VisionProcessorBase<List<FirebaseVisionFace>> {

    private static final String TAG = "FaceContourDetectorProc";

    /**
     * Set to the graphic for the last face in each successful frame; a frame with no faces leaves
     * the previous value, and it is null until some frame contains a face.
     */
    private FaceContourGraphic faceGraphic;
    /**
     * These listeners are not called here; they are only passed on to every FaceContourGraphic
     * this processor creates.
     */
    private final FaceContourGraphic.GetPreviewSizeListener getPreviewSizeListener;
    private final FaceContourGraphic.IsFaceInPreviewListener isFaceInPreviewListener;
    private final FaceContourGraphic.FaceDetailsListener faceDetailsListener;

    private final FirebaseVisionFaceDetector detector;

    public FaceContourDetectorProcessor(
            FaceContourGraphic.GetPreviewSizeListener getPreviewSizeListener,
            FaceContourGraphic.IsFaceInPreviewListener isFaceInPreviewListener,
            FaceContourGraphic.FaceDetailsListener faceDetailsListener) {

        this.getPreviewSizeListener = getPreviewSizeListener;
        this.isFaceInPreviewListener = isFaceInPreviewListener;
        this.faceDetailsListener = faceDetailsListener;
        // Classification is what fills the eye-open and smiling probabilities that
        // FaceContourGraphic copies into FaceDetails; without it those values are not computed.
        FirebaseVisionFaceDetectorOptions options =
                new FirebaseVisionFaceDetectorOptions.Builder()
                        .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                        .setClassificationMode(FirebaseVisionFaceDetectorOptions.ALL_CLASSIFICATIONS)
                        .setLandmarkMode(FirebaseVisionFaceDetectorOptions.ALL_LANDMARKS)
                        .enableTracking()
                        .build();

        detector = FirebaseVision.getInstance().getVisionFaceDetector(options);
    }

    @Override
    public void stop() {
        try {
            // An IOException from close is only logged, so stop never throws to its caller.
            detector.close();
        } catch (IOException e) {
            Log.e(TAG, "Exception thrown while trying to close Face Contour Detector: " + e);
        }
    }

    @Override
    protected Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        // The result arrives later through the returned Task, not from this call.
        return detector.detectInImage(image);
    }

    @Override
    protected void onSuccess(
            Bitmap originalCameraImage,
            List<FirebaseVisionFace> faces,
            FrameMetadata frameMetadata,
            GraphicOverlay graphicOverlay) {
        // Clearing first keeps graphics from the previous frame from piling up under the new ones.
        graphicOverlay.clear();
        // The bitmap graphic is added before any face graphic, so it comes first in the overlay.
        if (originalCameraImage != null) {
            CameraImageGraphic imageGraphic = new CameraImageGraphic(graphicOverlay, originalCameraImage);
            graphicOverlay.add(imageGraphic);
        }
        for (FirebaseVisionFace face : faces) {
            FaceContourGraphic faceGraphic = new FaceContourGraphic(graphicOverlay, face, getPreviewSizeListener, isFaceInPreviewListener, faceDetailsListener);
            graphicOverlay.add(faceGraphic);
            // Overwritten on each pass, so with several faces only the last one's graphic is kept.
            this.faceGraphic = faceGraphic;
        }
        // Requests a redraw only after all graphics for this frame have been added.
        graphicOverlay.postInvalidate();
    }

    @Override
    protected void onFailure(Exception e) {
        // Nothing is cleared on failure, so the overlay keeps whatever the last successful frame
        // put there.
        Log.e(TAG, "Face detection failed " + e);
    }

    public FaceContourGraphic getFaceGraphic() {
        return faceGraphic;
    }

}
