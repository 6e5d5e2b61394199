/* Stand-in for the unserved Firebase ML Vision face detector: hands the picture on to the served Play services vision
   FaceDetector; where that detector is not operational (no Google Play services) the request fails. */
package com.google.firebase.ml.vision.face;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the faces in a picture.
 */
public class FirebaseVisionFaceDetector implements Closeable {

    private final FaceDetector mDetector;

    public FirebaseVisionFaceDetector(Context context, FirebaseVisionFaceDetectorOptions options) {
        mDetector = context == null ? null : new FaceDetector.Builder(context)
                .setMode(options.getPerformanceMode() == FirebaseVisionFaceDetectorOptions.FAST
                        ? FaceDetector.FAST_MODE : FaceDetector.ACCURATE_MODE)
                .setClassificationType(options.getClassificationMode() == FirebaseVisionFaceDetectorOptions.ALL_CLASSIFICATIONS
                        ? FaceDetector.ALL_CLASSIFICATIONS : FaceDetector.NO_CLASSIFICATIONS)
                .setLandmarkType(options.getLandmarkMode() == FirebaseVisionFaceDetectorOptions.ALL_LANDMARKS
                        ? FaceDetector.ALL_LANDMARKS : FaceDetector.NO_LANDMARKS)
                .setTrackingEnabled(options.isTrackingEnabled())
                .build();
    }

    /** Detects the faces of {@code image} on a background thread. */
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        return Tasks.call(FirebaseVision.DETECTION_EXECUTOR, () -> {
            // The task fails with IllegalStateException when no context was given or Play services
            // cannot run the detector.
            if (mDetector == null || !mDetector.isOperational()) {
                throw new IllegalStateException("Face detector is not operational on this device");
            }
            SparseArray<Face> faces = mDetector.detect(new Frame.Builder().setBitmap(image.getBitmap()).build());
            List<FirebaseVisionFace> result = new ArrayList<>();
            for (int i = 0; i < faces.size(); i++) {
                Face face = faces.valueAt(i);
                Rect box = new Rect(Math.round(face.getPosition().x), Math.round(face.getPosition().y),
                        Math.round(face.getPosition().x + face.getWidth()), Math.round(face.getPosition().y + face.getHeight()));
                // Only the box, two head angles and three probabilities reach FirebaseVisionFace;
                // no tracking id or landmarks are passed on, unlike Firebase ML Vision, which
                // gives them when tracking or landmarks are turned on.
                result.add(new FirebaseVisionFace(box, face.getEulerY(), face.getEulerZ(),
                        face.getIsLeftEyeOpenProbability(), face.getIsRightEyeOpenProbability(), face.getIsSmilingProbability()));
            }
            return result;
        });
    }

    /** Releases the detector. */
    @Override
    public void close() throws IOException {
        if (mDetector != null) {
            mDetector.release();
        }
    }
}
